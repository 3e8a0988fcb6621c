/*
 * Started service that receives notification settings commands as intent extras: a command name, a
 * JSON config string, an enableByUser flag and, for channel changes, a small_app flag. Each start
 * request is moved to the shared handler thread. There processCommand parses the JSON and
 * dispatches to one of three handlers, and any exception is only logged in internal debug mode.
 * Channel and group creation go to NotificationBackend, while channel changes become a
 * PackageConfig sent to SmallAppUtil or ConfigListManager. Binding is not supported.
 */
package com.oplus.notificationmanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.notificationmanager.Utils.HandlerThreadTool;
import com.oplus.notificationmanager.Utils.SmallAppUtil;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.property.configlist.ConfigListManager;
import com.oplus.notificationmanager.property.model.PackageConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationStatusManagerService extends Service {
    private static final String TAG = NotificationStatusManagerService.class.getSimpleName();

    private static final String ENABLE_BY_USER = "enableNotificationByUser";

    private static final String COMMAND = "command";
    private static final String COMMAND_CREATE_CHANNEL = "createChannel";
    private static final String COMMAND_CREATE_CHANNEL_GROUP  = "createChannelGroup";
    private static final String COMMAND_CHANGE_CHANNEL = "changeChannel";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (FeatureOption.DEBUG_INTERNAL) {
            Log.d(TAG, "onDestroy...");
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        if (FeatureOption.DEBUG_INTERNAL) {
            Log.d(TAG, "onStartCommand--intent;" + intent + ",flags:" + flags + ",startId:" + startId);
        }

        // Parsing and backend calls run off the main thread, and the catch stops any exception
        // from leaving the posted task.
        HandlerThreadTool.getInstance().post(() -> {
            try {
                processCommand(intent);
            } catch (Exception e) {
                if (FeatureOption.DEBUG_INTERNAL) {
                    Log.d(TAG, "processCommand e:" + e.getMessage());
                }
            }
        });

        // The base class decides the restart behaviour; this service never calls stopSelf.
        return super.onStartCommand(intent, flags, startId);
    }


    private void processCommand(Intent intent) {
        boolean enableByUser = false;
        String command = "";
        String config = "";

        // A null intent makes these calls throw. The catch leaves the defaults, so config stays
        // empty and the method returns below.
        try {
            enableByUser = intent.getBooleanExtra(ENABLE_BY_USER, false);
            command = intent.getStringExtra(COMMAND);
            config = intent.getStringExtra("config");
        } catch (Exception e) {
        }

        if (FeatureOption.DEBUG_INTERNAL) {
            Log.d(TAG, "processCommand-command: " + command + ", config:" + config + " , enableByUser:"+enableByUser);
        }

        // An empty or missing config ends the request for every command.
        if (TextUtils.isEmpty(config)) {
            return;
        }

        // Invalid JSON leaves jo null, and the request is dropped.
        JSONObject jo = null;
        try {
            jo = new JSONObject(config);
        } catch (JSONException e) {
        }

        if (jo == null) {
            return;
        }

        // Unknown command names fall to default and do nothing.
        switch (command) {
            case COMMAND_CREATE_CHANNEL:
                processCreateChannel(jo);
                break;
            case COMMAND_CHANGE_CHANNEL:
                processChangeChannel(intent.getBooleanExtra("small_app", false), jo, enableByUser);
                break;
            case COMMAND_CREATE_CHANNEL_GROUP:
                processCreateChannelGroup(jo);
                break;
            default:
                break;
        }
    }

    private void processCreateChannelGroup(JSONObject config) {
        if (FeatureOption.DEBUG_INTERNAL) {
            Log.d(TAG, "processCreateChannelGroup-config:" + config);
        }

        String pkg = null;
        String groupID = null;
        String groupName = null;

        try {
            // An empty package string is treated like a missing one and passed on as null. A
            // missing groupID or groupName is also passed as null. If a read fails, the fields not
            // yet read stay null and the backend is still called.
            pkg = config.has("package") ? (TextUtils.isEmpty(config.getString("package")) ? null : config.getString("package")) : null;
            groupID = config.has("groupID") ? config.getString("groupID") : null;
            if (config.has("groupName")) {
                groupName = config.getString("groupName");
            }
        } catch (JSONException e) {
        }
        NotificationBackend.getInstance().createNotificationChannelGroupForPackage(pkg, groupID, groupName);
    }

    private void processCreateChannel(JSONObject config) {
        if (FeatureOption.DEBUG_INTERNAL) {
            Log.d(TAG, "processCreateChannel-config:" + config);
        }

        String pkg = null;
        int uid = -1;
        String groupID = null;
        String groupName = null;
        String channelID = null;
        String channelName = null;
        // When keys are absent the backend gets uid -1, importance 0 and null for the other
        // fields. For {"package":"p","channelID":"c"} the call gets uid -1, null group fields, a
        // null channelName and importance 0.
        int importance = 0;

        try {
            pkg = config.has("package") ? (TextUtils.isEmpty(config.getString("package")) ? null : config.getString("package")) : null;
            uid = config.has("uid") ? config.getInt("uid") : -1;
            groupID = config.has("groupID") ? config.getString("groupID") : null;
            groupName = config.has("groupName") ? config.getString("groupName") : null;
            channelID = config.has("channelID") ? config.getString("channelID") : null;
            channelName = config.has("channelName") ? config.getString("channelName") : null;
            importance = config.has("importance") ? config.getInt("importance") : importance;
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "processCreateChannel: " + e.getMessage());
            }
        }
        NotificationBackend.getInstance().createNotificationChannelForPackage(pkg, uid, groupID, groupName, channelID, channelName, importance);
    }

    private void processChangeChannel(boolean small, JSONObject config, boolean enableByUser) {
        if (FeatureOption.DEBUG_INTERNAL) {
            Log.d(TAG, "processChangeChannel-config:" + config + ".smallApp:" + small);
        }

        PackageConfig packageConfig = null;
        try {
            // Without a non-empty package, no PackageConfig is built and the method returns from
            // inside the try, so neither SmallAppUtil nor ConfigListManager is called.
            if(config.has("package") && !TextUtils.isEmpty(config.getString("package"))) {
                packageConfig = new PackageConfig(config.getString("package"));
            }

            if(packageConfig == null) {
                return;
            }

            // Each key present in the JSON sets the matching field; a key that is absent leaves
            // its field untouched.
            if(config.has("uid"))
                packageConfig.setUid(config.getInt("uid"));
            if(config.has("channel"))
                packageConfig.setChannelID(config.getString("channel"));
            if(config.has("state"))
                packageConfig.setState(config.getString("state"));
            if(config.has("banner"))
                packageConfig.setBanner(config.getString("banner"));

            if (config.has("lock_screen")) {
                String ls = config.getString("lock_screen");
                // A lock_screen of "0" sent without hide_detail becomes lock screen "1" with hide
                // detail "1". Example: {"lock_screen":"0"} gives lock "1" and hide "1", while
                // {"lock_screen":"0","hide_detail":"0"} keeps lock "0" and hide "0".
                if(!config.has("hide_detail") && "0".equals(ls)) {
                    packageConfig.setLockScreen("1");
                    packageConfig.setHideDetail("1");
                } else {
                    packageConfig.setLockScreen(ls);
                }
            }

            // Read after lock_screen, so an explicit hide_detail decides the final value.
            if(config.has("hide_detail"))
                packageConfig.setHideDetail(config.getString("hide_detail"));
            if(config.has("light"))
                packageConfig.setLight(config.getString("light"));
            if(config.has("sound"))
                packageConfig.setSound(config.getString("sound"));
            if(config.has("vibrate"))
                packageConfig.setVibrate(config.getString("vibrate"));
            if(config.has("priority"))
                packageConfig.setPriority(config.getString("priority"));
            if(config.has("show_icon"))
                packageConfig.setShowIcon(config.getString("show_icon"));
            if (config.has("changeable_show_icon"))
                packageConfig.setChangeableShowIcon(config.getString("changeable_show_icon"));
            if (config.has("num_badge_support"))
                packageConfig.setNumBadgeSupport(config.getString("num_badge_support"));
            if (config.has("badge_option"))
                packageConfig.setBadgeOption(config.getString("badge_option"));
            if (config.has("circleBadge"))
                packageConfig.setCircleBadge(config.getString("circleBadge"));
        } catch (JSONException e) {
            // A read failure stops at that key. Fields set before it are kept, and the partly
            // filled config is still forwarded below.
            if (FeatureOption.DEBUG_INTERNAL) {
                Log.d(TAG, "processCommand-JSONException:" + e.getMessage());
            }
        }

        // Requests with small_app go to SmallAppUtil; all others go to ConfigListManager together
        // with enableByUser.
        if(small) {
            SmallAppUtil.updateSmallApp(this.getApplicationContext(), packageConfig);
        } else {
            if (packageConfig != null) {
                Log.d(TAG,"Notification's permission set by mcs: "+ packageConfig.toString());
            }
            ConfigListManager.getInstance().updateNotificationFromMcsService(packageConfig, enableByUser);
        }

        if (FeatureOption.DEBUG_INTERNAL) {
            Log.d(TAG, "processCommand-packageConfig:" + packageConfig);
        }
    }
}

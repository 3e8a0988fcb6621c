/*
 * Reacts to a default-dialer-changed broadcast by restoring notification settings for the new
 * dialer package. `onReceive` filters on the action and posts `changeDialer` to a handler thread.
 * `changeDialer` reads the package from the intent, resolves its uid and fetches its channels from
 * the notification service. It then takes one of two paths. If the package has channels beyond the
 * default one, it enables notifications and resets each channel's settings to their stored
 * defaults wherever the user has not changed them. Otherwise it writes a package config through
 * `ConfigListManager`.
 */
package com.oplus.notificationmanager.receiver;

import android.app.INotificationManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ParceledListSlice;
import android.os.ServiceManager;
import android.telecom.TelecomManager;
import android.util.Log;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.Utils.HandlerThreadTool;
import com.oplus.notificationmanager.Utils.UserUtil;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.database.NotificationChannelProvider;
import com.oplus.notificationmanager.property.configlist.ConfigListManager;
import com.oplus.notificationmanager.property.model.PackageConfig;

import java.util.List;

/**
 * Every step of `changeDialer` runs off the main thread because `onReceive` posts it to
 * `HandlerThreadTool`.
 */
public class ChangeDialerReceiver extends BroadcastReceiver {
    private static final String TAG = ChangeDialerReceiver.class.getSimpleName();

    private void changeDialer(Context context, Intent intent) {
        String newDialerPkg = "";
        try {
            newDialerPkg = intent
                    .getStringExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME);
        } catch (Exception e) {
            // ignore
        }
        if (FeatureOption.DEBUG_INTERNAL) {
            Log.d(TAG, "changeDialer--pkg:" + newDialerPkg);
        }
        // The contacts package is skipped entirely, so none of the notification state below is
        // touched for it.
        if (newDialerPkg.equals("com.android.contacts")) {
            return;
        }
        // This uid is passed to every later backend, service and `ControllerBackup` call for this
        // package.
        int uid = UserUtil.getUid(newDialerPkg);
        INotificationManager iNotificationManagerS = INotificationManager.Stub
                .asInterface(ServiceManager.getService(Context.NOTIFICATION_SERVICE));
        // Any exception from the service call or the backend calls below is swallowed, so a
        // failure leaves the remaining steps undone without any log output.
        try {
            ParceledListSlice<NotificationChannel> parceledListSlice = iNotificationManagerS
                    .getNotificationChannelsForPackage(newDialerPkg, uid, false);
            List<NotificationChannel> channelList = parceledListSlice.getList();
            // Packages that only have the default channel go through the `open` branch and get a
            // package config instead of per-channel resets.
            if (!NotificationBackend.getInstance().onlyHasDefaultChannel(newDialerPkg, uid)) {
                NotificationBackend.getInstance().setNotificationsEnabledForPackage(newDialerPkg,
                        uid, true, TAG, "Dialer changed");
                String beiKey = "miscellaneous";
                String nvi = "app_banner";
                // The app banner is switched on only if `ControllerBackup` reports that the user
                // has not changed the `miscellaneous`/`app_banner` setting.
                if (channelNotChangedByUser(newDialerPkg, uid, beiKey, nvi)) {
                    NotificationBackend.getInstance().setShowAppBanner(newDialerPkg, uid, true);
                }
                resetNotificationChannel(context, newDialerPkg, uid, channelList);
            } else {
                open(newDialerPkg, uid);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Negates `ControllerBackup.hasChangedByUser`. `resetNotificationChannel` passes the channel
     * id in the `beiKey` position and the setting name in the `nvi` position, the reverse of the
     * order used in `changeDialer`.
     */
    private boolean channelNotChangedByUser(String pkg, int uid, String beiKey, String nvi) {
        return !ControllerBackup.hasChangedByUser(pkg, uid, beiKey, nvi);
    }

    /**
     * Builds a `PackageConfig` whose state, icon and banner fields are all `"2"`, then hands it to
     * `ConfigListManager.changeDialer` together with the package and uid.
     */
    private void open(String newDialerPkg, int uid) {
        PackageConfig packageConfig = new PackageConfig(newDialerPkg);
        packageConfig.setState("2");
        packageConfig.setShowIcon("2");
        packageConfig.setBanner("2");
        ConfigListManager.getInstance().changeDialer(newDialerPkg, uid, packageConfig);
    }

    /**
     * Every channel in `channelList` is checked against the default channel stored by
     * `NotificationChannelProvider` for the same id.
     */
    private void resetNotificationChannel(Context context, String newDialerPkg, int uid,
            List<NotificationChannel> channelList) {
        for (NotificationChannel channel : channelList) {
            String nvi = channel.getId();
            String channelId = channel.getId();
            NotificationChannel notificationChannelDefault = NotificationChannelProvider
                    .getDefaultNotificationChannel(context, newDialerPkg, uid, channelId);
            // A channel with no stored default is skipped completely, including the banner step at
            // the end of the loop.
            if (notificationChannelDefault == null) {
                continue;
            }
            String beiKey = "channel";
            // Each attribute below is copied from the default only when the user has not changed
            // that attribute for this channel; user-changed attributes keep their current values.
            if (channelNotChangedByUser(newDialerPkg, uid, nvi, beiKey)) {
                channel.setImportance(notificationChannelDefault.getImportance());
            }
            beiKey = "badge_option";
            if (channelNotChangedByUser(newDialerPkg, uid, nvi, beiKey)) {
                channel.setShowBadge(notificationChannelDefault.canShowBadge());
            }

            beiKey = "sound";
            if (channelNotChangedByUser(newDialerPkg, uid, nvi, beiKey)) {
                // The default's sound URI is restored, but the audio attributes are always
                // `Notification.AUDIO_ATTRIBUTES_DEFAULT` rather than the default channel's own
                // attributes.
                channel.setSound(notificationChannelDefault.getSound(),
                        Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }
            beiKey = "light";
            if (channelNotChangedByUser(newDialerPkg, uid, nvi, beiKey)) {
                channel.enableLights(notificationChannelDefault.shouldShowLights());
            }
            beiKey = "vibrate";
            if (channelNotChangedByUser(newDialerPkg, uid, nvi, beiKey)) {
                channel.enableVibration(notificationChannelDefault.shouldVibrate());
            }
            beiKey = "priority";
            if (channelNotChangedByUser(newDialerPkg, uid, nvi, beiKey)) {
                channel.setBypassDnd(notificationChannelDefault.canBypassDnd());
            }
            beiKey = "lock_screen";
            if (channelNotChangedByUser(newDialerPkg, uid, nvi, beiKey)) {
                channel.setLockscreenVisibility(notificationChannelDefault.getLockscreenVisibility());
            }
            // The channel is written back once, after all attribute resets; the banner flag is
            // then set through its own backend call.
            NotificationBackend.getInstance().updateChannel(newDialerPkg, uid, channel);
            boolean showBanner = true;
            beiKey = "banner";
            if (channelNotChangedByUser(newDialerPkg, uid, nvi, beiKey)) {
                // When the user has not changed the banner, it follows the default importance. For
                // example, a default of `IMPORTANCE_DEFAULT` (3) is below `IMPORTANCE_HIGH` (4),
                // so the banner is off; `IMPORTANCE_HIGH` keeps it on.
                if (notificationChannelDefault.getImportance() < NotificationManager.IMPORTANCE_HIGH)
                    showBanner = false;
            } else {
                // When the user has changed the banner, its current value is read back and written
                // again unchanged.
                showBanner = NotificationBackend.getInstance()
                        .canShowChannelBanner(newDialerPkg, uid, channel);
            }
            NotificationBackend.getInstance()
                    .setShowChannelBanner(newDialerPkg, uid, channel, showBanner);
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Any other action is ignored before anything is posted to the handler thread.
        if (!"oplus.intent.action.telecom.DEFAULT_DIALER_CHANGED".equals(intent.getAction())) {
            return;
        }
        HandlerThreadTool.getInstance().post(() -> {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "onReceive: action start:" + intent.getAction());
            }
            changeDialer(context, intent);
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "onReceive: action end:" + intent.getAction());
            }
        });
    }
}

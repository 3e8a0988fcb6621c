/*
 * Central singleton through which the app's UI and background processes read and change
 * notification settings. It calls the system notification service through mINM and reads usage
 * events. It also keeps per-app and global switches in Settings.Secure/System, BypassDndStore,
 * ConfigListManager and a Room table. One of the init methods must run first, because many methods
 * dereference mContext. Channel setters come in pairs: the WithoutUpdate forms, and the forms
 * called with doUpdate false, only mutate the NotificationChannel object, and updateChannel pushes
 * it, so callers can batch changes and push once. Package broadcasts are handled on the
 * HandlerThreadTool thread, which removes backup and bypass-DND records, prunes a JSON list of
 * anti-voyeur apps kept in Settings.Secure, and reapplies default-channel values.
 */
package com.oplus.notificationmanager;

import static android.app.NotificationManager.IMPORTANCE_DEFAULT;
import static android.app.NotificationManager.IMPORTANCE_HIGH;
import static android.app.NotificationManager.IMPORTANCE_MIN;
import static android.app.NotificationManager.IMPORTANCE_NONE;

import android.app.ActivityManager;
import android.app.INotificationManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationHistory;
import android.app.NotificationManager;
import android.app.usage.IUsageStatsManager;
import android.app.usage.UsageEvents;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.OplusPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ParceledListSlice;
import android.content.pm.ShortcutInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.UserHandle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.notification.ConversationChannelWrapper;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.IconDrawableFactory;
import android.util.Log;
import android.util.Pair;

import androidx.room.Room;

import app.appinfo.ZenModeBackend;

import app.appinfo.util.ZenModeFeatureFlags;

import com.rensalia.aon.AON.FaceTemplateDetector;
import com.rensalia.aon.common.ConnectionCallback;
import com.android.internal.widget.LockPatternUtils;
import com.oplus.app.OPlusAccessControlManager;
import com.oplus.comm.config.ConfigManager;
import com.oplus.comm.config.SharedPreferencesStore;
import com.oplus.notificationmanager.Utils.Constants;
import com.oplus.notificationmanager.Utils.GovEnterPriseUtil;
import com.oplus.notificationmanager.Utils.HandlerThreadTool;
import com.oplus.notificationmanager.Utils.OplusRingtoneUtils;
import com.android.settingslib.RestrictedLockUtils;
import com.oplus.notificationmanager.Utils.UserDataCollectionUtil;
import com.oplus.notificationmanager.Utils.UserUtil;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.BackupManager;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.commercialize.CommercialBlackListManager;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.conversation.ConversationIconFactory;
import com.oplus.notificationmanager.database.ANSDDatabase;
import com.oplus.notificationmanager.database.AppNotificationSettings;
import com.oplus.notificationmanager.database.NotificationChannelProvider;
import com.oplus.notificationmanager.fragments.main.AppInfo;
import com.oplus.notificationmanager.property.configlist.ConfigListManager;
import com.oplus.notificationmanager.property.configlist.FactoryOfConfigListProperty;
import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;
import com.oplus.notificationmanager.provider.UserModificationReport;

import store.BypassDndStore;

import osconfig.ConfigReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all state as instance fields of the one instance returned by getInstance; the fields are
 * filled by whichever init method the hosting process calls.
 */
public class NotificationBackend {
    private static final String TAG = NotificationBackend.class.getSimpleName();

    /**
     * Settings keys used by the face and anti-voyeur methods; flags are stored as 1 for on and 0
     * for off. Several methods spell these same keys as string literals instead of using the
     * constants, so renaming a key means changing both places.
     */
    private static final String FACE_APP_ENCRYPT_SWITCH = "oplus_customize_face_unlock_app_encryption_switch";

    /**
     * The anti-voyeur entries are all read and written for UserHandle.USER_CURRENT.
     * SMART_ANTI_VOYEUR_APP_LIST holds a JSON object whose keys are "package uid" strings and
     * whose values are booleans.
     */
    private static final String SMART_ANTI_VOYEUR_ENABLE = "smart_anti_voyeur_enable";
    private static final String SMART_ANTI_VOYEUR_ENCRYPTED_APP_ENABLE = "smart_anti_voyeur_encrypted_app_enable";
    private static final String SMART_ANTI_VOYEUR_SHOULD_SEND_NOTIFICATION = "smart_anti_voyeur_should_send_notification";
    private static final String SMART_ANTI_VOYEUR_APP_LIST = "smart_anti_voyeur_app_list";
    private static final String SMART_ANTI_VOYEUR_NEED_OTA_DATA_UPDATE = "smart_anti_voyeur_need_ota_data_update";
    private static final String SMART_ANTI_VOYEUR_CAMERA_PERMISSION_GRANTED = "smart_anti_voyeur_camera_permission_granted";
    private static final String SMART_ANTI_VOYEUR_OTA_PUSH_STATE = "smart_anti_voyeur_ota_push_state";
    private static final String FACE_ENROLL_STATE = "key_face_templates_enrolled";

    /**
     * Vendor broadcast actions for multi-app install and removal and for a finished ROM update
     * config push; registerPkgBroadcastReceiver and registerUpdateBroadcastReceiver subscribe to
     * them.
     */
    private static final String ACTION_MULTI_APP_ADDED = "oplus.intent.action.MULTI_APP_PACKAGE_ADDED";
    private static final String ACTION_MULTI_APP_REMOVED = "oplus.intent.action.MULTI_APP_PACKAGE_REMOVED";
    private static final String ACTION_ROM_UPDATE_CONFIG_SUCCESS = "oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS";

    //超级省电模式的状态
    private static final String SUPER_SAVE_POWER_MODE_STATE = "super_powersave_mode_state";

    //组件安全权限
    private static final String COMPONENT_SAFE_PERMISSION
            = "oplus.permission.OPLUS_COMPONENT_SAFE";

    /**
     * Binder proxy to the system notification service, resolved once when the singleton is
     * constructed. The wrapper methods below catch failures from it and return fallback values
     * such as false, 0, null or an empty list.
     */
    private final INotificationManager mINM = INotificationManager.Stub.asInterface(
            ServiceManager.getService(Context.NOTIFICATION_SERVICE));

    /**
     * Usage stats proxy, read only by getUsageEventsForUser.
     */
    private final IUsageStatsManager mUsageStatsManager = IUsageStatsManager.Stub.asInterface(ServiceManager
            .getService(Context.USAGE_STATS_SERVICE));

    /**
     * Filled by addCollectApps from ConfigManager's map, emptied by clearAppNameCache, and handed
     * out live by getAppNameCache.
     */
    private final Map<String, String> mAppNameCache = new HashMap<>();//缓存所有应用的名字，日志内容收集用

    /**
     * Static list of (package, channel) pairs parsed from the white_channel_list resource by
     * initWhiteChannelList, which only appends to it. getWhiteChannelList returns the list itself.
     */
    private static final List<Pair<String, String>> mWhiteChannelList = new ArrayList<>();

    /**
     * mAllowNotificationSwitchDisabled is rebuilt in initForUIProcess from local, government and
     * operator lists. mNotAllowNotificationSwitchDisabled is rebuilt in both process init paths
     * from userDisableSetNotAllowList. The getters return these live lists.
     */
    private final List<String> mAllowNotificationSwitchDisabled = new ArrayList<>();
    private final List<String> mNotAllowNotificationSwitchDisabled = new ArrayList<>();

    /**
     * Created and registered only by initForBackgroundProcess; registerNotificationListener does
     * nothing while it is null.
     */
    private NotificationChannelListenerService mNotificationListener;

    /**
     * Guards mNotificationPermissionsMap in updateAppPermissionLocally, getPermissionsMap and
     * checkAppStateLocally.
     */
    private final Object mPermissionsMapLock = new Object();

    /**
     * Plain store for a locale tag, kept by setLastLocaleTag and read back by getLastLocaleTag; it
     * starts as an empty string.
     */
    private String mLastLocaleTag = "";
    /**
     * Created in initForUIProcess; isSecure dereferences it, so the lock-screen checks that call
     * isSecure need the UI init to have run.
     */
    private LockPatternUtils mLockPatternUtils;

    /**
     * Passed to Util.reflectCallChannelExt together with a method name such as canShowIcon,
     * setShowBanner or isUnimportant, so channel flags that the stock NotificationChannel API
     * lacks can be read and written by reflection.
     */
    private static final String NOTIFICATION_CHANNEL_CUSTOM_INTERFACE_NAME = "mOplusNotificationChannelExt";

    /**
     * Selection for the media query in cacheRingtones, which limits the rows to notification
     * sounds.
     */
    private static final String IS_NOTIFICATION = "is_notification=1";

    /**
     * Gate for addCollectApps. It is true until one successful copy of ConfigManager's app-name
     * map, then false until setAddCollectStatus(true) opens it again.
     */
    private boolean mIsAddCollectApps = true;

    /**
     * Cached "type_encrypt" access-control switch, refreshed only by initEncrypt; needEncrypted
     * answers false while it is false.
     */
    private boolean mProtectedIsOn = false;

    /**
     * Set by the init methods. initForUIProcess stores the application context,
     * initBackgroundBasic stores what it receives, and initContextIfNeeded only fills it when it
     * is still null.
     */
    private Context mContext;

    /**
     * Cached keyguard_notification_visibility value, where setKeyguardNotificationStatus accepts 1
     * to 3. initLockScreenNotificationSwitch reloads it from Settings and
     * updateLockScreenNotificationSwitch changes only the cache. The is*Enable checks read this
     * cache without going back to Settings.
     */
    private int mLockScreenNotificationState;

    /**
     * Package-keyed maps of encrypted apps: mHiddenApps for the current user and mHiddenCloneApps
     * for user 999. Both are replaced by updatePackages and consulted by needEncrypted.
     */
    private Map<String, Integer> mHiddenApps = new HashMap<>();

    private Map<String, Integer> mHiddenCloneApps = new HashMap<>();

    //铃声Map
    private Map<String, Uri> mRingtonesMap = null;
    /**
     * mRingtonesMap maps a ringtone title to its internal media URI, and mRingtoneNamesMap maps a
     * display name to the same kind of URI. cacheRingtones builds both and recycleRingtoneMap
     * nulls them. While mRingtonesMap is null, updateRingtonesForPackageIfNeeded returns at once.
     */
    private Map<String, Uri> mRingtoneNamesMap = null;

    /**
     * Local permission cache keyed by the package name followed directly by the uid, for example
     * "com.a" and 10123 give "com.a10123". It is loaded lazily from BypassDndStore by
     * getPermissionsMap.
     */
    private Map<String, Boolean> mNotificationPermissionsMap = new ArrayMap<>();

    /**
     * Initialization-on-demand holder: the JVM runs this class's static initializer once, on the
     * first getInstance call, so every caller gets the same instance without explicit locking.
     */
    private static final class NotificationBackendHolder {
        private static final NotificationBackend sNotificationBackend = new NotificationBackend();
    }

    /**
     * Reachable only through the holder. Constructing the instance also runs the field
     * initializers that look up the notification and usage stats services.
     */
    private NotificationBackend() {
    }

    /**
     * Instance creation is lazy: the holder class, and with it the instance, is first initialized
     * by this call.
     */
    public static NotificationBackend getInstance() {
        return NotificationBackendHolder.sNotificationBackend;
    }

    /**
     * Accepts a data-cleared intent only when it has extras, an EXTRA_UID other than -1, a data
     * URI and a non-empty package in that URI. The data null check comes before
     * getPkgFromSchemeSpecificPart, which dereferences getData() without checking it.
     */
    private boolean clearDataArgsOk(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null
                || extras.getInt(Intent.EXTRA_UID, -1) == -1
                || intent.getData() == null
                || TextUtils.isEmpty(getPkgFromSchemeSpecificPart(intent))
        ) {
            return false;
        }
        return true;
    }

    /**
     * Resets an app after its data is wiped. Its backup change records, its Room row and its
     * bypass-DND data are removed first, and then the default channel and config-list defaults are
     * applied again. When the config list has no entry for the package, and the app is a system
     * APK without a launcher icon, sound and vibration are switched back on for its
     * "miscellaneous" channel.
     */
    private void processPackageDataCleared(Intent intent) {
        if (clearDataArgsOk(intent)) {
            String pkg = getPkgFromSchemeSpecificPart(intent);
            int uid = getUidFromExtraUid(intent);

            ControllerBackup.deleteChangingRecordOfNormApp(pkg, uid);
            ControllerBackup.deleteASModificationOfNormApp(pkg, uid);
            deleteASModificationRow(pkg, uid);
            ZenModeBackend.getInstance(mContext).clearBypassDnd(pkg, uid);
            // These steps run after the ControllerBackup records are deleted, so
            // adjustDefaultChannel's notChangedByUserOrMcs checks find no recorded change and
            // apply every default.
            NotificationBackend.getInstance().adjustDefaultChannel(pkg, uid);
            ConfigListManager.getInstance().initNotificationConfigForPackage(pkg, uid);
            PackageConfig packageConfig = ConfigListManager.getInstance().getPackageConfig(pkg);
            if (FeatureOption.DEBUG) {
                Log.d(TAG, pkg + "|" + uid + "," + "processPackageDataCleared--pkg:" + pkg);
            }

            if (packageConfig == null) {
                Context context = NotificationBackend.getInstance().getContext();
                final boolean systemApk = UserUtil.isSystemApk(context, pkg);
                final boolean noIconApk = UserUtil.isNoIconApk(context, pkg);
                // Both conditions must hold. For example, a system APK that has a launcher icon
                // gives false and keeps its current sound and vibration.
                boolean openSoundAndVibrate = systemApk && noIconApk;

                if (FeatureOption.DEBUG) {
                    Log.d(TAG, pkg + "|" + uid + "," + "processPackageDataCleared:openSoundAndVibrate:" + openSoundAndVibrate
                            + ",targetSdk:" + Util.getAppTargetSdkVersion(pkg));
                }
                if (openSoundAndVibrate) {
                    NotificationBackend notificationBackend = NotificationBackend.getInstance();
                    // If the "miscellaneous" channel does not exist, getChannel returns null and
                    // nothing is changed.
                    NotificationChannel notificationChannel
                            = notificationBackend.getChannel(pkg, uid, "miscellaneous");
                    if (notificationChannel != null) {
                        // setSound with true restores the last recorded sound, and setSound and
                        // setVibrate each raise the importance to at least IMPORTANCE_DEFAULT and
                        // push the channel.
                        notificationBackend.setSound(pkg, uid, notificationChannel, true);
                        notificationBackend.setVibrate(pkg, uid, notificationChannel, true);
                    }
                }
            }
        }
    }

    /**
     * Returns the package name from a package: URI. Callers must make sure getData() is non-null
     * first.
     */
    private String getPkgFromSchemeSpecificPart(final Intent intent) {
        return intent.getData().getSchemeSpecificPart();
    }

    /**
     * Falls back to -1 when the intent, its extras or the EXTRA_UID key is missing.
     */
    private int getUidFromExtraUid(Intent intent) {
        int uid = -1;
        if (intent != null && intent.getExtras() != null) {
            uid = intent.getExtras().getInt(Intent.EXTRA_UID, -1);
        }
        return uid;
    }

    /**
     * Dispatches one package broadcast on the HandlerThreadTool thread. Removals clean up stored
     * records and prune the anti-voyeur list, and additions apply default channel values. A
     * data-cleared broadcast returns early after sending its own notification. Every other path
     * ends in notifyAppModified, including PACKAGE_REPLACED, which matches no branch. For added
     * and replaced packages pkgName is still null at that point.
     */
    private void processBroadcast(Context context, Intent intent) {
        boolean isMulti = false;
        final String action = intent.getAction();
        String pkgName = null;
        Log.d(TAG, "processBroadcast: action start:" + action);
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            removeNormApp(intent);
            isMulti = false;
            // notifyPkgRemoved runs only when addOrRemoveAppArgsOk passes, so the removal half of
            // an app update does not prune the anti-voyeur list.
            pkgName = intent.getData().getSchemeSpecificPart();
            if (addOrRemoveAppArgsOk(intent)) {
                getInstance().notifyPkgRemoved(pkgName, isMulti);
            }
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            addNormApp(intent);
        } else if (ACTION_MULTI_APP_ADDED.equals(action)) {
            addMultiApp(intent);
        } else if (ACTION_MULTI_APP_REMOVED.equals(action)) {
            // Unlike a normal removal, a multi-app removal always calls notifyPkgRemoved, with
            // isMulti true so that only the multi-app keys are dropped.
            removeMultiApp(intent);
            isMulti = true;
            pkgName = intent.getData().getSchemeSpecificPart();
            getInstance().notifyPkgRemoved(pkgName, isMulti);
        } else if (Intent.ACTION_PACKAGE_DATA_CLEARED.equals(action)) {
            // Returning here skips the notifyAppModified call below; the data-cleared notification
            // is sent instead.
            processPackageDataCleared(intent);
            AppModificationReceiver.notifyAppDataCleared(context);
            return;
        }
        AppModificationReceiver.notifyAppModified(context, pkgName, action);
        Log.d(TAG, "processBroadcast: action end:" + action);
    }

    /**
     * Multi-app installs take their uid from UserUtil.getMultiAppUidOf rather than from the intent
     * extras.
     */
    private void addMultiApp(Intent intent) {
        addApp(intent, UserUtil::getMultiAppUidOf);
    }

    /**
     * Removes the multi-app records by package alone. deleteASModificationRow(pkg) deletes the row
     * that belongs to the multi-app copy, and bypass DND is cleared for the uid that
     * getMultiAppUidOf computes.
     */
    private void removeMultiApp(Intent intent) {
        removeApp(intent, (extras, pkg) -> {
            ControllerBackup.deleteChangingRecordOfMultiApp(pkg);
            ControllerBackup.deleteASModificationOfCloneApp(pkg);
            deleteASModificationRow(pkg);
            ZenModeBackend.getInstance(mContext).clearBypassDnd(pkg, UserUtil.getMultiAppUidOf(pkg));
        });
    }

    /**
     * Removes the normal app's records using the EXTRA_UID from the intent; the extras argument of
     * the lambda is not used.
     */
    private void removeNormApp(Intent intent) {
        removeApp(intent, (extras, pkg) -> {
            final int uid = getUidFromExtraUid(intent);
            ControllerBackup.deleteChangingRecordOfNormApp(pkg, uid);
            ControllerBackup.deleteASModificationOfNormApp(pkg, uid);
            deleteASModificationRow(pkg, uid);
            ZenModeBackend.getInstance(mContext).clearBypassDnd(pkg, uid);
        });
    }

    /**
     * The lambda ignores the package it is given and returns the intent's EXTRA_UID.
     */
    private void addNormApp(Intent intent) {
        addApp(intent, pkg -> getUidFromExtraUid(intent));
    }

    /**
     * Shared install path: the UidGetter supplies the uid, the default channel is adjusted, and
     * then the config list initializes the package. The argument check skips the add half of an
     * update.
     */
    private void addApp(Intent intent, UidGetter uidGetter) {
        if (addOrRemoveAppArgsOk(intent)) {
            String pkg = getPkgFromSchemeSpecificPart(intent);
            int uid = uidGetter.getUid(pkg);
            getInstance().adjustDefaultChannel(pkg, uid);
            ConfigListManager.getInstance().initNotificationConfigForPackage(pkg, uid);
        }
    }

    /**
     * Shared removal path: the remover callback receives the extras and the package only when the
     * argument check passes.
     */
    private void removeApp(Intent intent, UserRecordRemover userRecordRemover) {
        if (addOrRemoveAppArgsOk(intent)) {
            userRecordRemover.removeUserRecord(intent.getExtras(), getPkgFromSchemeSpecificPart(intent));
        }
    }

    /**
     * Returns true only for a package: URI with a package and with extras where EXTRA_REPLACING is
     * false or absent. For example, the broadcasts of an app update carry EXTRA_REPLACING true and
     * yield false, while a plain uninstall yields true. An intent with no extras at all yields
     * false.
     */
    private boolean addOrRemoveAppArgsOk(Intent intent) {
        Uri data = intent.getData();
        if ((data == null) || (data.getSchemeSpecificPart() == null)) {
            return false;
        }
        boolean isReplacing;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            isReplacing = !extras.getBoolean(Intent.EXTRA_REPLACING);
        } else {
            return false;
        }
        return isReplacing;
    }

    @SuppressWarnings("unused")
    public void notifyPkgRemoved(String pkg, boolean isMultiApp) {
        String loadString = Settings.Secure.getStringForUser(mContext.getContentResolver(), "smart_anti_voyeur_app_list", UserHandle.USER_CURRENT);

        JSONObject jsonObj = null;
        try {
            // A missing setting is treated as an empty JSON object.
            if (loadString == null) {
                loadString = "{}";
                jsonObj = new JSONObject(loadString);
            } else {
                jsonObj = new JSONObject(loadString);
            }
        } catch (JSONException e) {
            if (FeatureOption.DEBUG) {
                Log.e(TAG, "loadString is illegal!");
            }
        }
        if (jsonObj != null) {
            Iterator<String> keys = jsonObj.keys();
            // pkg is quoted, so only keys whose package equals pkg exactly match.
            String regex = Pattern.quote(pkg);
            Pattern pattern = Pattern.compile(regex);
            while (keys.hasNext()) {
                String key = keys.next();
                // Every key must be a package, a space and an integer uid; otherwise split or
                // parseInt throws here.
                String keyPkg = key.split(" ")[0];
                int keyUid = Integer.parseInt(key.split(" ")[1]) / 100000;
                boolean isMatches = pattern.matcher(keyPkg).matches();
                // 原应用卸载时删除所有匹配项，多应用卸载时只删除多应用(999)的项
                if (isMatches && !isMultiApp || isMatches && keyUid == 999) {
                    keys.remove();
                }
            }
            loadString = jsonObj.toString();
            Settings.Secure.putStringForUser(mContext.getContentResolver(), "smart_anti_voyeur_app_list", loadString, UserHandle.USER_CURRENT);
        }
    }

    @SuppressWarnings("unused")
    public void notifyEncryptAppsChange() {
        if (!getAppEncryptSwitchState()) {
            //都未打开时，防窥列表的加密定义都失效
            getInstance().removeAllEncryptedAppFromSettings();
            return;
        }

        // Package-keyed map of the current user's encrypted apps; it is also used in the sweep at
        // the end to test whether a package is still encrypted.
        Map<String, Integer> userEncryptApps = OPlusAccessControlManager.getInstance().getAccessControlAppsInfo(
                "type_encrypt", OPlusAccessControlManager.USER_CURRENT);
        Set<String> set = userEncryptApps.keySet();

        List<AppInfo> list = new ArrayList<>();
        PackageManager pm = mContext.getPackageManager();

        for (String item : set) {//加密应用
            try {
                // getApplicationInfo throws for packages that are not installed; such packages are
                // logged in debug builds and skipped.
                ApplicationInfo info = pm.getApplicationInfo(item, 0);
                AppInfo realAppInfo = new AppInfo(mContext);
                realAppInfo.setPkg(info.packageName).setUid(info.uid);
                realAppInfo.setEncrypted(true);
                list.add(realAppInfo);
            } catch (PackageManager.NameNotFoundException e) {
                if (FeatureOption.DEBUG) {
                    Log.e(TAG, "app is not exist in this device!");
                }
            }
        }

        //多应用的uid = 实际的uid + 99900000
        Map<String, Integer> appCloneApps = OPlusAccessControlManager.getInstance().getAccessControlAppsInfo(
                "type_encrypt", 999);
        Set<String> cloneSet = appCloneApps.keySet();

        for (String item : cloneSet) {//加密应用
            try {
                ApplicationInfo info = pm.getApplicationInfo(item, 0);
                AppInfo realAppInfo = new AppInfo(mContext);
                // Per the comment above, an app with uid 10123 becomes 99910123. Divided by 100000
                // that gives 999, which is what notifyPkgRemoved and the sweep below treat as a
                // multi-app key.
                realAppInfo.setPkg(info.packageName).setUid(99900000 + info.uid);
                realAppInfo.setEncrypted(true);

                list.add(realAppInfo);
            } catch (PackageManager.NameNotFoundException e) {
                if (FeatureOption.DEBUG) {
                    Log.e(TAG, "loadString is illegal!");
                }
            }
        }

        // With the encrypted-app anti-voyeur switch on, every record is written as true; with it
        // off, their keys are removed instead.
        boolean isAntiVoyeurEnabled = getInstance().getAllowAntiVoyeurEncryptedAppState();
        getInstance().setAllAntiVoyeurApps(list, isAntiVoyeurEnabled);

        // Read after setAllAntiVoyeurApps has written the setting, so the sweep below sees the
        // entries just added.
        Map<String, Boolean> antiVoyeurAppsList = getAllAntiVoyeurAppsMap();
        Set<String> antiVoyeurAppsListKeys = antiVoyeurAppsList.keySet();

        String loadString = Settings.Secure.getStringForUser(mContext.getContentResolver(), "smart_anti_voyeur_app_list", UserHandle.USER_CURRENT);

        JSONObject jsonObj = null;
        try {
            if (loadString == null) {
                loadString = "{}";
                jsonObj = new JSONObject(loadString);
            } else {
                jsonObj = new JSONObject(loadString);
            }
        } catch (JSONException e) {
            if (FeatureOption.DEBUG) {
                Log.e(TAG, "loadString is illegal!");
            }
        }
        if (jsonObj == null) return;

        // Only true-valued entries are considered. A key for a normal user is removed when its
        // package is missing from userEncryptApps, and a 999 key when its package is missing from
        // appCloneApps; false-valued entries are left as they are.
        for (String item : antiVoyeurAppsListKeys) {
            if (antiVoyeurAppsList.get(item)) {
                String keyPkg = item.split(" ")[0];
                int keyUid = Integer.parseInt(item.split(" ")[1]) / 100000;
                if(userEncryptApps.get(keyPkg)== null && keyUid != 999){
                    jsonObj.remove(item);
                }
                if(appCloneApps.get(keyPkg)== null && keyUid == 999){
                    jsonObj.remove(item);
                }
            }
        }
        loadString = jsonObj.toString();
        Settings.Secure.putStringForUser(mContext.getContentResolver(), "smart_anti_voyeur_app_list", loadString, UserHandle.USER_CURRENT);
    }

    /**
     * Removes every true-valued entry and keeps the false ones, so {"a 10":true,"b 10":false}
     * becomes {"b 10":false}. If the stored string does not parse, or a value is not a boolean,
     * nothing is written.
     */
    public void removeAllEncryptedAppFromSettings(){
        String loadString = Settings.Secure.getStringForUser(mContext.getContentResolver(), "smart_anti_voyeur_app_list", UserHandle.USER_CURRENT);
        JSONObject jsonObj = null;
        try {
            if (loadString == null) {
                loadString = "{}";
                jsonObj = new JSONObject(loadString);
            } else {
                jsonObj = new JSONObject(loadString);
            }
            Iterator<String> iterator = jsonObj.keySet().iterator();
            while (iterator.hasNext()) {
                if(jsonObj.getBoolean(iterator.next())){
                    iterator.remove();
                }
            }
            loadString = jsonObj.toString();
            Settings.Secure.putStringForUser(mContext.getContentResolver(), "smart_anti_voyeur_app_list", loadString, UserHandle.USER_CURRENT);
        } catch (JSONException e) {
            if (FeatureOption.DEBUG) {
                Log.e(TAG, "loadString is illegal!");
            }
        }
    }

    /**
     * Result callback for deleteFaceTemplate. onTemplateRemoved follows a remove result of 0, and
     * onError follows a failed prepareService or any other remove result.
     */
    public interface FaceTemplateRemoveCallBack {
        void onTemplateRemoved();
        void onError();
    }

    @SuppressWarnings("unused")
    public void deleteFaceTemplate(FaceTemplateRemoveCallBack removeCallBack) {
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "deleteFaceTemplate");
        }
        FaceTemplateDetector detector = new FaceTemplateDetector(mContext);
        detector.init(mContext, new ConnectionCallback() {

            @Override
            public void onServiceConnect() {
                final int res = detector.prepareService();
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "deleteFaceTemplate onServiceConnect: FaceTemplateDetector.prepareService() returns " + res);
                }
                if ((removeCallBack != null) && (res != 0)) {
                    removeCallBack.onError();
                    detector.destroy();
                    return;
                }
                try {
                    if (false) {
                        throw new RemoteException();
                    }
                    int result = detector.remove(UserHandle.myUserId(), "com.oplus.notificationmanager");
                    if (FeatureOption.DEBUG) {
                        Log.d(TAG, "deleteFaceTemplate returns " + result);
                    }
                    if (result == 0) {
                        // Losing the template disables anti-voyeur, and
                        // setAllowAntiVoyeurState(false) also clears the encrypted-app flag.
                        setAllowAntiVoyeurState(false);
                        if (removeCallBack != null) {
                            removeCallBack.onTemplateRemoved();
                        }
                    } else {
                        Log.e(TAG, "deleteFaceTemplate FAILED");
                        if (removeCallBack != null) {
                            removeCallBack.onError();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    detector.destroy();
                }
            }

            @Override
            public void onServiceDisconnect() {
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "onServiceDisconnect: deleteFaceTemplate");
                }
            }
        });
    }

    /**
     * Result callback for getEnrolledFaceTemplateCount; onError covers a failed prepareService and
     * a count of -1.
     */
    public interface FaceTemplateCountCallBack {
        void onCountReturned(int count);
        void onError();
    }

    @SuppressWarnings("unused")
    public void getEnrolledFaceTemplateCount(FaceTemplateCountCallBack countCallBack) {
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "getEnrolledFaceTemplateCount");
        }
        FaceTemplateDetector detector = new FaceTemplateDetector(mContext);
        detector.init(mContext, new ConnectionCallback() {
            @Override
            public void onServiceConnect() {
                int res = detector.prepareService();
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "getEnrolledFaceTemplateCount onServiceConnect: FaceTemplateDetector.prepareService() returns " + res);
                }
                if ((countCallBack != null) && (res != 0)) {
                    countCallBack.onError();
                    detector.destroy();
                    return;
                }
                try {
                    if (false) {
                        throw new RemoteException();
                    }
                    int tempCount = detector.getEnrolledFaceCount(UserHandle.myUserId(), "com.oplus.notificationmanager");
                    Log.d(TAG, "getEnrolledFaceTemplateCount COUNT: " + tempCount);
                    if (tempCount == 0) {
                        setAllowAntiVoyeurState(false);
                    }
                    if (countCallBack != null) {
                        if (tempCount == -1) {
                            countCallBack.onError();
                        } else {
                            countCallBack.onCountReturned(tempCount);
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    detector.destroy();
                }
            }

            @Override
            public void onServiceDisconnect() {
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "onServiceDisconnect: getEnrolledFaceTemplateCount");
                }
            }
        });
    }

    /**
     * Parses the stored JSON into a new key-to-boolean map. A missing setting gives an empty map,
     * and a parse or type error ends the loop and returns what was read so far.
     */
    public Map<String, Boolean> getAllAntiVoyeurAppsMap() {
        String loadString = Settings.Secure.getStringForUser(mContext.getContentResolver(), SMART_ANTI_VOYEUR_APP_LIST, UserHandle.USER_CURRENT);
        if (loadString == null) {
            loadString = "{}";
        }
        Map<String, Boolean> appsMap = new HashMap<>();
        try {
            JSONObject jsonObj = new JSONObject(loadString);
            Iterator<String> keys = jsonObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                appsMap.put(key, jsonObj.getBoolean(key));
            }
        } catch (JSONException e) {
            // 列表格式非法时返回已解析的部分
        }
        return appsMap;
    }

    @SuppressWarnings("unused")
    public boolean getAllowAntiVoyeurEncryptedAppState() {
        int antiVoyeurEncryptedAppState = Settings.Secure.getIntForUser(mContext.getContentResolver(), "smart_anti_voyeur_encrypted_app_enable", 0, UserHandle.USER_CURRENT);
        return antiVoyeurEncryptedAppState == 1;
    }

    /**
     * setAllowAntiVoyeurState(false) calls this with false, so turning the main switch off also
     * turns this one off.
     */
    public void setAllowAntiVoyeurEncryptedAppState(boolean enabled) {
        Settings.Secure.putIntForUser(mContext.getContentResolver(), SMART_ANTI_VOYEUR_ENCRYPTED_APP_ENABLE, enabled ? 1 : 0, UserHandle.USER_CURRENT);
    }

    @SuppressWarnings("unused")
    public boolean getAntiVoyeurOtaHasPush() {
        int antiVoyeurOtaPushState = Settings.Secure.getIntForUser(mContext.getContentResolver(), "smart_anti_voyeur_ota_push_state", 0, UserHandle.USER_CURRENT);
        boolean hasPushed = antiVoyeurOtaPushState == 1;
        Log.d(TAG, "getAntiVoyeurOtaHasPush antiVoyeurOtaPushState: " + hasPushed);
        return hasPushed;
    }

    @SuppressWarnings("unused")
    public boolean isAntiVoyeurCameraPermissionGranted() {
        if (mContext != null) {
            int result = Settings.Secure.getIntForUser(mContext.getContentResolver(), "smart_anti_voyeur_camera_permission_granted", 0, UserHandle.USER_CURRENT);
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "isAntiVoyeurCameraPermissionGranted result: " + result);
            }
            return result == 1;
        } else {
            return false;
        }
    }

    /**
     * Reads the face-enrolled flag for the current user; an unset value counts as not enrolled.
     */
    public boolean getFaceEnrollState() {
        int result = Settings.Secure.getIntForUser(mContext.getContentResolver(), "key_face_templates_enrolled", 0, UserHandle.USER_CURRENT);
        return result == 1;
    }

    @SuppressWarnings("unused")
    public boolean getFaceForAppEncryptState() {
        int result = Settings.Secure.getInt(mContext.getContentResolver(), "oplus_customize_face_unlock_app_encryption_switch", -1);
        return result == 1;
    }

    /**
     * True only when a context exists, encryption is enabled for the current user, and at least
     * one app is on its list. Enabled with an empty list still returns false.
     */
    public boolean getAppEncryptSwitchState() {
        if (mContext == null)
            return false;
        if (!OPlusAccessControlManager.getInstance().getAccessControlEnabled("type_encrypt", OPlusAccessControlManager.USER_CURRENT))
            return false;
        Map<String, Integer> map = OPlusAccessControlManager.getInstance().getAccessControlAppsInfo("type_encrypt", OPlusAccessControlManager.USER_CURRENT);
        return map.size() > 0;
    }

    @SuppressWarnings("unused")
    public boolean shouldAntiVoyeurPkgBackUp(String pkg) {
        String loadString = Settings.Secure.getStringForUser(mContext.getContentResolver(), SMART_ANTI_VOYEUR_APP_LIST, UserHandle.USER_CURRENT);

        JSONObject jsonObj = null;
        boolean shouldBackUp = false;
        try {
            if (loadString == null) {
                loadString = "{}";
                jsonObj = new JSONObject(loadString);
            } else {
                jsonObj = new JSONObject(loadString);
            }
            if (jsonObj.keySet().contains(pkg) && !jsonObj.getBoolean(pkg)) {
                shouldBackUp = true;
            }
        } catch (JSONException e) {
            if (FeatureOption.DEBUG) {
                Log.e(TAG, "loadString is illegal!");
            }
        }
        return shouldBackUp;
    }

    @SuppressWarnings("unused")
    public void setAllAntiVoyeurApps(List<AppInfo> appInfoList, boolean enable) {
        String loadString = Settings.Secure.getStringForUser(mContext.getContentResolver(), "smart_anti_voyeur_app_list", UserHandle.USER_CURRENT);

        JSONObject jsonObj = null;
        try {
            if (loadString == null) {
                loadString = "{}";
                jsonObj = new JSONObject(loadString);
            } else {
                jsonObj = new JSONObject(loadString);
            }
            for (AppInfo appInfo : appInfoList) {
                if (enable) {
                    jsonObj.put(appInfo.getPackageAndUid(), appInfo.isEncrypted());
                } else {
                    jsonObj.remove(appInfo.getPackageAndUid());
                }
            }
            loadString = jsonObj.toString();
        } catch (JSONException e) {
            if (FeatureOption.DEBUG) {
                Log.e(TAG, "loadString is illegal!");
            }
        }
        Settings.Secure.putStringForUser(mContext.getContentResolver(), "smart_anti_voyeur_app_list", loadString, UserHandle.USER_CURRENT);
    }

    @SuppressWarnings("unused")
    public void clearAllAntiVoyeurList() {
        String loadString;
        JSONObject jsonObject = new JSONObject();
        loadString = jsonObject.toString();
        Settings.Secure.putStringForUser(mContext.getContentResolver(), SMART_ANTI_VOYEUR_APP_LIST, loadString, UserHandle.USER_CURRENT);
    }

    @SuppressWarnings("unused")
    public void clearAppNameCache() {
        mAppNameCache.clear();
    }

    @SuppressWarnings("unused")
    public void setAllowAntiVoyeurState(boolean isChecked) {
        Log.d(TAG, "setAllowAntiVoyeurState isChecked: " + isChecked);
        Settings.Secure.putIntForUser(mContext.getContentResolver(), "smart_anti_voyeur_enable", isChecked ? 1 : 0, UserHandle.USER_CURRENT);
        if (!isChecked) {
            setAllowAntiVoyeurEncryptedAppState(false);
        }
    }

    @SuppressWarnings("unused")
    public boolean getAllowAntiVoyeurState() {
        int result = Settings.Secure.getIntForUser(mContext.getContentResolver(), "smart_anti_voyeur_enable", 0, UserHandle.USER_CURRENT);
        boolean antiVoyeurEnabled = result == 1;
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "getAllowAntiVoyeurState: " + antiVoyeurEnabled);
        }
        return antiVoyeurEnabled;
    }

    @SuppressWarnings("unused")
    public void setAntiVoyeurOtaPushState(boolean hasPushed) {
        Log.d(TAG, "setAntiVoyeurOtaPushState hasPushed: " + hasPushed);
        Settings.Secure.putIntForUser(mContext.getContentResolver(), SMART_ANTI_VOYEUR_OTA_PUSH_STATE, hasPushed ? 1 : 0, UserHandle.USER_CURRENT);
    }

    @SuppressWarnings("unused")
    public void setAntiVoyeurCameraPermissionState(boolean isPermissionGranted) {
        if (mContext != null) {
            Settings.Secure.putIntForUser(mContext.getContentResolver(), "smart_anti_voyeur_camera_permission_granted", isPermissionGranted ? 1 : 0, UserHandle.USER_CURRENT);
        }
    }

    @SuppressWarnings("unused")
    public boolean getDebugForNeedOtaDataUpdate() {
        int result = Settings.Secure.getIntForUser(mContext.getContentResolver(), "smart_anti_voyeur_need_ota_data_update", 0, UserHandle.USER_CURRENT);
        boolean needOtaDataUpdate = result == 1;
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "needOtaDataUpdate: " + needOtaDataUpdate);
        }
        return needOtaDataUpdate;
    }

    @SuppressWarnings("unused")
    public boolean shouldSendNotificationAfterUnlock() {
        int shouldSendResult = Settings.Secure.getIntForUser(mContext.getContentResolver(), "smart_anti_voyeur_should_send_notification", 0, UserHandle.USER_CURRENT);
        boolean shouldSend = shouldSendResult == 1;
        Log.d(TAG, "shouldSendNotificationAfterUnlock shouldSend: " + shouldSend);

        return shouldSend;
    }

    @SuppressWarnings("unused")
    public void setShouldSendNotificationAfterUnlock(boolean shouldSend) {
        Log.d(TAG, "setShouldSendNotificationAfterUnlock shouldSend: " + shouldSend + ",value: " + (shouldSend ? 1 : 0));
        Settings.Secure.putIntForUser(mContext.getContentResolver(), "smart_anti_voyeur_should_send_notification", shouldSend ? 1 : 0, UserHandle.USER_CURRENT);
    }

    @SuppressWarnings("unused")
    public void setDebugForNeedOtaDataUpdate(boolean needOtaDataUpdate) {
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "setDebugForNeedOtaDataUpdate needed: " + needOtaDataUpdate);
        }
        Settings.Secure.putIntForUser(mContext.getContentResolver(), "smart_anti_voyeur_need_ota_data_update", needOtaDataUpdate ? 1 : 0, UserHandle.USER_CURRENT);

    }

    /**
     * Delegates to ConfigListManager with no local caching.
     */
    public List<String> getSupportNumberBadgePackages() {
        return ConfigListManager.getInstance().getSupportNumberBadgePackages();
    }

    public List<String> getAllowNotificationSwitchDisabledByLocalConfig() {
        return mAllowNotificationSwitchDisabled;
    }

    public List<String> getNotAllowNotificationSwitchDisabledByLocalConfig(){
        return mNotAllowNotificationSwitchDisabled;
    }

    /**
     * Builds a package list from two sources. Each key in sys_user_disable_set_not_allow is looked
     * up with ConfigReader and its value is added when non-empty, and lookup errors are ignored
     * key by key. Then every entry of the local user_disable_set_not_allow array is appended
     * unfiltered. Duplicates are kept, so a package found in both sources appears twice.
     */
    private ArrayList<String> userDisableSetNotAllowList() {
        ArrayList<String> array = new ArrayList<>();
        // OsConfig
        String[] stringArray = getContext().getResources().getStringArray(R.array.sys_user_disable_set_not_allow);
        if (stringArray != null && stringArray.length > 0) {
            for (String configKey : stringArray) {
                try {
                    String value = ConfigReader.getString(configKey, null);
                    if (!TextUtils.isEmpty(value)) {
                        array.add(value);
                    }
                } catch (Exception e) {
                }
            }
        }
        // value: packageName
        String[] localStringArray = getContext().getResources().getStringArray(R.array.user_disable_set_not_allow);
        array.addAll(Arrays.asList(localStringArray));
        return array;
    }

    /**
     * Reads the Secure flag, not per user; unset counts as off.
     */
    public boolean isNotificationHistoryEnabled() {
        final int historyEnabled = Settings.Secure.getInt(
                mContext.getContentResolver(),
                "notification_history_enabled", 0);
        return historyEnabled == 1;
    }

    /**
     * Writes the setting first. When enabling, it then makes the CategoryAssistant component of
     * com.oplus.sysapp the notification assistant, granting access only if it is not already the
     * current one. Disabling leaves the assistant grant as it is. A RemoteException after the
     * write leaves the setting changed while the grant is unchanged.
     */
    public void setNotificationHistoryEnabled(boolean enabled) {
        Settings.Secure.putInt(mContext.getContentResolver(),
                "notification_history_enabled", enabled ? 1 : 0);
        try {
            if (enabled) {
                ComponentName currService = mINM.getAllowedNotificationAssistant();
                ComponentName otherService = new ComponentName("com.oplus.sysapp", "com.oplus.sysapp.CategoryAssistant");
                if (!otherService.equals(currService)) {
                    mINM.setNotificationAssistantAccessGranted(otherService, true);
                }
            }
        } catch (RemoteException e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "setNotificationHistoryEnabled:  , exception: " + e.getMessage());
            }
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Requires a context; getContext returns null before any init method has run.
     */
    public PackageManager getPackageManager() {
        return getContext().getPackageManager();
    }

    /**
     * Returns the first locale of the given context's configuration, not of mContext.
     */
    public Locale getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * Reads the stored per-app badge option, falling back to 2, and passes it through
     * checkCanShowBadge unchanged. Util.getBadgeInGlobalBadgeMode then combines it with
     * number-badge support and the global badge type.
     */
    public int getBadgeOptionForPackage(String pkg, int uid) {
        int badgeTypeGlobal = getBadgeTypeGlobal();
        int badgeOptionForPackage = BypassDndStore.getInstance().getBadgeOption(pkg, uid, 2);
        int result = checkCanShowBadge(pkg, uid, badgeOptionForPackage);
        return Util.getBadgeInGlobalBadgeMode(isNumBadgeSupportForPackage(pkg, uid), result, badgeTypeGlobal);
    }

    /**
     * Stored in BypassDndStore; getBadgeOptionForPackage reads it back.
     */
    public void setBadgeOptionForPackage(String pkg, int uid, int badgeOption) {
        BypassDndStore.getInstance().setBadgeOption(pkg, uid, badgeOption);
    }

    /**
     * Returns Constants.getBadgeTypeDefault() both when no context is set and when the setting is
     * unset.
     */
    public int getBadgeTypeGlobal() {
        if (mContext == null) { // defense to avoid NullPointException
            return Constants.getBadgeTypeDefault();
        }
        return Settings.Secure.getIntForUser(mContext.getContentResolver(),
                "badge_type_global",
                Constants.getBadgeTypeDefault(), UserHandle.USER_CURRENT);
    }

    /**
     * Stores the exact value in badge_type_global and mirrors it into notification_badging as a
     * flag: 0 stays 0 and any other value becomes 1. For example, 2 writes 2 and 1. Nothing
     * happens before a context is set.
     */
    public void setBadgeTypeGlobal(int value) {
        if (mContext != null) {
            Settings.Secure.putIntForUser(mContext.getContentResolver(),
                    "badge_type_global", value, UserHandle.USER_CURRENT);

            value = (value == 0 ? 0 : 1);

            Settings.Secure.putIntForUser(mContext.getContentResolver(),
                    "notification_badging", value, UserHandle.USER_CURRENT);
        }
    }

    /**
     * Returns an empty slice when the call fails, so callers can call getList without a null
     * check.
     */
    public ParceledListSlice<ConversationChannelWrapper> getConversations(String pkg, int uid) {
        try {
            return mINM.getConversationsForPackage(pkg, uid);
        } catch (Exception e) {
            Log.w(TAG, " Error calling NoMan" + e.getMessage());
        }
        return ParceledListSlice.emptyList();
    }

    /**
     * With onlyImportant, only important conversations are requested; an empty slice is returned
     * on failure.
     */
    public ParceledListSlice<ConversationChannelWrapper> getConversations(boolean onlyImportant) {
        try {
            return mINM.getConversations(onlyImportant);
        } catch (Exception e) {
            Log.w(TAG, "Error calling NoMan" + e.getMessage());
        }
        return ParceledListSlice.emptyList();
    }

    /**
     * Same filtering as the overload below, for one package.
     */
    public List<ConversationChannelWrapper> getConversationsWithoutDemote(String pkg, int uid) {
        List<ConversationChannelWrapper> conversations = getConversations(pkg, uid).getList();
        return getConversationListWithoutDemote(conversations);
    }

    public List<ConversationChannelWrapper> getConversationsWithoutDemote(boolean onlyImportant) {
        List<ConversationChannelWrapper> conversations = getConversations(onlyImportant).getList();
        return getConversationListWithoutDemote(conversations);
    }

    /**
     * Keeps conversations whose uid's user UserUtil.showForUser allows for the current foreground
     * user and whose channel is not demoted. The order of the service's list is kept.
     */
    private List<ConversationChannelWrapper> getConversationListWithoutDemote(List<ConversationChannelWrapper> conversations) {
        List<ConversationChannelWrapper> res = new ArrayList<>();
        int currentUser = ActivityManager.getCurrentUser();
        for (ConversationChannelWrapper conversation : conversations) {
            int uid = conversation.getUid();
            if (!UserUtil.showForUser(currentUser, UserHandle.getUserId(uid))) {
                continue;
            }
            boolean demoted = conversation.getNotificationChannel().isDemoted();
            if (!demoted) {
                res.add(conversation);
            }
        }
        return res;
    }

    /**
     * Builds a new ConversationIconFactory on each call, sized by conversation_icon_size. A null
     * ShortcutInfo returns null before any factory is built.
     */
    public Drawable getConversationDrawable(Context context, ShortcutInfo info, String pkg, int uid,
                                            boolean important) {
        if (info == null) {
            return null;
        }
        ConversationIconFactory iconFactory = new ConversationIconFactory(context,
                context.getSystemService(LauncherApps.class),
                context.getPackageManager(),
                IconDrawableFactory.newInstance(context, false),
                context.getResources().getDimensionPixelSize(R.dimen.conversation_icon_size));
        return iconFactory.getConversationDrawable(info, pkg, uid, important);
    }

    /**
     * Returns an empty NotificationHistory when the call fails, never null.
     */
    public NotificationHistory getNotificationHistory(String pkg, String attributionTag) {
        try {
            return mINM.getNotificationHistory(pkg, attributionTag);
        } catch (Exception e) {
            Log.w(TAG, "Error calling NoMan , exception: " + e.getMessage());
        }
        return new NotificationHistory();
    }

    /**
     * Queries from the given number of days ago up to now.
     */
    public UsageEvents getUsageEventsForUser(int days, int userId) {
        return getUsageEventsForUser(days, 0, userId);
    }

    /**
     * Turns day offsets into a millisecond window. For example, startDaysAgo 7 and endDaysAgo 0
     * query the last 604800000 ms. The L suffix keeps the multiplication in long. A failed query
     * returns null, so callers must check for it.
     */
    public UsageEvents getUsageEventsForUser(int startDaysAgo, int endDaysAgo, int userId) {
        long now = System.currentTimeMillis();
        long endTime = now - endDaysAgo * 86400000L;
        long startTime = now - startDaysAgo * 86400000L;
        UsageEvents events = null;
        try {
            events = mUsageStatsManager.queryEventsForUser(startTime, endTime, userId, mContext.getPackageName());
        } catch (RemoteException e) {
            // 查询失败时由下面的日志记录
        }
        if (events == null && FeatureOption.DEBUG) {
            Log.d(TAG, "usage data query failed.");
        }
        return events;
    }

    /**
     * Reads the "changeable_show_icon" config-list property, passing 3 through unchanged. A
     * missing value counts as changeable.
     */
    public boolean isChangeableShowIcon(String pkg, int uid, NotificationChannel channel) {
        Object value = FactoryOfConfigListProperty.newPropertyForConfigListReading(
                "changeable_show_icon", pkg, uid, channel, 3).readValueFromConfigList();
        return value == null || (boolean) value;
    }

    /**
     * Looks up the current channel from the service and asks its extension for canShowIcon,
     * defaulting to false; any exception also yields false.
     */
    public boolean canShowIcon(String pkg, int uid, String channelId) {
        try {
            return Util.reflectCallChannelExt(getChannel(pkg, uid, channelId),
                    "canShowIcon",
                    NOTIFICATION_CHANNEL_CUSTOM_INTERFACE_NAME,
                    false,
                    null,
                    null);
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "canShowIcon: " + e.getMessage());
            }
        }
        return false;
    }

    /**
     * Uses the given channel object without asking the service. A null channel counts as showing
     * the icon, and the reflection default here is true, unlike canShowIcon.
     */
    public boolean canShowIconWithoutUpdate(NotificationChannel channel) {
        return channel == null
                || (boolean) Util.reflectCallChannelExt(channel,
                "canShowIcon",
                NOTIFICATION_CHANNEL_CUSTOM_INTERFACE_NAME,
                true,
                null,
                null);
    }

    /**
     * Records a change through ControllerBackup.setChangedByUser against this app's own package,
     * uid and default channel id, passing channelId and enabled through. The same change is then
     * reported to UserDataCollectionUtil.
     */
    public void saveUserDataForNonArgs(String channelId, boolean enabled) {
        ControllerBackup.setChangedByUser(
                "com.oplus.notificationmanager",
                UserUtil.getUid("com.oplus.notificationmanager"),
                NotificationChannel.DEFAULT_CHANNEL_ID, channelId, enabled);
        UserDataCollectionUtil.sendSwitchEventData(getContext(),
                "com.oplus.notificationmanager", NotificationChannel.DEFAULT_CHANNEL_ID,
                channelId, enabled);
    }

    /**
     * Converts the uid to its user id for the service call; any failure counts as not fixed.
     */
    public boolean isPermissionFixed(String pkg, int uid) {
        boolean isPermissionFixed = false;
        try {
            isPermissionFixed = mINM.isPermissionFixed(pkg, UserHandle.getUserId(uid));
        } catch (Exception e) {
            Log.d(TAG, "check if permission fixed for pkg: " + pkg + " failed.");
        }
        return isPermissionFixed;
    }

    /**
     * Deleted groups are not requested. The existing catch makes a failure return an empty slice
     * instead of null.
     */
    public ParceledListSlice<NotificationChannelGroup> getChannelGroups(String pkg, int uid) {
        ParceledListSlice<NotificationChannelGroup> parceledList;
        try {
            parceledList = mINM.getNotificationChannelGroupsForPackage(pkg, uid, false);
        } catch (Exception e) {//捕捉异常，避免进入设置崩溃
            if (FeatureOption.DEBUG) {
                Log.w(TAG, "Error calling NoMan" + e.getMessage());
            }
            parceledList = ParceledListSlice.emptyList();
        }
        return parceledList;
    }

    /**
     * Only the first context is kept and later calls are ignored, so ConfigManager is set up only
     * once this way.
     */
    public void initContextIfNeeded(Context context) {
        if (mContext == null) {
            mContext = context;
            ConfigManager.getInstance().setContext(mContext);
        }
    }

    /**
     * Always replaces mContext and loads the background feature options. The user-record migration
     * runs last, after SharedPreferencesStore has been initialized.
     */
    void initBackgroundBasic(Context context) {
        mContext = context;
        ConfigManager.getInstance().setContext(mContext);
        FeatureOption.loadFeatureServiceOption(mContext);
        ZenModeFeatureFlags.init();

        SharedPreferencesStore.getInstance().init(context);

        BackupManager.Compat.doUserRecordsMigration();//备份还原初始化
    }

    /**
     * Reloads the encryption switch and, only when it is on, refreshes the cached package maps.
     * While it is off, the maps keep their previous contents but needEncrypted ignores them.
     */
    public void initEncrypt() {
        boolean newIsOn = OPlusAccessControlManager.getInstance().getAccessControlEnabled("type_encrypt", OPlusAccessControlManager.USER_CURRENT);
        mProtectedIsOn = newIsOn;
        if (mProtectedIsOn) {
            updatePackages();
        }
    }

    /**
     * Registers the notification listener and both receivers at once, then queues start-up work on
     * the HandlerThreadTool thread. That work needs mContext already set, for example by
     * initBackgroundBasic. The not-allowed list is rebuilt on the calling thread, and only the
     * main user creates the commercial blacklist manager.
     */
    void initForBackgroundProcess(Context context) {
        mNotificationListener = new NotificationChannelListenerService();
        registerNotificationListener(context);

        registerUpdateBroadcastReceiver(context);
        registerPkgBroadcastReceiver(context);

        HandlerThreadTool.getInstance().post(() -> {
            Log.d(TAG, "initForBackgroundProcess: action start:first start up");
            // The first run stores the current time under key_first_start_up and applies the first
            // start-up defaults; on later runs the key exists and this block is skipped.
            if (ConfigManager.getInstance().getString("key_first_start_up", null) == null) {
                String currentTime = String.valueOf(System.currentTimeMillis());
                ConfigManager.getInstance().replaceString("key_first_start_up", currentTime);
                ConfigListManager.getInstance().updateWhenDeviceFirstStartUp();
            }
            checkTintFileExist();

            Util.updateNmsBlackList(mContext);

            collectAllAppSwitchStatus();
            Log.d(TAG, "initForBackgroundProcess: action end:first start up");
        });

        //规控返回的不允许禁用通知开关app列表
        mNotAllowNotificationSwitchDisabled.clear();
        ArrayList<String> packageNameList = userDisableSetNotAllowList();
        mNotAllowNotificationSwitchDisabled.addAll(packageNameList);

        if (UserUtil.isMainUser()) {
            CommercialBlackListManager.getInstance(context);
        }
    }

    /**
     * Replaces both maps with fresh results from the access-control manager: one for the current
     * user and one for user 999.
     */
    private void updatePackages() {
        mHiddenApps = OPlusAccessControlManager.getInstance().getAccessControlAppsInfo
                ("type_encrypt", OPlusAccessControlManager.USER_CURRENT);
        mHiddenCloneApps = OPlusAccessControlManager.getInstance().getAccessControlAppsInfo
                ("type_encrypt", 999);
    }

    /**
     * The uid argument is compared with OPlusAccessControlManager.USER_CURRENT or with 999 to pick
     * the cached map; any other value returns false. The answer reflects the maps as of the last
     * initEncrypt.
     */
    public boolean needEncrypted(String pkg, int uid) {
        if (!mProtectedIsOn) {
            return false;
        }
        Map<String, Integer> map;
        if (uid == OPlusAccessControlManager.USER_CURRENT) {
            if (mHiddenApps == null || mHiddenApps.isEmpty()) {
                return false;
            }
            map = mHiddenApps;
        } else if (uid == 999) {
            if (mHiddenCloneApps == null || mHiddenCloneApps.isEmpty()) {
                return false;
            }
            map = mHiddenCloneApps;
        } else {
            return false;
        }
        return map.containsKey(pkg);
    }

    /**
     * UI-process start-up. It stores the application context, loads feature options, and caches
     * the lock-screen state. It creates LockPatternUtils and rebuilds both package lists,
     * registers the ROM update receiver, and fills the white channel list.
     */
    void initForUIProcess(Context context) {
        mContext = context.getApplicationContext();
        ConfigManager.getInstance().setContext(mContext);
        FeatureOption.loadFeatureOption(mContext);
        ZenModeFeatureFlags.init(mContext);
        //init the switch of Lock screen.
        initLockScreenNotificationSwitch();

        mLockPatternUtils = new LockPatternUtils(mContext);
        mAllowNotificationSwitchDisabled.clear();
        // The allowed list is built in order: the local resource, then the government list when
        // that feature applies, then the operator list on that version. Duplicates are not
        // removed.
        String[] mLocalApps = getContext().getResources().getStringArray(R.array.user_disable_set);
        mAllowNotificationSwitchDisabled.addAll(Arrays.asList(mLocalApps));

        if (FeatureOption.needDisabelGovAppListSwitch()) {
            mAllowNotificationSwitchDisabled.addAll(GovEnterPriseUtil.getGovEnterPriseAppList());
        }

        if (FeatureOption.isExpUstVersion()) {
            String[] mOpLocalApps = getContext().getResources().getStringArray(R.array.operator_user_disable_set);
            mAllowNotificationSwitchDisabled.addAll(Arrays.asList(mOpLocalApps));
        }

        mNotAllowNotificationSwitchDisabled.clear();
        ArrayList<String> packageNameList = userDisableSetNotAllowList();
        mNotAllowNotificationSwitchDisabled.addAll(packageNameList);

        registerUpdateBroadcastReceiver(context);

        //初始化用户数据收集所需要的上下文变量
        HandlerThreadTool.getInstance().post(() -> UserModificationReport.INSTANCE.initContext(context));
        initWhiteChannelList(context);
    }

    /**
     * Each resource entry has the form "package:channel", and entries that do not split into
     * exactly two parts are skipped. For example, "com.a:msg" adds (com.a, msg) while
     * "com.a:msg:x" is ignored.
     */
    private void initWhiteChannelList(Context context) {
        String[] elements = context.getResources().getStringArray(R.array.white_channel_list);
        for (String element : elements) {
            String[] split = element.split(":");
            if (split.length == 2) {
                mWhiteChannelList.add(new Pair<>(split[0], split[1]));
            }
        }
    }

    public List<Pair<String, String>> getWhiteChannelList() {
        return mWhiteChannelList;
    }

    /**
     * Runs only after Constants.INTERVAL_TIME has passed since the last upload stamp. It reports
     * each launcher app's enabled state and then the global settings. collectSettingsSwitchStatus
     * writes a new stamp, which starts the interval again. Nothing is sent or stamped while no
     * context is set.
     */
    public void collectAllAppSwitchStatus() {//收集所有程序开关状态
        if (!isNeedCollectUserData()) {
            return;
        }
        if (mContext != null) {
            PackageManager packageManager = mContext.getPackageManager();
            final List<ApplicationInfo> applicationInfoList = Util.findAllLauncherApplicationInfo(packageManager);
            for (int i = 0; i < applicationInfoList.size(); i++) {
                String packageName = applicationInfoList.get(i).packageName;
                int uid = applicationInfoList.get(i).uid;
                boolean enable = areNotificationsEnabledForPackage(packageName, uid);
                UserDataCollectionUtil.sendSwitchEventDataTimed(mContext, packageName, enable);
            }
            collectSettingsSwitchStatus();
        }
    }

    /**
     * Sends the banner, wake-up, lock-screen, badge and bubble settings.
     * getKeyguardNotificationStatus reloads the lock-screen state from Settings first. The upload
     * time is stored last.
     */
    private void collectSettingsSwitchStatus() {
        String fullscreenBanner = String.valueOf(getFullscreenBannerSwitchState());
        UserDataCollectionUtil.sendSettingsSwitchEventData(mContext, "simple_banner", fullscreenBanner);

        String noticeWakeUp = String.valueOf(getNoticeWakeUp());
        UserDataCollectionUtil.sendSettingsSwitchEventData(mContext, "notice_wake_up", noticeWakeUp);

        String lockScreenNotificationStatus = getKeyguardNotificationStatus();
        String badgeTypeGlobal = String.valueOf(getBadgeTypeGlobal());
        String bubbleGlobal = String.valueOf(isShowBubbleGlobal());

        UserDataCollectionUtil.sendSettingsSwitchEventData(mContext, "keyguard_notification_visibility_switch", lockScreenNotificationStatus);
        UserDataCollectionUtil.sendSettingsSwitchEventData(mContext, "badge_type_global", badgeTypeGlobal);
        UserDataCollectionUtil.sendSettingsSwitchEventData(mContext, "notification_bubbles_switch", bubbleGlobal);

        ConfigManager.getInstance().putString("upload_user_data_time", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * A missing or unparsable stamp counts as 0, so the time elapsed is the full epoch time and
     * the check passes. For example, a stamp one hour old returns false whenever INTERVAL_TIME is
     * longer than an hour.
     */
    private boolean isNeedCollectUserData() {
        String bootTime = ConfigManager.getInstance().getString("upload_user_data_time", "0");
        long lastBootTime = 0;
        try {
            if (!TextUtils.isEmpty(bootTime)) {
                lastBootTime = Long.parseLong(bootTime);
            }
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "isNeedCollectUserData: " + e.getMessage());
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        return (currentTimeMillis - lastBootTime) >= Constants.INTERVAL_TIME;
    }

    /**
     * Makes the anti-peeping setup run once the OTA update for face enrollment has finished, or
     * whenever the debug flag asks for it.
     */
    void initForFaceEnroll() {
        boolean isUpdateOtaFinish = ConfigListManager.getInstance().isUpdateOtaFinishForFaceEnroll(UserUtil.isMainUser());
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "initForFaceEnroll isUpdateOtaFinish: " + isUpdateOtaFinish + ",debugForNeedOtaDataUpdate: " + getDebugForNeedOtaDataUpdate());
        }
        if (isUpdateOtaFinish || getDebugForNeedOtaDataUpdate()) {
            ConfigListManager.getInstance().makeAntiPeepingIfNeeded();
        }
    }

    /**
     * Registers the listener for the current foreground user, with a component named after this
     * class's canonical name. A RemoteException is logged only in debug builds.
     */
    private void registerNotificationListener(Context context) {
        try {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "registerNotificationListere start...");
            }
            if (mNotificationListener != null) {
                mNotificationListener.registerAsSystemService(context,
                        new ComponentName(context.getPackageName(), getClass().getCanonicalName()),
                        ActivityManager.getCurrentUser());
            }
        } catch (RemoteException e) {
            if (FeatureOption.DEBUG) {
                Log.e(TAG, "Cannot register listener" + e.getMessage());
            }
        }
    }

    /**
     * Receives ROM update config broadcasts for all users, but only from senders that hold
     * COMPONENT_SAFE_PERMISSION. In the UI process the config list refresh runs inline in
     * onReceive. Other processes post the longer updateRomUpdateConfig to the handler thread.
     */
    private void registerUpdateBroadcastReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ROM_UPDATE_CONFIG_SUCCESS);

        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "onReceive intent:" + intent);
                boolean isUIProcess = Util.isUIProcess();
                if (isUIProcess) {
                    getInstance().updateConfig(intent);
                } else {
                    HandlerThreadTool.getInstance().post(() -> getInstance().updateRomUpdateConfig(context, intent));
                }
            }
        };
        context.registerReceiverForAllUsers(broadcastReceiver, filter, COMPONENT_SAFE_PERMISSION, null);
    }

    private void registerPkgBroadcastReceiver(Context context) {
        // Registers the package, data-cleared and multi-app actions with the package data scheme.
        // Each broadcast is posted to the HandlerThreadTool thread, so database and settings work
        // stays off the thread that runs onReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_DATA_CLEARED);
        intentFilter.addAction(ACTION_MULTI_APP_ADDED);
        intentFilter.addAction(ACTION_MULTI_APP_REMOVED);
        intentFilter.addDataScheme("package");
        // The multi-app actions are not protected broadcasts, so senders must hold
        // COMPONENT_SAFE_PERMISSION; the system, which sends the package actions, holds it.
        context.registerReceiverForAllUsers(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context1, Intent intent) {
                Log.i(TAG, "onReceive package intent= " + intent);
                HandlerThreadTool.getInstance().post(() -> processBroadcast(context1, intent));
            }
        }, intentFilter, COMPONENT_SAFE_PERMISSION, null);
    }

    /**
     * Fetches the tint list again when the file is missing or empty. File.length returns 0 for a
     * missing file, so isEmpty is true in that case too.
     */
    private void checkTintFileExist() {
        File file = new File(Constants.CONFIG_PATH, "sys_statusbar_tint_list.xml");
        boolean isNotExist = !file.exists();
        boolean isEmpty = file.length() == 0;
        if (isNotExist || isEmpty) {
            if (FeatureOption.DEBUG) {
                Log.i(TAG, "file is error, so we get the file manually isNull =  isNotExist = " + isNotExist + " isEmpty = " + isEmpty);
            }
            Util.updateStatusBarTintList(mContext);
        }
    }

    // UI进程中处理规控更新广播
    private void updateConfig(Intent intent) {
        // getStringArrayListExtra can throw when the extra has another type. That case, and an
        // absent or empty list, only log. The UI process reacts only to the
        // sys_notificationmanager_config_list table.
        ArrayList<String> mChangeTableNameList;
        try {
            mChangeTableNameList = intent.getStringArrayListExtra("ROM_UPDATE_CONFIG_LIST");
        } catch (Exception e) {
            mChangeTableNameList = null;
            Log.e(TAG, Log.getStackTraceString(e));
        }
        if (mChangeTableNameList != null && !mChangeTableNameList.isEmpty()) {
            if (mChangeTableNameList.contains("sys_notificationmanager_config_list")) {
                ConfigListManager.getInstance().updateConfig();
            }
        } else {
            if (FeatureOption.DEBUG) {
                Log.i(TAG, "mChangeTableNameList is empty");
            }
        }
    }

    // 后台进程中按变化的配置表进行更新
    private void updateRomUpdateConfig(Context context, Intent intent) {
        // Each changed table triggers its own refresh, independent of the others.
        // launcher_badgesupport_list is passed on as UPDATE_DB_SUCCEED with the same list, sent
        // only to receivers that hold COMPONENT_SAFE_PERMISSION.
        ArrayList<String> mChangeTableNameList;
        try {
            mChangeTableNameList = intent.getStringArrayListExtra("ROM_UPDATE_CONFIG_LIST");
        } catch (Exception e) {
            mChangeTableNameList = null;
            Log.e(TAG, Log.getStackTraceString(e));
        }
        if (mChangeTableNameList != null && !mChangeTableNameList.isEmpty()) {
            if (mChangeTableNameList.contains("sys_notificationmanager_config_list")) {
                ConfigListManager.getInstance().updateWhenRusArrived();
            }
            if (mChangeTableNameList.contains("sys_nms_intercept_blacklist")) {
                Util.updateNmsBlackList(context);
            }
            if (mChangeTableNameList.contains("sys_statusbar_tint_list")) {
                Util.updateStatusBarTintList(context);
            }
            if (mChangeTableNameList.contains("launcher_badgesupport_list")) {
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "UpdateBadgeSupportFromRomUpdateTask");
                }
                Intent updateIntent = new Intent("oplus.intent.action.UPDATE_DB_SUCCEED");
                updateIntent.putStringArrayListExtra("ROM_UPDATE_CONFIG_LIST", mChangeTableNameList);
                context.sendBroadcast(updateIntent, COMPONENT_SAFE_PERMISSION);
            }
        } else {
            if (FeatureOption.DEBUG) {
                Log.i(TAG, "mChangeTableNameList is empty");
            }
        }
    }

    /**
     * Rebuilds both ringtone maps from scratch. The title and display-name lists come from the
     * "oplus" package resources; if a lookup fails, the lists stay empty or only partly filled and
     * fewer rows match. The internal media store is queried for notification sounds ordered by
     * title_key. A row whose title is in the file list maps that title to its URI, and a row whose
     * display name is in the name list maps that name to the same URI. The cursor is closed in
     * finally.
     */
    public void cacheRingtones() {
        String selection;

        Uri contentUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
        Resources res = mContext.getResources();
        ArrayList<String> mRingtoneFiles = new ArrayList<>();
        ArrayList<String> mRingtoneNames = new ArrayList<>();
        selection = IS_NOTIFICATION;
        mRingtonesMap = new HashMap<>();
        mRingtoneNamesMap = new HashMap<>();

        try {
            // getIdentifier returns 0 when the array is missing, and getStringArray(0) then throws
            // the NotFoundException caught below.
            int mRingtoneFilesIDArr = res.getIdentifier("brand_select_ringtone_files", "array", "oplus");
            int mRingtoneNamesIDArr = res.getIdentifier("brand_select_ringtone_names", "array", "oplus");
            mRingtoneFiles = new ArrayList<>(Arrays.asList(res.getStringArray(mRingtoneFilesIDArr)));
            mRingtoneNames = new ArrayList<>(Arrays.asList(res.getStringArray(mRingtoneNamesIDArr)));
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "get internal ringtone title desc: " + e.getMessage());
        }

        Cursor cursor = null;
        try {
            String[] projection = {"_id", "title", "_display_name"};

            cursor = mContext.getContentResolver().query(contentUri,
                    projection, selection, null, "title_key");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Column indexes follow the projection order: _id, title, _display_name.
                    int id = cursor.getInt(0);
                    String title = cursor.getString(1);
                    String display_name = cursor.getString(2);

                    // Builds the canonical URI that the maps store, for example
                    // .../media/42?title=Bell&canonical=1 for id 42 titled Bell.
                    Uri internalUri = getInternalUri(contentUri, id, title);
                    if (mRingtoneFiles.contains(title)) {
                        Log.d(TAG, "on query MediaProvider: title = " + title + "; uri = " + internalUri);
                        mRingtonesMap.put(title, internalUri);
                    }

                    if (mRingtoneNames.contains(display_name)) {
                        mRingtoneNamesMap.put(display_name, internalUri);
                    }
                } while (cursor.moveToNext());
            } else {
                Log.d(TAG, "queryMediaProviderNotifications cursor is NULL!!!"); //没有可用的内部铃声
            }
        } catch (Exception ex) {
            Log.e(TAG, "queryMediaProviderNotifications: Exception " + ex);
        }  finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Points channel sounds that name a brand ringtone at the URIs found by cacheRingtones. The
     * map fields are copied to locals so the loop keeps working even if recycleRingtoneMap nulls
     * the fields meanwhile. Deleted channels are included. A channel reaches updateChannel only
     * after setRingtoneInner has changed its sound; every other case ends in continue.
     */
    public void updateRingtonesForPackageIfNeeded(String pkg, int uid) {
        Map<String, Uri> ringtonesMap = mRingtonesMap;
        Map<String, Uri> ringtoneNamesMap = mRingtoneNamesMap;
        if (ringtonesMap == null) {
            return;
        }
        List<NotificationChannel> channels = getNotificationChannelsForPackage(pkg, uid, true);
        if (channels == null || channels.isEmpty()) {
            return;
        }
        for (NotificationChannel channel : channels) {
            NotificationChannel ncInDb = NotificationChannelProvider.getDefaultNotificationChannel(mContext,
                    pkg, uid, Util.getNotificationChannelID(channel));
            Uri nameUri = null;
            Uri sound = (channel != null) ? channel.getSound() : null;
            if (ncInDb != null) {
                // A silent channel is not changed. Only the sound recorded in the database is
                // updated, so a later unmute restores the brand ringtone URI.
                if (sound == null) {
                    // 通道当前静音时只更新数据库中记录的铃声
                    Uri dbSound = ncInDb.getSound();
                    if (dbSound != null) {
                        String title = OplusRingtoneUtils.extractRingtoneTitleFromUri(dbSound);
                        Uri fileUri = ringtonesMap.get(title);
                        if (fileUri != null && !fileUri.equals(dbSound)) {
                            NotificationChannelProvider.updateNotificationSound(mContext, pkg, uid,
                                    ncInDb.getId(), fileUri.toString());
                        } else {
                            if (ringtoneNamesMap != null && !ringtoneNamesMap.isEmpty()) {
                                nameUri = ringtoneNamesMap.get(title);
                            }
                            // The display-name map is used only when the title map has no entry.
                            // For example, "Bell" missing from the title map but present by
                            // display name rewrites the record to that URI.
                            if (fileUri == null && nameUri != null && !nameUri.equals(dbSound)) {
                                NotificationChannelProvider.updateNotificationSound(mContext, pkg, uid,
                                        ncInDb.getId(), nameUri.toString());
                            }
                        }
                    }
                    continue;
                }
                // Titles are taken from the channel's own sound URI; a URI without a title leaves
                // the channel as it is.
                String title = OplusRingtoneUtils.extractRingtoneTitleFromUri(sound);
                if (title == null) {
                    continue;
                }
                Uri fileUri = ringtonesMap.get(title);
                if (fileUri != null && !fileUri.equals(sound)) {
                    // setRingtoneInner also posts a database write for URIs that
                    // Util.isValidSoundUri accepts.
                    setRingtoneInner(pkg, uid, channel, fileUri);
                } else {
                    if (ringtoneNamesMap != null && !ringtoneNamesMap.isEmpty()) {
                        nameUri = ringtoneNamesMap.get(title);
                    }
                    if (fileUri != null || nameUri == null || nameUri.equals(sound)) {
                        continue;
                    }
                    setRingtoneInner(pkg, uid, channel, nameUri);
                }
            } else {
                if (sound == null) {
                    continue;
                }
                // The channel is recorded in the database before the sound is changed, so the
                // record keeps the sound the channel had on first sight.
                NotificationChannelProvider.insertNotificationChannel(mContext, pkg, uid, channel);
                String title = OplusRingtoneUtils.extractRingtoneTitleFromUri(sound);
                Uri fileUri = ringtonesMap.get(title);
                if (fileUri != null && !fileUri.equals(sound)) {
                    setRingtoneInner(pkg, uid, channel, fileUri);
                } else {
                    if (ringtoneNamesMap != null && !ringtoneNamesMap.isEmpty()) {
                        nameUri = ringtoneNamesMap.get(title);
                    }
                    if (fileUri != null || nameUri == null || nameUri.equals(sound)) {
                        continue;
                    }
                    setRingtoneInner(pkg, uid, channel, nameUri);
                }
            }
            updateChannel(pkg, uid, channel);
        }
    }

    /**
     * Reopens or closes the gate that addCollectApps checks.
     */
    public void setAddCollectStatus(boolean isAddCollect) {
        mIsAddCollectApps = isAddCollect;
    }

    /**
     * Collects launcher apps, leaving out multi-app copies, into a package-to-label map and keeps
     * the first label seen for each package. The map goes to ConfigManager, and addCollectApps
     * later moves it into mAppNameCache.
     */
    public void setCollectApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> applicationInfoList = Util.findAllLauncherApplicationInfoShowWithoutMultiApp(pm);
        Map<String, String> appNameMap = new HashMap<>();
        for (ApplicationInfo applicationInfo : applicationInfoList) {
            String pkgName = applicationInfo.packageName;
            if (TextUtils.isEmpty(appNameMap.get(pkgName))) {
                appNameMap.put(pkgName, applicationInfo.loadLabel(pm).toString());
            }
        }
        ConfigManager.getInstance().setAppUidMap(appNameMap);
    }

    /**
     * Copies the app-name map into mAppNameCache once, clears the map object it received, and
     * closes the gate. If no map is available yet, the gate stays open for the next call.
     */
    public void addCollectApps() {
        if (mIsAddCollectApps) {
            Map<String, String> appNameMap = ConfigManager.getInstance().getAppUidMap();
            if (appNameMap != null) {
                mAppNameCache.putAll(appNameMap);
                appNameMap.clear();
                mIsAddCollectApps = false;
            }
        }
    }

    private Uri getInternalUri(Uri contentUri, long mediaId, String title) {
        Uri.Builder uriBuilder = contentUri.buildUpon();
        uriBuilder.appendEncodedPath(String.valueOf(mediaId));//设置uri坐标
        if (!TextUtils.isEmpty(title)) {
            uriBuilder.appendQueryParameter("title", title).appendQueryParameter("canonical", "1");
        }
        final Uri uri = uriBuilder.build();
        return uri;
    }

    public Map<String, String> getAppNameCache() {
        return mAppNameCache;
    }

    /**
     * Looks up the profile or device owner for the user this process runs as, not the foreground
     * user.
     */
    public RestrictedLockUtils.EnforcedAdmin getEnforcedAdmin() {
        return RestrictedLockUtils.getProfileOrDeviceOwner(mContext, UserHandle.of(UserHandle.myUserId()));
    }

    /**
     * Asks whether the foreground user has a secure lock. It needs the mLockPatternUtils created
     * in initForUIProcess.
     */
    public boolean isSecure() {
        return NotificationBackend.getInstance().mLockPatternUtils.isSecure(ActivityManager.getCurrentUser());
    }

    /**
     * Reloads the setting before answering, so the result reflects the current value rather than
     * the cache alone.
     */
    public String getKeyguardNotificationStatus() {
        initLockScreenNotificationSwitch();
        int result = mLockScreenNotificationState;
        return String.valueOf(result);
    }

    /**
     * Accepts only "1", "2" or "3"; anything else, including non-numeric text, is ignored. The
     * cache is updated before the setting is written, so for example "3" makes
     * isHideNotificationOnKeyGuardEnable true at once.
     */
    public void setKeyguardNotificationStatus(String status) {
        int newStatus;
        try {
            newStatus = Integer.parseInt(status);
            if (newStatus < 1 || newStatus > 3) {
                return;
            }
        } catch (NumberFormatException e) {
            return;
        }
        updateLockScreenNotificationSwitch(newStatus);
        Settings.Secure.putIntForUser(mContext.getContentResolver(),
                "keyguard_notification_visibility", newStatus, UserHandle.USER_CURRENT);
    }

    /**
     * Unset defaults to 1, which makes both isLockScreenSwitchEnable and isHideContentSwitchEnable
     * true.
     */
    public void initLockScreenNotificationSwitch() {
        mLockScreenNotificationState = Settings.Secure.getIntForUser(mContext.getContentResolver(),
                "keyguard_notification_visibility", 1, UserHandle.USER_CURRENT);
    }

    /**
     * These three checks read only the cached state: 3 hides notifications on the keyguard, 1 or 2
     * shows them, and only 1 enables hiding content.
     */
    public boolean isHideNotificationOnKeyGuardEnable() {
        return mLockScreenNotificationState == 3;
    }

    public boolean isLockScreenSwitchEnable() {
        return mLockScreenNotificationState == 2
                || mLockScreenNotificationState == 1;
    }

    public boolean isHideContentSwitchEnable() {
        return mLockScreenNotificationState == 1;
    }

    /**
     * True when the cached state is 1, the app's stored visibility is not -1 (VISIBILITY_SECRET),
     * and the foreground user has a secure lock. For example, state 1, visibility 0 and a PIN give
     * true.
     */
    public boolean isAppHideDetailEnabled(String pkg, int uid) {

        final int visibility = getAppVisibility(pkg, uid);

        return isHideContentSwitchEnable()
                && (visibility != -1)
                && isSecure();
    }

    /**
     * Reads the app-level visibility from BypassDndStore, separate from any channel's lock-screen
     * visibility.
     */
    public int getAppVisibility(String pkg, int uid) {
        final int visibility = BypassDndStore.getInstance().getAppVisibility(pkg, uid);
        return visibility;
    }

    public void setAppVisibility(String pkg, int uid, int visibility) {
        BypassDndStore.getInstance().setAppVisibility(pkg, uid, visibility);
    }

    /**
     * True only for a private channel whose importance is at least IMPORTANCE_DEFAULT. The channel
     * must be non-null.
     */
    public boolean canHideDetail(NotificationChannel channel) {
        boolean canHide = channel.getLockscreenVisibility() == Notification.VISIBILITY_PRIVATE;

        int importance = channel.getImportance();
        boolean important = importance >= NotificationManager.IMPORTANCE_DEFAULT;

        return canHide && important;
    }

    public boolean canChannelHideDetail(NotificationChannel channel) {
        return (channel != null)
                && (channel.getLockscreenVisibility() == Notification.VISIBILITY_PRIVATE);
    }

    /**
     * Requires state 1, app visibility VISIBILITY_PUBLIC, a channel that is not secret, a secure
     * lock, and a channel that its extension does not mark as unimportant. All of these must hold.
     */
    public boolean isChannelHideDetailEnabled(String pkg, int uid, NotificationChannel channel) {
        final int visibility = getAppVisibility(pkg, uid);

        return isHideContentSwitchEnable()
                && (visibility == Notification.VISIBILITY_PUBLIC)
                && (channel != null)
                && (channel.getLockscreenVisibility() != Notification.VISIBILITY_SECRET)
                && isSecure()
                && !isChannelUnimportant(channel);
    }

    public boolean isChannelLockScreenEnabled(String pkg, int uid) {
        return canShowAppLockScreenInFact(pkg, uid);
    }

    /**
     * Reads the extension's isUnimportant flag with a default of false; any failure also returns
     * false.
     */
    public boolean isChannelUnimportant(NotificationChannel notificationChannel) {
        final boolean result;
        try {
            result = (boolean) Util.reflectCallChannelExt(notificationChannel,
                    "isUnimportant",
                    NOTIFICATION_CHANNEL_CUSTOM_INTERFACE_NAME,
                    false,
                    null,
                    null);
        } catch (Exception ex) {
            Log.d(TAG, "isUnimportant: " + ex.getMessage());
            return false;
        }
        return result;
    }

    /**
     * Checks importance alone: NONE, MIN or LOW count as unimportant and DEFAULT or higher do not.
     * A null channel returns false.
     */
    public boolean isUnimportant(NotificationChannel notificationChannel) {
        if (notificationChannel == null) {
            return false;
        }
        int importance = notificationChannel.getImportance();
        return importance >= IMPORTANCE_NONE && importance < IMPORTANCE_DEFAULT;
    }

    /**
     * Controls the key_importance assistant adjustment.
     */
    public void allowImportanceAdjustment(boolean allow) {
        allowAssistantAdjustment("key_importance", allow);
    }

    /**
     * Checks the adjustments allowed for this app's own package.
     */
    public boolean allowImportanceAdjustment() {
        String pkg = mContext.getPackageName();
        List<String> types = getAssistantAdjustments(pkg);
        return types.contains("key_importance");
    }

    /**
     * Replies depend on two adjustments that are switched together. The getter needs both to be
     * allowed.
     */
    public void allowNotificationReplyAdjustment(boolean allow) {
        allowAssistantAdjustment("key_contextual_actions", allow);
        allowAssistantAdjustment("key_text_replies", allow);
    }

    public boolean allowNotificationReplyAdjustment() {
        String pkg = mContext.getPackageName();
        List<String> types = getAssistantAdjustments(pkg);
        return types.contains("key_contextual_actions")
                && types.contains("key_text_replies");

    }

    /**
     * Looks up allowAssistantAdjustment or disallowAssistantAdjustment by reflection on the
     * proxy's class. A missing method or a failed call only logs a warning.
     */
    private void allowAssistantAdjustment(String type, boolean state) {
        try {
            if (state) {
                mINM.getClass().getMethod("allowAssistantAdjustment", String.class).invoke(mINM, type);
            } else {
                mINM.getClass().getMethod("disallowAssistantAdjustment", String.class).invoke(mINM, type);
            }
        } catch (Exception e) {
            Log.w(TAG, "Error calling NoMan" + e.getMessage());
        }
    }

    /**
     * Returns an empty list on failure, so the contains checks above answer false.
     */
    private List<String> getAssistantAdjustments(String pkg) {
        try {
            return mINM.getAllowedAssistantAdjustments(pkg);
        } catch (Exception e) {
            Log.w(TAG, "Error calling NoMan" + e.getMessage());
            return new ArrayList<String>();
        }
    }

    /**
     * getChannel returns null when the lookup fails, so this method and the conversation methods
     * below need an existing channel; a null channel throws. Visible means importance is at least
     * IMPORTANCE_DEFAULT.
     */
    public boolean isImportantConversationVisible(String pkg, int uid,
                                                  String channelId, String convoId) {
        NotificationChannel channel = getChannel(pkg, uid, channelId, convoId);
        int importance = channel.getImportance();
        return importance >= NotificationManager.IMPORTANCE_DEFAULT;
    }

    public boolean isAlertConversationChecked(String pkg, int uid, String channelId, String convoId) {
        NotificationChannel channel = getChannel(pkg, uid, channelId, convoId);
        int importance = channel.getImportance();
        return importance >= NotificationManager.IMPORTANCE_DEFAULT;
    }

    /**
     * Needs both the important flag and an importance of at least IMPORTANCE_DEFAULT, so an
     * important conversation demoted to LOW reports false.
     */
    public boolean isImportantConversationChecked(String pkg, int uid,
                                                  String channelId, String convoId) {
        NotificationChannel channel = getChannel(pkg, uid, channelId, convoId);
        return channel.isImportantConversation()
                && channel.getImportance() >= IMPORTANCE_DEFAULT;
    }

    /**
     * Bubbles follow the important flag only while bubble_important_conversations is on. Marking
     * as important raises importance to at least DEFAULT, so a passed LOW becomes DEFAULT and HIGH
     * stays HIGH. Unmarking leaves importance as it is.
     */
    public void setImportantConversation(String pkg, int uid, String channelId,
                                         String convoId, boolean important, int importance) {
        NotificationChannel channel = getChannel(pkg, uid, channelId, convoId);
        channel.setImportantConversation(important);
        channel.setAllowBubbles(important && bubbleImportantConversations());
        if (important) {
            channel.setImportance(Math.max(importance, IMPORTANCE_DEFAULT));
        }
        updateChannel(pkg, uid, channel);
    }

    /**
     * Enabling sets the passed importance, raised to at least DEFAULT; disabling sets LOW and also
     * turns off bubbles and the important flag. Importance is marked user-locked in both cases.
     */
    public void setAlertConversation(String pkg, int uid, String channelId,
                                     String convoId, boolean enabled, int importance) {
        int newImportance = Math.max(importance, NotificationManager.IMPORTANCE_DEFAULT);

        NotificationChannel channel = getChannel(pkg, uid, channelId, convoId);
        channel.setImportance(enabled
                ? newImportance
                : NotificationManager.IMPORTANCE_LOW);
        channel.lockFields(NotificationChannel.USER_LOCKED_IMPORTANCE);
        if (!enabled) {
            channel.setAllowBubbles(false);
            channel.setImportantConversation(false);
        }
        updateChannel(pkg, uid, channel);
    }

    /**
     * Unset counts as on.
     */
    private boolean bubbleImportantConversations() {
        return Settings.Secure.getInt(getContext().getContentResolver(),
                "bubble_important_conversations", 1) == 1;
    }

    /**
     * Demoted conversations are the ones getConversationListWithoutDemote filters out.
     */
    public void setConversationDemote(String pkg, int uid,
                                      String channelId, String convoId, boolean demoted) {
        NotificationChannel channel = getChannel(pkg, uid, channelId, convoId);
        channel.setDemoted(demoted);
        updateChannel(pkg, uid, channel);
    }

    /**
     * Reads only the extension's banner flag, without the importance check done by
     * canShowChannelBanner. A null channel returns false.
     */
    public boolean canShowBannerFlag(NotificationChannel channel) {
        if (channel != null) {
            return (boolean) Util.reflectCallChannelExt(channel,
                    "canShowBanner",
                    NOTIFICATION_CHANNEL_CUSTOM_INTERFACE_NAME,
                    false, null, null);
        } else {
            return false;
        }
    }

    /**
     * Looks up the current channel from the service for the given channel's id and conversation
     * before reading the flag.
     */
    public boolean canShowBannerWithoutImportance(String pkg, int uid, NotificationChannel channel) {
        return (boolean) Util.reflectCallChannelExt(getChannel(pkg, uid, channel),
                "canShowBanner",
                NOTIFICATION_CHANNEL_CUSTOM_INTERFACE_NAME,
                false,
                null,
                null);
    }

    /**
     * Changes only the channel object; the caller must push it with updateChannel.
     */
    public NotificationChannel setShowBannerFlag(NotificationChannel channel, boolean showBanner) {
        if (channel != null) {
            Util.reflectCallChannelExt(channel,
                    "setShowBanner",
                    NOTIFICATION_CHANNEL_CUSTOM_INTERFACE_NAME,
                    null,
                    new Class[]{boolean.class},
                    new Object[]{showBanner});
        }
        return channel;
    }

    /**
     * When the newly created channel can be found in the service, the package's default-channel
     * values are applied again and the service copy is returned. The adjustment targets the
     * default channel, not the new one. Returns null when the lookup fails.
     */
    NotificationChannel adjustPropertyWhenChannelCreated(
            String pkg, int uid, NotificationChannel newChannel) {
        NotificationChannel channel = getChannel(pkg, uid, newChannel);
        if (channel != null) {
            adjustDefaultChannel(pkg, uid);
        }
        return channel;
    }

    /**
     * Any bubble preference other than 0 (BUBBLE_PREFERENCE_NONE) counts as allowed; failures
     * count as not allowed.
     */
    public boolean canBubble(String pkg, int uid) {
        try {
            return mINM.getBubblePreferenceForPackage(pkg, uid) != 0;
        } catch (Exception e) {
            Log.d(TAG, "canBubble: failed:" + e.getMessage());
        }
        return false;
    }

    public boolean canBubbleForChannel(String pkg, int uid, String channelId) {
        return canBubbleForChannel(pkg, uid, channelId, null);
    }

    /**
     * Reads the channel's own bubble flag; a missing channel gives false.
     */
    public boolean canBubbleForChannel(String pkg, int uid, String channelId, String convoId) {
        NotificationChannel channel = getChannel(pkg, uid, channelId, convoId);
        if (channel != null) {
            return channel.canBubble();
        }
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "canBubble: for channel:channel is null" + getLogKey(pkg, uid, channelId));
        }
        return false;
    }

    /**
     * All three must hold: the global bubbles setting, the service's record that the app has sent
     * a valid message, and a package bubble preference that is not none.
     */
    public boolean isChannelBubbleEnabled(String pkg, int uid) {
        boolean isGlobalBubbleOn = isShowBubbleGlobal();
        boolean appSupportBubble = hasSentValidMsg(pkg, uid);
        boolean appCanBubble = canBubble(pkg, uid);
        return isGlobalBubbleOn && appSupportBubble && appCanBubble;
    }

    /**
     * Global setting, not per user; unset counts as on.
     */
    public boolean isShowBubbleGlobal() {
        return Settings.Global.getInt(mContext.getContentResolver(), "notification_bubbles", 1) == 1;
    }

    public void setShowBubbleGlobal(boolean show) {
        Settings.Global.putInt(mContext.getContentResolver(), "notification_bubbles", show ? 1 : 0);
    }

    /**
     * Compares the app-level visibility with 0 (VISIBILITY_PRIVATE).
     */
    public boolean canAppHideDetail(String pkg, int uid) {
        return getAppVisibility(pkg, uid) == 0;
    }

    public boolean canShowAppBanner(String pkg, int uid) {
        return getAppBanner(pkg, uid);
    }

    /**
     * Only -1 (VISIBILITY_SECRET) hides the app from the lock screen.
     */
    public boolean canShowAppLockScreen(String pkg, int uid) {
        final int visibility = getAppVisibility(pkg, uid);
        return visibility != -1;
    }

    /**
     * Combines the global lock-screen state from the cache with the app's own visibility.
     */
    public boolean canShowAppLockScreenInFact(String pkg, int uid) {
        return isLockScreenSwitchEnable() && canShowAppLockScreen(pkg, uid);
    }

    /**
     * Writes 1 (public) or -1 (secret). Showing therefore replaces a stored 0 (private) with 1.
     */
    public void setShowAppLockScreen(String pkg, int uid, boolean show) {
        setAppVisibility(pkg, uid, show ? 1 : -1);
    }

    /**
     * Secret stays secret, so changing the hide-detail choice never brings a notification back
     * onto the lock screen. Otherwise hiding gives VISIBILITY_PRIVATE (0) and showing gives
     * VISIBILITY_PUBLIC (1). For example, (-1, false) returns -1 and (1, true) returns 0.
     */
    public static int getNewVisibilityForHideDetail(int originVisibility, boolean hide) {
        if (originVisibility == Notification.VISIBILITY_SECRET) {
            return originVisibility;
        }
        return hide ? Notification.VISIBILITY_PRIVATE : Notification.VISIBILITY_PUBLIC;
    }

    /**
     * Writes to the store only when the visibility actually changes.
     */
    public void setAppHideDetail(String pkg, int uid, boolean hide) {
        int originVisibility = getAppVisibility(pkg, uid);
        int newVisibility = getNewVisibilityForHideDetail(originVisibility, hide);
        if (newVisibility != originVisibility) {
            setAppVisibility(pkg, uid, newVisibility);
        }
    }

    public void setChannelHideDetail(String pkg, int uid, NotificationChannel channel, boolean hide) {
        setChannelHideDetail(pkg, uid, channel, hide, true);
    }

    /**
     * Changes the channel's lock-screen visibility in the same way as the app-level version. A
     * null channel is ignored, and nothing is written when the value is unchanged.
     */
    public void setChannelHideDetail(String pkg, int uid, NotificationChannel channel,
                                     boolean hide, boolean doUpdate) {
        if (channel == null) {
            return;
        }
        int originVisibility = channel.getLockscreenVisibility();
        int newVisibility = getNewVisibilityForHideDetail(originVisibility, hide);
        if (newVisibility != originVisibility) {
            setLockScreenVisibility(pkg, uid, channel, newVisibility, doUpdate);
        }
    }

    /**
     * Same rule as setChannelHideDetail, but it only changes the object, for callers that push it
     * later.
     */
    public NotificationChannel setHideDetailWithoutUpdate(NotificationChannel channel,
                                                          boolean hide) {
        if (channel == null) {
            return null;
        }
        int originVisibility = channel.getLockscreenVisibility();
        int newVisibility = getNewVisibilityForHideDetail(originVisibility, hide);
        if (newVisibility != originVisibility) {
            channel.setLockscreenVisibility(newVisibility);
        }
        return channel;
    }

    /**
     * A missing channel reports 1 (VISIBILITY_PUBLIC).
     */
    public int getLockScreenVisibility(String pkg, int uid, String channelId) {
        NotificationChannel channel = getChannel(pkg, uid, channelId);
        if (channel != null) {
            return channel.getLockscreenVisibility();
        }
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "getLockScreenVisibility exception: channel is not found forpkg=" + pkg + ",uid=" + uid);
        }
        return 1;
    }

    /**
     * Banner, ringtone and vibration choices made at app level are stored in BypassDndStore, apart
     * from the channel flags.
     */
    public boolean getAppBanner(String pkg, int uid) {
        final boolean isReallyShow = BypassDndStore.getInstance().isAppBannerEnabled(pkg, uid);
        return isReallyShow;
    }

    public void setAppBanner(String pkg, int uid, boolean showBanner) {
        BypassDndStore.getInstance().setAppBanner(pkg, uid, showBanner);
    }

    public void setShowAppBanner(String pkg, int uid, boolean show) {
        setAppBanner(pkg, uid, show);
    }

    public void setAppVibrationPermission(String pkg, int uid, boolean permission) {
        BypassDndStore.getInstance().setAppVibrationPermission(pkg, uid, permission);
    }

    public void setAppRingtonePermission(String pkg, int uid, boolean permission) {
        BypassDndStore.getInstance().setAppRingtonePermission(pkg, uid, permission);
    }

    public boolean isAppRingtonePermissionGranted(String pkg, int uid) {
        return BypassDndStore.getInstance().isAppRingtonePermissionGranted(pkg, uid);
    }

    public boolean isAppVibrationPermissionGranted(String pkg, int uid) {
        return BypassDndStore.getInstance().isAppVibrationPermissionGranted(pkg, uid);
    }

    /**
     * Enabling maps to IMPORTANCE_MIN, not DEFAULT or HIGH as in setChannelState, and disabling
     * maps to NONE. No field is marked user-locked.
     */
    public NotificationChannel setStateWithoutUpdate(NotificationChannel notificationChannel,
                                                     boolean enabled) {
        if (notificationChannel != null) {
            int importance = enabled ? IMPORTANCE_MIN : IMPORTANCE_NONE;
            notificationChannel.setImportance(importance);
        }
        return notificationChannel;
    }

    public void setChannelState(String pkg, int uid, NotificationChannel channel, boolean enable) {
        setChannelState(pkg, uid, channel, enable, true);
    }

    /**
     * Enabling picks HIGH when the extension's banner flag is set and DEFAULT otherwise; disabling
     * sets NONE. Importance is marked user-locked, and the channel is pushed only when doUpdate is
     * true.
     */
    public void setChannelState(String pkg, int uid, NotificationChannel channel, boolean enable,
                                boolean doUpdate) {
        if (channel != null) {
            int importance = IMPORTANCE_NONE;
            if (enable) {
                importance = canShowBannerFlag(channel) ? IMPORTANCE_HIGH : IMPORTANCE_DEFAULT;
            }
            channel.setImportance(importance);
            channel.lockFields(NotificationChannel.USER_LOCKED_IMPORTANCE);
        }
        if (doUpdate) {
            updateChannel(pkg, uid, channel);
        }
    }

    /**
     * Any importance other than IMPORTANCE_NONE counts as enabled; null does not.
     */
    public boolean isChannelEnabled(NotificationChannel channel) {
        return (channel != null) && (channel.getImportance() != IMPORTANCE_NONE);
    }

    public boolean isChannelEnabled(String pkg, int uid, String channelId) {
        NotificationChannel channel = getChannel(pkg, uid, channelId);
        return isChannelEnabled(channel);
    }

    /**
     * Turns a whole app on or off, with the uid taken from UserUtil.getUid. First the package
     * switch, the ringtone and vibration permissions and the badge option are set: 1 with number
     * badges, 2 without, 0 when disabling. Then every channel, or only the default one for apps
     * without their own channels, gets its lock-screen, badge, banner, icon, sound, vibration,
     * DND-bypass and light flags set to the same value and is pushed. Channel importance is set to
     * enabled even when disabling, so the off state rests on the package switch.
     */
    private void setNotificationEnable(String pkg, boolean enabled, String caller, String reason) {
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "setNotificationEnable() called with: pkg = [" + pkg + "], enable = [" + enabled + "]");
        }
        final int uid = UserUtil.getUid(pkg);
        setNotificationsEnabledForPackage(pkg, uid, enabled, caller, reason);
        setAppRingtonePermission(pkg, uid, enabled);
        setAppVibrationPermission(pkg, uid, enabled);
        boolean numBadgeSupported = isNumBadgeSupportForPackage(pkg, uid);
        int badgeOptionForPackage;
        if (enabled) {
            badgeOptionForPackage = numBadgeSupported ? 1 : 2;
        } else {
            badgeOptionForPackage = 0;
        }
        setBadgeOptionForPackage(pkg, uid, badgeOptionForPackage);

        if (Util.supportChannel(pkg)) {
            List<NotificationChannel> notificationChannelList = getNotificationChannelsForPackage(pkg, uid, false);
            for (NotificationChannel notificationChannel: notificationChannelList) {
                setChannelState(pkg, uid, notificationChannel, true, false);
                setShowChannelLockScreen(pkg, uid, notificationChannel, enabled, false);
                setBadgeEnableWithoutUpdate(pkg, uid, notificationChannel, enabled);
                // This runs after setChannelState(true), so importance is not NONE and the banner
                // step sets HIGH or DEFAULT.
                setShowChannelBanner(pkg, uid, notificationChannel, enabled, false);
                setShowIconForChannel(pkg, uid, notificationChannel, enabled, false);
                setSoundWithoutUpdate(pkg, uid, notificationChannel, enabled);
                setVibrateWithoutUpdate(notificationChannel, enabled);
                setBypassDndWithoutUpdate(notificationChannel, enabled);
                setLightsWithoutUpdate(notificationChannel, enabled);
                updateChannel(pkg, uid, notificationChannel);
            }
        } else {
            NotificationChannel defaultChannel = getChannel(pkg, uid, NotificationChannel.DEFAULT_CHANNEL_ID);
            setChannelState(pkg, uid, defaultChannel, true, false);
            setShowChannelLockScreen(pkg, uid, defaultChannel, enabled, false);
            setBadgeEnableWithoutUpdate(pkg, uid, defaultChannel, enabled);
            setShowChannelBanner(pkg, uid, defaultChannel, enabled, false);
            setShowIconForChannel(pkg, uid, defaultChannel, enabled, false);
            // This branch uses setSound, which pushes the channel at once and, when enabling,
            // raises importance to at least DEFAULT; the channel branch above uses the variant
            // that does not push.
            setSound(pkg, uid, defaultChannel, enabled);
            setVibrateWithoutUpdate(defaultChannel, enabled);
            setBypassDndWithoutUpdate(defaultChannel, enabled);
            setLightsWithoutUpdate(defaultChannel, enabled);
            updateChannel(pkg,uid,defaultChannel);
        }
    }

    /**
     * Enabling sets the package badge option from number-badge support. Disabling leaves the
     * package option alone and only clears the channel's badge flag, which is pushed.
     */
    private void setBadgeEnable(String pkg, int uid,
                                NotificationChannel notificationChannel, boolean enable) {
        if (enable) {
            boolean isNumBadgeSupport = isNumBadgeSupportForPackage(pkg, uid);
            setBadgeOptionForPackage(pkg, uid, isNumBadgeSupport
                    ? 1 : 2);
        }
        setShowCircleBadgeForChannel(pkg, uid, notificationChannel, enable);
    }

    /**
     * Same rule as setBadgeEnable, but the channel is only changed, not pushed.
     */
    private void setBadgeEnableWithoutUpdate(String pkg, int uid,
                                             NotificationChannel notificationChannel, boolean enable) {
        if (enable) {
            boolean isNumBadgeSupport = isNumBadgeSupportForPackage(pkg, uid);
            setBadgeOptionForPackage(pkg, uid, isNumBadgeSupport
                    ? 1 : 2);
        }
        setCircleBadgeWithoutUpdate(notificationChannel, enable);
    }

    /**
     * Both entry points pass caller and reason strings that setNotificationsEnabledForPackage
     * logs.
     */
    public void disableAllNotificationChannel(String pkg) {
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "disableAllNotificationChannel() called with: pkg = [" + pkg + "]; called by NotificationCenterService.");
        }
        setNotificationEnable(pkg, false, "NotificationCenterService", "disable app");
    }

    public void enableAllNotificationChannel(String pkg) {
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "enableAllNotificationChannel() called with: pkg = [" + pkg + "]; called by NotificationCenterService.");
        }
        setNotificationEnable(pkg, true, "NotificationCenterService", "enable app");
    }

    public void setShowChannelBanner(String pkg, int uid,
                                     NotificationChannel notificationChannel, boolean showBanner) {
        setShowChannelBanner(pkg, uid, notificationChannel, showBanner, true);
    }

    /**
     * A missing channel, or one at IMPORTANCE_NONE, is left alone, so turning on a banner never
     * re-enables a blocked channel. Otherwise importance becomes HIGH with a banner and DEFAULT
     * without one, and the extension flag is set to match.
     */
    public void setShowChannelBanner(String pkg, int uid, NotificationChannel channel,
                                     boolean showBanner, boolean doUpdate) {
        if ((channel == null) || (channel.getImportance() == IMPORTANCE_NONE)) {
            return;
        }
        channel.setImportance(showBanner ? IMPORTANCE_HIGH : IMPORTANCE_DEFAULT);

        setShowBannerFlag(channel, showBanner);
        if (doUpdate) {
            updateChannel(pkg, uid, channel);
        }
    }


    public void setShowChannelLockScreen(String pkg, int uid,
                                         NotificationChannel notificationChannel, boolean showLockScreen) {
        setShowChannelLockScreen(pkg, uid, notificationChannel, showLockScreen, true);
    }

    /**
     * Showing sets VISIBILITY_PUBLIC and hiding sets VISIBILITY_SECRET, which replaces any private
     * setting.
     */
    public void setShowChannelLockScreen(String pkg, int uid,
                                         NotificationChannel notificationChannel, boolean showLockScreen,
                                         boolean doUpdate) {
        if (notificationChannel == null) {
            return;
        }
        setLockScreenVisibility(pkg, uid, notificationChannel,
                showLockScreen ? Notification.VISIBILITY_PUBLIC : Notification.VISIBILITY_SECRET,
                doUpdate);
    }

    @SuppressWarnings("SameParameterValue")
    public void setLockScreenVisibility(String pkg, int uid,
                                        NotificationChannel notificationChannel,
                                        int lockScreenVisibility, boolean doUpdate) {
        notificationChannel.setLockscreenVisibility(lockScreenVisibility);
        if (doUpdate) {
            updateChannel(pkg, uid, notificationChannel);
        }
    }


    public String getLastLocaleTag() {
        return mLastLocaleTag;
    }

    public void setLastLocaleTag(String localeTag) {
        mLastLocaleTag = localeTag;
    }

    /**
     * The user comes from the uid, so for example uid 1010123 looks the package up for user 10.
     */
    public PackageInfo findPackageInfo(String pkg, PackageManager pm, int uid) {
        return UserUtil.getPackageInfoAsUser(pm, pkg, UserHandle.getUserId(uid));
    }

    /**
     * Looks up the current channel again and reads the extension's canShowBadge flag, defaulting
     * to false.
     */
    public boolean canShowCircleBadgeForChannel(String pkg, int uid,
                                                NotificationChannel notificationChannel) {
        return (boolean) Util.reflectCallChannelExt(getChannel(pkg, uid, notificationChannel),
                "canShowBadge",
                NOTIFICATION_CHANNEL_CUSTOM_INTERFACE_NAME,
                false,
                null,
                null);
    }

    /**
     * Sets the stock badge flag and pushes at once; a null channel is ignored.
     */
    public void setShowCircleBadgeForChannel(String pkg, int uid, NotificationChannel notificationChannel, boolean showBadge) {
        if (notificationChannel == null) {
            return;
        }
        notificationChannel.setShowBadge(showBadge);
        updateChannel(pkg, uid, notificationChannel);
    }

    /**
     * Looks the channel up by id; if it is missing, the overloads below return without change.
     */
    public void setShowIconForChannel(String pkg, int uid, String channelId, boolean canShowIcon) {
        NotificationChannel channel = getChannel(pkg, uid, channelId);
        setShowIconForChannel(pkg, uid, channel, canShowIcon);
    }

    public void setShowIconForChannel(String pkg, int uid, NotificationChannel notificationChannel, boolean canShowIcon) {
        setShowIconForChannel(pkg, uid, notificationChannel, canShowIcon, true);
    }

    /**
     * Writes the extension's icon flag by reflection and pushes only when doUpdate is true.
     */
    public void setShowIconForChannel(String pkg, int uid, NotificationChannel notificationChannel, boolean canShowIcon, boolean doUpdate) {
        if (notificationChannel == null) {
            return;
        }
        Util.reflectCallChannelExt(notificationChannel,
                "setShowIcon",
                NOTIFICATION_CHANNEL_CUSTOM_INTERFACE_NAME,
                null,
                new Class[]{boolean.class},
                new Object[]{canShowIcon});
        if (doUpdate) {
            updateChannel(pkg, uid, notificationChannel);
        }
    }

    /**
     * Opens the app_notification_settings Room database for one lookup and delete by package and
     * uid, then closes it. Room refuses queries on the main thread by default, and the callers
     * here run on the HandlerThreadTool thread.
     */
    private void deleteASModificationRow(String pkg, int uid) {
        AppNotificationSettings modification;
        ANSDDatabase db = Room.databaseBuilder(mContext,
                ANSDDatabase.class, "app_notification_settings").build();
        com.oplus.notificationmanager.database.ANSDao ANSDao = db.ANSDao();
        modification = ANSDao.findByNameAndUid(pkg, uid);
        if (modification != null) {
            ANSDao.delete(modification);
        }
        db.close();
    }

    /**
     * Deletes at most one row for the package: the first whose component1 value, as text, starts
     * with "999". It then stops, so for example rows 10123 and 99910123 leave the 10123 row in
     * place.
     */
    private void deleteASModificationRow(String pkg) {
        AppNotificationSettings modification;
        ANSDDatabase db = Room.databaseBuilder(mContext,
                ANSDDatabase.class, "app_notification_settings").build();
        com.oplus.notificationmanager.database.ANSDao ANSDao = db.ANSDao();

        List<AppNotificationSettings> modifications = ANSDao.findByPackageName(pkg);

        if (!modifications.isEmpty()) {
            int length = modifications.size();

            for (int i = 0; i < length; ++i) {
                modification = modifications.get(i);

                // 多应用的记录以999开头
                if (String.valueOf(modification.component1()).startsWith("999")) {
                    ANSDao.delete(modification);
                    break;
                }
            }
        }
        db.close();
    }

    /**
     * Checks only the channel's own visibility; canShowChannelLockScreenInFact adds the app-level
     * and global conditions.
     */
    public boolean canShowChannelLockScreen(String pkg, int uid, NotificationChannel channel) {
        return channel != null
                && channel.getLockscreenVisibility() != -1;
    }

    public boolean canShowChannelLockScreenInFact(String pkg, int uid, NotificationChannel channel) {
        return canShowChannelLockScreen(pkg, uid, channel) && canShowAppLockScreenInFact(pkg, uid);
    }

    /**
     * Needs importance above DEFAULT, which means HIGH or MAX.
     */
    public boolean canShowChannelBanner(String pkg, int uid, NotificationChannel channel) {
        return (channel != null)
                && (channel.getImportance() > IMPORTANCE_DEFAULT);
    }

    /**
     * Needs both the app-level banner switch and a channel importance above DEFAULT.
     */
    public boolean canShowChannelBannerInFact(String pkg, int uid, NotificationChannel channel) {
        return canShowAppBanner(pkg, uid) && canShowChannelBanner(pkg, uid, channel);
    }

    public boolean canShowChannelBannerInFact(String pkg, int uid, String channelId) {
        NotificationChannel channel = getChannel(pkg, uid, channelId);
        return canShowChannelBannerInFact(pkg, uid, channel);
    }

    /**
     * Sets the given URI as it is, with no importance change, and pushes the channel.
     */
    public void setSound(String pkg, int uid,
                         NotificationChannel channel, Uri uri) {
        if (channel != null) {
            setSoundWithoutUpdate(pkg, uid, channel, uri);
            updateChannel(pkg, uid, channel);
        }
    }

    /**
     * Enabling restores the last known sound and raises importance to at least DEFAULT; disabling
     * clears the sound. A null channel is ignored.
     */
    public void setSound(String pkg, int uid,
                         NotificationChannel channel, boolean enabled) {
        if (channel != null) {
            setSoundWithoutUpdate(pkg, uid, channel, enabled);
            if (enabled) {
                int curImportance = channel.getImportance();
                int newImportance = Math.max(curImportance, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setImportance(newImportance);
            }
            updateChannel(pkg, uid, channel);
        }
    }

    /**
     * Enabling asks getLatestSoundOfChannel for the URI, and disabling passes null, which silences
     * the channel object.
     */
    public NotificationChannel setSoundWithoutUpdate(String pkg, int uid,
                                                     NotificationChannel nc, boolean enabled) {
        Uri uri = null;
        if (enabled) {
            uri = getLatestSoundOfChannel(pkg, uid, nc);
        }
        return setRingtoneInner(pkg, uid, nc, uri);
    }

    public NotificationChannel setSoundWithoutUpdate(String pkg, int uid,
                                                     NotificationChannel nc, Uri uri) {
        return setRingtoneInner(pkg, uid, nc, uri);
    }

    /**
     * Prefers the sound recorded in the local database for this channel. On first use it records
     * the channel there and takes the channel's current sound. When no URI is found it returns the
     * system default, so a muted channel with no record gets DEFAULT_NOTIFICATION_URI.
     */
    Uri getLatestSoundOfChannel(String pkg, int uid, NotificationChannel channel) {
        final String channelId = Util.getNotificationChannelID(channel);
        NotificationChannel ncInDb = NotificationChannelProvider.getDefaultNotificationChannel(mContext,
                pkg, uid, channelId);
        Uri uri;
        if (ncInDb != null) {
            uri = ncInDb.getSound();
        } else {
            //第一次使用
            if (channel != null) {
                NotificationChannelProvider.insertNotificationChannel(getContext(),
                        pkg, uid, channel);
                Uri ncUri = channel.getSound();
                uri = ncUri;
            } else {
                uri = null;
            }
        }
        return (uri != null) ? uri : Settings.System.DEFAULT_NOTIFICATION_URI;
    }

    /**
     * Sets the sound on the channel object at once and keeps its audio attributes. URIs that
     * Util.isValidSoundUri accepts are also written to the database on the handler thread.
     * Rejected URIs are not recorded, so the database keeps the last recorded ringtone for
     * getLatestSoundOfChannel to restore.
     */
    private NotificationChannel setRingtoneInner(String pkg, int uid,
                                                 NotificationChannel channel, Uri uri) {
        if (channel != null) {
            boolean mButtonTone = false;
            if (Util.isValidSoundUri(uri, mButtonTone)) {
                HandlerThreadTool.getInstance().post(() -> {
                    NotificationChannelProvider.updateNotificationSound(
                            mContext,
                            pkg,
                            uid,
                            channel.getId(),
                            uri.toString());//将该铃声的uri存到数据库
                });
            }
            channel.setSound(uri, channel.getAudioAttributes());
        }
        return channel;
    }
    /**
     * Parses the stored original sound; a missing record gives null.
     */
    public Uri getOriginSound(String pkg, int uid, String channelId) {
        String test = NotificationChannelProvider.getOriSound(mContext, pkg, uid, channelId);
        return (test != null) ? Uri.parse(test) : null;
    }

    /**
     * Enabling also raises importance to at least DEFAULT, and the channel is pushed in both
     * directions.
     */
    public void setVibrate(String pkg, int uid,
                           NotificationChannel notificationChannel, boolean enabled) {
        setVibrateWithoutUpdate(notificationChannel, enabled);
        if ((notificationChannel != null) && enabled) {
            int currentImp = notificationChannel.getImportance();
            currentImp = Math.max(currentImp, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setImportance(currentImp);
        }
        updateChannel(pkg, uid, notificationChannel);
    }

    /**
     * Only changes the object; a null channel is returned as null.
     */
    public NotificationChannel setVibrateWithoutUpdate(NotificationChannel notificationChannel,
                                                       boolean enabled) {
        if (notificationChannel != null) {
            notificationChannel.enableVibration(enabled);
        }
        return notificationChannel;
    }

    public boolean canSound(String pkg, int uid, String channelId) {
        return canSound(pkg, uid, channelId, null);
    }

    /**
     * Needs an existing channel with a sound and an importance of at least DEFAULT. For example, a
     * LOW channel that has a sound returns false. The channel is looked up again by the helper
     * below.
     */
    public boolean canSound(String pkg, int uid, String channelId, String conversationId) {
        NotificationChannel channel = getChannel(pkg, uid, channelId, conversationId);
        if (channel == null) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "canSound: channel is null");
            }
            return false;
        }
        boolean canSoundWithoutImportance = canSoundWithoutImportance(pkg, uid, channelId, conversationId);
        boolean importanceOK = channel.getImportance() >= IMPORTANCE_DEFAULT;
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "canSound: canSoundWithoutImportance=" + canSoundWithoutImportance
                    + ",importanceOk=" + importanceOK);
        }
        return (canSoundWithoutImportance && importanceOK);

    }

    /**
     * Looks the channel up once more through invalidChannel; a channel without a sound, or any
     * failure, returns false.
     */
    private boolean canSoundWithoutImportance(String pkg, int uid, String channelId, String conversationId) {
        try {
            NotificationChannel channel = getChannel(pkg, uid, channelId, conversationId);
            if (invalidChannel(pkg, uid, channel)) {
                return false;
            }
            boolean shouldSoundOpen = (channel.getSound() != null);
            if (FeatureOption.DEBUG) {
                Log.d(TAG, getLogKey(pkg, uid, channelId) + "shouldSoundOpen: importance=" + channel.getImportance()
                        + ",sound=" + channel.getSound());
            }
            return shouldSoundOpen;
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, getLogKey(pkg, uid, channelId) + "shouldSoundOpen:failed:" + e.getMessage());
            }
            return false;
        }
    }

    public boolean canVibrate(String pkg, int uid, String channelId) {
        return canVibrate(pkg, uid, channelId, null);
    }

    /**
     * Needs the vibration flag and an importance of at least DEFAULT; a missing channel gives
     * false.
     */
    public boolean canVibrate(String pkg, int uid, String channelId, String conversationId) {
        NotificationChannel channel = getChannel(pkg, uid, channelId, conversationId);
        if (channel == null) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, getLogKey(pkg, uid, channelId) + "canVibrate: failed:channel is null");
            }
            return false;
        }
        boolean canVibrateWithoutImportance = canVibrateWithoutImportance(channel);
        boolean importanceOK = channel.getImportance() >= IMPORTANCE_DEFAULT;
        return canVibrateWithoutImportance && importanceOK;
    }

    private boolean canVibrateWithoutImportance(NotificationChannel channel) {
        return channel.shouldVibrate();
    }

    /**
     * Uses the package config's state string; a package without a config counts as enabled.
     */
    public boolean isNotificationDisabled(String pkg) {
        ChannelConfig packageConfig = ConfigListManager.getInstance().getPackageConfig(pkg);
        if (packageConfig == null) {
            return false;
        }
        String state = packageConfig.getState();
        return Constants.isDisabled(state);
    }

    /**
     * Per-user System setting; unset counts as off.
     */
    public boolean getNoticeWakeUp() {
        return Settings.System.getIntForUser(getContext().getContentResolver(),
                "keyguard_notice_wakelock_state", 0, UserHandle.USER_CURRENT) == 1;
    }

    public void setNoticeWakeUp(boolean state) {
        Settings.System.putIntForUser(getContext().getContentResolver(),
                "keyguard_notice_wakelock_state", state ? 1 : 0, UserHandle.USER_CURRENT);
    }

    /**
     * Per-user Secure setting; unset counts as off.
     */
    public boolean getDelaySwitchState() {
        return Settings.Secure.getIntForUser(mContext.getContentResolver(),
                "delay_notification_switch_state",
                0, UserHandle.USER_CURRENT) == 1;
    }

    public void setDelaySwitchState(boolean state) {
        Settings.Secure.putIntForUser(getContext().getContentResolver(),
                "delay_notification_switch_state", state ? 1 : 0, UserHandle.USER_CURRENT);
    }

    /**
     * System setting, not per user; unset counts as on.
     */
    public boolean getFullscreenBannerSwitchState() {
        return Settings.System.getInt(getContext().getContentResolver(),
                "simple_banner_switch_state",
                1) == 1;
    }

    public void setFullscreenBannerSwitchState(boolean state) {
        Settings.System.putInt(getContext().getContentResolver(),
                "simple_banner_switch_state",
                state ? 1 : 0);
    }

    /**
     * Returns 0 while no context is set or when the setting is unset. The setter does nothing
     * without a context.
     */
    public int getUnimportantNotificationStyle() {
        if (mContext == null) {
            return 0;
        }
        return Settings.Secure.getIntForUser(mContext.getContentResolver(),
                "unimportant_notification_style",
                0, UserHandle.USER_CURRENT);
    }

    public void setUnimportantNotificationStyle(int value) {
        if (mContext != null) {
            Settings.Secure.putIntForUser(mContext.getContentResolver(),
                    "unimportant_notification_style",
                    value,
                    UserHandle.USER_CURRENT);
        }
    }

    /**
     * Per-user System setting; unset counts as on.
     */
    public boolean getNotificationFeedback() {
        return Settings.System.getIntForUser(getContext().getContentResolver(),
                "sound_notification_feedback",
                1,
                UserHandle.USER_CURRENT) == 1;
    }

    public void setNotificationFeedback(boolean state) {
        Settings.System.putIntForUser(getContext().getContentResolver(),
                "sound_notification_feedback", state ? 1 : 0,
                UserHandle.USER_CURRENT);
    }

    /**
     * Reads the flag for user 0 explicitly, not the current user.
     */
    public boolean getSuperSavePowerModeState() {
        return Settings.System.getIntForUser(mContext.getContentResolver(),
                SUPER_SAVE_POWER_MODE_STATE,
                0,
                0) == 1;
    }

    /**
     * Applies one switch, named by manualType, to one channel of a package, with the uid from
     * UserUtil.getUid. Turning any switch on first enables the package and the channel. Turning a
     * switch off changes only that switch. Several cases dereference the channel, so it must
     * exist. Unknown types do nothing beyond the enable step.
     */
    public void switchNotificationChannel(String pkg, String channelId, String manualType, boolean enable) {
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "switchNotificationChannel() called with: pkg = [" + pkg + "], manualType = [" + manualType + "], enable = [" + enable + "]");
        }
        final int uid = UserUtil.getUid(pkg);
        NotificationChannel channel = getChannel(pkg, uid, channelId);
        if (enable) {
            setNotificationsEnabledForPackage(pkg, uid, true, "NotificationCenterService", "enable all channels");
            setChannelState(pkg, uid, channel, true);
        }

        switch (manualType) {
            case "show_icon":
                // Looks the channel up again by id before setting the icon flag.
                setShowIconForChannel(pkg, uid, channel.getId(), enable);
                break;
            case "banner":
                setShowChannelBanner(pkg, uid, channel, enable);
                break;
            case "priority":
                setBypassDnd(pkg, uid, channel, enable);
                break;
            case "badge_option":
                setBadgeEnable(pkg, uid, channel, enable);
                break;
            case "lock_screen":
                setShowChannelLockScreen(pkg, uid, channel, enable);
                break;
            case "light":
                setLight(pkg, uid, channel, enable);
                break;
            case "sound":
                setSound(pkg, uid, channel, enable);
                break;
            case "vibrate":
                setVibrate(pkg, uid, channel, enable);
                break;
            case "channel":
                setChannelState(pkg, uid, channel, enable);
                break;
            default:
                break;
        }
    }

    /**
     * Failures are logged only in debug builds and not reported, so callers cannot tell whether
     * the push succeeded.
     */
    public void updateChannel(String pkg, int uid, NotificationChannel channel) {
        try {
            mINM.updateNotificationChannelForPackage(pkg, uid, channel);
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.w(TAG, "Error calling NoMan" + e.getMessage());
            }
        }
    }

    public NotificationChannel getChannel(String pkg, int uid, String channelId) {
        return getChannel(pkg, uid, channelId, null);
    }


    /**
     * A null channelId means the default channel. Deleted channels are not returned, and a failed
     * call returns null.
     */
    public NotificationChannel getChannel(String pkg, int uid,
                                          String channelId, String conversationId) {
        //如果是null,则认为默认通道
        if (channelId == null) {
            channelId = NotificationChannel.DEFAULT_CHANNEL_ID;
        }

        NotificationChannel channel = null;

        try {
            final boolean includeDeleted = false;
            channel = mINM.getNotificationChannelForPackage(pkg, uid, channelId,
                    conversationId, includeDeleted);
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.w(TAG, "getChannel e:" + e.getMessage());
            }
        }

        return channel;
    }

    /**
     * The given channel must be non-null because its conversation id is read here.
     */
    public NotificationChannel getChannel(String pkg, int uid,
                                          NotificationChannel notificationChannel) {
        String channelId = Util.getNotificationChannelID(notificationChannel);
        String conversationId = notificationChannel.getConversationId();
        return getChannel(pkg, uid, channelId, conversationId);
    }

    /**
     * Falls back to 0 when the service call fails.
     */
    public int getDeletedChannelCount(String pkg, int uid) {
        try {
            return mINM.getDeletedChannelCount(pkg, uid);
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.w(TAG, "Error calling NoMan" + e.getMessage());
            }
        }
        return 0;
    }

    /**
     * Falls back to 0 on failure, the same value as a package with no channels.
     */
    public int getNumNotificationChannelsForPackage(String pkg, int uid,
                                                    boolean includeDeleted) {
        int res = 0;
        try {
            res = mINM.getNumNotificationChannelsForPackage(pkg, uid, includeDeleted);
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, pkg + "|" + uid + "," + "getNumNotificationChannelsForPackage: " + e.getMessage());
            }
        }

        return res;
    }

    /**
     * Returns a new list holding the service's channels, or an empty list on failure.
     */
    public List<NotificationChannel> getNotificationChannelsForPackage(String pkg, int uid,
                                                                       boolean includeDeleted) {
        List<NotificationChannel> res = new ArrayList<>();
        try {
            ParceledListSlice<NotificationChannel> parceledListSlice
                    = mINM.getNotificationChannelsForPackage(pkg, uid, includeDeleted);
            res.addAll(parceledListSlice.getList());
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, pkg + "|" + uid + "," + "getNotificationChannelsForPackage: " + e.getMessage());
            }
        }
        return res;
    }

    /**
     * Sets the package switch, then makes the default channel match. If the channel's enabled
     * state (importance not NONE) differs from the request, setChannelState changes it, so for
     * example enabling an app whose default channel is at NONE raises it to DEFAULT or HIGH.
     * Returns true whenever the service call did not throw.
     */
    public boolean setNotificationsEnabledForPackage(String pkg, int uid, boolean enable,
                                                     String caller, String reason) {
        Log.d(TAG, "setNotificationsEnabledForPackage--pkg:"
                        + pkg + ",uid:" + uid + ",enabled:" + enable + "; called by: " + caller + "; reason: " + reason);
        try {
            mINM.setNotificationsEnabledForPackage(pkg, uid, enable);
            final NotificationChannel defaultChannel = getChannel(pkg, uid,
                    NotificationChannel.DEFAULT_CHANNEL_ID);

            if (defaultChannel != null) {
                final boolean enabledNow = (defaultChannel.getImportance()
                        != IMPORTANCE_NONE);
                if (enabledNow != enable) {
                    setChannelState(pkg, uid, defaultChannel, enable);
                }
            }
            return true;
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.w(TAG, "setNotificationsEnabledForPackage" + e.getMessage());
            }
        }
        return false;
    }

    /**
     * Falls back to false on failure, the same value as a disabled app.
     */
    public boolean areNotificationsEnabledForPackage(String pkg, int uid) {
        boolean mRes = false;
        try {
            mRes = mINM.areNotificationsEnabledForPackage(pkg, uid);
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.e(TAG, "getNotificationsEnabled" + e.getMessage());
            }
        }
        return mRes;
    }

    /**
     * Delegates to the service call of the same name; failures are logged only in debug builds.
     */
    public void setNotificationsEnabledWithImportanceLockForPackage(String pkg, int uid,
                                                                    boolean enabled) {
        try {
            mINM.setNotificationsEnabledWithImportanceLockForPackage(pkg, uid, enabled);
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.w(TAG, "setNotificationsEnabledWithImportanceLockForPackage" + e.getMessage());
            }
        }
    }

    public void setHideSilentStatusIcons(boolean hide) {
        try {
            mINM.setHideSilentStatusIcons(hide);
        } catch (Exception e) {
            Log.d(TAG, "setHideSilentStatusIcons: failed:" + e.getMessage());
        }
    }

    /**
     * Asks for the given context's package, which need not be mContext's.
     */
    public boolean shouldHideSilentStatusIcons(Context context) {
        boolean shouldHide = false;
        try {
            shouldHide = mINM.shouldHideSilentStatusIcons(context.getPackageName());
        } catch (Exception e) {
            Log.d(TAG, "shouldHideSilentStatusIcons: failed:" + e.getMessage());
        }
        return shouldHide;
    }

    /**
     * Maps the boolean to BUBBLE_PREFERENCE_ALL or BUBBLE_PREFERENCE_NONE only.
     */
    public void setAllowBubbles(String pkg, int uid, boolean allow) {
        int allowBubbles = allow
                ? NotificationManager.BUBBLE_PREFERENCE_ALL
                : NotificationManager.BUBBLE_PREFERENCE_NONE;
        try {
            mINM.setBubblesAllowed(pkg, uid, allowBubbles);
        } catch (Exception e) {
            Log.d(TAG, "setAllowBubbles: failed:" + e.getMessage());
        }
    }

    public void setAllowBubblesForChannel(String pkg, int uid, String chanelId, boolean allow) {
        setAllowBubblesForChannel(pkg, uid, chanelId, null, allow);
    }

    /**
     * Changes the bubble flag of one channel or conversation and pushes it; a missing channel is
     * only logged.
     */
    public void setAllowBubblesForChannel(String pkg, int uid, String chanelId, String convoId,
                                          boolean allow) {
        NotificationChannel channel = getChannel(pkg, uid, chanelId, convoId);
        if (channel != null) {
            channel.setAllowBubbles(allow);
            updateChannel(pkg, uid, channel);
        } else {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "setAllowBubbles: for channel:channel is null" + getLogKey(pkg, uid, chanelId));
            }
        }
    }

    /**
     * Builds "[pkg=...,uid=...]"; the channelId argument is not included.
     */
    private String getLogKey(String pkg, int uid, String channelId) {
        StringBuilder str = new StringBuilder();
        str.append("[");
        str.append("pkg=").append(pkg).append(",");
        str.append("uid=").append(uid).append("]");
        return str.toString();
    }

    /**
     * Creates one group only when the package, group id and group name are all non-empty. The
     * debug branch reads the groups back for logging.
     */
    void createNotificationChannelGroupForPackage(String pkg,
                                                  final String mGroupId,
                                                  final String mGroupName) {
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "createNotificationChannelGroupForPackage--pkg:" + pkg);
        }
        if (!TextUtils.isEmpty(pkg)
                && !TextUtils.isEmpty(mGroupId)
                && !TextUtils.isEmpty(mGroupName)
        ) {
            final NotificationChannelGroup ncg = new NotificationChannelGroup(mGroupId, mGroupName);
            try {
                List<NotificationChannelGroup> notificationChannelGroupList = new ArrayList<>();
                notificationChannelGroupList.add(ncg);
                mINM.createNotificationChannelGroups(pkg, new ParceledListSlice<>(notificationChannelGroupList));
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "getNotificationChannelGroups:" + mINM.getNotificationChannelGroups(pkg).getList()
                    );
                    Log.d(TAG, "getNotificationChannelGroupsForPackage:" + mINM.getNotificationChannelGroupsForPackage(pkg, UserUtil.getUid(pkg), true).getList()
                    );
                }
            } catch (Exception e) {
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "createNotificationChannelGroupForPackage--e:" + e.getMessage());
                }
            }
        }
    }

    /**
     * Creates the channel only when getChannel finds none with that id. A uid that
     * Constants.isUserAll matches is replaced by the package's own uid, and a uid that
     * Constants.isInvalid flags stops the method. The group is set only when mGroupId is
     * non-empty.
     */
    void createNotificationChannelForPackage(String pkg, int uid,
                                             final String mGroupId,
                                             final String mChannelDesc,
                                             final String mChannelId,
                                             final String mChannelName,
                                             final int mImportance) {
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "createNotificationChannelForPackage--pkg:"
                    + pkg + ",importance:" + mImportance);
        }
        if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(mChannelId)) {
            if (Constants.isUserAll(uid)) {
                uid = UserUtil.getUid(pkg);
            }
            if (Constants.isInvalid(uid)) {
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "createNotificationChannelForPackage: uid is invalid");
                }
                return;
            }

            NotificationChannel mc = getChannel(pkg, uid, mChannelId);
            if (mc == null) {
                NotificationChannel nc = new NotificationChannel(mChannelId, mChannelName, mImportance);

                if (!TextUtils.isEmpty(mGroupId)) {
                    nc.setGroup(mGroupId);
                }

                try {
                    List<NotificationChannel> notificationChannelList = new ArrayList<>();
                    notificationChannelList.add(nc);
                    mINM.createNotificationChannelsForPackage(pkg, uid, new ParceledListSlice<>(notificationChannelList));
                } catch (Exception e) {
                    if (FeatureOption.DEBUG) {
                        Log.d(TAG, "createNotificationChannelForPackage--e:" + e.getMessage());
                    }
                }
            }
        } else {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, pkg + "|" + uid + "," + "createNotificationChannelForPackage: invalid channel id");
            }
        }
    }

    /**
     * Sets the group as blocked when enable is false, and unblocks it otherwise. Nothing happens
     * without a group, a group id or a package.
     */
    public void setNotificationChannelGroup(String pkg, int uid,
                                            boolean enable, NotificationChannelGroup ncg) {
        if ((ncg == null) || TextUtils.isEmpty(ncg.getId()) || TextUtils.isEmpty(pkg)) {
            return;
        }
        ncg.setBlocked(!enable);
        updateChannelGroup(pkg, uid, ncg);
    }

    /**
     * Only RemoteException is caught here.
     */
    private void updateChannelGroup(String pkg, int uid, NotificationChannelGroup group) {
        try {
            mINM.updateNotificationChannelGroupForPackage(pkg, uid, group);
        } catch (RemoteException e) {
            if (FeatureOption.DEBUG) {
                Log.w(TAG, "Error calling NoMan" + e.getMessage());
            }
        }
    }

    /**
     * Wrapper that returns false when the service call fails; isInInvalidMsgState and
     * hasUserDemotedInvalidMsgApp below work the same way.
     */
    public boolean hasSentValidMsg(String pkg, int uid) {
        boolean res = false;
        try {
            res = mINM.hasSentValidMsg(pkg, uid);
        } catch (Exception e) {
            Log.w(TAG, "Error calling hasSentValidMsg" + e.getMessage());
        }
        return res;
    }

    public boolean isInInvalidMsgState(String pkg, int uid) {
        boolean res = false;

        try {
            res = mINM.isInInvalidMsgState(pkg, uid);
        } catch (Exception e) {
            Log.w(TAG, "Error calling NoMan" + e.getMessage());
        }

        return res;
    }

    public boolean hasUserDemotedInvalidMsgApp(String pkg, int uid) {
        boolean res = false;
        try {
            res = mINM.hasUserDemotedInvalidMsgApp(pkg, uid);
        } catch (Exception e) {
            Log.w(TAG, "Error calling NoMan" + e.getMessage());
        }

        return res;
    }

    /**
     * Failures are only logged as warnings.
     */
    public void setInvalidMsgAppDemoted(String pkg, int uid, boolean isDemoted) {
        try {
            mINM.setInvalidMsgAppDemoted(pkg, uid, isDemoted);
        } catch (Exception e) {
            Log.w(TAG, "Error calling NoMan" + e.getMessage());
        }
    }

    /**
     * Falls back to false on failure.
     */
    public boolean onlyHasDefaultChannel(String pkg, int uid) {
        boolean result = false;

        try {
            result = mINM.onlyHasDefaultChannel(pkg, uid);
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.w(TAG, "Error calling NoMan" + e.getMessage());
            }
        }

        return result;
    }

    /**
     * Changes only the cached state, not Settings.Secure; setKeyguardNotificationStatus writes the
     * setting itself.
     */
    public void updateLockScreenNotificationSwitch(int newStatus) {
        if (newStatus != mLockScreenNotificationState) {
            mLockScreenNotificationState = newStatus;
        }
    }

    /**
     * True when ControllerBackup has no record of the user or Mcs changing this switch type for
     * the channel.
     */
    private boolean notChangedByUserOrMcs(String pkg, int uid, String channelId, String changedType) {
        return !ControllerBackup.hasChangedByUserOrMcs(pkg, uid, channelId, changedType);
    }

    /**
     * Runs only for apps that do not use their own channels (Util.supportChannel false) and only
     * while the default channel's importance is still -1000. Each property is reset to its default
     * unless ControllerBackup records a change of that type. The properties are importance HIGH,
     * banner, sound, vibration and lock screen. The channel is pushed once if anything was reset.
     */
    public void adjustDefaultChannel(String pkg, int uid) {
        boolean supportChannel = Util.supportChannel(pkg);
        final String channelId = NotificationChannel.DEFAULT_CHANNEL_ID;

        if (supportChannel) {
            return;
        }
        NotificationChannel channel = getChannel(pkg, uid, channelId);

        if ((channel != null) && (channel.getImportance() == -1000)) {
            boolean needUpdate = false;
            if (notChangedByUserOrMcs(pkg, uid, channelId, "channel")) {
                setImportanceWithoutUpdate(channel, IMPORTANCE_HIGH);
                needUpdate = true;
            }
            if (notChangedByUserOrMcs(pkg, uid, channelId, "banner")) {
                // Runs after the importance step. If importance was left at -1000, this step still
                // sets HIGH, because -1000 is not IMPORTANCE_NONE.
                setShowChannelBanner(pkg, uid, channel, true, false);
                needUpdate = true;
            }
            if (notChangedByUserOrMcs(pkg, uid, channelId, "sound")) {
                // Passing the channel's own sound keeps it, while setRingtoneInner records a valid
                // URI in the database.
                setSoundWithoutUpdate(pkg, uid, channel, channel.getSound());
                needUpdate = true;
            }
            if (notChangedByUserOrMcs(pkg, uid, channelId, "vibrate")) {
                setVibrateWithoutUpdate(channel, true);
                needUpdate = true;
            }
            // The non-short-circuit & runs both lookups; lock-screen display is reset only when
            // neither lock_screen nor hide_detail was changed.
            if (notChangedByUserOrMcs(pkg, uid, channelId, "lock_screen")
                    & notChangedByUserOrMcs(pkg, uid, channelId, "hide_detail")
            ) {
                setShowChannelLockScreen(pkg, uid, channel, true, false);
                needUpdate = true;
            }
            if (needUpdate) {
                updateChannel(pkg, uid, channel);
            }
        }
    }

    /**
     * Only for the main user and only for a blacklisted package. The channel is marked
     * unimportant, which also marks its importance user-locked and pushes it.
     */
    public void adjustChannelByBlackList(String pkg, int uid, NotificationChannel channel) {
        if (CommercialBlackListManager.getInstance(getContext()).isInBlacklist(pkg) && UserUtil.isMainUser()) {
            setChannelUnimportant(pkg, uid, channel, true);
            Log.d(TAG, "adjustChannelByBlackList: pkg=" + pkg + "uid=" + uid +
                    " set channel " + channel.getId() + " unimportant");
        }
    }

    /**
     * True for the packages in Constants.CTS_TEST_PKGS, or when the package manager reports the
     * firewall closed. Any Throwable from that query counts as not closed.
     */
    public boolean isClosedSuperFirewall(String pkg) {
        boolean fullFunctionMode = false;

        try {
            fullFunctionMode = OplusPackageManager.getOplusPackageManager(mContext).isClosedSuperFirewall();
        } catch (Throwable e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, pkg + "|" + "isClosedSuperFirewall: " + e.getMessage());
            }
        }

        boolean isCtsTest = Arrays.asList(Constants.CTS_TEST_PKGS).contains(pkg);
        boolean result = isCtsTest || fullFunctionMode;

        if (FeatureOption.DEBUG) {
            Log.d(TAG, "isClosedSuperFirewall: result=" + result + ",isCtsTestPkg=" + isCtsTest + ",fullFunctionMode=" + fullFunctionMode);
        }
        return result;
    }

    /**
     * Converts null to null instead of calling Uri.parse.
     */
    private Uri parseUri(String uri) {
        if (uri != null) {
            return Uri.parse(uri);
        }
        return null;
    }

    /**
     * Changes only channels that already have a sound, so a muted channel stays muted. A null
     * string gives a null URI, which mutes a sounding channel. Always returns true.
     */
    public boolean setSoundForChangingOutsideOfNotiManager(String pkg, int uid, String chId, String mNewSound) {
        NotificationChannel nc = getChannel(pkg, uid, chId);
        Uri newSound = parseUri(mNewSound);
        if (nc != null && nc.getSound() != null) {
            setSound(pkg, uid, nc, newSound);
        }
        if (FeatureOption.DEBUG) {
            String logKey = getLogKey(pkg, uid, chId);
            final String prefix = "setSoundForChangingOutsideOfNotiManager:";
            String logInfo = logKey + prefix + "uri=" + mNewSound;
            Log.d(TAG, logInfo);
        }
        return true;
    }

    /**
     * Goes through setVibrate, so enabling also raises importance to at least DEFAULT; a missing
     * channel is only logged.
     */
    public void setVibrationForChangingOutsideOfNotiManager(String pkg, int uid, String channelId,
                                                            boolean isEnable) {
        NotificationChannel channel = getChannel(pkg, uid, channelId);
        if (channel != null) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "setVibrationForChangingOutsideOfNotiManager: pkg=" + pkg + ",uid=" + uid);
            }
            setVibrate(pkg, uid, channel, isEnable);
        } else {
            Log.d(TAG, "setVibrationForChangingOutsideOfNotiManager: channel does not exist"
                    + "-- pkg=" + pkg + ",uid=" + uid);
        }
    }

    /**
     * Secure setting, not per user; unset counts as shown.
     */
    public boolean getSmartNotificationVisibility() {
        return Settings.Secure.getInt(mContext.getContentResolver(),
                "smart_notification_config",
                1) == 1;
    }

    public void setSmartNotificationVisibility(boolean isShow) {
        Settings.Secure.putInt(mContext.getContentResolver(),
                "smart_notification_config", isShow ? 1 : 0);
    }

    /**
     * An AppInfo whose getUid() is exactly 999 is checked against user 999; any other value is
     * checked against the current user.
     */
    public boolean isAppEncrypted(AppInfo appInfo) {
        if (appInfo.getUid() == 999) {
            return OPlusAccessControlManager.getInstance().isEncryptedPackage(appInfo.getPkg(), 999);
        }
        return OPlusAccessControlManager.getInstance().isEncryptedPackage(appInfo.getPkg(), OPlusAccessControlManager.USER_CURRENT);
    }

    /**
     * If either enroll-face notification is showing, either id 1 with its tag or id 2 with the
     * resend tag, it is sent again once and the scan stops. && binds tighter than ||, so each id
     * is paired with its own tag.
     */
    public void reSendEnrollFaceNotificationIfNeeded() {
        for (StatusBarNotification notification : NotificationManager.from(mContext).getActiveNotifications()) {
            Log.d(TAG, "reSendEnrollFaceNotificationIfNeeded notification.getId(): " + notification.getId()
                    + ",notification.getTag(): " + notification.getTag());
            if (notification.getId() == 1 && "enroll_face_notification_tag".equals(notification.getTag())
                    || notification.getId() == 2 && "enroll_face_notification_resend_tag".equals(notification.getTag())) {
                ConfigListManager.getInstance().sendEnrolledFaceNotification(true);
                break;
            }
        }
    }

    /**
     * Cancels all of the package's posted notifications; failures are logged only in debug builds.
     */
    public void cancelAll(String pkg, int uid) {
        try {
            mINM.cancelAllNotifications(pkg, uid);
        } catch (RemoteException e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "cancelAll--:e:" + e.getMessage());
            }
        }
    }

    /**
     * Changes the lights flag and pushes it; a null channel is ignored. setLightsWithoutUpdate
     * below only changes the object.
     */
    public void setLight(String pkg, int uid, NotificationChannel notificationChannel, boolean enabled) {
        if (notificationChannel != null) {
            notificationChannel.enableLights(enabled);
            updateChannel(pkg, uid, notificationChannel);
        }
    }

    public NotificationChannel setLightsWithoutUpdate(NotificationChannel notificationChannel, boolean enabled) {
        if (notificationChannel != null) {
            notificationChannel.enableLights(enabled);
        }
        return notificationChannel;
    }

    /**
     * Sets the stock badge flag without pushing.
     */
    public NotificationChannel setCircleBadgeWithoutUpdate(
            NotificationChannel channel,
            boolean badged) {
        if (channel != null) {
            channel.setShowBadge(badged);
        }

        return channel;
    }

    public NotificationChannel setBypassDndWithoutUpdate(NotificationChannel notificationChannel, boolean enabled) {
        if (notificationChannel != null) {
            notificationChannel.setBypassDnd(enabled);
        }
        return notificationChannel;
    }

    /**
     * Changes the DND-bypass flag and pushes it; a null channel is ignored.
     */
    public void setBypassDnd(String pkg, int uid, NotificationChannel notificationChannel, boolean enabled) {
        if (notificationChannel != null) {
            notificationChannel.setBypassDnd(enabled);
            updateChannel(pkg, uid, notificationChannel);
        }
    }

    /**
     * Writes the extension's unimportant flag and marks importance user-locked. When the flag is
     * cleared, importance is raised to at least DEFAULT, so LOW becomes DEFAULT. The channel must
     * be non-null.
     */
    public void setChannelUnimportant(String pkg, int uid,
                                      NotificationChannel nc, boolean impt) {
        Util.reflectCallChannelExt(nc,
                "setUnimportant",
                NOTIFICATION_CHANNEL_CUSTOM_INTERFACE_NAME,
                null,
                new Class[]{boolean.class},
                new Object[]{impt});
        nc.lockFields(NotificationChannel.USER_LOCKED_IMPORTANCE);
        if (!impt) {
            int curImportance = nc.getImportance();
            int newImportance = Math.max(curImportance, NotificationManager.IMPORTANCE_DEFAULT);
            nc.setImportance(newImportance);
        }
        updateChannel(pkg, uid, nc);
    }

    /**
     * True when a fresh lookup by the channel's id and conversation finds nothing; the log line is
     * written only in debug builds.
     */
    private boolean invalidChannel(String pkg, int uid, NotificationChannel notificationChannel) {
        boolean invalid = getChannel(pkg, uid, notificationChannel) == null;
        if (invalid && FeatureOption.DEBUG) {
            final String channelId = Util.getNotificationChannelID(notificationChannel);
            String logKey = getLogKey(pkg, uid, channelId);
            Log.d(TAG, logKey + "invalidChannel: neither channel wanted nor default channel exist");
        }
        return invalid;
    }

    /**
     * Sets importance on the object without locking it or pushing it.
     */
    public NotificationChannel setImportanceWithoutUpdate(
            NotificationChannel notificationChannel,
            int importance) {
        if (notificationChannel != null) {
            notificationChannel.setImportance(importance);
        }
        return notificationChannel;
    }

    /**
     * Asks the store first. When the store says no but the package config marks number badges as
     * supported, the package config is initialized again and the store is read a second time.
     */
    public boolean isNumBadgeSupportForPackage(String pkg, int uid) {
        boolean support = BypassDndStore.getInstance().isNumBadgeSupported(pkg, uid);
        if (!support) {
            boolean useLocalCfg = ConfigListManager.getInstance().isNumSupportForPackageConfig(pkg);
            if (useLocalCfg) {
                ConfigListManager.getInstance().reInitNotificationConfigForPackage(pkg, uid);
                support = BypassDndStore.getInstance().isNumBadgeSupported(pkg, uid);
            }
        }
        return support;
    }

    /**
     * Writes the flag straight to BypassDndStore, the same store isNumBadgeSupportForPackage reads
     * first.
     */
    public void setNumBadgeSupportForPackage(String pkg, int uid, boolean supported) {
        BypassDndStore.getInstance().setNumBadgeSupported(pkg, uid, supported);
    }

    /**
     * Returns its third argument unchanged; getBadgeOptionForPackage passes the stored badge
     * option through it.
     */
    private int checkCanShowBadge(String pkg, int uid, int importance) {
        return importance;
    }

    /**
     * Uses the same pkg-plus-uid key as checkAppStateLocally, for example "com.a10123".
     */
    public void updateAppPermissionLocally(String pkg, int uid, boolean enable) {
        synchronized (mPermissionsMapLock) {
            mNotificationPermissionsMap.put(pkg + uid, enable);
        }
    }

    /**
     * Returns the live map while holding the lock. When the map is empty, it loads every
     * permission from BypassDndStore through Util.convertPermissionMap and keeps the result as the
     * cache. Callers get the shared map itself, so they see later updates.
     */
    public Map<String, Boolean> getPermissionsMap() {
        synchronized (mPermissionsMapLock) {
            if (!mNotificationPermissionsMap.isEmpty()) {
                return mNotificationPermissionsMap;
            } else {
                return mNotificationPermissionsMap = Util.convertPermissionMap(BypassDndStore.getInstance().getAllPermissions());
            }
        }
    }

    // 1:允许，-1:不允许，0:本地无记录
    public int checkAppStateLocally(String pkg, int uid) {
        // Does not load the map. Before getPermissionsMap has run, only entries written by
        // updateAppPermissionLocally are found.
        synchronized (mPermissionsMapLock) {
            if (mNotificationPermissionsMap.get(pkg + uid) != null) {
                return mNotificationPermissionsMap.get(pkg + uid) ? 1 : -1;
            } else {
                return 0;
            }
        }
    }


    /**
     * Dropping both maps makes updateRingtonesForPackageIfNeeded return at once until
     * cacheRingtones runs again.
     */
    public void recycleRingtoneMap() {
        mRingtonesMap = null;
        mRingtoneNamesMap = null;
    }

    /**
     * Callback for removeApp that deletes the stored records of one removed package.
     */
    private interface UserRecordRemover {
        void removeUserRecord(Bundle extras, String pkg);
    }

    /**
     * Callback for addApp that turns a package name into the uid used for setup; normal and
     * multi-app installs supply different versions.
     */
    private interface UidGetter {
        int getUid(String pkg);
    }

}

/*
 * Loads the notification config list, applies it to installed apps, and runs the steps that follow
 * an OTA update and a boot. The config list is read from a bundled raw resource and from a pushed
 * (RUS) copy held in a provider. The copy with the higher version wins and is cached in
 * mNotificationChannelConfig under this object's lock. The boot path (tryToUpdateOnBootCompleted)
 * picks one of three update routes, then may post the face-enroll reminder and schedules a delayed
 * GC. Several flows record "changed by user" markers through ControllerBackup so that later
 * re-initialisation leaves those apps alone. The face template flows connect to a detector service
 * asynchronously, and their results only appear in the connect callback.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.ActivityManager;
import android.app.INotificationManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.OplusNotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.OplusPackageManager;
import android.content.pm.PackageManager;
import android.content.pm.ParceledListSlice;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.rensalia.aon.AON.FaceTemplateDetector;
import com.rensalia.aon.common.ConnectionCallback;
import com.oplus.comm.config.ConfigManager;
import com.oplus.multiapp.OplusMultiAppManager;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.Constants;
import com.oplus.notificationmanager.Utils.HandlerThreadTool;
import com.oplus.notificationmanager.Utils.OplusRingtoneUtils;
import com.oplus.notificationmanager.Utils.UserDataCollectionUtil;
import com.oplus.notificationmanager.Utils.UserUtil;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.Utils.XmlUtil;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.database.DBUtil;
import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.ConfigList;
import com.oplus.notificationmanager.property.model.MetaConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;
import com.oplus.ota.OplusSystemUpdateInfo;

import util.PackageUidResolver;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigListManager {
    private static final String TAG = ConfigListManager.class.getSimpleName();
    public static final int REQUEST_CODE = 0;
    /**
     * Marks intents built by createNotificationIntent as coming from the face-enroll reminder, so
     * the opened screen can tell it was launched from the notification.
     */
    public static final String EXTRA_FROM_NOTIFICATION = "extra_from_enroll_face_notification";
    public static final String EXTRA_FRAGMENT_ARG_KEY = ":settings:fragment_args_key";
    /**
     * Version of the bundled list, refreshed on every load or update path, so it always matches
     * the last comparison made.
     */
    private int mCurrentLocalWhiteListVersion;
    private int mCurrentRUSWhiteListVersion;
    /**
     * Delay in milliseconds before the first reminder is posted; resends are posted with no delay.
     */
    private static final long DELAY_SEND_TIME = 500;
    private static final String ENROLL_FACE = "ENROLL_FACE_CHANNEL_ID";
    private static final String ENROLL_FACE_RESEND = "ENROLL_FACE_CHANNEL_RESEND_ID";
    public static final String ENROLL_FACE_NOTIFICATION_TAG = "enroll_face_notification_tag";
    public static final String ENROLL_FACE_NOTIFICATION_RESEND_TAG = "enroll_face_notification_resend_tag";
    /**
     * The first reminder and the resend use different tag and id pairs, so a resend can cancel the
     * first one and post its own.
     */
    public static final int ENROLL_FACE_NOTIFICATION_ID = 1;
    public static final int ENROLL_FACE_NOTIFICATION_RESEND_ID = 2;

    /**
     * Set only on the action button's intent, so the target screen can tell an action tap from a
     * tap on the notification body.
     */
    public static final String EXTRA_FROM_NOTIFICATION_FOR_ACTION =
            "extra_from_enroll_face_notification_for_action";
    public static final String ROM_UPDATE_CONFIG_SUCCESS_EXTRA = "ROM_UPDATE_CONFIG_LIST";
    private static final String WECHAT_PKG_NAME = "com.tencent.mm";
    /**
     * Runs gc, then pending finalizers, then gc again, so objects freed by finalizers are
     * collected in the same pass; goGC posts it with a delay.
     */
    private static final Runnable GC = ()-> {
            Log.d(TAG, "we take a gc.");
            Runtime.getRuntime().gc();
            Runtime.getRuntime().runFinalization();
            Runtime.getRuntime().gc();
    };

    /**
     * Set only by init; getInstance returns null until init has run.
     */
    private static ConfigListManager sInstance;
    /**
     * Cached winning config list; guarded by synchronized(this) in the load and set paths and
     * lazily filled by getNotificationChannelConfig.
     */
    private ConfigList mNotificationChannelConfig;
    /**
     * Consumed by updateRingtoneUriForChannelsIfNeeded, which clears it after one run, so ringtone
     * URIs are rewritten once per OTA boot.
     */
    private boolean mOTAUpdateFinish = false;
    /**
     * Separate copy of the same OTA result, consumed by tryToUpdateOnBootCompleted, so the two
     * consumers do not clear each other's flag.
     */
    private boolean mOtaPendingForBoot = false;

    private static final String KEY_OP_QUICKREPLY_IM_LIST_KEY = "op_quickreply_im_list";
    private static final String KEY_IS_UPDATE_FROM_OHOS_FINISHED =
            "is_update_from_ohos_finished";


    private final Context mContext;

    private ConfigListManager(Context context){
        // Keeps the application context so the singleton does not hold on to a shorter-lived
        // caller context.
        mContext = context.getApplicationContext();
        // The OTA check runs once, here; it also schedules storing the new OTA version, so later
        // instances would see no change for the same build.
        mOTAUpdateFinish = isUpdateOtaFinished();
        mOtaPendingForBoot = mOTAUpdateFinish;
    }

    public static void init(Context context) {
        // Each call replaces the singleton, dropping any cached config and resetting both OTA
        // flags.
        sInstance = new ConfigListManager(context);
    }

    public static ConfigListManager getInstance(){
        return sInstance;
    }

    private InputStream getRawResource(Context context){
        // Export builds read a separate bundled list; both resources are expected to parse through
        // XmlUtil.parseConfigList.
        if (FeatureOption.isExpVersion()){
            return context.getResources().openRawResource(R.raw.sys_notificationmanager_config_list_exp);
        }else {
            return context.getResources().openRawResource(R.raw.sys_notificationmanager_config_list);
        }
    }

    public int getCurrentLocalVersion() {
        return mCurrentLocalWhiteListVersion;
    }

    public int getCurrentRUSVersion() {
        return mCurrentRUSWhiteListVersion;
    }

    public void updateConfig() {
        // Re-reads both sources unconditionally, unlike getNotificationChannelConfig, which loads
        // only when the cache is empty.
        synchronized (this) {
            ConfigList configRus = XmlUtil.parseConfigList(readRusConfigList());
            ConfigList configLocal = XmlUtil.parseConfigList(readLocalConfigList());
            // Ties go to the bundled list because the comparison is strict: with both at version
            // 10, configLocal is kept.
            mNotificationChannelConfig = configRus.getVersion() > configLocal.getVersion() ? configRus : configLocal;
            mCurrentLocalWhiteListVersion = configLocal.getVersion();
            mCurrentRUSWhiteListVersion = configRus.getVersion();
        }
    }

    public void initConfig() {
        getNotificationChannelConfig();
    }

    public ConfigList getNotificationChannelConfig() {
        synchronized (this) {
            // Lazy load: the first caller parses both sources and later callers get the cached
            // object until updateConfig or setNotificationChannelConfig replaces it.
            if (mNotificationChannelConfig == null) {
                ConfigList configRus = XmlUtil.parseConfigList(readRusConfigList());
                ConfigList configLocal = XmlUtil.parseConfigList(readLocalConfigList());
                mNotificationChannelConfig = configRus.getVersion() > configLocal.getVersion() ? configRus : configLocal;
                mCurrentLocalWhiteListVersion = configLocal.getVersion();
                mCurrentRUSWhiteListVersion = configRus.getVersion();
            }
            return mNotificationChannelConfig;
        }
    }

    public boolean isNumSupportForPackageConfig(String pkgName){
        // A package with no entry returns null here, and the method then reports false.
        ChannelConfig config = getNotificationChannelConfig().getPackageConfig(pkgName);
        if (config != null && Constants.isEnable(config.isNumBadgeSupport())){
            return true;
        }
        return false;
    }

    public PackageConfig getPackageConfig(String pkgName) {
       return getNotificationChannelConfig().getPackageConfig(pkgName);
    }

    private MetaConfig getMetaConfig(){
        return getNotificationChannelConfig().getMetaConfig();
    }

    public List<String> getSupportNumberBadgePackages() {
        ConfigList configList = getNotificationChannelConfig();
        // Returns a new list, so callers can change it without touching the cached config's list.
        return new ArrayList(configList.getSupportNumberBadgeList());
    }


    private String readLocalConfigList() {
        InputStream inputStream = null;
        try {
            // The stream is closed in finally whether or not the conversion succeeds; a close
            // failure is only logged and does not replace the result.
            inputStream = getRawResource(mContext);
            return Util.inputStream2String(inputStream);
        }finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                }catch (IOException e){
                    Log.d(TAG,"readLocalConfigList:error:" + e.getMessage());
                }
            }
        }
    }

    private String readRusConfigList() {
        // The pushed copy of the list, read from a provider under this key.
        return DBUtil.getDataFromProvider(mContext, "sys_notificationmanager_config_list");
    }

    private String encryptString(String str) {
        // Maps digits 1 to 9 to letters a to i and leaves every other character, including '0', as
        // it is; for example "V2.09" becomes "Vb.0i". A null input yields an empty result and
        // other input is trimmed first.
        String result = "";
        if (str == null)
            return result;
        else
            str = str.trim();
        if(!"".equals(str)) {
            for (int i=0; i<str.length(); i++) {
                if (str.charAt(i) > '0' && str.charAt(i) <= '9') {
                    result = result + (char)(str.charAt(i)  - 49 + (int)'a');
                } else {
                    result = result + str.charAt(i);
                }
            }
        }

        return result;
    }

    public void updateWhenDeviceFirstStartUp() {
        // The config must be applied before the light whitelist is written; both run on first
        // start-up.
        updateLatestConfigList();
        initSpecialLightSettings();
    }

    protected void updateLatestConfigList(){
         // Unlike updateWhenRusArrived, this path does not check or store the applied-version
         // marker, so it reapplies whichever list currently wins.
         ConfigList configLocal = XmlUtil.parseConfigList(readLocalConfigList());
         ConfigList configRus = XmlUtil.parseConfigList(readRusConfigList());
         updateLatestConfigList(configLocal, configRus);
    }

    public void updateWhenRusArrived() {
        ConfigList configLocal = XmlUtil.parseConfigList(readLocalConfigList());
        ConfigList configRus = XmlUtil.parseConfigList(readRusConfigList());
        int versionRus = configRus.getVersion();
        int versionLocal = configLocal.getVersion();

        // Applies the pushed list only if it is newer than both the bundled list and the last
        // version already applied. Example: local 5, RUS 7, stored 6 applies and stores 7; a
        // second arrival of 7 is skipped. The stored marker defaults to -1000, so the first push
        // passes that test.
        if (versionRus > versionLocal && versionRus > getVersionUpdated()) {
            updateConfigListForSkipSameDefaultConfig(configRus);
            setVersionUpdated(versionRus);
        }

        // Version fields are refreshed even when nothing was applied, so getters reflect the files
        // just read.
        mCurrentLocalWhiteListVersion = versionLocal;
        mCurrentRUSWhiteListVersion = versionRus;
    }

    public void goGC(long duration) {
        // Debounces GC: a pending run is removed before reposting. For example, goGC(50000) at t=0
        // and again at t=10s gives one GC at t=60s.
        HandlerThreadTool.getInstance().removeCallback(GC);
        HandlerThreadTool.getInstance().postDelayed(GC, duration);
    }

    private boolean isUpdateOtaFinished() {
        try {
            OplusSystemUpdateInfo updateInfo = OplusPackageManager.getOplusPackageManager(mContext).getSystemUpdateInfo();
            Log.d(TAG, "getUpdateType=" + updateInfo.getUpdateType() + " isUpdateSucc=" + updateInfo.isUpdateSucc());
            // Only update types 1 and 3 with a successful result count as an OTA update here.
            boolean isOtaUpdate = ((updateInfo.getUpdateType() == 1) ||
                    (updateInfo.getUpdateType() == 3)) && updateInfo.isUpdateSucc();
            if (isOtaUpdate) {
                // An OTA counts as finished only once per build: the result is true only when the
                // current OTA version property is non-empty and differs from the stored
                // "key_ota_version".
                String version = SystemProperties.get("ro.build.version.ota", "");
                if (!TextUtils.isEmpty(version) && !version.equals(
                        ConfigManager.getInstance().getString("key_ota_version", null))) {
                    // The new OTA version is stored later on the handler thread, not here. A
                    // repeated call made before that post runs still compares against the old
                    // stored value, and only the constructor calls this method.
                    HandlerThreadTool.getInstance().post(() -> {
                        ConfigManager.getInstance().putString("key_ota_version", version);
                    });
                    return true;
                }
            }
            // A failure reading the update info, for example an exception from the package
            // manager, is logged and treated as no OTA.
            return false;
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
            return false;
        }
    }

    public boolean isUpdateOtaFinishForFaceEnroll(boolean isMainUser) {
        try {
            OplusSystemUpdateInfo updateInfo = OplusPackageManager.getOplusPackageManager(mContext).getSystemUpdateInfo();
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "getUpdateType=" + updateInfo.getUpdateType()
                        + " isUpdateSucc=" + updateInfo.isUpdateSucc() + " mainUser=" + isMainUser);
            }
            // Uses the same update types 1 and 3 as isUpdateOtaFinished, but keeps its own stored
            // version key, so the face-enroll check and the boot check each see a new build once.
            boolean isOtaUpdateBasicFuncRes = (updateInfo.getUpdateType() == 1) &&
                    updateInfo.isUpdateSucc();
            boolean isOtaUpdateFullRes = (updateInfo.getUpdateType() == 3) && updateInfo.isUpdateSucc();
            boolean isOtaUpdate = isOtaUpdateBasicFuncRes || isOtaUpdateFullRes;
            // The update-type test applies only to the main user; for other users a new OTA
            // version string is enough.
            if (isMainUser && !isOtaUpdate) {
                return false;
            }
            String version = SystemProperties.get("ro.build.version.ota", "");
            String localVersion = ConfigManager.getInstance().getString(
                    "key_ota_version_face_enroll", null);
            if (FeatureOption.DEBUG) {
                // Build versions are logged only after encryptString has mapped their digits to
                // letters.
                Log.d(TAG, "o == " + encryptString(version) + " local == "
                        + encryptString(localVersion));
            }
            if (!TextUtils.isEmpty(version) && !version.equals(localVersion)) {
                // Stores the version at once, in line, so a second call for the same build returns
                // false.
                ConfigManager.getInstance().putString("key_ota_version_face_enroll", version);
                return true;
            }
            return false;
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
            return false;
        }
    }

    private boolean allowReInit(String pkg, int uid) {
        // Re-initialisation is allowed only when the package has no user-changed record for the
        // "miscellaneous"/"state" pair.
        return !ControllerBackup.hasChangedByUser(pkg, uid,
                "miscellaneous", "state");
    }

    public void updateRingtoneUriForChannelsIfNeeded() {
        // Runs only on the first call after an OTA boot, because the flag is cleared at the end of
        // the branch.
        if (mOTAUpdateFinish) {
            Log.d(TAG, "update ringtone uri for all channels.");
            // cache the ringtone list
            NotificationBackend.getInstance().cacheRingtones();
            // update each app's ringtone
            List<ApplicationInfo> apps = Util.findAllLauncherApplicationInfo(mContext.getPackageManager());
            // Tracks packages already handled, so configured packages that are also launcher apps
            // are not updated twice.
            List<String> appInitedList = new ArrayList<String>();
            for (int i = 0; i < apps.size(); i++) {
                String app = apps.get(i).packageName;
                int uid = apps.get(i).uid;
                appInitedList.add(app);
                NotificationBackend.getInstance().updateRingtonesForPackageIfNeeded(app, uid);
            }
            ConfigList configList = getNotificationChannelConfig();
            Map<String, PackageConfig> configs = configList.getPackageConfigMap();
            for (Map.Entry<String, PackageConfig> entry : configs.entrySet()) {
                String key = entry.getKey();
                // Configured packages without a launcher entry are updated only if installed;
                // their uid comes from UserUtil.getUid.
                if (!appInitedList.contains(key) && UserUtil.isPkgInstalled(mContext, key)) {
                    NotificationBackend.getInstance().updateRingtonesForPackageIfNeeded(key, UserUtil.getUid(key));
                }
            }
            // Frees the ringtone cache built at the start; cacheRingtones must run before, and
            // recycleRingtoneMap after, the per-package updates.
            NotificationBackend.getInstance().recycleRingtoneMap();
            mOTAUpdateFinish = false;
        } else {
            Log.d(TAG, "system boot NOT due to OTA update finished.");
        }
    }

    public void applyConfigListWhenChannelCreated(String packageName, int uid,
                                                  NotificationChannel channel) {
        // A new ConfigListChannel helper is built on every call; the helper keeps no state here
        // between channels.
        ConfigListChannel channelConfig = new ConfigListChannel(mContext);
        channelConfig.initNotificationConfigForChannel(packageName, uid, channel);
    }

    public void updateNotificationFromMcsService(PackageConfig mcsConfig, boolean doForce) {
        ConfigListMcs mcsConfigUpdate = new ConfigListMcs(mContext);
        // doForce is passed through unchanged to the helper, which decides how forced updates
        // differ.
        mcsConfigUpdate.updateNotificationChannelFromMcsService(mcsConfig, doForce);
    }

    public void changeDialer(String packageName, int uid, PackageConfig dialerChannel) {
        // Uses the three-argument overload, so the given dialer PackageConfig is applied instead
        // of the list's entry for the package.
        ConfigListPackage packageConfig = new ConfigListPackage(mContext);
        packageConfig.initNotificationConfigForPackage(packageName, uid, dialerChannel);
    }

    public void initNotificationConfigForPackage(String pkg, int uid) {
        ConfigListPackage packageConfig = new ConfigListPackage(mContext);
        packageConfig.initNotificationConfigForPackage(pkg, uid);
    }

    public void reInitNotificationConfigForPackage(String pkg, int uid) {
        // Does nothing until a config list has been loaded or set, since the cached field is read
        // directly without the lazy load.
        if (mNotificationChannelConfig != null) {
            // Packages whose notification state the user has changed are left untouched, so a
            // re-init never overwrites a user choice.
            if (!allowReInit(pkg, uid)) {
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "reInitNotificationConfigForPackage pkg: " + pkg + " uid:" + uid
                            + " disable for !allowReInit");
                }
                return;
            }
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "reInitNotificationConfigForPackage pkg: " + pkg + " uid:" + uid);
            }
            // Both the list's default entry and the package's own entry go to initPackage; the
            // package entry may be null when the list has none.
            PackageConfig defaultConfig = mNotificationChannelConfig.getDefaultConfig();
            PackageConfig packageConfig = mNotificationChannelConfig.getPackageConfig(pkg);
            ConfigListPackage packageProperty = new ConfigListPackage(mContext);
            packageProperty.initPackage(pkg, uid, defaultConfig, packageConfig,
                    "reInitNotificationConfigForPackage");
        }
    }

    /**
     * Reinitialises every launcher app, then every configured package that is installed but has no
     * launcher entry, calling adjustDefaultChannel before initNotificationConfigForPackage for
     * each.
     */
    private void initAllLauncherAndConfigApp(Context context){
        Log.d(TAG, "initAllLauncherAndConfigApp");
        List<ApplicationInfo> apps = Util.findAllLauncherApplicationInfo(context.getPackageManager());
        List<String> appInitedList = new ArrayList<String>();
        for (int i = 0; i < apps.size(); i++){
            String app = apps.get(i).packageName;
            int uid = apps.get(i).uid;
            appInitedList.add(app);
            NotificationBackend.getInstance().adjustDefaultChannel(app, uid);
            initNotificationConfigForPackage(app, uid);
        }
        ConfigList configList = getNotificationChannelConfig();
        Map<String, PackageConfig> configs = configList.getPackageConfigMap();
        for(Map.Entry<String,PackageConfig> entry : configs.entrySet()){
            String key = entry.getKey();
            // The contains check skips packages already handled in the launcher loop, so no
            // package is initialised twice in one pass.
            if (!appInitedList.contains(key) && UserUtil.isPkgInstalled(context, key)){
                int uid = UserUtil.getUid(key);
                NotificationBackend.getInstance().adjustDefaultChannel(key, uid);
                initNotificationConfigForPackage(key, uid);
            }
        }
    }

    /**
     * Used when the default config did not change: only packages listed in the config are
     * reinitialised, since unlisted apps would get the same defaults again.
     */
    private void initConfigApp(Context context) {
        Log.d(TAG, "initConfigApp for same default config");
        ConfigList configList = getNotificationChannelConfig();
        Map<String, PackageConfig> configs = configList.getPackageConfigMap();
        for(Map.Entry<String,PackageConfig> entry : configs.entrySet()){
            String key = entry.getKey();
            // Listed packages that are not installed are skipped.
            if (!UserUtil.isPkgInstalled(context, key)) {
                continue;
            }
            int uid = UserUtil.getUid(key);
            NotificationBackend.getInstance().adjustDefaultChannel(key, uid);
            initNotificationConfigForPackage(key, uid);
        }
    }

    /*
    @brief Apply the given ConfigList to all launcher and configured apps.
     */
    private void updateConfigList(ConfigList configList) {
        // The new list must be cached before the per-app init, because that init and
        // initMetaConfig read the cached list.
        setNotificationChannelConfig(configList);
        initAllLauncherAndConfigApp(mContext);
        initMetaConfig();
        // Tells the launcher to refresh all packages after the per-app settings change.
        Util.sendLauncherBroadcast(mContext, "all",null,0);
    }
    
    private void updateConfigListForSkipSameDefaultConfig(ConfigList configList) {
        boolean isSameDefaultConfig;
        synchronized (this) {
            // Compares the currently cached list with the incoming one before it is replaced;
            // after setNotificationChannelConfig the old default would be gone.
            isSameDefaultConfig = isSameDefaultConfig(mNotificationChannelConfig, configList);
        }
        Log.d(TAG, "updateConfigList: " + configList + " isSameDefaultConfig:" + isSameDefaultConfig);
        setNotificationChannelConfig(configList);
        // Same default config means only listed packages need work; otherwise all launcher apps
        // are reinitialised as well.
        if(isSameDefaultConfig){
            initConfigApp(mContext);
        } else {
            initAllLauncherAndConfigApp(mContext);
        }
        initMetaConfig();
        Util.sendLauncherBroadcast(mContext, "all",null,0);
    }

    private void initMetaConfig(){
        // Each meta property is initialised from the cached list's meta section with the same
        // third argument 1.
        MetaConfig metaConfig = getMetaConfig();
        FactoryOfConfigListProperty.newPropertyOfMetaConfig("hide_silent_noti_icon",
                metaConfig, 1).init();
        FactoryOfConfigListProperty.newPropertyOfMetaConfig("adjust_priority_auto",
                metaConfig, 1).init();
        // The "notification_advice" property is initialised only when running as the system user.
        if(UserHandle.myUserId() == UserHandle.USER_SYSTEM){
            FactoryOfConfigListProperty.newPropertyOfMetaConfig("notification_advice",
                    metaConfig, 1).init();
        }
    }

    private void setNotificationChannelConfig(ConfigList notificationChannelConfig){
        synchronized (this){
            // A null list is ignored, so the cached config is never cleared through this method.
            if(notificationChannelConfig == null){
                return;
            }
            mNotificationChannelConfig = notificationChannelConfig;
        }
    }

    private int getVersionUpdated() {
        // Applied-version marker kept by updateWhenRusArrived; defaults to "-1000" when nothing
        // has been stored.
        return PackageUidResolver.toInt(ConfigManager.getInstance().getString("version",
                "-1000"));
    }

    public void initSpecialLightSettings(){
        int userHandle = UserHandle.myUserId();
        JSONObject jsonObject = new JSONObject();
        // Builds a JSON object whose keys are "<package> <userId>" with value true, for example
        // "com.example.app 0": true for user 0.
        String[] packages = mContext.getResources().getStringArray(R.array.special_light_white_pkg);
        for(String pkg : packages){
            String key = pkg + " " + userHandle;
            try {
                jsonObject.put(key, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Overwrites the whole setting for this user on every call, so entries not in the resource
        // array are dropped.
        Settings.Secure.putStringForUser(mContext.getContentResolver(),
                "settings_special_lights", jsonObject.toString(),
                userHandle);
    }

    private void setVersionUpdated(int version) {
        ConfigManager.getInstance().putString("version",
                String.valueOf(version));
    }

    private boolean isWechatCloneCreated() {
        // Reads the clone list for user 0; a null list means no clone and returns false.
        List<String> clones = OplusMultiAppManager.getInstance().getMultiAppList(0);
        if (clones != null) {
            return clones.contains(WECHAT_PKG_NAME);
        }
        return false;
    }

    public void resetWechatSound() {
        // One-time step: the marker is written only after a clone exists, so calls made before the
        // clone is created keep retrying.
        if (TextUtils.isEmpty(ConfigManager.getInstance().getString("reset_wechat_clone_sound", ""))) {
            if (isWechatCloneCreated()) {
                // The clone's uid is resolved under the multi-app user handle, not under the
                // calling user.
                int weChatCloneUid = UserUtil.getUidOfPkgUnderUser(WECHAT_PKG_NAME,
                        OplusMultiAppManager.getInstance().getMultiAppUserHandle());
                List<NotificationChannel> channelList = NotificationBackend.getInstance().getNotificationChannelsForPackage(WECHAT_PKG_NAME,
                        weChatCloneUid, false);
                for (NotificationChannel channel : channelList) {
                    // Only channels whose sound is an external file URI are reset; channels with
                    // no sound or a non-file sound keep it.
                    if (channel.getSound() != null
                            && OplusRingtoneUtils.isExternalFileUri(channel.getSound().toString())) {
                        // Points the channel at the system default notification sound setting URI.
                        NotificationBackend.getInstance().setSound(WECHAT_PKG_NAME, weChatCloneUid,
                                channel, Uri.parse("content://settings/system/notification_sound"));
                    }
                }
                ConfigManager.getInstance().putString("reset_wechat_clone_sound", "true");
            }
        }
    }

    public void makeAntiPeepingIfNeeded() {
        Log.d(TAG, "makeAntiPeepingIfNeeded begin..");
        // only enable for smart anti voyeur enabled
        if (FeatureOption.isSmartAntiVoyeurEnabled()
                && !(UserUtil.isSystemCloneUser()) // not support for system clone user
                && (!FeatureOption.IS_AON_ANT_PEEP_DISABLE)) { // not disable this input
            NotificationBackend notificationBackend = NotificationBackend.getInstance();
            boolean isEnabledAntiVoyeur = notificationBackend.getAllowAntiVoyeurState();
            boolean antiVoyeurOtaHasPush = notificationBackend.getAntiVoyeurOtaHasPush();
            // Checks enrolled faces only while the feature is allowed and no OTA push has been
            // recorded, so the check stops once the reminder flow has run.
            if (isEnabledAntiVoyeur && !antiVoyeurOtaHasPush) { // enable for this two input
                getEnrolledFaceTemplateCount();
            }
        }
    }

    /**
     * Asynchronous: returns at once, and the work happens in the detector's connect callback.
     */
    public void getEnrolledFaceTemplateCount() {
        Log.d(TAG, "getEnrolledFaceTemplateCount begin..");
        final FaceTemplateDetector detector = new FaceTemplateDetector(mContext);
        detector.init(mContext, new ConnectionCallback() {
            @Override
            public void onServiceConnect() {
                try {
                    NotificationBackend notificationBackend = NotificationBackend.getInstance();
                    int rc = detector.prepareService();
                    Log.d(TAG, "getEnrolledFaceTemplateCount rc: " + rc);
                    // A result of 0 from prepareService is the only case that goes on to count
                    // faces; any other code just logs and destroys the detector.
                    if (rc == 0) {
                        int faceCount = detector.getEnrolledFaceCount(UserHandle.myUserId(), "com.oplus.notificationmanager");
                        Log.d(TAG, "getEnrolledFaceTemplateCount count: " + faceCount);
                        // With no enrolled face, the feature is turned off and the user is
                        // reminded. The main user gets it after unlock through the flag; other
                        // users get it at once. Recording the push state stops
                        // makeAntiPeepingIfNeeded from checking again.
                        if (faceCount <= 0) {
                            notificationBackend.setAllowAntiVoyeurState(false);
                            if (UserUtil.isMainUser()) {
                                notificationBackend.setShouldSendNotificationAfterUnlock(true);
                            } else {
                                sendEnrolledFaceNotification(false);
                            }
                            notificationBackend.setAntiVoyeurOtaPushState(true);
                            notificationBackend.setDebugForNeedOtaDataUpdate(false);
                        }
                    } else {
                        Log.d(TAG, "getEnrolledFaceTemplateCount prepareService fail return..");
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    // The detector is destroyed in finally, so the connection is released on
                    // success, on failure and on RemoteException.
                    detector.destroy();
                }
            }

            @Override
            public void onServiceDisconnect() {
                Log.d(TAG, "onServiceDisconnect..");
            }
        });
    }

    public void sendEnrolledFaceNotification(final boolean isResend) {
        Log.d(TAG, "sendEnrolledFaceNotification reSend: " + isResend);
        NotificationManager notificationManager = mContext.getSystemService(NotificationManager.class);
        // Creates both channels on every call; the resend channel has lower importance than the
        // first reminder.
        NotificationChannel notificationFaceChannel = new NotificationChannel(ENROLL_FACE,
                mContext.getString(R.string.enroll_face_reminder_channel),
                NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(notificationFaceChannel);
        NotificationChannel channelResend = new NotificationChannel(ENROLL_FACE_RESEND,
                mContext.getString(R.string.enroll_face_reminder_channel),
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channelResend);
        // The resend channel is hidden on the lock screen, while the notification itself asks for
        // public visibility.
        NotificationBackend.getInstance().setLockScreenVisibility(mContext.getPackageName(),
                UserUtil.getUid(mContext.getPackageName()), channelResend,
                Notification.VISIBILITY_SECRET, true);

        Intent notificationIntent = createNotificationIntent();
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // Request codes 0 and 1 keep the body and action PendingIntents separate; the two intents
        // differ only in extras, which PendingIntent matching ignores, so one request code would
        // make them share one PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, flags);
        Intent actionIntent = createNotificationIntent();
        actionIntent.putExtra(EXTRA_FROM_NOTIFICATION_FOR_ACTION, true);
        PendingIntent actionContentIntent = PendingIntent.getActivity(mContext, 1, actionIntent, flags);
        Notification.Action action = new Notification.Action.Builder(null,
                mContext.getResources().getString(R.string.enroll_face_reminder_action),
                actionContentIntent).build();
        Bundle extras = new Bundle();
        // Shows the feature switch's name as the app name on the notification.
        extras.putString(Notification.EXTRA_SUBSTITUTE_APP_NAME,
                mContext.getResources().getString(R.string.smart_hide_notification_switch));

        Notification notification = new Notification.Builder(mContext, isResend ? ENROLL_FACE_RESEND : ENROLL_FACE)
                .setSmallIcon(R.drawable.ic_enroll_face)
                .setWhen(0)
                .setShowWhen(false)
                .setContentTitle(mContext.getResources().getString(R.string.enroll_face_reminder_title))
                .setContentText(mContext.getResources().getString(R.string.enroll_face_reminder_text))
                .setContentIntent(contentIntent).setVisibility(Notification.VISIBILITY_PUBLIC)
                .setAutoCancel(true).setOngoing(true).setOnlyAlertOnce(true).addExtras(extras).addAction(action).build();

        // The first send waits 500 ms; a resend is posted at once.
        long delayTime = isResend ? 0 : DELAY_SEND_TIME;
        HandlerThreadTool.getInstance().postDelayed(() -> {
            if (isResend) {
                // A resend first cancels the original tag and id 1, so only one reminder is shown,
                // then posts under tag and id 2.
                notificationManager.cancel(ENROLL_FACE_NOTIFICATION_TAG,
                        ENROLL_FACE_NOTIFICATION_ID);
                notificationManager.notify(ENROLL_FACE_NOTIFICATION_RESEND_TAG,
                        ENROLL_FACE_NOTIFICATION_RESEND_ID, notification);
            } else {
                notificationManager.notify(ENROLL_FACE_NOTIFICATION_TAG,
                        ENROLL_FACE_NOTIFICATION_ID, notification);
                // Clears the after-unlock flag once the first reminder is posted, so the next boot
                // does not send it again; the send is also reported as an event tagged with the
                // current user.
                NotificationBackend.getInstance().setShouldSendNotificationAfterUnlock(false);
                UserDataCollectionUtil.sendSettingsSwitchEventData(mContext,
                        "enroll_face_notification_send",
                        String.valueOf(ActivityManager.getCurrentUser()));
            }
        }, delayTime);
    }

    public Intent createNotificationIntent() {
        // Explicit package plus action, so only this app resolves the intent; the fragment key
        // tells the settings screen which entry to open.
        Intent notificationIntent = new Intent("com.oplus.notificationmanager.app");
        notificationIntent.setPackage("com.oplus.notificationmanager");
        notificationIntent.putExtra(EXTRA_FRAGMENT_ARG_KEY, "smart_anti_voyeur_manager_enable");
        notificationIntent.putExtra(EXTRA_FROM_NOTIFICATION, true);
        return notificationIntent;
    }

    /**
     * Asynchronous removal of this app's face template for the calling user; the result is only
     * logged.
     */
    public void deleteFaceTemplate() {
        Log.d(TAG, "deleteFaceTemplate begin..");
        final FaceTemplateDetector detector = new FaceTemplateDetector(mContext);
        detector.init(mContext, new ConnectionCallback() {
            @Override
            public void onServiceConnect() {
                int rc = detector.prepareService();
                Log.d(TAG, "deleteFaceTemplate rc: " + rc);
                // The detector is destroyed on both branches: in finally after the remove call, or
                // at once when prepareService fails.
                if (rc == 0) {
                    try {
                        if (FeatureOption.DEBUG) {
                            Log.d(TAG, "deleteFaceTemplate UserHandle.myUserId(): " + UserHandle.myUserId());
                        }
                        int ret = detector.remove(UserHandle.myUserId(), "com.oplus.notificationmanager");
                        Log.d(TAG, "deleteFaceTemplate ret: " + ret);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } finally {
                        detector.destroy();
                    }
                } else {
                    Log.d(TAG, "prepareService fail return..");
                    detector.destroy();
                }
            }

            @Override
            public void onServiceDisconnect() {
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "onServiceDisconnect..");
                }
            }
        });
    }

    public void resetByUserWithDump() {
        Log.d(TAG, "resetByUserWithDump begin..");
        NotificationBackend notificationBackend = NotificationBackend.getInstance();
        // Turns the feature back on and clears the push record, so the next
        // makeAntiPeepingIfNeeded check runs again; the face template removal finishes later in
        // the callback.
        notificationBackend.setAllowAntiVoyeurState(true);
        deleteFaceTemplate();
        notificationBackend.setAntiVoyeurOtaPushState(false);
        notificationBackend.setDebugForNeedOtaDataUpdate(true);
    }

    public void resetByUserWithDumpForOta() {
        Log.d(TAG, "resetByUserWithDumpForOta begin..");
        // Clears the stored face-enroll OTA version, so the next isUpdateOtaFinishForFaceEnroll
        // call sees a stored value different from any non-empty build version.
        ConfigManager.getInstance().putString("key_ota_version_face_enroll", "");
        NotificationBackend notificationBackend = NotificationBackend.getInstance();
        notificationBackend.setAllowAntiVoyeurState(true);
        deleteFaceTemplate();
        notificationBackend.setAntiVoyeurOtaPushState(false);
    }

    /**
     * Returns the pair as (branch "11" list, branch "12.1S" list) whichever argument holds which;
     * for example local "12.1S" with RUS "11" returns (rus, local). Any other branch pair returns
     * null.
     */
    public Pair<ConfigList, ConfigList> getOldVersionUpdateToOS12Version(ConfigList local, ConfigList rus) {
        if (local.getCodeBranch().equals("11")
                && rus.getCodeBranch().equals("12.1S")) {
            return new Pair<ConfigList, ConfigList>(local, rus);
        } else if (local.getCodeBranch().equals("12.1S")
                && rus.getCodeBranch().equals("11")) {
            return new Pair<ConfigList, ConfigList>(rus, local);
        }
        return null;
    }

    public void tryToUpdateOnBootCompleted() {
        // Reads and clears the pending flag first, so only the first call after an OTA boot takes
        // the OTA route.
        boolean isOtaFinished = mOtaPendingForBoot;
        mOtaPendingForBoot = false;

        // Always false, so the first branch below is never taken and the route depends only on the
        // OTA flag.
        boolean isOHOSUpdateToOS12Version = isOHOSUpdateToOS12Version();

        boolean isUpdateFromOHOSFinished = isUpdateFromOHOSFinished();

        Log.d(TAG, "updateWhenDeviceFirstStartUp: isOtaFinished=" + isOtaFinished
                + " isOHOSUpdateToOS12Version= " + isOHOSUpdateToOS12Version
                + " updateFromOHOSFinished= " + isUpdateFromOHOSFinished);

        // Route order: migration from the other OS if pending, otherwise the OTA update, otherwise
        // a plain reapply of the winning list.
        if (isOHOSUpdateToOS12Version && !isUpdateFromOHOSFinished) {
            updateWhenOHOtaFinished();
        } else if (isOtaFinished) {
            updateWhenOtaFinished();
        } else {
            updateLatestConfigList();
        }

        boolean isMainUserOnBoot = UserUtil.isMainUser();
        boolean shouldSendNotification = NotificationBackend.getInstance()
                .shouldSendNotificationAfterUnlock();
        Log.d(TAG, "onReceive: ACTION_BOOT_COMPLETED isMainUser: " + isMainUserOnBoot
                + ",shouldSend: " + shouldSendNotification);
        // Sends the reminder at boot only for the main user with the deferred flag set by the face
        // count check.
        if (isMainUserOnBoot && shouldSendNotification) {
            ConfigListManager.getInstance().sendEnrolledFaceNotification(false);
        }
        // Schedules one GC 50 seconds later, after the boot work has allocated and dropped its
        // temporary objects.
        goGC(50000);
    }

    /*
    @brief Update ConfigList from the xml files after an OTA update.
     */
    public void updateWhenOtaFinished() {
        // "Old" is the bundled list and "new" the pushed one; both are parsed fresh, not taken
        // from the cache.
        ConfigList oldConfig = XmlUtil.parseConfigList(readLocalConfigList());
        ConfigList newConfig = XmlUtil.parseConfigList(readRusConfigList());
        // User records are written before the config is applied, so the apply step runs with them
        // in place.
        makeFakeUserRecordIfNeeded(oldConfig, newConfig);
        updateLatestConfigList(oldConfig, newConfig);
    }

    private void makeFakeUserRecordIfNeeded(ConfigList oldConfig, ConfigList newConfig) {
        Pair<ConfigList, ConfigList>
                configPair = getOldVersionUpdateToOS12Version(oldConfig, newConfig);
        // Only a "11"/"12.1S" branch pair triggers the record step; any other pair leaves user
        // records as they are.
        boolean isOldVersionUpdateToOS12Version = configPair != null ? true : false;
        Log.d(TAG, "updateWhenOtaFinished: rusVersion = " + newConfig.getVersion()
                + " , localVersion = " + oldConfig.getVersion() + " , isOldVersionUpdateToOS12Version = "
                + isOldVersionUpdateToOS12Version);
        if (isOldVersionUpdateToOS12Version) {
            Log.d(TAG, "Trigger OS12.1 to replace lower-level versions");
            // Walks the packages of the "11"-branch list, which configPair.first always holds.
            for (String packageName : configPair.first.getPackageConfigMap().keySet()) {
                int userHandle = UserHandle.myUserId();
                ApplicationInfo applicationInfo = null;
                try {
                    // Packages not installed for this user throw NameNotFoundException, are
                    // logged, and are skipped by the null check below.
                    applicationInfo = mContext.getPackageManager().getApplicationInfoAsUser(packageName, 0, userHandle);
                    Log.d(TAG, "MakeFakeUserRecordIfNeeded: find application =" + packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.d(TAG, "makeFakeUserRecordIfNeeded: e = " + e.getMessage());
                }
                if (applicationInfo != null) {
                    Log.d(TAG, "ApplicationInfo: Not null");
                    // Only packages without an existing record are touched, so a real user choice
                    // is never overwritten.
                    if (!ControllerBackup.hasChangedByUser(applicationInfo.packageName,
                            applicationInfo.uid, "miscellaneous",
                            "state")) {
                        Log.d(TAG,
                                "MakeFakeUserRecordIfNeeded: no user record , pkg ="
                                        + applicationInfo.packageName + " , uid = "
                                        + applicationInfo.uid);
                        boolean defaultState = NotificationBackend.getInstance()
                                .areNotificationsEnabledForPackage(applicationInfo.packageName,
                                        applicationInfo.uid);
                        Log.d(TAG,
                                "MakeFakeUserRecordIfNeeded: default switch is:" + defaultState);
                        // Records the current enabled state as if the user had set it, which makes
                        // allowReInit return false for this package.
                        ControllerBackup.setChangedByUser(packageName, applicationInfo.uid,
                                "miscellaneous",
                                "state", defaultState);
                    }
                }
            }
        }
    }

    private void updateLatestConfigList(ConfigList oldConfig, ConfigList newConfig) {
        // Both version fields are set before applying, so getters report the compared versions
        // even while the apply runs.
        mCurrentRUSWhiteListVersion = newConfig.getVersion();
        mCurrentLocalWhiteListVersion = oldConfig.getVersion();
        // Strict comparison: equal versions keep the bundled list.
        if (newConfig.getVersion() > oldConfig.getVersion()) {
            updateConfigList(newConfig);
        } else {
            updateConfigList(oldConfig);
        }
    }

    private void updateWhenOHOtaFinished() {
        PackageManager pm = mContext.getPackageManager();
        // Walks every installed app, not just launcher apps.
        List<ApplicationInfo> pkgs = pm.getInstalledApplications(0);
        INotificationManager mINM = INotificationManager.Stub.asInterface(
                ServiceManager.getService(Context.NOTIFICATION_SERVICE));
        OplusNotificationManager oplusNotificationManager = new OplusNotificationManager();
        if (FeatureOption.DEBUG)
            Log.d(TAG, "updateWhenOHOtaFinished pkgsSize = " + pkgs.size());
        for (ApplicationInfo applicationInfo : pkgs) {
            NotificationBackend.getInstance().getBadgeOptionForPackage(applicationInfo.packageName, applicationInfo.uid);
            // Apps whose settings differ from the defaults get user-changed records for state and
            // badge option, plus group migration, so later config passes keep their current
            // settings.
            if (!isDefaultNotificationPermission(mINM, oplusNotificationManager, applicationInfo)) {
                if (FeatureOption.DEBUG)
                    Log.d(TAG, "makeAppChangedByUser yes pkg = " + applicationInfo.packageName + ", uid = " + applicationInfo.uid);
                makeAppChangedByUser(applicationInfo, "miscellaneous", "state");
                makeAppChangedByUser(applicationInfo, "miscellaneous", "badge_option");
                migrateChangedGroupChannelConfig(mINM, applicationInfo);
            } else {
                if (FeatureOption.DEBUG)
                    Log.d(TAG, "makeAppChangedByUser no pkg = " + applicationInfo.packageName + ", uid = " + applicationInfo.uid);
            }
            // Every app, default or not, has its low-importance channels marked unimportant.
            migrateGroupChannelConfig(mINM, applicationInfo);
        }
        // The winning list is applied only after all records exist; then the finished flag is set,
        // so a later boot does not rerun this route.
        updateLatestConfigList();
        setUpdateFromOHOSFinished(true);
        rewriteOpQuickreplyImList();
    }

    private void migrateGroupChannelConfig(INotificationManager mINM, ApplicationInfo applicationInfo) {
        try {
            // Only channels inside the returned groups are visited; includeDeleted is false.
            ParceledListSlice<NotificationChannelGroup> channelGroupList = mINM.getNotificationChannelGroupsForPackage(applicationInfo.packageName, applicationInfo.uid, false);
            for (NotificationChannelGroup channelGroup : channelGroupList.getList()) {
                if (channelGroup != null) {
                    for (NotificationChannel channel : channelGroup.getChannels()) {
                        // Any channel below IMPORTANCE_DEFAULT, for example IMPORTANCE_LOW, is
                        // marked unimportant.
                        if (channel.getImportance() < NotificationManager.IMPORTANCE_DEFAULT) {
                            NotificationBackend.getInstance().setChannelUnimportant(applicationInfo.packageName, applicationInfo.uid, channel, true);
                        }
                    }
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "migrateGroupChannelConfig app channel config error for " + applicationInfo.packageName +
                    ", msg = " + e.getMessage());
        }
    }

    private void migrateChangedGroupChannelConfig(INotificationManager mINM, ApplicationInfo applicationInfo) {
        try {
            ParceledListSlice<NotificationChannelGroup> channelGroupList = mINM.getNotificationChannelGroupsForPackage(applicationInfo.packageName, applicationInfo.uid, false);
            for (NotificationChannelGroup channelGroup : channelGroupList.getList()) {
                if (channelGroup != null) {
                    // A blocked group is unblocked and each of its channels is set to
                    // IMPORTANCE_NONE, moving the block from group level to channel level.
                    if (channelGroup.isBlocked()) {
                        if (FeatureOption.DEBUG)
                            Log.d(TAG, "migrateChangedGroupChannelConfig pkg = " + applicationInfo.packageName + "channelGroup is blocked = " + channelGroup.getName());
                        channelGroup.setBlocked(false);
                        mINM.updateNotificationChannelGroupForPackage(applicationInfo.packageName, applicationInfo.uid, channelGroup);
                        for (NotificationChannel channel : channelGroup.getChannels()) {
                            if (FeatureOption.DEBUG)
                                Log.d(TAG, "migrateChangedGroupChannelConfig pkg = " + applicationInfo.packageName + "channelGroup is blocked = " + channelGroup.getName() + "channel be blocked = " + channel.getName());
                            channel.setImportance(NotificationManager.IMPORTANCE_NONE);
                            mINM.updateNotificationChannelForPackage(applicationInfo.packageName, applicationInfo.uid, channel);
                            // Each channel blocked this way gets banner, lock screen and state
                            // records, so later config passes do not re-enable it.
                            makeAppChangedByUser(applicationInfo, channel.getId(), "banner");
                            makeAppChangedByUser(applicationInfo, channel.getId(), "lock_screen");
                            makeAppChangedByUser(applicationInfo, channel.getId(), "state");
                        }
                    }
                    // Every channel in every group gets a priority record, whether or not the
                    // group was blocked.
                    for (NotificationChannel channel : channelGroup.getChannels()) {
                        if (FeatureOption.DEBUG)
                            Log.d(TAG, "migrateChangedGroupChannelConfig pkg = " + applicationInfo.packageName + "channel canBypassDnd " + channel.canBypassDnd());
                        makeAppChangedByUser(applicationInfo, channel.getId(), "priority");
                    }
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "migrateChangedGroupChannelConfig app channel config error for " + applicationInfo.packageName +
                    ", msg = " + e.getMessage());
        }
    }

    private boolean isDefaultNotificationPermission(INotificationManager mINM, OplusNotificationManager oplusNotificationManager, ApplicationInfo applicationInfo) {
        // Both the app-level and the channel-level checks must pass for the app to count as
        // default.
        if (!isApplicationDefaultPermission(mINM, oplusNotificationManager, applicationInfo)) {
            if (FeatureOption.DEBUG)
                Log.d(TAG, "!isApplicationDefaultPermission pkg = " + applicationInfo.packageName);
            return false;
        }
        if (!isApplicationChannelsDefaultPermmission(mINM, applicationInfo)) {
            if (FeatureOption.DEBUG)
                Log.d(TAG, "!isApplicationChannelsDefaultPermmission pkg = " + applicationInfo.packageName);
            return false;
        }
        return true;
    }

    private boolean isApplicationChannelsDefaultPermmission(INotificationManager mINM, ApplicationInfo applicationInfo) {
        try {
            // An app with no channel groups counts as default.
            ParceledListSlice<NotificationChannelGroup> channelGroupList = mINM.getNotificationChannelGroupsForPackage(applicationInfo.packageName, applicationInfo.uid, false);
            for (NotificationChannelGroup channelGroup : channelGroupList.getList()) {
                if (channelGroup != null) {
                    // Any user-locked field on a group or channel, a blocked group, or a channel
                    // that bypasses Do Not Disturb marks the app as changed.
                    if (channelGroup.getUserLockedFields() != 0) {
                        return false;
                    }
                    if (channelGroup.isBlocked()) {
                        return false;
                    }
                    for (NotificationChannel channel : channelGroup.getChannels()) {
                        if (channel.getUserLockedFields() != 0) {
                            return false;
                        }
                        if (channel.canBypassDnd()) {
                            return false;
                        }
                    }
                }
            }
            return true;
        } catch (RemoteException e) {
            Log.e(TAG, "load app channel config error for " + applicationInfo.packageName +
                    ", msg = " + e.getMessage());
            // A remote failure returns false, so the app is treated as non-default and gets user
            // records.
            return false;
        }
    }

    private boolean isApplicationDefaultPermission(INotificationManager mINM, OplusNotificationManager oplusNotificationManager, ApplicationInfo applicationInfo) {
        try {
            final String pkgName = applicationInfo.packageName;
            final int uid = applicationInfo.uid;
            boolean areNotificationsEnabled = mINM.areNotificationsEnabledForPackage(pkgName, uid);
            // Badges count as default only when all three sources allow them: the system flag, the
            // backend option, and the manager option, both nonzero.
            boolean badgeOption = mINM.canShowBadge(pkgName, uid) &&
                    NotificationBackend.getInstance().getBadgeOptionForPackage(pkgName, uid) != 0 &&
                    oplusNotificationManager.getBadgeOption(pkgName, uid) != 0;
            if (areNotificationsEnabled && badgeOption) {
                return true;
            } else {
                return false;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "load app config error for " + applicationInfo.packageName +
                    ", msg = " + e.getMessage());
            return false;
        }
    }

    private boolean isOHOSUpdateToOS12Version() {
        Log.d(TAG, "isOHOSUpdateToOS12Version is not Flavor2");
        // Returns false without any check.
        return false;
    }

    private boolean isUpdateFromOHOSFinished() {
        // Stored per current user in system settings; a missing value reads as 0, that is, not
        // finished.
        return Settings.System.getIntForUser(mContext.getContentResolver(),
                KEY_IS_UPDATE_FROM_OHOS_FINISHED, 0 ,UserHandle.USER_CURRENT) != 0;
    }

    private void setUpdateFromOHOSFinished(boolean finished) {
        Settings.System.putIntForUser(mContext.getContentResolver(),
                KEY_IS_UPDATE_FROM_OHOS_FINISHED, finished ? 1 : 0 ,UserHandle.USER_CURRENT);
    }

    /**
     * Returns false when either list is null, which makes the caller run the full launcher-app
     * init.
     */
    private boolean isSameDefaultConfig(ConfigList oldConfig, ConfigList value) {
        if (oldConfig != null && value != null) {
            PackageConfig defaultConfig = value.getDefaultConfig();
            PackageConfig oldConfigDefault = oldConfig.getDefaultConfig();
            return defaultConfig.isSameConfig(oldConfigDefault);
        }
        return false;
    }

    private void makeAppChangedByUser(ApplicationInfo applicationInfo, String key, String value) {
        // Writes a record only if none exists for this key and value pair, so existing user
        // choices stay.
        if (!ControllerBackup.hasChangedByUser(applicationInfo.packageName,
                applicationInfo.uid, key, value)) {
            Log.d(TAG, "MakeFakeUserRecordIfNeeded: no user record , pkg ="
                    + applicationInfo.packageName + " , uid = "
                    + applicationInfo.uid);
            // Whatever the key, the stored value is the package's current notifications-enabled
            // state.
            final boolean defaultState =
                    NotificationBackend.getInstance().areNotificationsEnabledForPackage(applicationInfo.packageName, applicationInfo.uid);
            Log.d(TAG, "MakeFakeUserRecordIfNeeded: default switch is:" + defaultState);
            ControllerBackup.setChangedByUser(applicationInfo.packageName, applicationInfo.uid,
                    key, value, defaultState);
        }
    }

    private void rewriteOpQuickreplyImList() {
        // Reads the list and writes the same string back under the current user; it runs last in
        // the migration from the other OS.
        String list = Settings.System.getStringForUser(mContext.getContentResolver(),
                KEY_OP_QUICKREPLY_IM_LIST_KEY, UserHandle.USER_CURRENT);
        Settings.System.putStringForUser(mContext.getContentResolver(),
                KEY_OP_QUICKREPLY_IM_LIST_KEY, list, UserHandle.USER_CURRENT);
    }
}

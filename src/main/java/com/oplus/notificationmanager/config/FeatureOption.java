/*
 * Caches device and build capabilities in static flags so the rest of the app can read them
 * through cheap getters. loadFeatureOption fills every flag from system properties, the feature
 * config manager, app features, telephony and the vibrator service, and registers a device-policy
 * observer. loadFeatureServiceOption refreshes only a subset and registers nothing. Until a loader
 * runs, the getters return the field initializers, which are false except HAS_VIBRATOR. The
 * keyguard notification flag is the one value that keeps changing afterward, because the policy
 * observer recomputes it on each update.
 */
package com.oplus.notificationmanager.config;

import android.content.Context;
import android.os.SystemProperties;
import android.os.Vibrator;
import android.os.oplusdevicepolicy.OplusDevicepolicyManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.oplus.content.OplusFeatureConfigManager;
import com.oplus.coreapp.appfeature.a_2;

import java.util.List;

public class FeatureOption {

    /**
     * Written by both loaders from the panic property and by setDebugMode; other classes, such as
     * the conversation settings fragment, check it before logging.
     */
    public static boolean DEBUG = false;
    /**
     * Only setInternalDebugMode writes this, and only a setting of exactly 1 turns it on.
     */
    public static boolean DEBUG_INTERNAL = false;
    private static boolean IS_ANTI_VOYEUR_ENABLE = false;
    private static final String AOD_FEATURE = "oplus.software.display.aod_support";
    private static final String AOD_RAMLESS_FEATURE = "oplus.software.display.aod_ramless_support";
    private static final String APP_FEATURE_SHOW_DATA_USAGE_INFO_INVISIBLE = "com.android" +
            ".settings.show_data_usage_info.invisible";
    private static final String FEATURE_USKU = "oplus.software.carrier.ust_usku_device";
    private static final String FEATURE_UST_MODE = "oplus.software.carrier.ust_device";
    private static final String FEATURE_FOLD = "oplus.hardware.type.fold";
    private static final String FEATURE_REVISE_SQUARE_DISPLAY_ORIENTATION = "oplus.software.revise_square_display_orientation";
    /**
     * The two lock-screen policy values for which needToDisableLockNotificationPreference returns
     * true.
     */
    private static final String FORCE_HIDE_NOTIFICATION_CONTENT = "4";
    private static final String FORCE_SHOW_NOTIFICATION_CONTENT = "3";
    private static boolean HAS_AOD_FEATURE = false;
    private static boolean HAS_RAMLESS_FEATURE =  false;
    /**
     * Starts true, unlike the other flags, but loadFeatureOption overwrites it with the real
     * vibrator status, which is false for a null context.
     */
    private static boolean HAS_VIBRATOR = true;
    private static boolean IS_DISABLE_GOVAPPLIST_SWITCH = false;
    private static final String IS_DISABLE_AON_ANT_PEEP_STRING = "oplus.software.aon_ant_peep_disable";
    private static boolean IS_LOCK_NOTIFICATION_PREFERENCE_DISABLED = false;
    private static boolean IS_NOTIFICATION_DISABLED_BY_KEYGUARD_POLICY = false;
    private static final String IS_AON_ANTI_VOYEUR_ENABLE_STRING =
            "oplus.hardware.aon_enable";
    private static final String IS_PANIC_VERSION_STRING = "persist.sys.assert.panic";
    private static final String IS_VERSION_CN_STRING = "com.android.systemui.origin_notification_behavior";
    private static final String FEATURE_TABLET = "oplus.hardware.type.tablet";
    private static boolean IS_SIM_GEMINI_SUPPORT = false;
    private static boolean SHOULD_NOT_SHOW_DATA_USAGE_INFO = false;
    private static boolean IS_VERSION_EXP = false;
    private static boolean IS_PANIC_VERSION = false;
    private static boolean IS_TABLET = false;
    public static boolean IS_AON_ANT_PEEP_DISABLE = false;
    public static boolean IS_GLANCE_ENABLE = false;
    private static boolean sIsSupportFold = false;
    private static final String KEY_DISABLE_KEYGUARD_NOTIFICATION = "disable_keyguard_notification";
    private static final String TAG = FeatureOption.class.getSimpleName();
    private static final String IS_GLANCE_FEATURE_SUPPORT = "com.oplus.notificationmanager.glance";
    private static final String LOCK_SCREEN_NOTIFICATION_POLICY =
            "persist.sys.lock_screen_notification_policy";
    public static final String IS_DISABLE_GOVAPPLIST_SWITCH_STRING =
            "com.oplus.notificationmanager.disable_gov_applist";
    private static final String WIFI_ONLY = "wifi-only";
    /**
     * Cached by registerOplusDevicePolicyManagerObserver; while it is null the keyguard check
     * returns false and unregistering only logs.
     */
    private static OplusDevicepolicyManager sOplusDevicepolicyManager = null;

    public static boolean isFoldDevice() {
        return sIsSupportFold;
    }

    /**
     * False for a null context or a missing vibrator service, otherwise whatever the vibrator
     * reports.
     */
    private static boolean getVibratorStatus(Context context) {
        if(context == null) return false;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        return vibrator != null ? vibrator.hasVibrator() : false;
    }

    public static boolean hasVibrator() {
        return HAS_VIBRATOR;
    }

    private static boolean hasAppFeature(Context context, String featureName){
        return a_2.d(context.getContentResolver(),featureName);
    }

    /**
     * True only when exactly two modems are active, so a count of 1 or 3 gives false, as do a null
     * context and a missing TelephonyManager.
     */
    private static boolean initSimGeminiSupport(Context context) {
        if (context == null) {
            return false;
        }
        TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
        if (telephonyManager != null) {
            return telephonyManager.getActiveModemCount() == 2 ? true : false;
        }
        return false;
    }

    public static boolean isAodSupport() {
        return HAS_AOD_FEATURE;
    }

    public static boolean isRamlessFeatureSupport() {
        return HAS_RAMLESS_FEATURE;
    }

    /**
     * Returns true when telephony reports the device is not data capable, which is the answer
     * isWifiOnly passes on.
     */
    private static boolean isDataCapable(Context context) {
        TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
        return !telephonyManager.isDataCapable();
    }

    public static boolean isExpUstVersion() {
        return false;
    }

    public static boolean isExpVersion() {
        return IS_VERSION_EXP;
    }

    public static boolean isLockNotificationPreferenceDisabled() {
        return IS_LOCK_NOTIFICATION_PREFERENCE_DISABLED;
    }

    public static boolean isNotificationDisableByKeyGuardPolicy() {
        return IS_NOTIFICATION_DISABLED_BY_KEYGUARD_POLICY;
    }

    public static boolean isSimGeminiSupport() {
        return IS_SIM_GEMINI_SUPPORT;
    }

    public static boolean isSmartAntiVoyeurEnabled() {
        return IS_ANTI_VOYEUR_ENABLE;
    }

    public static boolean isSupportVibrate(Context context) {
        return hasVibrator();
    }

    public static boolean isTablet() {
        return IS_TABLET;
    }

    /**
     * A tablet whose ro.carrier property is wifi-only counts as Wi-Fi only even with a null
     * context. Otherwise a null context gives false and telephony decides, so a phone with a
     * data-capable modem gives false. isTablet reads the cached flag, so before loading only the
     * telephony check applies.
     */
    public static  boolean isWifiOnly(Context context) {
        if (isTablet() && WIFI_ONLY.equals(SystemProperties.get("ro.carrier"))) {
            return true;
        }
        if(context == null) {
            return false;
        }
        return isDataCapable(context);
    }

    /**
     * The observer is registered first because registering also caches the policy manager that
     * needToDisableNotificationByKeyGuardPolicy reads further down. In the other order that check
     * would see a null manager and return false until the first policy update.
     */
    public static void loadFeatureOption(Context context) {
        registerOplusDevicePolicyManagerObserver();
        // Defaults to false when the property is unset, as loadFeatureServiceOption does.
        IS_PANIC_VERSION = SystemProperties.getBoolean(IS_PANIC_VERSION_STRING, false);
        // True exactly when the app feature named by IS_VERSION_CN_STRING is absent.
        IS_VERSION_EXP = !hasAppFeature(context, IS_VERSION_CN_STRING);
        IS_DISABLE_GOVAPPLIST_SWITCH = hasAppFeature(context, IS_DISABLE_GOVAPPLIST_SWITCH_STRING);
        IS_ANTI_VOYEUR_ENABLE = OplusFeatureConfigManager.getInstance().hasFeature(IS_AON_ANTI_VOYEUR_ENABLE_STRING);
        HAS_AOD_FEATURE = OplusFeatureConfigManager.getInstance().hasFeature(AOD_FEATURE);
        HAS_RAMLESS_FEATURE = OplusFeatureConfigManager.getInstance().hasFeature(AOD_RAMLESS_FEATURE);
        SHOULD_NOT_SHOW_DATA_USAGE_INFO = hasAppFeature(context, APP_FEATURE_SHOW_DATA_USAGE_INFO_INVISIBLE);
        IS_SIM_GEMINI_SUPPORT = initSimGeminiSupport(context);
        // Replaces any value an earlier setDebugMode call chose with the panic property.
        DEBUG = IS_PANIC_VERSION;
        IS_GLANCE_ENABLE = hasAppFeature(context, IS_GLANCE_FEATURE_SUPPORT);
        IS_AON_ANT_PEEP_DISABLE = OplusFeatureConfigManager.getInstance().hasFeature(IS_DISABLE_AON_ANT_PEEP_STRING);
        IS_TABLET = OplusFeatureConfigManager.getInstance().hasFeature(FEATURE_TABLET);
        // Both policy flags are read once here; afterward only the keyguard one is kept current,
        // by the observer.
        IS_LOCK_NOTIFICATION_PREFERENCE_DISABLED = needToDisableLockNotificationPreference();
        IS_NOTIFICATION_DISABLED_BY_KEYGUARD_POLICY = needToDisableNotificationByKeyGuardPolicy();
        sIsSupportFold = OplusFeatureConfigManager.getInstance().hasFeature(FEATURE_FOLD) ||
                OplusFeatureConfigManager.getInstance().hasFeature(FEATURE_REVISE_SQUARE_DISPLAY_ORIENTATION);
        HAS_VIBRATOR = getVibratorStatus(context);
    }

    /**
     * Refreshes only the flags set here. The AOD, RAM-less AOD, data usage, dual-SIM, lock
     * preference, keyguard policy, fold and vibrator flags keep their earlier values, and no
     * observer is registered.
     */
    public static void loadFeatureServiceOption(Context context) {
        IS_DISABLE_GOVAPPLIST_SWITCH = hasAppFeature(context, IS_DISABLE_GOVAPPLIST_SWITCH_STRING);
        IS_ANTI_VOYEUR_ENABLE = OplusFeatureConfigManager.getInstance().hasFeature(IS_AON_ANTI_VOYEUR_ENABLE_STRING);
        IS_AON_ANT_PEEP_DISABLE = OplusFeatureConfigManager.getInstance().hasFeature(IS_DISABLE_AON_ANT_PEEP_STRING);
        IS_GLANCE_ENABLE = hasAppFeature(context, IS_GLANCE_FEATURE_SUPPORT);
        IS_PANIC_VERSION = SystemProperties.getBoolean(IS_PANIC_VERSION_STRING, false);
        IS_VERSION_EXP = !hasAppFeature(context, IS_VERSION_CN_STRING);
        IS_TABLET = OplusFeatureConfigManager.getInstance().hasFeature(FEATURE_TABLET);
        DEBUG = IS_PANIC_VERSION;
    }

    public static boolean needDisabelGovAppListSwitch() {
        return IS_DISABLE_GOVAPPLIST_SWITCH;
    }

    /**
     * A null value, or any value other than the two force values, gives false, because equals is
     * called on the constants.
     */
    private static boolean needToDisableLockNotificationPreference() {
        // force show or hide
        String value = OplusDevicepolicyManager.getInstance().getData(LOCK_SCREEN_NOTIFICATION_POLICY, 1);
        return FORCE_SHOW_NOTIFICATION_CONTENT.equals(value) || FORCE_HIDE_NOTIFICATION_CONTENT.equals(value);
    }

    /**
     * False without a cached manager; otherwise the policy manager's boolean for
     * KEY_DISABLE_KEYGUARD_NOTIFICATION decides.
     */
    private static boolean needToDisableNotificationByKeyGuardPolicy() {
        if (sOplusDevicepolicyManager != null) {
            return sOplusDevicepolicyManager.getBoolean(KEY_DISABLE_KEYGUARD_NOTIFICATION, 1, false);
        }
        return false;
    }

    /**
     * Registered only for KEY_DISABLE_KEYGUARD_NOTIFICATION. A string-valued update recomputes the
     * keyguard flag from the cached manager and logs the key and value when DEBUG is on;
     * list-valued updates are ignored.
     */
    private static OplusDevicepolicyManager.OplusDevicePolicyObserver sKeyGuardPolicyObserver =
            new OplusDevicepolicyManager.OplusDevicePolicyObserver() {
        @Override
        public void onOplusDevicePolicyUpdate(String key, String jsonValue) {
            if (DEBUG) Log.d(TAG, "onOplusDevicePolicyUpdate Observer key is " + key + " update value is " + jsonValue);
            IS_NOTIFICATION_DISABLED_BY_KEYGUARD_POLICY = needToDisableNotificationByKeyGuardPolicy();
        }

        @Override
        public void onOplusDevicePolicyUpdate(String key, List<String> list) {
        }
    };

    private static void registerOplusDevicePolicyManagerObserver() {
        sOplusDevicepolicyManager = OplusDevicepolicyManager.getInstance();
        if (sOplusDevicepolicyManager != null) {
            sOplusDevicepolicyManager.registerOplusDevicepolicyObserver(KEY_DISABLE_KEYGUARD_NOTIFICATION, sKeyGuardPolicyObserver);
        } else {
            if (DEBUG) Log.d(TAG, "registerOplusDevicePolicyManagerObserver sOplusDevicepolicyManager null");
        }
    }

    /**
     * With force the argument wins outright; without it a panic build keeps debugging on. Example:
     * panic true and isDebugMode false give true unforced and false forced.
     */
    public static void setDebugMode(boolean isDebugMode, boolean force) {
        DEBUG = force ? isDebugMode : IS_PANIC_VERSION || isDebugMode;
    }

    public static void setInternalDebugMode(int setting) {
        DEBUG_INTERNAL = (setting == 1);
    }

    public static boolean shouldNotShowDataUsageInfo() {
        return SHOULD_NOT_SHOW_DATA_USAGE_INFO;
    }

    /**
     * Uses the manager cached at registration, so if registration never ran this only logs, and
     * only under DEBUG.
     */
    public static void unRegisterOplusDevicePolicyManagerObserver() {
        if (sOplusDevicepolicyManager != null) {
            sOplusDevicepolicyManager.unregisterOplusDevicePolicyObserver(sKeyGuardPolicyObserver);
        } else {
            if (DEBUG) Log.d(TAG, "unRegisterOplusDevicePolicyManagerObserver sOplusDevicepolicyManager null");
        }
    }
}

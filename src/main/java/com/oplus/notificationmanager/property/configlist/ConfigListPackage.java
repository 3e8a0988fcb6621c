/*
 * Applies config-list settings at package level and then to every channel of that package.
 * initNotificationConfigForPackage either takes the default and package configs from
 * ConfigListManager or uses a caller-supplied package config with no default. initPackage runs one
 * processor per package property. initChannelsOfPackage then hands each channel to a new
 * ConfigListChannel. The context and the backend singleton are captured once in the constructor,
 * and subclasses override getLogTag and getFromWhere.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;
import android.content.Context;
import android.util.Log;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.property.model.ConfigList;
import com.oplus.notificationmanager.property.model.PackageConfig;

import java.util.List;

class ConfigListPackage {
    private static final String TAG = ConfigListPackage.class.getSimpleName();

    /**
     * Each name is resolved by FactoryOfConfigListProperty.newPackageProcessor, which has a case
     * for all nine.
     */
    private static final String[] PACKAGE_PROPERTIES = {
            "sound",
            "vibrate",
            "banner",
            "state",
            "lock_screen",
            "num_badge_support",
            "badge_option",
            "bubble_outer",
            "conversation_section_switch",
    };

    private final Context mContext;
    private final NotificationBackend mBackend;

    ConfigListPackage(Context context) {
        mContext = context;
        mBackend = NotificationBackend.getInstance();
    }

    NotificationBackend getBackend() {
        return mBackend;
    }

    Context getContext() {
        return mContext;
    }

    String getLogTag() {
        return TAG;
    }

    int getFromWhere() {
        // Value 1 marks plain config-list application; ConfigListMcs overrides it with 2.
        return 1;
    }

    /**
     * Applies the default and package config of the config list to the package and all of its channels.
     */
    void initNotificationConfigForPackage(String pkg, int uid) {
        ConfigList notificationChannelConfig = ConfigListManager.getInstance().getNotificationChannelConfig();
        PackageConfig defaultConfig = notificationChannelConfig.getDefaultConfig();
        PackageConfig packageConfig = notificationChannelConfig.getPackageConfig(pkg);
        // Package-level properties are applied before the channels. The reason string is matched
        // literally in initPackage to enable extra num_badge_support logging.
        initPackage(pkg, uid, defaultConfig, packageConfig,"ConfigListPackage#initNotificationConfigForPackage");
        initChannelsOfPackage(pkg, uid, defaultConfig, packageConfig);
    }

    void initNotificationConfigForPackage(String pkg, int uid, PackageConfig packageConfig) {
        // With a null default config, only the supplied package config feeds the processors.
        initPackage(pkg, uid, null, packageConfig, "ConfigListPackage: using specific packageConfig");
        initChannelsOfPackage(pkg, uid, null, packageConfig);
    }

    private void initChannelsOfPackage(String pkg, int uid, PackageConfig defaultConfig, PackageConfig packageConfig) {
        List<NotificationChannel> channels = NotificationBackend.getInstance().getNotificationChannelsForPackage(pkg, uid, false);
        // A null or empty channel list means no channel is processed.
        if (channels != null && !channels.isEmpty()) {
            for (NotificationChannel channel : channels) {
                // Each channel gets a new ConfigListChannel, which keeps the base getFromWhere of
                // 1. Channel processors therefore see 1 even when this object's value differs.
                new ConfigListChannel(mContext).prepareDataAndInitIt(pkg, uid, channel, defaultConfig, packageConfig);
            }
        }
    }

    void initPackage(String pkg, int uid, PackageConfig defaultConfig, PackageConfig packageConfig,String reason) {
        // A negative uid is only logged in debug builds; it does not stop processing.
        if (uid < 0 && FeatureOption.DEBUG) {
            Log.d(getLogTag(),
                    pkg + "|" + uid + ",initPackage" + ":" + "warning:invalid uid:" + uid);
        }

        for (String property : PACKAGE_PROPERTIES) {
            // This logging applies only to num_badge_support, and only for calls from
            // initNotificationConfigForPackage.
            if (reason.equals("ConfigListPackage#initNotificationConfigForPackage")
                    && property.equals("num_badge_support")) {
                Log.d(TAG, "NUM badge property: " + "pkg = " + pkg
                        + "is default config null: " + (defaultConfig == null) + "; " + "is package config null: " + (packageConfig == null) );
            }
            PropertyProcessor propertyProcessor = FactoryOfConfigListProperty.newPackageProcessor(property, pkg, uid, defaultConfig, packageConfig, getFromWhere(),reason);
            // The return value of init is ignored here; unlike the channel path, no write-back
            // follows.
            propertyProcessor.init();

            // Only a state processor from source 2 reaches this. It reads the package's enabled
            // flag after init and records "state" on the "miscellaneous" channel as changed by the
            // user. It also records "channel" when the package has only the default channel.
            if (propertyProcessor instanceof PropertyState
                    && getFromWhere() == 2) {
                boolean isNotificationEnable = ((PropertyState) propertyProcessor).isPkgEnabled();
                Log.d(getLogTag(), "initPackage:pkg change form mcs sdk popup dialog , " +
                        "so we mark as user changed, pkg ->" + pkg + " , notification enable -> " + isNotificationEnable);
                ControllerBackup.setChangedByUser(pkg, uid, "miscellaneous", "state", isNotificationEnable);
                if(NotificationBackend.getInstance().onlyHasDefaultChannel(pkg, uid)) {
                    ControllerBackup.setChangedByUser(pkg, uid, "miscellaneous", "channel"
                            , isNotificationEnable);
                }
            }
        }
    }
}

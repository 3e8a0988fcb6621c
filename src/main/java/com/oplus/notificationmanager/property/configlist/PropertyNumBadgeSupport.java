/*
 * Declares whether the launcher should use a numeric badge, as a Boolean property that lives only
 * at package level. The value is read from the config's string and written for the package and uid
 * through the backend, ignoring the channel argument.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

/**
 * 桌面是否需要启用数字角标的属性
 */
class PropertyNumBadgeSupport extends BooleanProperty {
    private static final String TAG = "PropertyNumBadgeSupport";

    PropertyNumBadgeSupport(int type, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, int flags) {
        super(type, key, title, order, config, defaultConfig, flags);
    }

    PropertyNumBadgeSupport(int type, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, ChannelConfig channelConfig, NotificationChannel channel, int index) {
        super(type, key, title, order, config, defaultConfig, channelConfig, channel, index);
    }

    @Override
    String getLogTag() {
        return TAG;
    }

    /**
     * Both this check and the package-only flag are fixed to true for every instance.
     */
    @Override
    protected boolean ctsCheckPass() {
        return true;
    }

    @Override
    protected boolean onlyPackageProperty() {
        return true;
    }

    /**
     * isNumBadgeSupport returns a String here, not a boolean, as the override's return type
     * requires.
     */
    @Override
    protected String readPropertyFromConfig(ChannelConfig config) {
        return config.isNumBadgeSupport();
    }

    @Override
    protected void setForPackage(String packageName, int uid, NotificationChannel channel, Boolean config) {
        getBackend().setNumBadgeSupportForPackage(packageName, uid, config);
    }
}

/*
 * Describes the launcher badge option as an integer property that exists only at package level.
 * Its string from the config counts as enabled only when it is "0", "1" or "2", and it is never
 * treated as disabled. The chosen value is written for the whole package through the backend, with
 * the channel argument ignored.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

/**
 * app桌面角标属性
 */
class PropertyBadgeOption extends IntProperty {
    private static final String TAG = "PropertyBadgeOption";

    PropertyBadgeOption(int type, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, int flag) {
        super(type, key, title, order, config, defaultConfig, flag);
    }

    PropertyBadgeOption(int type, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, ChannelConfig channelConfig, NotificationChannel channel, int flag) {
        super(type, key, title, order, config, defaultConfig, channelConfig, channel, flag);
    }

    @Override
    String getLogTag() {
        return TAG;
    }

    @Override
    protected boolean ctsCheckPass() {
        return true;
    }

    @Override
    protected boolean onlyPackageProperty() {
        return true;
    }

    /**
     * Exact string match: " 1" or "3" is rejected, and a null value returns false without throwing
     * because the literal is the receiver.
     */
    @Override
    protected boolean isEnabled(String value) {
        return "0".equals(value)
                || "1".equals(value)
                || "2".equals(value);
    }

    @Override
    protected boolean isDisabled(String value) {
        return false;
    }

    @Override
    protected String readPropertyFromConfig(ChannelConfig config) {
        return config.getBadgeOption();
    }

    @Override
    protected void setForPackage(String packageName, int uid, NotificationChannel channel, Integer config) {
        getBackend().setBadgeOptionForPackage(packageName, uid, config);
    }
}

/*
 * Maps the silent-notification status-bar icon setting from a MetaConfig onto one backend call.
 * The string is read from the config. On write, the package, uid and channel arguments go unused
 * while the Boolean is passed unchanged to the backend.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.MetaConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

/**
 * 静默通知在状态栏显示小图标
 */
class MetaPropertySilentNotificationIcon extends MetaProperty {
    MetaPropertySilentNotificationIcon(int type, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, int index) {
        super(type, key, title, order, config, defaultConfig, index);
    }

    MetaPropertySilentNotificationIcon(int type, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, ChannelConfig channelConfig, NotificationChannel channel, int index) {
        super(type, key, title, order, config, defaultConfig, channelConfig, channel, index);
    }

    /**
     * Requires a MetaConfig; any other ChannelConfig fails the cast with ClassCastException.
     */
    @Override
    protected String readPropertyFromConfig(ChannelConfig config) {
        return ((MetaConfig) config).getShowSilentNotificationIcon();
    }

    /**
     * Returns true after every call, since nothing is compared with the current state before
     * writing.
     */
    @Override
    protected boolean setForChannel(String packageName, int uid, NotificationChannel channel, Boolean config) {
        getBackend().setHideSilentStatusIcons(config);
        return true;
    }
}

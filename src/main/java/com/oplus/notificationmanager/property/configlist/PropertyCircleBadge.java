/*
 * Applies the circular badge flag to one notification channel. The value is read as a string from
 * the config and written into the given NotificationChannel through the backend. The package name
 * and uid passed in play no part in the write.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

/**
 * 圆形角标属性
 */
class PropertyCircleBadge extends BooleanProperty {
    private static final String TAG = "PropertyCircleBadge";

    PropertyCircleBadge(int type, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, int flags) {
        super(type, key, title, order, config, defaultConfig, flags);
    }

    PropertyCircleBadge(int type, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, ChannelConfig channelConfig, NotificationChannel channel, int index) {
        super(type, key, title, order, config, defaultConfig, channelConfig, channel, index);
    }

    @Override
    String getLogTag() {
        return TAG;
    }

    @Override
    protected String readPropertyFromConfig(ChannelConfig config) {
        return config.getCircleBadge();
    }

    /**
     * Returns true on every call because the value is written without first checking the channel's
     * current state.
     */
    @Override
    protected boolean setForChannel(String packageName, int uid, NotificationChannel channel, Boolean config) {
        getBackend().setCircleBadgeWithoutUpdate(channel, config);
        return true;
    }
}

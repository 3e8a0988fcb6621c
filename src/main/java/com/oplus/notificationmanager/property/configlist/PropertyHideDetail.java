/*
 * Sets whether a channel hides notification detail. The value is read from the config's
 * hide-detail string and written onto the given NotificationChannel through the backend, with the
 * package name and uid not used.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

/**
 * 隐藏通知详情
 */
class PropertyHideDetail extends BooleanProperty {
    private static final String TAG = "PropertyHideDetail";

    PropertyHideDetail(int id, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, int flags) {
        super(id, key, title, order, config, defaultConfig, flags);
    }

    PropertyHideDetail(int id, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, ChannelConfig channelConfig, NotificationChannel channel, int flags) {
        super(id, key, title, order, config, defaultConfig, channelConfig, channel, flags);
    }

    @Override
    String getLogTag() {
        return TAG;
    }

    @Override
    protected String readPropertyFromConfig(ChannelConfig config) {
        return config.getHideDetail();
    }

    /**
     * Returns true on every call: unlike the banner property, it writes without comparing against
     * the current channel state.
     */
    @Override
    protected boolean setForChannel(String packageName, int uid, NotificationChannel channel, Boolean config) {
        getBackend().setHideDetailWithoutUpdate(channel, config);
        return true;
    }
}

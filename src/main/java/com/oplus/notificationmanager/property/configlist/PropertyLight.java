/*
 * Switches notification lights on or off for one channel. The config's light string is the source,
 * and the Boolean is applied to the given NotificationChannel through the backend; the package
 * name and uid are accepted but unused.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

class PropertyLight extends BooleanProperty {
    private static final String TAG = "PropertyLight";

    PropertyLight(int id, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, int flags) {
        super(id, key, title, order, config, defaultConfig, flags);
    }

    PropertyLight(int id, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, ChannelConfig channelConfig, NotificationChannel channel, int flags) {
        super(id, key, title, order, config, defaultConfig, channelConfig, channel, flags);
    }

    @Override
    String getLogTag() {
        return TAG;
    }

    @Override
    protected String readPropertyFromConfig(ChannelConfig config) {
        return config.getLight();
    }

    /**
     * Returns true after every write because there is no prior check of the channel's lights
     * setting.
     */
    @Override
    protected boolean setForChannel(String packageName, int uid, NotificationChannel channel, Boolean config) {
        getBackend().setLightsWithoutUpdate(channel, config);
        return true;
    }
}

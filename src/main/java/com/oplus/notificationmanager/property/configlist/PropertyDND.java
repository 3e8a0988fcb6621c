/*
 * Applies the do-not-disturb bypass flag to a single channel. The string comes from the config's
 * priority field. On write, the Boolean is set on the given NotificationChannel through the
 * backend, while the package name and uid are left unused.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

class PropertyDND extends BooleanProperty {
    private static final String TAG = "PropertyDND";

    PropertyDND(int id, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, int flags) {
        super(id, key, title, order, config, defaultConfig, flags);
    }

    PropertyDND(int id, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, ChannelConfig channelConfig, NotificationChannel channel, int flags) {
        super(id, key, title, order, config, defaultConfig, channelConfig, channel, flags);
    }

    @Override
    String getLogTag() {
        return TAG;
    }

    @Override
    protected String readPropertyFromConfig(ChannelConfig config) {
        return config.getPriority();
    }

    /**
     * Always returns true, since no comparison with the channel's present bypass state is made.
     */
    @Override
    protected boolean setForChannel(String packageName, int uid, NotificationChannel channel, Boolean config) {
        getBackend().setBypassDndWithoutUpdate(channel, config);
        return true;
    }
}

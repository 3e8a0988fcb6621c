/*
 * Exposes bubbles as a Boolean property that is set for the whole package. Reads come from the
 * config's bubble string, and writes go to the backend with the package and uid; the channel
 * argument is ignored.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

/**
 * 泡泡属性
 */
class PropertyBubble extends BooleanProperty {
    private static final String TAG = "PropertyBubble";

    PropertyBubble(int type, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, int flags) {
        super(type, key, title, order, config, defaultConfig, flags);
    }

    PropertyBubble(int type, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, ChannelConfig channelConfig, NotificationChannel channel, int index) {
        super(type, key, title, order, config, defaultConfig, channelConfig, channel, index);
    }

    @Override
    String getLogTag() {
        return TAG;
    }

    /**
     * Never reports the value as disabled, whatever string the config holds.
     */
    @Override
    protected boolean isDisabled(String value) {
        return false;
    }

    /**
     * The channel-level key is the literal "bubble_channer", and lookups by this key must use
     * exactly this spelling.
     */
    @Override
    String getPropertyKeyChannel() {
        return "bubble_channer";
    }

    @Override
    protected String readPropertyFromConfig(ChannelConfig config) {
        return config.getBubble();
    }

    @Override
    protected void setForPackage(String packageName, int uid, NotificationChannel channel, Boolean config) {
        getBackend().setAllowBubbles(packageName, uid, config);
    }
}

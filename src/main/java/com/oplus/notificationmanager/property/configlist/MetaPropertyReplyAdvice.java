/*
 * Binds the reply-advice setting from a MetaConfig to a single backend switch. Reading pulls the
 * raw string from the config. Writing ignores the package, uid and channel it is given and hands
 * the Boolean straight to the backend, so the value is not tied to any one app or channel.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.MetaConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

/**
 * 通知回复建议
 */
class MetaPropertyReplyAdvice extends MetaProperty {
    MetaPropertyReplyAdvice(int type, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, int index) {
        super(type, key, title, order, config, defaultConfig, index);
    }

    MetaPropertyReplyAdvice(int type, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, ChannelConfig channelConfig, NotificationChannel channel, int index) {
        super(type, key, title, order, config, defaultConfig, channelConfig, channel, index);
    }

    /**
     * Casts to MetaConfig, so callers must pass a MetaConfig here; any other ChannelConfig throws
     * ClassCastException.
     */
    @Override
    protected String readPropertyFromConfig(ChannelConfig config) {
        return ((MetaConfig) config).getNotificationReplyAdvice();
    }

    @Override
    protected boolean setForChannel(String packageName, int uid, NotificationChannel channel, Boolean config) {
        getBackend().allowNotificationReplyAdjustment(config);
        return true;
    }
}

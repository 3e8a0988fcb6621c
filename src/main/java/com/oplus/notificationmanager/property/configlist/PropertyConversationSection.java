/*
 * Turns the conversation-section flag into the backend's package-level demotion setting, which
 * holds the opposite value. Only the package-level constructor exists, so no channel-bound
 * instance can be built.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

/**
 * 启用会话分组属性
 */
public class PropertyConversationSection extends BooleanProperty {

    public PropertyConversationSection(int id, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, int flags) {
        super(id, key, title, order, config, defaultConfig, flags);
    }

    @Override
    protected String readPropertyFromConfig(ChannelConfig config) {
        return config.getConversationSection();
    }

    /**
     * Example: a config of true sends false to the backend, while a null config throws
     * NullPointerException when the negation unboxes it.
     */
    @Override
    protected void setForPackage(String packageName, int uid, NotificationChannel channel, Boolean config) {
        // 'demoted' in backend
        getBackend().setInvalidMsgAppDemoted(packageName, uid, !config);
    }
}

/*
 * Handles the status-bar banner as a Boolean property that can be written per channel or for the
 * whole app. Per channel it first asks the backend for the current banner state, writes only on a
 * change and returns whether it wrote; per package it always writes. It also names the
 * package-level key "app_banner" and asks that default config be skipped for system apps.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

/**
 * 状态栏横幅属性
 */
class PropertyBanner extends BooleanProperty {
    private static final String TAG = "PropertyBanner";

    PropertyBanner(int type, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, int flags) {
        super(type, key, title, order, config, defaultConfig, flags);
    }

    PropertyBanner(int type, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, ChannelConfig channelConfig, NotificationChannel channel, int index) {
        super(type, key, title, order, config, defaultConfig, channelConfig, channel, index);
    }

    @Override
    String getLogTag() {
        return TAG;
    }

    @Override
    public String getPropertyKeyPackage() {
        return "app_banner";
    }

    @Override
    protected String readPropertyFromConfig(ChannelConfig config) {
        return config.getBanner();
    }

    /**
     * Example: if the channel already shows banners and config is true, nothing is written and
     * false is returned.
     */
    @Override
    protected boolean setForChannel(String packageName, int uid, NotificationChannel channel, Boolean config) {
        // Only write when the channel's current banner state differs
        boolean shouldUpdate = getBackend().canShowChannelBanner(packageName, uid, channel) != config;
        if (shouldUpdate) {
            getBackend().setShowChannelBanner(packageName, uid, channel, config, false);
        }
        return shouldUpdate;
    }

    @Override
    protected void setForPackage(String packageName, int uid, NotificationChannel channel, Boolean config) {
        getBackend().setShowAppBanner(packageName, uid, config);
    }

    @Override
    public boolean isNeedSkipDefaultConfigForSystemApp() {
        return true;
    }
}

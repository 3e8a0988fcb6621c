/*
 * Controls lock-screen display both per channel and for the whole app. The channel write goes
 * straight to the backend every time and returns true. The package write first reads the app's
 * current lock-screen state and returns early when it already matches. The package-level key is
 * "app_lock_screen".
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

/**
 * lock screen
 */
class PropertyLockScreen extends BooleanProperty {
    private static final String TAG = "PropertyLockScreen";

    PropertyLockScreen(int type, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, int flags) {
        super(type, key, title, order, config, defaultConfig, flags);
    }

    PropertyLockScreen(int type, String key, String title, int order, PackageConfig config, PackageConfig defaultConfig, ChannelConfig channelConfig, NotificationChannel channel, int index) {
        super(type, key, title, order, config, defaultConfig, channelConfig, channel, index);
    }

    @Override
    String getLogTag() {
        return TAG;
    }

    @Override
    protected String readPropertyFromConfig(ChannelConfig config) {
        return config.getLockScreen();
    }

    @Override
    protected boolean setForChannel(String packageName, int uid, NotificationChannel channel, Boolean config) {
        getBackend().setShowChannelLockScreen(packageName, uid, channel, config, false);
        return true;
    }

    /**
     * Example: if the app already shows on the lock screen and config is true, the backend setter
     * is not called.
     */
    @Override
    protected void setForPackage(String packageName, int uid, NotificationChannel channel, Boolean config) {
        if (config == getBackend().canShowAppLockScreen(packageName, uid)) return;
        getBackend().setShowAppLockScreen(packageName, uid, config);
    }

    @Override
    public String getPropertyKeyPackage() {
        return "app_lock_screen";
    }
}

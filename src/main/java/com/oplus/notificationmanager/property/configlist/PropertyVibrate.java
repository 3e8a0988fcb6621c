/*
 * Applies the vibration setting from getVibrate of each config tier. At channel level it compares
 * the target with the channel's shouldVibrate before writing. At package level it sets the app's
 * vibration permission and records changes under its own package key.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

class PropertyVibrate extends BooleanProperty {
    private static final String TAG = PropertyVibrate.class.getSimpleName();

    PropertyVibrate(int propertyOf, String propertyKey, String pkg, int uid, PackageConfig defaultConfig,
        PackageConfig packageConfig, int fromWhere) {
        super(propertyOf, propertyKey, pkg, uid, defaultConfig, packageConfig, fromWhere);
    }

    PropertyVibrate(int propertyOf, String propertyKey, String pkg, int uid, PackageConfig defaultConfig,
        PackageConfig packageConfig, ChannelConfig channelConfig, NotificationChannel channel, int fromWhere) {
        super(propertyOf, propertyKey, pkg, uid, defaultConfig, packageConfig, channelConfig, channel, fromWhere);
    }

    @Override
    String getLogTag() {
        return TAG;
    }

    /**
     * Change records for the package path use this key, while channel records keep the
     * constructor's property key.
     */
    @Override
    String getPropertyKeyPackage() {
        return "app_vibration_permission";
    }

    @Override
    protected String readPropertyFromConfig(ChannelConfig config) {
        return config.getVibrate();
    }

    @Override
    protected boolean setForChannel(String pkg, int uid, NotificationChannel channel, Boolean target) {
        // A missing channel counts as no change rather than an error.
        if (channel == null) {
            return false;
        }
        // Writes only on a difference; for example, shouldVibrate false with target true triggers
        // setVibrateWithoutUpdate and reports an update.
        if (channel.shouldVibrate() != target) {
            getBackend().setVibrateWithoutUpdate(channel, target);
            return true;
        }
        return false;
    }

    @Override
    protected void setForPackage(String pkg, int uid, NotificationChannel channel, Boolean target) {
        getBackend().setAppVibrationPermission(pkg, uid, target);
    }
}

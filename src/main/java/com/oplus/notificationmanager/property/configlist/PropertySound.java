/*
 * Applies the sound setting from getSound of each config tier. At channel level it writes the
 * sound through the backend. At package level it sets the app's ringtone permission and records
 * changes under its own package key.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

class PropertySound extends BooleanProperty {
    private static final String TAG = PropertySound.class.getSimpleName();

    PropertySound(int propertyOf, String propertyKey, String pkg, int uid, PackageConfig defaultConfig,
        PackageConfig packageConfig, int fromWhere) {
        super(propertyOf, propertyKey, pkg, uid, defaultConfig, packageConfig, fromWhere);
    }

    PropertySound(int propertyOf, String propertyKey, String pkg, int uid, PackageConfig defaultConfig,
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
        return "app_sound_permission";
    }

    @Override
    protected String readPropertyFromConfig(ChannelConfig config) {
        return config.getSound();
    }

    @Override
    protected boolean setForChannel(String pkg, int uid, NotificationChannel channel, Boolean target) {
        // Writes without comparing against the channel's current sound, so every applied channel
        // value is reported as an update.
        getBackend().setSoundWithoutUpdate(pkg, uid, channel, target);
        return true;
    }

    @Override
    protected void setForPackage(String pkg, int uid, NotificationChannel channel, Boolean target) {
        getBackend().setAppRingtonePermission(pkg, uid, target);
    }
}

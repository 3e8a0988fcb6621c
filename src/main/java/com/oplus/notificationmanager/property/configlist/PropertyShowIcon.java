/*
 * Controls whether a channel's icon is shown, with the value read from getShowIcon of each config
 * tier. The property skips the base package gate, so it runs for any package. Channel writes
 * happen only when the backend's current icon setting differs from the target. It has no
 * package-level setter of its own.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

class PropertyShowIcon extends BooleanProperty {
    private static final String TAG = PropertyShowIcon.class.getSimpleName();

    PropertyShowIcon(int propertyOf, String propertyKey, String pkg, int uid, PackageConfig defaultConfig,
        PackageConfig packageConfig, int fromWhere) {
        super(propertyOf, propertyKey, pkg, uid, defaultConfig, packageConfig, fromWhere);
    }

    PropertyShowIcon(int propertyOf, String propertyKey, String pkg, int uid, PackageConfig defaultConfig,
        PackageConfig packageConfig, ChannelConfig channelConfig, NotificationChannel channel, int fromWhere) {
        super(propertyOf, propertyKey, pkg, uid, defaultConfig, packageConfig, channelConfig, channel, fromWhere);
    }

    @Override
    String getLogTag() {
        return TAG;
    }

    /**
     * Always passes, so empty packages and packages whose isClosedSuperFirewall check is true are
     * also processed.
     */
    @Override
    protected boolean ctsCheckPass() {
        return true;
    }

    @Override
    protected String readPropertyFromConfig(ChannelConfig config) {
        return config.getShowIcon();
    }

    @Override
    protected boolean setForChannel(String pkg, int uid, NotificationChannel channel, Boolean target) {
        // A missing channel or an icon setting that already matches counts as no change, so
        // processChannelProperty reports false.
        if (channel == null || getBackend().canShowIconWithoutUpdate(channel) == target) {
            return false;
        }
        getBackend().setShowIconForChannel(pkg, uid, channel, target, false);
        return true;
    }
}

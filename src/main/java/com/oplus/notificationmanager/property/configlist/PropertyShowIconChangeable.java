/*
 * Resolves the showIcon-changeable flag from isChangeableShowIcon of each config tier. It skips
 * the base package gate and overrides neither setForChannel nor setForPackage itself. Its value
 * therefore comes through the tier resolution in PropertyProcessor, for example
 * readValueFromConfigList.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

class PropertyShowIconChangeable extends BooleanProperty {
    private static final String TAG = PropertyShowIconChangeable.class.getSimpleName();

    PropertyShowIconChangeable(int propertyOf, String propertyKey, String pkg, int uid, PackageConfig defaultConfig,
        PackageConfig packageConfig, int fromWhere) {
        super(propertyOf, propertyKey, pkg, uid, defaultConfig, packageConfig, fromWhere);
    }

    PropertyShowIconChangeable(int propertyOf, String propertyKey, String pkg, int uid, PackageConfig defaultConfig,
        PackageConfig packageConfig, ChannelConfig channelConfig, NotificationChannel channel, int fromWhere) {
        super(propertyOf, propertyKey, pkg, uid, defaultConfig, packageConfig, channelConfig, channel, fromWhere);
    }

    @Override
    String getLogTag() {
        return TAG;
    }

    /**
     * Always passes, so the value is resolved for any package, including an empty one.
     */
    @Override
    protected boolean ctsCheckPass() {
        return true;
    }

    @Override
    protected String readPropertyFromConfig(ChannelConfig config) {
        // Read as a string so the shared tier logic can judge it.
        return config.isChangeableShowIcon();
    }
}

/*
 * Boolean base for meta config properties. It replaces the package, uid and channel id given to
 * the constructor with static values from MetaConfig. Both the channel check and the cts check are
 * overridden to pass unconditionally.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.MetaConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

abstract class MetaProperty extends BooleanProperty {

    MetaProperty(int propertyWhere, String key, String pkg, int uid, PackageConfig defaultConfig, PackageConfig packageConfig, int fromWhere) {
        super(propertyWhere, key, pkg, uid, defaultConfig, packageConfig, fromWhere);
    }

    MetaProperty(int propertyWhere, String key, String pkg, int uid, PackageConfig defaultConfig, PackageConfig packageConfig, ChannelConfig channelConfig,
                 NotificationChannel channel, int fromWhere) {
        super(propertyWhere, key, pkg, uid, defaultConfig, packageConfig, channelConfig, channel, fromWhere);
    }

    @Override
    protected boolean channelCheckPass() {
        // The channel check always passes, since meta properties are not tied to a real channel.
        return true;
    }

    @Override
    protected String getChannelId() {
        // The channel id comes from MetaConfig, not from the constructor's channel, which the
        // factory passes as null.
        return MetaConfig.getChannelIdForMetaConfig();
    }

    @Override
    protected String getPkg() {
        return MetaConfig.getPkgForMetaConfig();
    }

    @Override
    protected int getUid() {
        // Like the package name, the uid comes from MetaConfig rather than from the factory's
        // resolved uid.
        return MetaConfig.getUidForMetaConfig();
    }

    @Override
    protected boolean ctsCheckPass() {
        return true;
    }
}

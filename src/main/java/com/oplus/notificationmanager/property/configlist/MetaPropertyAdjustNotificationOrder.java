/*
 * Meta property that reads the auto-adjust-order value from a MetaConfig. It applies the value as
 * the backend's importance-adjustment setting instead of changing any channel.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.MetaConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

class MetaPropertyAdjustNotificationOrder extends MetaProperty {

    MetaPropertyAdjustNotificationOrder(int propertyWhere, String key, String pkg, int uid, PackageConfig defaultConfig, PackageConfig packageConfig, int fromWhere) {
        super(propertyWhere, key, pkg, uid, defaultConfig, packageConfig, fromWhere);
    }

    MetaPropertyAdjustNotificationOrder(int propertyWhere, String key, String pkg, int uid, PackageConfig defaultConfig, PackageConfig packageConfig, ChannelConfig channelConfig,
                                        NotificationChannel channel, int fromWhere) {
        super(propertyWhere, key, pkg, uid, defaultConfig, packageConfig, channelConfig, channel, fromWhere);
    }

    @Override
    protected String readPropertyFromConfig(ChannelConfig channelConfig) {
        // The config must be a MetaConfig, as the factory passes. Any other ChannelConfig throws
        // ClassCastException, and null fails on the getter call.
        MetaConfig metaConfig = (MetaConfig)channelConfig;
        return metaConfig.getAutoAdjustNotificationOrder();
    }

    @Override
    protected boolean setForChannel(String pkg, int uid, NotificationChannel channel, Boolean autoAdjust) {
        // The package, uid and channel are ignored; the typed value goes straight to the backend
        // as a global setting, and true is always reported.
        getBackend().allowImportanceAdjustment(autoAdjust);
        return true;
    }
}

/*
 * Base for on/off properties whose raw values arrive as strings. Whether a value is enabled,
 * disabled or marks all channels is decided by Constants helpers. The typed value handed to
 * subclasses is simply the enabled test, and the default string is "0".
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.Utils.Constants;
import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

abstract class BooleanProperty extends PropertyProcessor<Boolean> {
    private static final String TAG = BooleanProperty.class.getSimpleName();

    BooleanProperty(int propertyWhere, String key, String pkg, int uid, PackageConfig defaultConfig, PackageConfig packageConfig, int fromWhere) {
        super(propertyWhere, key, pkg, uid, defaultConfig, packageConfig, fromWhere);
    }

    BooleanProperty(int propertyWhere, String key, String pkg, int uid, PackageConfig defaultConfig, PackageConfig packageConfig, ChannelConfig channelConfig,
                    NotificationChannel channel, int fromWhere) {
        super(propertyWhere, key, pkg, uid, defaultConfig, packageConfig, channelConfig, channel, fromWhere);
    }

    @Override
    String getLogTag() {
        return TAG;
    }

    @Override
    protected String getDefault() {
        return "0";
    }

    @Override
    protected boolean isEnabled(String value) {
        return Constants.isEnable(value);
    }

    @Override
    protected boolean isDisabled(String value) {
        return Constants.isDisabled(value);
    }

    @Override
    protected boolean isNotDefault(String value) {
        // The default test is an exact string compare with "0", so "", null or any other text
        // count as not default.
        return !(getDefault().equals(value));
    }

    @Override
    protected boolean isAllChannelSet(String value) {
        return Constants.isAllChannelSet(value);
    }

    @Override
    protected Boolean transValue(String value) {
        // This uses the same test as isEnabled, so only a value that isEnabled accepts becomes
        // true. Disabled and unrecognised strings both become false.
        return Constants.isEnable(value);
    }

}

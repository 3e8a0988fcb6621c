/*
 * Fallback processor that the factory returns for any key it does not recognise. Every enabled,
 * disabled, non-default and all-channel query answers false, and the typed value is null. Both
 * process hooks only log in debug builds and return false, so an unknown key never leads to a
 * setting being applied through these hooks.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;
import android.util.Log;

import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

class EmptyProperty extends PropertyProcessor<Object> {
    private static final String TAG = EmptyProperty.class.getSimpleName();

    EmptyProperty(int propertyWhere, String key, String pkg, int uid, PackageConfig defaultConfig, PackageConfig packageConfig, int fromWhere) {
        super(propertyWhere, key, pkg, uid, defaultConfig, packageConfig, fromWhere);
    }

    EmptyProperty(int propertyWhere, String key, String pkg, int uid, PackageConfig defaultConfig, PackageConfig packageConfig, ChannelConfig ownerChannelConfig,
                  NotificationChannel ownerChannel, int fromWhere) {
        super(propertyWhere, key, pkg, uid, defaultConfig, packageConfig, ownerChannelConfig, ownerChannel, fromWhere);
    }

    @Override
    String getLogTag() {
        return TAG;
    }

    @Override
    protected Object transValue(String value) {
        // A null typed value is returned for any input.
        return null;
    }

    @Override
    protected String readPropertyFromConfig(ChannelConfig channelConfig) {
        // The channel config is ignored and "0" is always returned, while getDefault returns "".
        return "0";
    }

    @Override
    protected String getDefault() {
        return "";
    }

    @Override
    protected boolean isEnabled(String value) {
        return false;
    }

    @Override
    protected boolean isDisabled(String value) {
        return false;
    }

    @Override
    protected boolean isNotDefault(String value) {
        return false;
    }

    @Override
    protected boolean isAllChannelSet(String value) {
        return false;
    }

    @Override
    protected boolean processChannelProperty() {
        if (FeatureOption.DEBUG)
            Log.d(getLogTag(), getLogKey() + "processChannelProperty: you give me a property but i don't know what it is ");
        // Returning false reports that nothing on the channel was changed.
        return false;
    }

    @Override
    protected boolean processPackageProperty() {
        if (FeatureOption.DEBUG)
            Log.d(getLogTag(), getLogKey() + "processPackageProperty: you give me a property but i don't know what it is ");
        // Package-level processing likewise does nothing and reports no change.
        return false;

    }
}

/*
 * Base for integer-valued properties. Raw strings are parsed with Integer.parseInt, and getDefault
 * returns "-1000". Whether a value counts as non-default is decided by Constants.isUndefine rather
 * than by comparing with that string. The all-channel flag is never reported.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.Utils.Constants;
import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

abstract class IntProperty extends PropertyProcessor<Integer> {
    private static final String TAG = IntProperty.class.getSimpleName();

    IntProperty(int propertyWhere, String key, String pkg, int uid, PackageConfig defaultConfig, PackageConfig packageConfig, int fromWhere) {
        super(propertyWhere, key, pkg, uid, defaultConfig, packageConfig, fromWhere);
    }

    IntProperty(int propertyWhere, String key, String pkg, int uid, PackageConfig defaultConfig, PackageConfig packageConfig, ChannelConfig channelConfig,
                NotificationChannel channel, int fromWhere) {
        super(propertyWhere, key, pkg, uid, defaultConfig, packageConfig, channelConfig, channel, fromWhere);
    }

    @Override
    String getLogTag() {
        return TAG;
    }

    @Override
    protected Integer transValue(String value) {
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so
        // callers must pass a numeric string.
        return Integer.parseInt(value);
    }

    @Override
    protected String getDefault() {
        return "-1000";
    }

    @Override
    protected boolean isNotDefault(String value) {
        // Unlike BooleanProperty, this does not compare with getDefault; Constants.isUndefine
        // alone decides.
        return !(Constants.isUndefine(value));
    }

    @Override
    protected boolean isAllChannelSet(String value) {
        // Integer properties never count as set for all channels.
        return false;
    }
}

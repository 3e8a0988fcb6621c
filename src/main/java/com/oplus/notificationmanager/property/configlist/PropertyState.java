/*
 * Turns notifications on or off for a whole app or for one channel, using getState of each config
 * tier. The package path passes a caller-supplied reason to the backend and remembers the applied
 * value for isPkgEnabled. The default tier is skipped for system apps.
 */
package com.oplus.notificationmanager.property.configlist;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;

class PropertyState extends BooleanProperty {
    private static final String TAG = PropertyState.class.getSimpleName();
    /**
     * Set only by the package constructor; the channel constructor leaves it null.
     */
    private String mReason;
    /**
     * Stays false until setForPackage runs, so isPkgEnabled also reads false when the write was
     * skipped or blocked.
     */
    private boolean mPkgEnabled = false;

    PropertyState(int propertyOf, String propertyKey, String pkg, int uid, PackageConfig defaultConfig,
        PackageConfig packageConfig, int fromWhere, String reason) {
        super(propertyOf, propertyKey, pkg, uid, defaultConfig, packageConfig, fromWhere);
        mReason = reason;
    }

    PropertyState(int propertyOf, String propertyKey, String pkg, int uid, PackageConfig defaultConfig,
        PackageConfig packageConfig, ChannelConfig channelConfig, NotificationChannel channel, int fromWhere) {
        super(propertyOf, propertyKey, pkg, uid, defaultConfig, packageConfig, channelConfig, channel, fromWhere);
    }

    @Override
    String getLogTag() {
        return TAG;
    }

    @Override
    String getPropertyKeyPackage() {
        return "state";
    }

    @Override
    String getPropertyKeyChannel() {
        return "channel";
    }

    @Override
    protected String readPropertyFromConfig(ChannelConfig config) {
        return config.getState();
    }

    @Override
    protected boolean setForChannel(String pkg, int uid, NotificationChannel channel, Boolean target) {
        // only update when the channel's enabled state differs from the target
        if ((channel.getImportance() != NotificationManager.IMPORTANCE_NONE) != target) {
            // Uses the stored package, uid and channel, which are what processChannelProperty
            // passed in; for example, importance NONE with target true differs, so the channel is
            // enabled.
            getBackend().setChannelState(getPkg(), getUid(), getChannel(), target, true);
            return true;
        }
        return false;
    }

    /**
     * Turns the app's notifications on or off and keeps the result for isPkgEnabled.
     */
    @Override
    protected void setForPackage(String pkg, int uid, NotificationChannel channel, Boolean target) {
        mPkgEnabled = target;
        getBackend().setNotificationsEnabledForPackage(pkg, uid, target, TAG, mReason);
    }

    /**
     * Makes the default tier inapplicable to system APKs, so they are changed only by a package or
     * channel entry.
     */
    @Override
    public boolean isNeedSkipDefaultConfigForSystemApp() {
        return true;
    }

    public boolean isPkgEnabled() {
        return mPkgEnabled;
    }
}

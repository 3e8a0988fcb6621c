/*
 * A channel vibration switch for normal apps and small apps. Normal apps read vibration by
 * package, uid, channel and conversation and write it through the backend, while small apps read
 * and write the flag on the SmallApp model. Visibility needs device vibrate support plus the
 * conditions checked in setVisible.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.model.SmallApp;

class ControllerVibrate extends BooleanController {
    ControllerVibrate(UIControllerArgs args) {
        super(args);
    }

    @Override
    protected boolean isChannelNeedRefreshing() {
        return true;
    }

    @Override
    public boolean isNormAppChecked(String pkg, int uid, String channelId, NotificationChannel channel) {
        // Passing the conversation id makes the state specific to a conversation when one is set.
        return getBackend().canVibrate(pkg, uid, channelId, getConversationId());
    }

    @Override
    protected boolean isNormAppEnabled(String pkg, int uid, String channelId, NotificationChannel channel) {
        return true;
    }

    @Override
    protected void setPropertyForNormApp(boolean isChecked, String pkg, int uid, String channelId, NotificationChannel channel) {
        // Writes using the controller's own package, uid and channel rather than the arguments.
        getBackend().setVibrate(getPkg(), getUid(), getChannel(), isChecked);
    }

    @Override
    protected void setPropertyForSmallApp(boolean isChecked, SmallApp app, String pkg, int uid, String channelId) {
        app.setVibrate(isChecked);
    }

    @Override
    protected boolean isSmallAppChecked(SmallApp app) {
        return app.isVibrate();
    }

    @Override
    public void setUp() {
        super.setUp();
        if (getPreference() != null) {
            // Reapplies visibility after setup, so every check in setVisible runs once at start.
            setVisible(isVisible());
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // The requested value is ANDed with vibration permission, the package notification switch
        // and the channel not being unimportant; for example, an unimportant channel stays hidden
        // even when true is requested.
        visible =
                visible
                        && getBackend().isAppVibrationPermissionGranted(getPkg(), getUid())
                        && getBackend().areNotificationsEnabledForPackage(getPkg(), getUid())
                        && !getBackend().isChannelUnimportant(getChannel());
        super.setVisible(visible);
    }

    @Override
    boolean isVisible() {
        // Without vibrate support the row is always reported hidden, whatever the superclass
        // decides.
        if (!FeatureOption.isSupportVibrate(getContext())) {
            return false;
        }
        return super.isVisible();
    }
}

/*
 * A switch that marks one channel unimportant. Its checked state comes from the backend, and each
 * toggle writes the flag and adds a commercial blacklist exemption for the package. It also hides
 * or shows its logical children.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.commercialize.CommercialBlackListManager;

class ControllerUnimportantChannel extends BooleanController {
    ControllerUnimportantChannel(UIControllerArgs args) {
        super(args);
    }

    @Override
    protected boolean isChannelNeedRefreshing() {
        return true;
    }

    @Override
    boolean isNeedReverseWithLogicalChildren() {
        return true;
    }

    @Override
    public boolean isNormAppChecked(String pkg, int uid, String channelId, NotificationChannel channel) {
        // Reads the controller's own channel and ignores the channel passed in.
        return getBackend().isChannelUnimportant(getChannel());
    }

    @Override
    protected boolean isNormAppEnabled(String pkg, int uid, String channelId, NotificationChannel channel) {
        // Disabled only when the permission is fixed and the channel is already unimportant; for
        // example, fixed and not unimportant stays enabled.
        return !getBackend().isPermissionFixed(pkg, uid) || !getBackend().isUnimportant(channel);
    }

    @Override
    protected void setPropertyForNormApp(boolean isChecked, String pkg, int uid, String channelId, NotificationChannel channel) {
        getBackend().setChannelUnimportant(pkg, uid, channel, isChecked);
        // The exemption is added on every change, whether the switch is turned on or off.
        CommercialBlackListManager.addExemption(pkg, getContext());
    }

    @Override
    public void setUp() {
        super.setUp();
        boolean appNotificationSwitch = getBackend().areNotificationsEnabledForPackage(getPkg(), getUid());
        if (!appNotificationSwitch) {
            // With app notifications off, passing true hides every logical child.
            setVisibleOfPropertiesAffectedByThis(true);
        }
    }

    @Override
    public void setVisibleOfPropertiesAffectedByThis(boolean isMainSwitchOn) {
        if (!this.hasLogicalChildren()) {
            return;
        }
        // Children show only when the main switch is off and the channel is enabled.
        boolean isVisible = !isMainSwitchOn && getBackend().isChannelEnabled(getChannel());
        getLogicalChildrenOfThis().forEach(c -> c.setVisible(isVisible));
    }
}

/*
 * Binds a per-channel bubble switch to the backend's channel bubble permission; the switch is
 * always enabled and shown only when the backend reports channel bubbles enabled for the app.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;

class ControllerBubbleChannel extends BooleanController {

    ControllerBubbleChannel(UIControllerArgs args) {
        super(args);
    }

    @Override
    public boolean isNormAppChecked(String pkg, int uid, String channelId, NotificationChannel parentChannel) {
        return getBackend().canBubbleForChannel(pkg, uid, channelId);
    }

    @Override
    protected void setPropertyForNormApp(boolean val, String pkg, int uid, String channelId, NotificationChannel parentChannel) {
        getBackend().setAllowBubblesForChannel(pkg, uid, channelId, val);
    }

    @Override
    protected boolean isNormAppEnabled(String pkg, int uid, String channelId, NotificationChannel parentChannel) {
        return true;
    }
    @Override
    public void setVisible(boolean visibility) {
        // A request to show is ANDed with the app-level check, so passing true still hides the row
        // when channel bubbles are off.
        super.setVisible(visibility && getBackend().isChannelBubbleEnabled(getPkg(), getUid()));
    }
}

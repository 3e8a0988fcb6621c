/*
 * Drives the bypass Do Not Disturb switch, reading and writing the current channel for normal
 * apps, and the flag behind isPriprity and setPriprity for a SmallApp.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.model.SmallApp;

class ControllerDND extends BooleanController {

    ControllerDND(UIControllerArgs uiControllerArgs) {
        super(uiControllerArgs);
    }

    @Override
    protected boolean isChannelNeedRefreshing() {
        return true;
    }

    @Override
    public boolean isNormAppChecked(String pkg, int uid, String channelId, NotificationChannel channel) {
        // Uses getChannel(); with no channel the switch shows unchecked.
        return getChannel() != null && getChannel().canBypassDnd();
    }

    @Override
    protected boolean isNormAppEnabled(String pkg, int uid, String channelId, NotificationChannel channel) {
        return true;
    }

    @Override
    protected boolean isSmallAppChecked(SmallApp smallApp) {
        return smallApp.isPriprity();
    }


    @Override
    protected void setPropertyForNormApp(boolean value, 
            String pkg, int uid, String channelId, NotificationChannel channel) {
        // Writes against getChannel() as well, so the bypass value lands on the same channel the
        // checked state was read from.
        getBackend().setBypassDnd(pkg, uid, getChannel(), value);
    }

    @Override
    protected void setPropertyForSmallApp(boolean value, SmallApp smallApp, String pkg, int uid,String channelId) {
        smallApp.setPriprity(value);
    }
}

/*
 * Drives a switch that is the inverse of the backend's user-demoted flag for an app in the
 * invalid-message state: checked means not demoted, and turning it off stores demoted as true. It
 * is always enabled and is shown only while the backend reports that state for the package and
 * uid.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;

public class ControllerConversationSectionSwitch extends BooleanController {

    ControllerConversationSectionSwitch(UIControllerArgs uiControllerArgs) {
        super(uiControllerArgs);
    }

    @Override
    protected boolean isNormAppChecked(String pkg, int uid, String channelId, NotificationChannel channel) {
        return !getBackend().hasUserDemotedInvalidMsgApp(pkg, uid);
    }

    @Override
    protected boolean isNormAppEnabled(String pkg, int uid, String channelId, NotificationChannel channel) {
        return true;
    }

    @Override
    protected void setPropertyForNormApp(boolean value,
            String pkg, int uid, String channelId, NotificationChannel channel) {
        getBackend().setInvalidMsgAppDemoted(pkg, uid, !value);
    }

    @Override
    public void setVisible(boolean visible) {
       super.setVisible(visible && getBackend().isInInvalidMsgState(getPkg(), getUid()));
    }
}

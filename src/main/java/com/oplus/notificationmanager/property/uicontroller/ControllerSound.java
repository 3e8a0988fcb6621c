/*
 * Boolean switch for whether a channel makes sound, read through canSound and written with
 * setSound on the backend. It is always enabled. Its row is shown only when the ringtone
 * permission is granted, notifications are on for the package, and the channel is neither
 * unimportant nor below default importance.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;
import android.app.NotificationManager;

class ControllerSound extends BooleanController {
    ControllerSound(UIControllerArgs arg){
        super(arg);
    }

    @Override
    protected boolean isChannelNeedRefreshing(){
        return true;
    }

    @Override
    protected boolean isNormAppEnabled(String pkg, int uid, String channelId, NotificationChannel channel) {
        return true;
    }

    @Override
    public boolean isNormAppChecked(String pkg, int uid, String channelId,
                                    NotificationChannel channel) {
        return getBackend().canSound(pkg, uid, channelId);
    }

    @Override
    public void setVisible(boolean v) {
        boolean visible = v && getBackend().isAppRingtonePermissionGranted(getPkg(), getUid())
                && getBackend().areNotificationsEnabledForPackage(getPkg(), getUid())
                && !getBackend().isChannelUnimportant(getChannel());
        int importance = getChannel().getImportance();
        // Uses the same importance range as the ringtone row, so both rows hide together for a
        // channel at, for example, IMPORTANCE_LOW.
        super.setVisible(visible & !(NotificationManager.IMPORTANCE_NONE <= importance
                && importance < NotificationManager.IMPORTANCE_DEFAULT));
    }

    @Override
    protected void setPropertyForNormApp(boolean isChecked, String pkg, int uid, String channelId, NotificationChannel channel) {
        getBackend().setSound(pkg, uid, channel, isChecked);
    }

    @Override
    public void setUp() {
        // Visibility is set before the base setup runs.
        setVisible(true);
        super.setUp();
    }
}

/*
 * Boolean controller for whether a channel shows its icon. For normal apps it asks the backend
 * whether the setting can be changed for this channel and what its value is, and it writes per
 * channel. Small apps keep the flag on the SmallApp model through isShowIcon and setShowIcon.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.model.SmallApp;

class ControllerShowIcon extends BooleanController {

    ControllerShowIcon(UIControllerArgs arg) {
        super(arg);
    }

    @Override
    protected boolean isNormAppEnabled(String pkg, int uid, String channelId, NotificationChannel channel) {
        // The switch is greyed out when the backend reports that the icon setting cannot be
        // changed for this channel.
        return getBackend().isChangeableShowIcon(pkg, uid, channel);
    }

    @Override
    public boolean isNormAppChecked(String pkg, int uid, String channelId,
                                    NotificationChannel channel) {
        return getBackend().canShowIcon(pkg, uid, channelId);
    }

    @Override
    protected void setPropertyForNormApp(boolean isChecked, String pkg, int uid, String channelId, NotificationChannel channel) {
        getBackend().setShowIconForChannel(pkg, uid, channelId, isChecked);
    }

    @Override
    protected boolean isSmallAppChecked(SmallApp PackageModel) {
        return PackageModel.isShowIcon();
    }

    @Override
    protected void setPropertyForSmallApp(boolean isChecked, SmallApp PackageModel, String packageName, int uid, String channelId) {
        PackageModel.setShowIcon(isChecked);
    }
}

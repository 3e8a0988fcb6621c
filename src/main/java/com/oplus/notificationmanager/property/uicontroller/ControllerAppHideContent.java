/*
 * A switch for hiding notification content. For a normal app it reads and writes the backend's
 * hide-detail flag; for a small app it uses the lock-screen flag. The switch is always enabled for
 * normal apps.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.model.SmallApp;

class ControllerAppHideContent extends BooleanController {
    ControllerAppHideContent(UIControllerArgs args) {
        super(args);
    }

    @Override
    protected boolean isChannelNeedRefreshing() {
        return true;
    }

    @Override
    public boolean isNormAppChecked(String pkg, int uid, String channelId, NotificationChannel channel) {
        return getBackend().canAppHideDetail(pkg, uid);
    }

    @Override
    protected boolean isNormAppEnabled(String pkg, int uid, String channelId, NotificationChannel channel) {
        return true;
    }

    @Override
    protected boolean isSmallAppChecked(SmallApp smallApp) {
        // The superclass result is discarded; only the lock-screen flag decides.
        super.isSmallAppChecked(smallApp);
        return smallApp.isLockScreen();
    }

    @Override
    protected void setPropertyForNormApp(boolean newValue, String pkg, int uid, String channelId, NotificationChannel channel) {
        getBackend().setAppHideDetail(pkg, uid, newValue);
    }

    @Override
    protected void setPropertyForSmallApp(boolean newValue, SmallApp smallApp, String pkg, int uid, String channelId) {
        smallApp.setLockScreen(newValue);
    }

    @Override
    public void setVisible(boolean visible) {
        // Both must hold: setVisible(true) still hides the switch when the backend reports
        // hide-detail as unavailable for the package.
        super.setVisible(visible && getBackend().isAppHideDetailEnabled(super.getPkg(), super.getUid()));
    }
}

/*
 * Switch for hiding notification detail. Small apps read and write the SmallApp lock-screen flag,
 * and normal apps read and write the backend's hide-detail setting on the parent channel. The
 * switch is always enabled, asks for channel refreshing, and is shown only when the backend
 * reports hide-detail available for this app and channel.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.model.SmallApp;

class ControllerChannelHideContent extends BooleanController {

    ControllerChannelHideContent(UIControllerArgs args) {
        super(args);
    }

    @Override
    protected boolean isChannelNeedRefreshing() {
        return true;
    }

    @Override
    protected boolean isSmallAppChecked(SmallApp smApp) {
        // The base result is discarded; only the SmallApp lock-screen flag decides the checked
        // state.
        super.isSmallAppChecked(smApp);
        return smApp.isLockScreen();
    }

    @Override
    protected void setPropertyForSmallApp(boolean val, SmallApp smApp,
                                          final String pkg, final int uid, final String channelId) {
        smApp.setLockScreen(val);
    }

    @Override
    public boolean isNormAppChecked(String pkg, int uid, String channelId, NotificationChannel parentChannel) {
        return getBackend().canChannelHideDetail(parentChannel);
    }

    @Override
    protected void setPropertyForNormApp(boolean val, String pkg, int uid, String channelId, NotificationChannel parentChannel) {
        getBackend().setChannelHideDetail(pkg, uid, parentChannel, val);
    }


    @Override
    protected boolean isNormAppEnabled(String pkg, int uid, String channelId, NotificationChannel parentChannel) {
        return true;
    }


    @Override
    public void setVisible(boolean visibility) {
        // The requested visibility is combined with the backend's availability check for this
        // package, uid and channel.
        super.setVisible(visibility && getBackend().isChannelHideDetailEnabled(getPkg(), getUid(), getChannel()));
    }
}

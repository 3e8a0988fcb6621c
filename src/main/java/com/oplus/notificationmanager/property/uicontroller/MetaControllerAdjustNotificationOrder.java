package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;

/**
 * A global switch for letting the system adjust notification importance. It reads and writes the
 * backend flag directly, is always enabled, and ignores the package, uid and channel arguments.
 */
class MetaControllerAdjustNotificationOrder extends MetaController {
    MetaControllerAdjustNotificationOrder(UIControllerArgs args) {
        super(args);
    }

    @Override
    public boolean isNormAppChecked(String pkg, int uid, String channelId, NotificationChannel channel) {
        return getBackend().allowImportanceAdjustment();
    }

    @Override
    protected boolean isNormAppEnabled(String pkg, int uid, String channelId, NotificationChannel channel) {
        return true;
    }

    @Override
    protected void setPropertyForNormApp(boolean isChecked, String pkg, int uid, String channelId, NotificationChannel channel) {
        // Calls the one-argument overload, which writes the flag; the zero-argument form used
        // above reads it.
        getBackend().allowImportanceAdjustment(isChecked);
    }
}

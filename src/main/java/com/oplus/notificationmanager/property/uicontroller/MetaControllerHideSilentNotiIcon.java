package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;

/**
 * A global switch for hiding status bar icons of silent notifications. It reads the flag through
 * the context and writes it through the backend. The switch is always enabled, and the package and
 * channel arguments are unused.
 */
class MetaControllerHideSilentNotiIcon extends MetaController {
    MetaControllerHideSilentNotiIcon(UIControllerArgs args) {
        super(args);
    }

    @Override
    public boolean isNormAppChecked(String pkg, int uid, String channelId, NotificationChannel channel) {
        return getBackend().shouldHideSilentStatusIcons(getContext());
    }

    @Override
    protected boolean isNormAppEnabled(String pkg, int uid, String channelId, NotificationChannel channel) {
        return true;
    }

    @Override
    protected void setPropertyForNormApp(boolean isChecked, String pkg, int uid, String channelId, NotificationChannel channel) {
        // The checked value is written as is, so checked means the icons are hidden.
        getBackend().setHideSilentStatusIcons(isChecked);
    }
}

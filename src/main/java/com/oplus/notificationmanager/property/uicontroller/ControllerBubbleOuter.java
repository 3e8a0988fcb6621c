/*
 * Binds the app-level bubble switch to the backend's per-package bubble permission, with the
 * switch always enabled. The row is visible only while global bubbles are on, and setUp adds a
 * fixed summary after the base setup.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;

import com.garberex.appcompat.preference.COUISwitchPreference;
import com.oplus.notificationmanager.R;

class ControllerBubbleOuter extends BooleanController {
    ControllerBubbleOuter(UIControllerArgs args) {
        super(args);
    }

    @Override
    public boolean isNormAppChecked(String pkg, int uid, String channelId, NotificationChannel parentChannel) {
        return getBackend().canBubble(pkg, uid);
    }

    @Override
    protected void setPropertyForNormApp(boolean val, String pkg, int uid, String channelId, NotificationChannel parentChannel) {
        getBackend().setAllowBubbles(pkg, uid, val);
    }

    @Override
    protected boolean isNormAppEnabled(String pkg, int uid, String channelId, NotificationChannel parentChannel) {
        return true;
    }

    @Override
    public void setVisible(boolean visibility) {
        // Even when the caller asks to show it, the row stays hidden while the global bubble
        // setting is off.
        super.setVisible(visibility && getBackend().isShowBubbleGlobal());
    }

    @Override
    public void setUp() {
        // The summary is set after the base setup; a null preference skips it.
        super.setUp();
        COUISwitchPreference pref = (COUISwitchPreference)getPreference();
        if (pref != null) {
            pref.setSummary(R.string.bubbles_summary);
        }
    }
}

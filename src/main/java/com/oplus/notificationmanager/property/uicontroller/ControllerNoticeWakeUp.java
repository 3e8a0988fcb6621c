/*
 * Global switch for waking on notifications, read and written through the backend. Turning it on
 * while the curved-display notification system setting is 1 also shows a short toast tip. The
 * switch is disabled whenever the backend reports that notifications are hidden on the keyguard.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.provider.Settings;
import android.widget.Toast;

import com.oplus.notificationmanager.R;

class ControllerNoticeWakeUp extends BaseGlobalSwitchController {
    private static final String TAG = "ControllerNoticeWakeUp";
    private static final String CURVED_DISPLAY_NOTIFICATION_SWITCH =
            "oplus_customize_aod_curved_display_notification_switch";

    ControllerNoticeWakeUp(UIControllerArgs arg) {
        super(arg);
    }

    @Override
    public boolean getState() {
        return getBackend().getNoticeWakeUp();
    }

    @Override
    public void updateState(boolean isChecked) {
        getBackend().setNoticeWakeUp(isChecked);
        // The new value is stored first. The tip follows only a switch to on, and a missing
        // curved-display setting reads as 0, so it shows no tip.
        if (isChecked && (Settings.System.getInt(getContentResolver(),
                CURVED_DISPLAY_NOTIFICATION_SWITCH, 0) == 1)) {
            String msg = getContext().getResources().getString(R.string.keyguard_notice_wakeup_tip);
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean isEnabled() {
        return !getBackend().isHideNotificationOnKeyGuardEnable();
    }
}

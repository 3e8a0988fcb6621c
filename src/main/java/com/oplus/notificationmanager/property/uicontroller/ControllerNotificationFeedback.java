/*
 * Global switch whose state is read from and written to the backend's notification feedback flag,
 * with no other checks or side effects.
 */
package com.oplus.notificationmanager.property.uicontroller;

class ControllerNotificationFeedback extends BaseGlobalSwitchController {
    private static final String TAG = ControllerNotificationFeedback.class.getSimpleName();

    ControllerNotificationFeedback(UIControllerArgs arg) {
        super(arg);
    }

    @Override
    public boolean getState() {
        return getBackend().getNotificationFeedback();
    }

    @Override
    public void updateState(boolean isChecked) {
        getBackend().setNotificationFeedback(isChecked);
    }
}

/*
 * Global switch mapped directly onto the backend's fullscreen banner state, read in getState and
 * written in updateState.
 */
package com.oplus.notificationmanager.property.uicontroller;

class ControllerSimpleBanner extends BaseGlobalSwitchController {

    ControllerSimpleBanner(UIControllerArgs arg) {
        super(arg);
    }

    @Override
    public boolean getState() {
        return getBackend().getFullscreenBannerSwitchState();
    }

    @Override
    public void updateState(boolean isChecked) {
        getBackend().setFullscreenBannerSwitchState(isChecked);
    }
}

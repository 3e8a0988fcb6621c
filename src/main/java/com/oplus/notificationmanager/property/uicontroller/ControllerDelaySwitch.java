/*
 * Exposes the backend's global delay switch to the base global-switch controller, reading it in
 * getState and writing it in updateState.
 */
package com.oplus.notificationmanager.property.uicontroller;

class ControllerDelaySwitch extends BaseGlobalSwitchController {

    ControllerDelaySwitch(UIControllerArgs uiControllerArgs) {
        super(uiControllerArgs);
    }

    @Override
    public boolean getState() {
        return getBackend().getDelaySwitchState();
    }

    @Override
    public void updateState(boolean value) {
        getBackend().setDelaySwitchState(value);
    }
}

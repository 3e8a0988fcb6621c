/*
 * Maps the global show-bubbles switch to the backend and calls notifySummaryChanged after every
 * write, so dependent summaries follow the new state.
 */
package com.oplus.notificationmanager.property.uicontroller;

class ControllerBubbleNotification extends BaseGlobalSwitchController {

    ControllerBubbleNotification(UIControllerArgs args) {
        super(args);
    }

    @Override
    public boolean getState() {
        return getBackend().isShowBubbleGlobal();
    }

    @Override
    public void updateState(boolean state) {
        getBackend().setShowBubbleGlobal(state);
        notifySummaryChanged();
    }
}

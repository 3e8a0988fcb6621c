/*
 * Adapts a BooleanController to the jump-and-switch listener, so the preference's jump queries and
 * changes go to isChecked, isEnabled and onChange. The empty setUp replaces the one inherited from
 * BooleanController.
 */
package com.oplus.notificationmanager.property.uicontroller;

import com.oplus.notificationmanager.view.JumpAndSwitchPreference;

abstract class JumpBooleanController extends BooleanController implements JumpAndSwitchPreference.JumpBooleanListener {
    JumpBooleanController(UIControllerArgs args) {
        super(args);
    }

    @Override
    public boolean isJumpChecked() {
        return isChecked();
    }

    @Override
    public boolean isJumpEnabled() {
        return isEnabled();
    }

    @Override
    public void onJumpChanged(boolean newValue) {
        onChange(newValue);
    }

    @Override
    public void setUp() {

    }
}

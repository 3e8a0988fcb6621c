/*
 * A controller whose setUp does nothing.
 */
package com.oplus.notificationmanager.property.uicontroller;

class JumpController extends PropertyUIController {
    JumpController(UIControllerArgs args) {
        super(args);
    }

    @Override
    public void setUp() {

    }
}

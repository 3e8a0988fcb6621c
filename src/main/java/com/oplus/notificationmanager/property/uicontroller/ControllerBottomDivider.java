/*
 * Hides its preference as soon as setUp runs.
 */
package com.oplus.notificationmanager.property.uicontroller;

class ControllerBottomDivider extends PropertyUIController {
    ControllerBottomDivider(UIControllerArgs args) {
        super(args);
    }

    @Override
    public void setUp() {
        setVisible(false);
    }
}

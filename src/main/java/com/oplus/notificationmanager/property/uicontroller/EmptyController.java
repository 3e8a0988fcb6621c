package com.oplus.notificationmanager.property.uicontroller;

import android.util.Log;

import com.oplus.notificationmanager.config.FeatureOption;

/**
 * Placeholder controller. It keeps the args, so its row still follows a logical parent's
 * setVisible, and otherwise only logs in debug builds.
 */
class EmptyController extends PropertyUIController {
    private static final String TAG = EmptyController.class.getSimpleName();

    EmptyController(UIControllerArgs args) {
        super(args);
        if (FeatureOption.DEBUG) {
            Log.d(getLogTag(), "EmptyController: warning:an empty object initialized" + getLogKey());
        }
    }

    @Override
    public void setUp() {
        if (FeatureOption.DEBUG) {
            Log.d(getLogTag(), "setUp: empty implementation" + getLogKey());
        }
    }

    @Override
    String getLogKey() {
        // Fixed key, because args may be null.
        return "NO_KEY_EmptyController";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}

/*
 * Boolean controller for the lock-screen flag, which is stored only on the SmallApp model. For
 * normal apps the switch is always enabled and checked, and a change is only logged in debug
 * builds, so no backend value is read or written. For small apps the checked state comes from
 * isLockScreen, and a change is written straight back with setLockScreen.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;
import android.util.Log;

import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.model.SmallApp;

class ControllerLockScreen extends BooleanController {
    private static final String TAG = ControllerLockScreen.class.getSimpleName();

    ControllerLockScreen(UIControllerArgs arg) {
        super(arg);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected boolean isNormAppEnabled(String pkg, int uid, String channelId,
                                    NotificationChannel channel) {
        if (FeatureOption.DEBUG) {
            Log.d(getLogTag(), "isNormAppEnabled:warning: this is only for small app" + getLogKey());
        }
        return true;
    }

    @Override
    public boolean isNormAppChecked(String pkg, int uid, String channelId,
                                    NotificationChannel channel) {
        if (FeatureOption.DEBUG) {
            Log.d(getLogTag(), "isNormAppChecked:warning: this is only for small app" + getLogKey());
        }
        return true;
    }

    @Override
    protected void setPropertyForNormApp(boolean isChecked, String pkg, int uid, String channelId, NotificationChannel channel) {
        if (FeatureOption.DEBUG) {
            Log.d(getLogTag(), "setPropertyForNormApp:warning: this is only for small app" + getLogKey());
        }
    }

    @Override
    protected boolean isSmallAppChecked(SmallApp PackageModel) {
        return PackageModel.isLockScreen();
    }

    @Override
    protected void setPropertyForSmallApp(boolean isChecked, SmallApp PackageModel, String packageName, int uid, String channelId) {
        PackageModel.setLockScreen(isChecked);
    }
}

/*
 * Exposes the banner flag as a boolean switch that has an effect only for small apps: reads and
 * writes go to the SmallApp model. The normal-app hooks only log in debug builds, report checked
 * and enabled, and store nothing.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;
import android.util.Log;

import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.model.SmallApp;

class ControllerBanner extends BooleanController {

    ControllerBanner(UIControllerArgs args) {
        super(args);
    }

    @Override
    protected boolean isSmallAppChecked(SmallApp smApp) {
        return smApp.isBanner();
    }

    @Override
    public boolean isNormAppChecked(String pkg, int uid, String channelId, NotificationChannel parentChannel) {
        if (FeatureOption.DEBUG) {
            Log.d(getLogTag(), "isNormAppChecked" + ":warning: this is only for small app" + getLogKey());
        }
        // Normal apps read as checked unconditionally because no banner value is kept for them
        // here.
        return true;
    }

    @Override
    protected void setPropertyForSmallApp(boolean val, SmallApp smApp,
                                          final String pkg, final int uid, final String channelId) {
        smApp.setBanner(val);
    }

    @Override
    protected void setPropertyForNormApp(boolean val, String pkg, int uid, String channelId, NotificationChannel parentChannel) {
        // Apart from the debug log, a normal-app toggle changes no stored state.
        if (FeatureOption.DEBUG) {
            Log.d(getLogTag(), "setPropertyForNormApp" + ":warning: this is only for small app" + getLogKey());
        }
    }

    @Override
    protected boolean isNormAppEnabled(String pkg, int uid, String channelId, NotificationChannel parentChannel) {
        if (FeatureOption.DEBUG) {
            Log.d(getLogTag(), "isNormAppEnabled" + ":warning: this is only for small app" + getLogKey());
        }
        return true;
    }

}

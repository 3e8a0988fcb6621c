/*
 * Reapplies theme resources and the status-bar style when the skin-changed broadcast arrives. It
 * only acts when it is registered with an `Activity` context.
 */
package com.oplus.notificationmanager.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.oplus.notificationmanager.Utils.StatusBarUtil;

import theme.ThemeUtil;

public class ThemeChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "ThemeChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"oplus.intent.action.SKIN_CHANGED".equals(intent.getAction())) {
            return;
        }
        // The status-bar helpers need an `Activity`, so a receiver registered with any other
        // context logs an error and does nothing.
        if (!(context instanceof Activity)) {
            Log.e(TAG, "onReceive: set theme failed cause context not a activity");
            return;
        }
        Activity activity = (Activity) context;
        ThemeUtil.setResources(activity.getResources());
        // Dark mode gets dark status icons; otherwise the bar is made transparent with black font.
        if (ThemeUtil.isDarkMode()) {
            StatusBarUtil.setDarkStatusIcon(activity);
        } else {
            StatusBarUtil.setStatusBarTransparentAndBlackFont(activity);
        }
    }
}

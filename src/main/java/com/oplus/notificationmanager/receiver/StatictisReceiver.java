/*
 * Handles three system broadcasts on a handler thread. The notification-intercept action is
 * forwarded to `XmlUtil`. Boot-completed and locale-changed reset the WeChat sound config and may
 * rebuild the collected-app list. Every other action is only logged in debug builds.
 */
package com.oplus.notificationmanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.oplus.comm.config.ConfigManager;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.Utils.HandlerThreadTool;
import com.oplus.notificationmanager.Utils.XmlUtil;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.property.configlist.ConfigListManager;

import java.util.Map;

public class StatictisReceiver extends BroadcastReceiver {
    private static final String TAG = StatictisReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // The intent is logged at info level on every delivery, before the work is posted.
        Log.i(TAG, "onReceive intent:" + intent);
        HandlerThreadTool.getInstance().post(
            () -> {
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "onReceive: action start:" + action);
                }
                if ("com.oplus.action.notification.intercept".equals(action)) {
                    XmlUtil.notificationIntercept(context, intent);
                } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)
                        || Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                    ConfigListManager.getInstance().resetWechatSound();
                    Map<String, String> uids = ConfigManager.getInstance().getAppUidMap();
                    // On a locale change the collected apps are always rebuilt; on boot they are
                    // rebuilt only when `ConfigManager` has no uid map.
                    if (Intent.ACTION_LOCALE_CHANGED.equals(action) || uids == null) {
                        NotificationBackend.getInstance().setCollectApps(context);
                    }
                    // A garbage collection is requested after the boot or locale work, but not
                    // after an intercept.
                    Runtime.getRuntime().gc();
                } else {
                    if (FeatureOption.DEBUG) {
                        Log.d(TAG, "run:" + TAG + ".onReceive lose a broadcast:" + action
                                + "," + intent.getDataString());
                    }
                }
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "onReceive: action end:" + action);
                }
            }
        );
    }
}

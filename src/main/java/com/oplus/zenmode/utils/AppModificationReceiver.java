/*
 * Turns four broadcast actions into calls on an AppModificationCallback. register builds an intent
 * filter for the actions, installs the caller's callback, and registers the receiver so that only
 * senders holding the given permission can reach it. onReceive maps each action to one callback
 * method, and for two of the actions it reads the package, uid and a flag from the intent extras.
 * Until a non-null callback is set, a default that only logs handles every action, and unregister
 * must be given the same instance that was registered.
 */
package com.oplus.zenmode.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class AppModificationReceiver extends BroadcastReceiver {
    private static final String TAG = AppModificationReceiver.class.getSimpleName();

    private AppModificationCallback callback;

    {
        // The instance initializer runs at construction, so callback is never null when onReceive
        // runs, even if register was never called.
        callback = new AppModificationCallback() {
            @Override
            public void onPackageChanged() {
                Log.d(TAG, "onPackageChanged:warning:this is default implementation");
            }

            @Override
            public void onAppDataCleared() {
                Log.d(TAG, "onAppDataCleared:warning:this is default implementation");
            }

            @Override
            public void onAppModified(String pkg, int uid, boolean isNoticeSmallApp) {
                Log.d(TAG, pkg + "|" + uid + "|" + isNoticeSmallApp + ",onAppModified:warning:this is default implementation");
            }

            @Override
            public void onAppPermissionChanged(String pkg, int uid, boolean status) {
                Log.d(TAG, "onAppPermissionChanged: warning: this is default implementation. You have to override it to get something done.");
            }
        };
    }

    public interface AppModificationCallback {

        void onPackageChanged();

        void onAppDataCleared();

        void onAppModified(String pkg, int uid, boolean isNoticeSmallApp);

        void onAppPermissionChanged(String pkg, int uid, boolean status);
    }

    public static void register(Context context, AppModificationReceiver appModificationReceiver, AppModificationCallback callback) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("notification.action.app.modified");
        intentFilter.addAction("notification.action.package_changed");
        intentFilter.addAction("notification.action.app.data_cleared");
        intentFilter.addAction("notification.action.notification.permission.changed");
        // The callback is installed before registration so that no broadcast can reach the logging
        // default.
        appModificationReceiver.setCallback(callback);
        // The permission argument limits delivery to senders that hold it; the null scheduler
        // means onReceive runs on the main thread.
        context.registerReceiver(appModificationReceiver, intentFilter, "oplus.permission.OPLUS_COMPONENT_SAFE", null);
    }

    public static void unregister(Context context, AppModificationReceiver appModificationReceiver) {
        context.unregisterReceiver(appModificationReceiver);
    }

    /**
     * A null callback is ignored, so the previous callback stays in place.
     */
    void setCallback(AppModificationCallback callback) {
        if (callback != null) {
            this.callback = callback;
        } else {
            Log.d(TAG, "Call back is null.");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("notification.action.app.modified".equals(action)) {
            String pkg = intent.getStringExtra("AppModifiedReceiver.pkg");
            // A missing uid extra yields -1000, a missing package yields null, and a missing flag
            // yields false; these values are passed on as they are.
            int uid = intent.getIntExtra("AppModifiedReceiver.uid", -1000);
            boolean isNoticeSmallApp = intent.getBooleanExtra("AppModifiedReceiver.small.app", false);
            callback.onAppModified(pkg, uid, isNoticeSmallApp);
        } else if ("notification.action.package_changed".equals(action)) {
            callback.onPackageChanged();
        } else if ("notification.action.app.data_cleared".equals(action)) {
            callback.onAppDataCleared();
        } else if ("notification.action.notification.permission.changed".equals(action)) {
            // The permission action reuses the package and uid extra keys of the app-modified
            // action. Any action not matched by this chain is ignored.
            String pkg = intent.getStringExtra("AppModifiedReceiver.pkg");
            int uid = intent.getIntExtra("AppModifiedReceiver.uid", -1000);
            boolean status = intent.getBooleanExtra("AppModifiedReceiver.Notification.Permission", false);
            callback.onAppPermissionChanged(pkg, uid, status);

        }
    }
}

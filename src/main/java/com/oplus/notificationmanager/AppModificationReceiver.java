/*
 * Carries notification-setting change events between components as broadcasts guarded by a
 * permission. Each static notify method builds an intent with one action and its extras, then
 * sends it so that only receivers holding the component permission get it. registerCallBack
 * registers a receiver instance for six of those actions. Its onReceive reads the extras back,
 * using fixed defaults for missing ones, and forwards each event to one AppModifyCallBack. Until a
 * non-null callback is set, the instance's built-in callback only writes debug logs. Pair
 * registerCallBack with unRegisterCallBack on the same context and the same instance.
 */
package com.oplus.notificationmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.oplus.notificationmanager.config.FeatureOption;

public class AppModificationReceiver extends BroadcastReceiver {
    private static final String TAG = AppModificationReceiver.class.getSimpleName();

    private static final String SYS_PKG = "com.android.systemui";

    private static final String ACTION_APP_MODIFIED = "notification.action.app.modified";
    private static final String ACTION_ALLOW_NOTIFICATION = "notification.action.allow.notification";
    private static final String ACTION_PACKAGE_CHANGED = "notification.action.package_changed";
    private static final String ACTION_APP_DATA_CLEARD = "notification.action.app.data_cleared";
    private static final String ACTION_NOTIFICATION_PERMISSION_CHANGED = "notification.action.notification.permission.changed";
    private static final String ACTION_NOTIFICATION_SHOW_ON_KEYGUARD_CHANGED = "com.oplus.notification_center.KEYGUARD_NOTIFICATION";
    private static final String ACTION_NOTIFICATION_GLOBAL_BADGE_CHANGED = "com.oplus.notification_center.GLOBAL_BADGE_NOTIFICATION";

    /**
     * Enforced on both ends: sendBroadcast requires receivers to hold it, and registerCallBack
     * requires senders to hold it.
     */
    private static final String OPLUS_COMPONENT_SAFE_PERMISSION = "oplus.permission.OPLUS_COMPONENT_SAFE";

    private static final String KEY_PKG = "AppModifiedReceiver.pkg";
    private static final String KEY_UID = "AppModifiedReceiver.uid";
    private static final String KEY_SMALL_APP = "AppModifiedReceiver.small.app";
    private static final String KEY_NOTIFICATION_PERMISSION = "AppModifiedReceiver.Notification.Permission";
    private static final String KEY_ACTION = "AppModifiedReceiver.action";
    private static final boolean ARG_UNDEFINED_SMALL_APP = false;
    /**
     * onReceive uses these when an extra is absent: false for both flags and -1000 for the uid, so
     * a received uid of -1000 means no uid was sent.
     */
    private static final int ARG_UNDEFINED_UID = -1000;
    private static final boolean ARG_UNDEFINED_NOTIFICATION_PERMISSION = false;

    /**
     * This fallback means onReceive never calls through null. setCallBack replaces it and refuses
     * null. Until then every event is dropped, with a log line only when FeatureOption.DEBUG is
     * on.
     */
    private AppModificationReceiver.AppModifyCallBack mCallBack = new AppModificationReceiver.AppModifyCallBack() {
        @Override
        public void onAppModified(String pkg, int uid, boolean smallApp) {
            if(FeatureOption.DEBUG) {
                Log.d(TAG, pkg + "|" + uid + "|" + smallApp + ",onAppModified:warning:this is default implementation");
            }
        }

        @Override
        public void onAppDataCleared() {
            if(FeatureOption.DEBUG) {
                Log.d(TAG, "onAppDataCleared:warning:this is default implementation");
            }
        }

        @Override
        public void onPackageChanged(String pkg, String action) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "onPackageChanged:warning:this is default implementation");
            }
        }

        @Override
        public void onAppPermissionChanged(String uid, int state, boolean intentkey) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "onAppPermissionChanged: warning: this is default implementation. " +
                        "You have to override it to get something done.");
            }
        }

        @Override
        public void onKeyguardShowTypeChanged() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "onKeyguardShowTypeChanged: warning: this is default implementation. " +
                        "You have to override it to get something done.");
            }
        }

        @Override
        public void onGlobalBadgeTypeChanged() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "onGlobalBadgeTypeChanged: warning: this is default implementation. " +
                        "You have to override it to get something done.");
            }
        }

    };

    /**
     * Delivered to onAppModified with the same three values.
     */
    public static void notifyAppModified(Context context, String pkg, int uid, boolean smallApp) {
        Intent intent = new Intent(ACTION_APP_MODIFIED);
        intent.putExtra(KEY_PKG, pkg);
        intent.putExtra(KEY_UID, uid);
        intent.putExtra(KEY_SMALL_APP, smallApp);
        context.sendBroadcast(intent, OPLUS_COMPONENT_SAFE_PERMISSION);
    }

    /**
     * A null pkg or action is simply not put. getStringExtra then yields null on the receiving
     * side, so onPackageChanged sees null whether the argument was null or absent.
     */
    public static void notifyAppModified(Context context, String pkg, String action) {
        Intent intent = new Intent(ACTION_PACKAGE_CHANGED);
        if (pkg != null) {
            intent.putExtra(KEY_PKG, pkg);
        }
        if (action != null) {
            intent.putExtra(KEY_ACTION, action);
        }
        context.sendBroadcast(intent, OPLUS_COMPONENT_SAFE_PERMISSION);
    }

    /**
     * Carries no extras; the receiver learns only that a clear happened, not which app.
     */
    public static void notifyAppDataCleared(Context context) {
        Intent intent = new Intent(ACTION_APP_DATA_CLEARD);
        context.sendBroadcast(intent, OPLUS_COMPONENT_SAFE_PERMISSION);
    }

    /**
     * On receipt, enable becomes the third argument of onAppPermissionChanged, or false if the
     * extra is missing.
     */
    public static void notifyAppNotificationPermissionChanged(Context context,
                                                              String pkg,
                                                              int uid,
                                                              boolean enable) {
        Intent intent = new Intent(ACTION_NOTIFICATION_PERMISSION_CHANGED);
        intent.putExtra(KEY_PKG, pkg);
        intent.putExtra(KEY_UID, uid);
        intent.putExtra(KEY_NOTIFICATION_PERMISSION, enable);
        context.sendBroadcast(intent, OPLUS_COMPONENT_SAFE_PERMISSION);
    }

    /**
     * ACTION_ALLOW_NOTIFICATION is not in registerCallBack's filter, and setPackage limits
     * delivery to the SystemUI package, so receivers registered by this class never get it.
     */
    public static void notifyAllowNotification(Context context, String pkg, int uid) {
        Intent intent = new Intent(ACTION_ALLOW_NOTIFICATION);
        intent.putExtra(KEY_PKG, pkg);
        intent.putExtra(KEY_UID, uid);
        intent.setPackage(SYS_PKG);
        context.sendBroadcast(intent, OPLUS_COMPONENT_SAFE_PERMISSION);
    }


    /**
     * This broadcast and the badge one below carry no extras, only the fact that the setting
     * changed.
     */
    public static void notifyOnKeyguardShowTypeChanged(Context context) {
        Intent intent = new Intent(ACTION_NOTIFICATION_SHOW_ON_KEYGUARD_CHANGED);
        context.sendBroadcast(intent, OPLUS_COMPONENT_SAFE_PERMISSION);
    }


    public static void notifyOnGlobalBadgeTypeChanged(Context context) {
        Intent intent = new Intent(ACTION_NOTIFICATION_GLOBAL_BADGE_CHANGED);
        context.sendBroadcast(intent, OPLUS_COMPONENT_SAFE_PERMISSION);
    }

    /**
     * The callback is set before registration so no delivered broadcast reaches the default
     * callback. With a null scheduler, onReceive runs on the main thread. Registering the same
     * instance again replaces its callback.
     */
    public static void registerCallBack(Context context,
                                        AppModificationReceiver receiver,
                                        AppModifyCallBack callBack) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_APP_MODIFIED);
        intentFilter.addAction(ACTION_PACKAGE_CHANGED);
        intentFilter.addAction(ACTION_APP_DATA_CLEARD);
        intentFilter.addAction(ACTION_NOTIFICATION_PERMISSION_CHANGED);
        intentFilter.addAction(ACTION_NOTIFICATION_SHOW_ON_KEYGUARD_CHANGED);
        intentFilter.addAction(ACTION_NOTIFICATION_GLOBAL_BADGE_CHANGED);
        receiver.setCallBack(callBack);
        context.registerReceiver(receiver, intentFilter, OPLUS_COMPONENT_SAFE_PERMISSION, null);
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException when the receiver is not
     * registered on that context, so call this once per registerCallBack.
     */
    public static void unRegisterCallBack(Context context, AppModificationReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions are matched by exact string, and any other action calls nothing. Example: an
        // app-modified intent with only the package extra calls onAppModified(pkg, -1000, false).
        String action = intent.getAction();
        if (ACTION_APP_MODIFIED.equals(action)) {
            String pkg = intent.getStringExtra(KEY_PKG);
            int uid = intent.getIntExtra(KEY_UID, ARG_UNDEFINED_UID);
            boolean smallApp = intent.getBooleanExtra(KEY_SMALL_APP, ARG_UNDEFINED_SMALL_APP);
            mCallBack.onAppModified(pkg, uid, smallApp);
        } else if (ACTION_PACKAGE_CHANGED.equals(action)) {
            String pkg = intent.getStringExtra(KEY_PKG);
            String appKey = intent.getStringExtra(KEY_ACTION);
            mCallBack.onPackageChanged(pkg, appKey);
        } else if (ACTION_APP_DATA_CLEARD.equals(action)) {
            mCallBack.onAppDataCleared();
        } else if (ACTION_NOTIFICATION_PERMISSION_CHANGED.equals(action)) {
            String pkg = intent.getStringExtra(KEY_PKG);
            int uid = intent.getIntExtra(KEY_UID, ARG_UNDEFINED_UID);
            boolean enable = intent.getBooleanExtra(KEY_NOTIFICATION_PERMISSION, ARG_UNDEFINED_NOTIFICATION_PERMISSION);
            mCallBack.onAppPermissionChanged(pkg, uid, enable);
        } else if (ACTION_NOTIFICATION_SHOW_ON_KEYGUARD_CHANGED.equals(action)) {
            mCallBack.onKeyguardShowTypeChanged();
        } else if (ACTION_NOTIFICATION_GLOBAL_BADGE_CHANGED.equals(action)) {
            mCallBack.onGlobalBadgeTypeChanged();
        }

    }

    /**
     * A null argument keeps whichever callback is current.
     */
    void setCallBack(AppModifyCallBack callBack) {
        if (callBack != null) {
            mCallBack = callBack;
        } else {
            if(FeatureOption.DEBUG) {
                Log.d(TAG, "Call back is null.");
            }
        }
    }

    /**
     * Registered through registerCallBack, every method is called on the main thread.
     */
    public interface AppModifyCallBack {
        void onAppModified(String pkg, int uid, boolean smallApp);

        void onPackageChanged(String pkg, String action);

        void onAppDataCleared();

        void onAppPermissionChanged(String pkg, int uid, boolean enable);

        void onKeyguardShowTypeChanged();

        void onGlobalBadgeTypeChanged();
    }
}

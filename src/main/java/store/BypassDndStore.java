package store;

import android.app.ActivityThread;
import android.app.INotificationManager;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.ServiceManager;
import android.os.UserHandle;
import android.util.ArrayMap;
import android.util.Log;

import com.oplus.notificationmanager.NotificationBackend;

import java.util.List;
import java.util.Map;

/**
 * Per-app notification settings kept for each package and uid: badge option, lock-screen
 * visibility, banner, ringtone and vibration permission, number badge, importance. Also answers
 * whether the app's notification permission may be changed and which apps have notifications on.
 */
public class BypassDndStore {
    private static final String TAG = "BypassDndStore";
    private static final String PREFS_NAME = "bypass_dnd_store";
    private static final String EXTRA_ENABLED = "enabled";
    private static final BypassDndStore sInstance = new BypassDndStore();

    public static BypassDndStore getInstance() {
        return sInstance;
    }

    private static Context context() {
        return ActivityThread.currentApplication();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static INotificationManager service() {
        return INotificationManager.Stub.asInterface(
                ServiceManager.getService(Context.NOTIFICATION_SERVICE));
    }

    private static String key(String pkg, int uid, String field) {
        return pkg + "|" + uid + "|" + field;
    }

    private int getInt(String pkg, int uid, String field, int def) {
        return prefs().getInt(key(pkg, uid, field), def);
    }

    private void putInt(String pkg, int uid, String field, int value) {
        prefs().edit().putInt(key(pkg, uid, field), value).apply();
    }

    private boolean getBoolean(String pkg, int uid, String field, boolean def) {
        return prefs().getBoolean(key(pkg, uid, field), def);
    }

    private void putBoolean(String pkg, int uid, String field, boolean value) {
        prefs().edit().putBoolean(key(pkg, uid, field), value).apply();
    }

    public int getBadgeOption(String pkg, int uid, int def) {
        return getInt(pkg, uid, "badge_option", def);
    }

    public void setBadgeOption(String pkg, int uid, int badgeOption) {
        putInt(pkg, uid, "badge_option", badgeOption);
    }

    /** Notification.VISIBILITY_PUBLIC (1) until set: shown on the lock screen with content. */
    public int getAppVisibility(String pkg, int uid) {
        return getInt(pkg, uid, "visibility", 1);
    }

    public void setAppVisibility(String pkg, int uid, int visibility) {
        putInt(pkg, uid, "visibility", visibility);
    }

    public boolean isAppBannerEnabled(String pkg, int uid) {
        return getBoolean(pkg, uid, "banner", true);
    }

    public void setAppBanner(String pkg, int uid, boolean show) {
        putBoolean(pkg, uid, "banner", show);
    }

    public boolean isAppRingtonePermissionGranted(String pkg, int uid) {
        return getBoolean(pkg, uid, "ringtone", true);
    }

    public void setAppRingtonePermission(String pkg, int uid, boolean permission) {
        putBoolean(pkg, uid, "ringtone", permission);
    }

    public boolean isAppVibrationPermissionGranted(String pkg, int uid) {
        return getBoolean(pkg, uid, "vibration", true);
    }

    public void setAppVibrationPermission(String pkg, int uid, boolean permission) {
        putBoolean(pkg, uid, "vibration", permission);
    }

    public boolean isNumBadgeSupported(String pkg, int uid) {
        return getBoolean(pkg, uid, "num_badge", false);
    }

    public void setNumBadgeSupported(String pkg, int uid, boolean supported) {
        putBoolean(pkg, uid, "num_badge", supported);
    }

    /**
     * Marks every channel of the app unimportant (-1) or important again (1), as the app marks a
     * new channel of a blacklisted app.
     */
    public void updateImportance(String pkg, int uid, int importance) {
        NotificationBackend backend = NotificationBackend.getInstance();
        for (NotificationChannel channel : backend.getNotificationChannelsForPackage(pkg, uid, false)) {
            backend.setChannelUnimportant(pkg, uid, channel, importance < 0);
        }
    }

    /**
     * Whether the app's notification permission may be changed: false when the notification
     * service reports it fixed (by the system or a policy).
     */
    public boolean isPermissionChangeable(String pkg, int uid) {
        try {
            return !service().isPermissionFixed(pkg, UserHandle.getUserId(uid));
        } catch (Exception e) {
            Log.w(TAG, "isPermissionChangeable: " + e.getMessage());
            return true;
        }
    }

    /**
     * Notifications on or off for each installed app of this user, from the notification service,
     * keyed by package name and uid, in a bundle under "enabled".
     */
    public Map<String, Bundle> getAllPermissions() {
        Map<String, Bundle> result = new ArrayMap<>();
        INotificationManager nm = service();
        List<ApplicationInfo> apps = context().getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo app : apps) {
            Bundle bundle = new Bundle();
            try {
                bundle.putBoolean(EXTRA_ENABLED,
                        nm.areNotificationsEnabledForPackage(app.packageName, app.uid));
            } catch (Exception e) {
                Log.w(TAG, "getAllPermissions: " + app.packageName + " " + e.getMessage());
                continue;
            }
            result.put(app.packageName + app.uid, bundle);
        }
        return result;
    }

    /** The same map as getAllPermissions: which apps have notifications on. */
    public Map<String, Bundle> getSettings() {
        return getAllPermissions();
    }
}

// Stand-in for the device's app-lock service: per user, the access-control switch and the encrypted apps.
package com.oplus.app;

import android.app.ActivityThread;
import android.app.Application;
import android.net.Uri;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class OPlusAccessControlManager {
    public static final int USER_CURRENT = -2;
    /** Where the device's app-lock announces a change of the encrypted apps. */
    private static final Uri ENCRYPT_APPS_CHANGED = Uri.parse("content://com.oplus.provider.SafeProvider/app_encrypt_data_changed");
    private static final OPlusAccessControlManager sInstance = new OPlusAccessControlManager();
    /**
     * In this stub the switches and locked apps are kept only in these in-memory maps of the
     * calling process, so they start empty and are lost when it ends; the device's app-lock
     * service keeps them across processes and restarts.
     */
    private final Map<String, Boolean> mEnabled = new HashMap<>();
    private final Map<String, Set<String>> mApps = new HashMap<>();

    public static OPlusAccessControlManager getInstance() {
        return sInstance;
    }

    private static String key(String type, int userId) {
        return type + "|" + userId;
    }

    public synchronized void setAccessControlEnabled(String type, boolean enabled, int userId) {
        mEnabled.put(key(type, userId), enabled);
        notifyChanged();
    }

    public synchronized boolean getAccessControlEnabled(String type, int userId) {
        return Boolean.TRUE.equals(mEnabled.get(key(type, userId)));
    }

    /** Locks (encrypted true) or unlocks an app of the user. */
    public synchronized void setAccessControlApp(String type, String pkg, boolean encrypted, int userId) {
        Set<String> apps = mApps.computeIfAbsent(key(type, userId), k -> new HashSet<>());
        if (encrypted) {
            apps.add(pkg);
        } else {
            apps.remove(pkg);
        }
        notifyChanged();
    }

    private static void notifyChanged() {
        Application app = ActivityThread.currentApplication();
        if (app != null) {
            app.getContentResolver().notifyChange(ENCRYPT_APPS_CHANGED, null);
        }
    }

    /** The user's locked apps, each mapped to 1. */
    public synchronized Map<String, Integer> getAccessControlAppsInfo(String type, int userId) {
        Map<String, Integer> result = new HashMap<>();
        for (String pkg : mApps.getOrDefault(key(type, userId), new HashSet<>())) {
            result.put(pkg, 1);
        }
        return result;
    }

    public synchronized boolean isEncryptedPackage(String pkg, int userId) {
        return getAccessControlEnabled("type_encrypt", userId)
                && mApps.getOrDefault(key("type_encrypt", userId), new HashSet<>()).contains(pkg);
    }
}

/*
 * Thin helpers over Settings.System for reading and writing integer and boolean system settings,
 * plus a check that an intent resolves to at least one activity.
 */
package com.oplus.notificationmanager.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import java.util.List;

public class SettingsUtil {
    public static int getSystemIntValue(Context context, String name, int defaultValue) {
        // Uses a fixed user id of -2.
        return getSystemIntValue(context, name, defaultValue, -2);
    }

    public static int getSystemIntValue(Context context, String name, int defaultValue, int userId) {
        return Settings.System.getIntForUser(context.getContentResolver(), name, defaultValue, userId);
    }

    /**
     * Reads the setting for the calling user and returns 0 when it is not stored.
     */
    public static int getSystemValue(Context context, String name) {
        int defaultValue = 0;
        try {
            return Settings.System.getInt(context.getContentResolver(), name);
        } catch (Settings.SettingNotFoundException e) {
            return defaultValue;
        }
    }

    public static boolean isIntentSupported(Context context, Intent intent) {
        // Reports true only when at least one activity matches under flag 65536; a null list
        // counts as unsupported.
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 65536);
        return resolveInfoList != null && resolveInfoList.size() > 0;
    }

    public static void setSystemIntValue(Context context, String name, int value) {
        setSystemIntValue(context, name, value, -2);
    }

    public static void setSystemIntValue(Context context, String name, int value, int userId) {
        Settings.System.putIntForUser(context.getContentResolver(), name, value, userId);
    }

    public static void setSystemValue(Context context, String name, boolean value) {
        // The boolean is stored as 1 for true and 0 for false.
        int i = 1;
        ContentResolver contentResolver = context.getContentResolver();
        if (!value) {
            i = 0;
        }
        Settings.System.putInt(contentResolver, name, i);
    }
}

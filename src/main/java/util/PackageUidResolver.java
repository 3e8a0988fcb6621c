package util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.UserHandle;

/**
 * Tolerant parsing of stored numbers and uids, and package lookups that give null when the
 * package is missing.
 */
public class PackageUidResolver {

    public static boolean parseBoolean(String value) {
        return Boolean.parseBoolean(value);
    }

    /** 0 when the text is not a number. */
    public static int parseInt(String value) {
        return toInt(value, 0);
    }

    /** 0 when the text is not a number. */
    public static long parseLong(String value) {
        try {
            return Long.parseLong(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** 0 when the text is not a number (also for null). */
    public static int toInt(String value) {
        return toInt(value, 0);
    }

    /** A uid or user id given as text; -1 when it is not a number. */
    public static int getUid(String value) {
        return toInt(value, -1);
    }

    /** A uid given as text; 0 (invalid) when it is not a number. */
    public static int parseUid(String value) {
        return toInt(value, 0);
    }

    private static int toInt(String value, int def) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static ApplicationInfo getApplicationInfo(PackageManager pm, String pkg) {
        try {
            return pm.getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public static ApplicationInfo getApplicationInfoForUid(PackageManager pm, String pkg, int uid) {
        try {
            return pm.getApplicationInfoAsUser(pkg, 0, UserHandle.getUserId(uid));
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}

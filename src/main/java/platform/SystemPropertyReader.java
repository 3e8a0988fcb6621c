/*
 * Returns a system property's value, or def when it is unset or empty.
 */
package platform;

import android.os.SystemProperties;

/**
 * Reads a system property.
 */
public class SystemPropertyReader {
    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }
}

package osconfig;

import android.os.SystemProperties;
import android.text.TextUtils;

/**
 * Reads an OS config key (a system property of the device) as text.
 */
public class ConfigReader {

    /** The key's value, or def when the key is unset or empty. */
    public static String getString(String key, String def) {
        String value = SystemProperties.get(key, "");
        return TextUtils.isEmpty(value) ? def : value;
    }
}

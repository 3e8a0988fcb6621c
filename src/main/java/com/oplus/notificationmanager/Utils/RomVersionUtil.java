package com.oplus.notificationmanager.Utils;

import android.os.SystemProperties;

/**
 * The major version of the device's OS skin, from ro.build.version.oplusrom (e.g. "V13.1" gives
 * 13); 0 when the property is unset or unreadable.
 */
public class RomVersionUtil {

    public static int getRomVersionCode() {
        String version = SystemProperties.get("ro.build.version.oplusrom", "");
        String digits = version.replaceFirst("^[^0-9]*", "").replaceFirst("[^0-9].*$", "");
        try {
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

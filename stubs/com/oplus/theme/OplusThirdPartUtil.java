// Stand-in for the device theme store: a user is on the default theme unless a theme package is set in Settings.Secure.
package com.oplus.theme;

import android.app.ActivityThread;
import android.provider.Settings;
import android.text.TextUtils;

public class OplusThirdPartUtil {
    public static boolean getDefaultTheme(int userId) {
        return TextUtils.isEmpty(Settings.Secure.getStringForUser(
                ActivityThread.currentApplication().getContentResolver(), "current_theme_package", userId));
    }
}

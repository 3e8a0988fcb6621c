/*
 * Both getters look up a framework dimen by name in the android package and turn it into pixels
 * with the given context's resources.
 */
package com.oplus.notificationmanager.Utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Heights in pixels of the system bars, as the framework's dimensions give them.
 */
public class WindowInsetsUtil {

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        // A null context gives 0.
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so a device without that dimen gives 0
        // instead of an exception.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}

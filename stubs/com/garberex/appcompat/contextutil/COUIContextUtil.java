// Stand-in for the UI library's COUIContextUtil: reads a colour from the context's theme.
package com.garberex.appcompat.contextutil;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public class COUIContextUtil {

    public static int getAttrColor(Context context, int attr) {
        return getAttrColor(context, attr, 0);
    }

    /** The colour the theme gives attr, or defaultColor when the theme has none. */
    public static int getAttrColor(Context context, int attr, int defaultColor) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return defaultColor;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return defaultColor;
    }
}

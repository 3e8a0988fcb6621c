// Stand-in for the UI library's COUIAccessibilityUtil: tells whether a spoken-feedback screen reader (explore by touch) is on.
package com.garberex.appcompat.touchsearchview;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public class COUIAccessibilityUtil {

    public static boolean isTalkbackEnabled(Context context) {
        AccessibilityManager am = context.getSystemService(AccessibilityManager.class);
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }
}

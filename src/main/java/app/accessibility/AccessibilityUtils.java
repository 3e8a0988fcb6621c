/*
 * Asks the given AccessibilityManager whether touch exploration is currently enabled and returns
 * its answer.
 */
package app.accessibility;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityUtils {

    @Deprecated
    public static boolean isTouchExplorationEnabled(AccessibilityManager am) {
        return am.isTouchExplorationEnabled();
    }
}

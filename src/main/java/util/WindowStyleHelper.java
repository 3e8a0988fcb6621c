/*
 * Makes the activity's status bar transparent and sets or clears the light-status-bar flag from
 * the current night mode. The decor view's other system UI flags are kept.
 */
package util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Window style of the settings screens: a transparent status bar with dark icons in day mode.
 */
public final class WindowStyleHelper {

    private WindowStyleHelper() {
    }

    public static void applyStyle(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        boolean night = (activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // In night mode the flag is cleared, which gives light icons. In day mode it is set, which
        // gives dark icons on the transparent bar.
        flags = night ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}

package theme;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Dark mode as the current resources (or the night flag given last) tell it.
 */
public class ThemeUtil {
    private static volatile boolean sNightMode;

    public static void setNightMode(boolean nightMode) {
        sNightMode = nightMode;
    }

    public static void setResources(Resources resources) {
        if (resources != null) {
            int night = resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            sNightMode = night == Configuration.UI_MODE_NIGHT_YES;
        }
    }

    public static boolean isDarkMode() {
        return sNightMode;
    }

    /** White status-bar text, as the theme flags say. */
    public static boolean isStatusWhite() {
        return ThemeHelper.isStatusWhite();
    }
}

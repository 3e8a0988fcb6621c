package theme;

import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Keeps the app's night mode in step with the system's.
 */
public final class NightModeHelper {

    private NightModeHelper() {
    }

    /**
     * A night mode the app fixed earlier follows the system's again; an app that already follows
     * the system is left as it is.
     */
    public static void setNightMode(boolean night) {
        int current = AppCompatDelegate.getDefaultNightMode();
        int mode = night ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
        if ((current == AppCompatDelegate.MODE_NIGHT_YES || current == AppCompatDelegate.MODE_NIGHT_NO)
                && current != mode) {
            AppCompatDelegate.setDefaultNightMode(mode);
        }
    }

    /**
     * Follows the night mode of the given resources' configuration.
     */
    public static void applyResources(Resources resources) {
        setNightMode((resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES);
    }
}

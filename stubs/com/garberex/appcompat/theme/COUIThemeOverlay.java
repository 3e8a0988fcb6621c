// Stand-in for the UI library's COUIThemeOverlay: lays the library's theme attributes (colours, preference styles) over a context's theme.
package com.garberex.appcompat.theme;

import android.content.Context;

import com.oplus.notificationmanager.R;

public class COUIThemeOverlay {
    private static final COUIThemeOverlay INSTANCE = new COUIThemeOverlay();

    public static COUIThemeOverlay getInstance() {
        return INSTANCE;
    }

    /** Adds the library attributes to the theme; values the theme already sets are kept. */
    public void applyThemeOverlays(Context context) {
        context.getTheme().applyStyle(R.style.ThemeOverlay_COUI, false);
    }
}

/*
 * Sets an Activity's system UI visibility bits so the status and navigation bar icons suit the
 * current theme. Both public methods first replace all bits with SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
 * on Lollipop and later. They then read the bits back and add or clear the light-bar flags.
 * setStatusBarWhiteFont only toggles the light status bar flag and keeps every other bit. Theme
 * state comes from ThemeUtil, and the second method also checks RomVersionUtil.
 */
package com.oplus.notificationmanager.Utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import theme.ThemeUtil;

public class StatusBarUtil {

    /**
     * The light-bar flags are set when ThemeUtil.isDarkMode() returns false and cleared otherwise. The existing
     * bits are read back first, so the layout flag set just above survives.
     */
    public static void setDarkStatusIcon(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(Integer.MIN_VALUE);
        }
        boolean isLightMode = !ThemeUtil.isDarkMode();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView == null) {
                return;
            }
            int vis = decorView.getSystemUiVisibility();
            if (isLightMode) {
                vis =
                        vis
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                vis =
                        vis
                                & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                                & (~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
            decorView.setSystemUiVisibility(vis);
        }
    }

    public static void setStatusBarTransparentAndBlackFont(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // The theme handling below runs only for ROM version codes of 6 and above or exactly 0.
        // Other versions keep just the full-screen layout bit.
        int romVersion = RomVersionUtil.getRomVersionCode();
        boolean isLightMode = ThemeUtil.isStatusWhite();

        if (romVersion >= 6 || romVersion == 0) {
            View decorView = activity.getWindow().getDecorView();
            activity.getWindow().addFlags(Integer.MIN_VALUE);
            int vis = decorView.getSystemUiVisibility();
            // This method only adds bits and never clears a light flag that is already set. When
            // ThemeUtil.isStatusWhite is true on M and later, only LAYOUT_STABLE is added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!isLightMode) {
                    vis = vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis = vis | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                }
            } else {
                vis = vis | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            decorView.setSystemUiVisibility(vis);
        }
    }

    /**
     * true sets the light status bar flag, which gives dark status bar icons; false clears that
     * flag.
     */
    static void setStatusBarWhiteFont(Activity activity, boolean light) {
        View decorView = activity.getWindow().getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        if (light) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(systemUiVisibility);
    }
}

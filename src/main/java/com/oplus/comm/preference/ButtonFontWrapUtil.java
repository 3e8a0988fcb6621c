package com.oplus.comm.preference;

import android.widget.TextView;

/**
 * Fits a button's label to the width its container gives (see ButtonLayoutUtils).
 */
public class ButtonFontWrapUtil {
    public static void wrapButtonFont(TextView button, int maxWidth, int height,
            boolean matchWidth, boolean centerText, boolean wrapText) {
        ButtonLayoutUtils.adjustButtonWidth(button, maxWidth, height, matchWidth, centerText, wrapText);
    }
}

package com.oplus.comm.preference;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Fits a button into the width its container gives, so that a long label in a large font is not
 * cut off.
 */
public class ButtonLayoutUtils {
    /**
     * @param button     the button to resize
     * @param maxWidth   the container's width in px; 0 or less (not yet laid out) changes nothing
     * @param height     the layout height to set, e.g. WRAP_CONTENT (-2)
     * @param matchWidth whether the button takes the whole width rather than its text's
     * @param centerText whether the label is centred
     * @param wrapText   whether the label may wrap onto more lines
     */
    public static void adjustButtonWidth(TextView button, int maxWidth, int height,
            boolean matchWidth, boolean centerText, boolean wrapText) {
        ViewGroup.LayoutParams params = button.getLayoutParams();
        if (maxWidth <= 0 || params == null) {
            return;
        }
        params.width = matchWidth ? maxWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = height;
        button.setMaxWidth(maxWidth);
        if (centerText) {
            button.setGravity(Gravity.CENTER);
        }
        button.setSingleLine(!wrapText);
        button.setLayoutParams(params);
    }
}

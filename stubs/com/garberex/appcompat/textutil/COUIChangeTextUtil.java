// Stand-in for the UI library's COUIChangeTextUtil: caps how far the system font scale enlarges a text.
package com.garberex.appcompat.textutil;

import android.util.TypedValue;
import android.widget.TextView;

public class COUIChangeTextUtil {
    /** Largest font scale allowed for levels 1 to 5. */
    private static final float[] MAX_SCALES = {1.0f, 1.15f, 1.3f, 1.45f, 1.65f};

    public static void adaptFontSize(TextView textView, int level) {
        float fontScale = textView.getResources().getConfiguration().fontScale;
        int index = Math.max(1, Math.min(level, MAX_SCALES.length)) - 1;
        if (fontScale <= MAX_SCALES[index]) {
            return;
        }
        float unscaled = textView.getTextSize() / fontScale;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unscaled * MAX_SCALES[index]);
    }
}

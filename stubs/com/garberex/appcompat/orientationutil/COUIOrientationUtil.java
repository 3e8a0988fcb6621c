// Stand-in for the UI library's COUIOrientationUtil: tells whether a context is in portrait.
package com.garberex.appcompat.orientationutil;

import android.content.Context;
import android.content.res.Configuration;

public class COUIOrientationUtil {

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}

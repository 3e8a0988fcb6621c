// Stand-in for the launcher icon library's result: the drawn icon bitmap.
package com.android.launcher3.icons;

import android.graphics.Bitmap;

public class BitmapInfo {
    public final Bitmap icon;

    public BitmapInfo(Bitmap icon) {
        this.icon = icon;
    }
}

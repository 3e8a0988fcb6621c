// Stand-in for the device compat SDK's package manager: the UX (themed) icon is the icon itself here.
package com.oplus.compat.content.pm;

import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class PackageManagerNative {
    public static Drawable getUxIconDrawable(PackageManager pm, String pkg, BitmapDrawable drawable, boolean isMask) {
        return drawable;
    }
}

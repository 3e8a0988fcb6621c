// Stand-in for the launcher icon library: draws an icon, with the user's work badge, into a bitmap.
package com.android.launcher3.icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

public class IconFactory implements AutoCloseable {
    private final Context mContext;

    private IconFactory(Context context) {
        mContext = context;
    }

    public static IconFactory obtain(Context context) {
        return new IconFactory(context);
    }

    /**
     * shrinkNonAdaptiveIcons does nothing here; the launcher library shrinks non-adaptive icons
     * into an adaptive shape when set.
     */
    public BitmapInfo createBadgedIconBitmap(Drawable icon, UserHandle user, boolean shrinkNonAdaptiveIcons) {
        Drawable badged = mContext.getPackageManager().getUserBadgedIcon(icon, user);
        int w = Math.max(1, badged.getIntrinsicWidth());
        int h = Math.max(1, badged.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        badged.setBounds(0, 0, w, h);
        badged.draw(canvas);
        return new BitmapInfo(bitmap);
    }

    @Override
    public void close() {
    }
}

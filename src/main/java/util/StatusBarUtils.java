package util;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Heights of the status bar and of the header (status bar and toolbar) above a screen's list.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getHeaderHeight(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int toolbarHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return getStatusBarHeight(context) + toolbarHeight;
    }
}

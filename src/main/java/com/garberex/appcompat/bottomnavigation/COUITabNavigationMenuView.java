/*
 * In portrait orientation, adds a horizontal-centering rule to the icon of every child that is not
 * gone, then lets the inherited measurement run. In landscape the icons are measured with whatever
 * rules they already carry. Both short constructors pass through to the matching parent
 * constructors.
 */
package com.garberex.appcompat.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.garberex.appcompat.orientationutil.COUIOrientationUtil;

import com.oplus.notificationmanager.R;

/**
 * A class that used to make the menu with tab style take effect.
 */
public class COUITabNavigationMenuView extends COUINavigationMenuView {

    public COUITabNavigationMenuView(Context context) {
        this(context, null);
    }

    public COUITabNavigationMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUITabNavigationMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (COUIOrientationUtil.isPortrait(getContext())) {
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != View.GONE) {
                    // Each such child must hold a view with id icon whose layout params are
                    // RelativeLayout params, or the cast below throws. The rule is added on every
                    // portrait measure and is never removed when the orientation changes.
                    View icon = child.findViewById(R.id.icon);
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) icon.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

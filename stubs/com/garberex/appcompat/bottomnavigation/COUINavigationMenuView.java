// Stand-in for the UI library's COUINavigationMenuView: a row of navigation items of one height and layout type.
package com.garberex.appcompat.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class COUINavigationMenuView extends LinearLayout {
    private int mItemLayoutType;

    public COUINavigationMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public COUINavigationMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /** Gives every item the height. */
    public void setItemHeight(int itemHeight) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getLayoutParams().height = itemHeight;
        }
        requestLayout();
    }

    /** 0 lays an item's label beside its icon's default place; other values are variants a subclass sizes. */
    public void setItemLayoutType(int itemLayoutType) {
        mItemLayoutType = itemLayoutType;
        requestLayout();
    }

    public int getItemLayoutType() {
        return mItemLayoutType;
    }
}

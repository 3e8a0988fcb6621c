/*
 * Wraps one view so an animator can read and change its top padding alone.
 */
package com.oplus.notificationmanager.widgets;

import android.view.View;

/**
 * Gives an animator the property "paddingTop" of a view.
 */
public class DynamicPaddingTopView {
    private final View mView;

    public DynamicPaddingTopView(View view) {
        mView = view;
    }

    public int getPaddingTop() {
        return mView.getPaddingTop();
    }

    public void setPaddingTop(int paddingTop) {
        // setPadding replaces all four sides, so the left, right and bottom values are read back
        // and passed unchanged.
        mView.setPadding(mView.getPaddingLeft(), paddingTop, mView.getPaddingRight(),
                mView.getPaddingBottom());
    }
}

package com.oplus.notificationmanager.widgets;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives an animator the property "height" of a view: its layout height in pixels.
 */
public class DynamicHeightView {
    private final View mView;

    public DynamicHeightView(View view) {
        mView = view;
    }

    public int getHeight() {
        return mView.getLayoutParams().height;
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        params.height = height;
        mView.setLayoutParams(params);
    }
}

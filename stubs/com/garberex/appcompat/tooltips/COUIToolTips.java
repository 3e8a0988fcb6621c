// Stand-in for the UI library's COUIToolTips: a small popup with a text, shown under a view.
package com.garberex.appcompat.tooltips;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class COUIToolTips extends PopupWindow {
    private final TextView mContent;

    /** style 0 draws a dark tip, any other a light one. */
    public COUIToolTips(Context context, int style) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mContent = new TextView(context);
        int padding = (int) (12 * density);
        mContent.setPadding(padding, padding, padding, padding);
        mContent.setMaxWidth((int) (280 * density));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8 * density);
        background.setColor(style == 0 ? 0xF0323232 : 0xFFFFFFFF);
        mContent.setTextColor(style == 0 ? 0xFFFFFFFF : 0xDE000000);
        setBackgroundDrawable(background);
        setContentView(mContent);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setElevation(4 * density);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    /** With true a touch outside the tip closes it. */
    public void setDismissOnTouchOutside(boolean dismiss) {
        setOutsideTouchable(dismiss);
        setFocusable(dismiss);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}

/*
 * Lets an animator drive one top margin across a group of views. The getter reads the margin from
 * the first view added, and the setter writes it to every view whose layout params carry margins.
 */
package com.oplus.notificationmanager.widgets;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives an animator the property "topMargin" of the views added: each one's top margin.
 */
public class DynamicMarginTopView {
    private final List<View> mViews = new ArrayList<>();

    public void addView(View view) {
        mViews.add(view);
    }

    public static int getViewTopMargin(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) params).topMargin : 0;
    }

    public int getTopMargin() {
        // With no views added this reads 0; otherwise the first view's margin stands for the whole
        // group, so an animation starts from it even when the other views differ.
        return mViews.isEmpty() ? 0 : getViewTopMargin(mViews.get(0));
    }

    public void setTopMargin(int topMargin) {
        for (View view : mViews) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Views whose params hold no margins are skipped instead of failing; setLayoutParams
            // then asks for a new layout so the new margin shows.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = topMargin;
                view.setLayoutParams(params);
            }
        }
    }
}

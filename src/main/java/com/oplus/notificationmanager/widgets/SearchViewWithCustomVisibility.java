/*
 * A search view whose visibility a shared static flag can override. While
 * SearchViewSupportedFragment.sShouldShowSearchView is false, every request is forced to GONE.
 * Once it is true, the requested value is passed through unchanged.
 */
package com.oplus.notificationmanager.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garberex.appcompat.searchview.COUISearchViewAnimate;
import com.oplus.notificationmanager.fragments.SearchViewSupportedFragment;

/**
 * provide SearchView with custom visibility.
 */
public class SearchViewWithCustomVisibility extends COUISearchViewAnimate {

    public SearchViewWithCustomVisibility(Context context) {
        this(context, null);
    }

    public SearchViewWithCustomVisibility(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchViewWithCustomVisibility(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        // The flag is read on each call, so a request made while it is false stays GONE until
        // setVisibility is called again.
        if (!SearchViewSupportedFragment.sShouldShowSearchView) {
            visibility = View.GONE;
        }
        super.setVisibility(visibility);
    }
}

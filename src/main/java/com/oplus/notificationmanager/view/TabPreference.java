/*
 * Hosts a COUITabLayout from the row's layout and forwards tab selection to a listener the caller
 * supplies. Every constructor sets that layout through init. The listener must be set before the
 * row binds. onBindViewHolder attaches it once, and after that succeeds, later binds skip the
 * lookup, so a listener set afterwards is not attached and neither is a new tab view from a later
 * bind.
 */
package com.oplus.notificationmanager.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.garberex.appcompat.tablayout.COUITabLayout;
import com.oplus.notificationmanager.R;

public class TabPreference extends COUIPreference {
    private static final String TAG = "TabPreference";
    private COUITabLayout.OnTabSelectedListener mOnTabSelectedListener;
    /**
     * This is refreshed on each bind until the listener is attached, then keeps the view found at
     * that bind.
     */
    public COUITabLayout mTabLayout;
    private boolean mListenerBinded = false;

    public TabPreference(Context context) {
        super(context);
        init();
    }

    public TabPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TabPreference(Context context,
                         AttributeSet attrs,
                         int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setLayoutResource(R.layout.tab_preference);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Once attached, binds skip everything after the base call.
        if (mListenerBinded) {
            return;
        }
        mTabLayout = (COUITabLayout) (holder.findViewById(R.id.tab_layout));
        // If the view or the listener is missing, the flag stays false and the next bind tries
        // again.
        if (mTabLayout != null && mOnTabSelectedListener != null) {
            // Clearing first leaves this listener as the only one on the tab layout, even if the
            // view had others.
            mTabLayout.clearOnTabSelectedListeners();
            mTabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
            mListenerBinded = true;
        }
    }

    public void setOnTabSelectedListeners(COUITabLayout.OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }

}

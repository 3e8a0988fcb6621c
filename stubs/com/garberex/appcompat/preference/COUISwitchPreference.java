// Stand-in for the UI library's COUISwitchPreference: a working androidx SwitchPreference whose icon can have rounded corners.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreference;

public class COUISwitchPreference extends SwitchPreference {
    private boolean mIsCustomIconRadius;

    public COUISwitchPreference(Context context) {
        super(context);
    }

    public COUISwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUISwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Rounds the corners of the row's icon (app icons) when true. */
    public void setIsCustomIconRadius(boolean isCustomIconRadius) {
        if (mIsCustomIconRadius != isCustomIconRadius) {
            mIsCustomIconRadius = isCustomIconRadius;
            notifyChanged();
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        COUIPreference.bindIconRadius(holder, mIsCustomIconRadius);
    }
}

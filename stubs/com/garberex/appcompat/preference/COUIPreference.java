// Stand-in for the UI library's COUIPreference: an androidx Preference whose icon can have rounded corners.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class COUIPreference extends Preference {
    private boolean mIsCustomIconRadius;

    public COUIPreference(Context context) {
        super(context);
    }

    public COUIPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public COUIPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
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
        bindIconRadius(holder, mIsCustomIconRadius);
    }

    static void bindIconRadius(PreferenceViewHolder holder, boolean round) {
        View icon = holder.findViewById(android.R.id.icon);
        if (icon == null) {
            return;
        }
        if (round) {
            final float radius = 8 * icon.getResources().getDisplayMetrics().density;
            icon.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            icon.setClipToOutline(true);
        } else {
            icon.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            icon.setClipToOutline(false);
        }
    }
}

/*
 * Provides a preference row that only takes up vertical space. The height is read from
 * android:layout_height in the XML attributes or style, kept in pixels, and applied to the row
 * view on every bind. setHeight changes it later and triggers a rebind, which applies the new
 * height through onBindViewHolder.
 */
package com.oplus.notificationmanager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.oplus.notificationmanager.R;

import androidx.core.content.res.TypedArrayUtils;

public class SpacePreference extends Preference {
    private int mHeight;

    public SpacePreference(Context context, AttributeSet attrs) {
        // The default style attribute is the app's preferenceStyle, falling back to the platform's
        // preferenceStyle when the theme does not define it.
        this(context, attrs, TypedArrayUtils.getAttr(context,
                R.attr.preferenceStyle,
                android.R.attr.preferenceStyle));
    }

    public SpacePreference(Context context,
                           AttributeSet attrs,
                           int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SpacePreference(Context context,
                           AttributeSet attrs,
                           int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.space_preference);
        // Only layout_height is requested, so index 0 of the TypedArray is that attribute.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{ android.R.attr.layout_height }, defStyleAttr, defStyleRes);
        // A missing attribute gives 0, so the row collapses to zero height. At density 2.0, 8dp
        // becomes 16 px.
        mHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The width always matches the parent. Fresh params on each bind replace whatever the
        // layout set on the recycled row.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                mHeight);
        holder.itemView.setLayoutParams(lp);
    }

    public void setHeight(int height) {
        // An unchanged height skips notifyChanged, so no rebind is requested.
        if (height != mHeight) {
            mHeight = height;
            notifyChanged();
        }
    }
}

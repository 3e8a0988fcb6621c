/*
 * A jump-style preference that reads a description from its XML attributes and sets it as the
 * content description of the jump arrow widget each time the row is bound.
 */
package com.oplus.notificationmanager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.oplus.notificationmanager.R;

public class CustomWidgetJumpPreference extends COUIPreference {

    private ImageView mIconJump;
    private String mWidgetDescription;

    public CustomWidgetJumpPreference(Context context) {
        this(context, null);
    }

    public CustomWidgetJumpPreference(Context context, AttributeSet attrs) {
        // R.attr.couiJumpPreferenceStyle和JumpPreference保持一致
        this(context, attrs, R.attr.couiJumpPreferenceStyle);
    }

    public CustomWidgetJumpPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CustomWidgetJumpPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomWidgetJumpPreference, defStyleAttr, defStyleRes);
        // Index 0 is the first attribute of the CustomWidgetJumpPreference styleable; the value
        // stays null when the attribute is absent, and the array is recycled right after.
        mWidgetDescription = a.getString(0);

        a.recycle();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View preferenceWidgetJump = holder.findViewById(R.id.coui_preference_widget_jump);

        // The content description is set only when the jump widget exists and is an ImageView;
        // otherwise the row binds without it.
        if (preferenceWidgetJump instanceof ImageView) {
            mIconJump = (ImageView) preferenceWidgetJump;
            mIconJump.setContentDescription(mWidgetDescription);
        }
    }
}

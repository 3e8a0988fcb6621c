// Stand-in for the UI library's COUIJumpPreference: a Preference that opens its intent, with an arrow and an assignment text at its end.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.oplus.notificationmanager.R;

public class COUIJumpPreference extends COUIPreference {
    private CharSequence mAssignment;

    public COUIJumpPreference(Context context) {
        this(context, null);
    }

    public COUIJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.couiJumpPreferenceStyle);
        if (getWidgetLayoutResource() == 0) {
            setWidgetLayoutResource(R.layout.coui_preference_widget_jump);
        }
    }

    /** Sets the text shown before the arrow (the current choice behind the jump). */
    public void setAssignment(CharSequence assignment) {
        if (!TextUtils.equals(mAssignment, assignment)) {
            mAssignment = assignment;
            notifyChanged();
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.findViewById(R.id.coui_assignment);
        if (view instanceof TextView) {
            ((TextView) view).setText(mAssignment);
            view.setVisibility(TextUtils.isEmpty(mAssignment) ? View.GONE : View.VISIBLE);
        }
    }
}

// Stand-in for the UI library's COUIListPreference: an androidx ListPreference with per-entry summaries and an assignment text at its end.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import com.oplus.notificationmanager.R;

public class COUIListPreference extends ListPreference {
    private CharSequence mAssignment;
    CharSequence[] mSummaries;

    public COUIListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget();
    }

    private void initWidget() {
        if (getWidgetLayoutResource() == 0) {
            setWidgetLayoutResource(R.layout.coui_preference_widget_jump);
        }
    }

    /** Summaries shown under the entries in the choice dialog, one per entry. */
    public void setSummaries(CharSequence[] summaries) {
        mSummaries = summaries;
    }

    /** Sets the text shown at the row's end (normally the chosen entry). */
    public void setAssignment(CharSequence assignment) {
        if (!TextUtils.equals(mAssignment, assignment)) {
            mAssignment = assignment;
            notifyChanged();
        }
    }

    public CharSequence getAssignment() {
        return mAssignment;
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

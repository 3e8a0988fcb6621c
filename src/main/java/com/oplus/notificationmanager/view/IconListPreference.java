/*
 * A list preference row with its own layout that shows a title, an optional summary, an optional
 * icon and an optional assignment text. Title and summary are kept as strings and written into the
 * views on each bind. The icon comes from getIcon and the assignment from getAssignment. Empty
 * values hide their views, so the row collapses instead of showing blank space.
 */
package com.oplus.notificationmanager.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIListPreference;
import com.oplus.notificationmanager.R;

public class IconListPreference extends COUIListPreference {
    private String mTitleString, mSummaryString;

    private TextView mTitle, mSummary;

    private ImageView mIcon;

    private Context mContext;

    public IconListPreference(Context context) {
        this(context, null);
    }

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setLayoutResource(R.layout.icon_list_preference);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        mTitle = (TextView) holder.findViewById(R.id.title);

        mSummary = (TextView) holder.findViewById(R.id.summary);

        mIcon = (ImageView) holder.findViewById(R.id.title_img);

        // A null title clears the text view.
        mTitle.setText(mTitleString);

        if (!TextUtils.isEmpty(mSummaryString)) {
            mSummary.setVisibility(View.VISIBLE);
        } else {
            mSummary.setVisibility(View.GONE);
        }

        mSummary.setText(mSummaryString);

        // Visibility is set in both branches, so a row that regains an icon after losing it shows
        // it again.
        if (this.getIcon() != null) {
            mIcon.setImageDrawable(this.getIcon());
            mIcon.setVisibility(View.VISIBLE);
        } else {
            mIcon.setVisibility(View.GONE);
        }

        TextView assignment = (TextView) holder.findViewById(R.id.assignment);

        // The assignment view is looked up on each bind and may be absent from the layout, in
        // which case this step is skipped.
        if (assignment != null) {
            CharSequence tv = getAssignment();
            if (!TextUtils.isEmpty(tv)) {
                assignment.setText(tv);
                assignment.setVisibility(View.VISIBLE);
            } else {
                assignment.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setSummary(CharSequence summary) {
        // Unlike setTitle, this also requests a rebind.
        mSummaryString = summary == null ? null : summary.toString();

        if (mSummary != null) {
            mSummary.setText(mSummaryString);

            if (!TextUtils.isEmpty(mSummaryString)) {
                mSummary.setVisibility(View.VISIBLE);
            } else {
                mSummary.setVisibility(View.GONE);
            }
        }

        this.notifyChanged();
    }

    @Override
    public void setTitle(CharSequence title) {
        // It updates a bound view but requests no rebind.
        mTitleString = title == null ? null : title.toString();

        if (mTitle != null) {
            mTitle.setText(mTitleString);
        }
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
    }
}

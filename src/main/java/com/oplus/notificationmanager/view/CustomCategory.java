/*
 * Shows a category header whose title text comes from a fixed string resource and whose title
 * margins are set from dimension resources at bind time; the top margin can be changed later
 * through setTitleTopMargin.
 */
package com.oplus.notificationmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.oplus.notificationmanager.R;

public class CustomCategory extends COUIPreferenceCategory {

    private TextView mTitle;

    private int mMarginStart = 0;
    private int mMarginTop = 0;
    private String mTitleString;

    public CustomCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getDimension returns a float that the cast truncates to whole pixels, so 15.75 becomes
        // 15.
        mMarginStart = (int) context.getResources().getDimension(R.dimen.notification_category_title_margin_start);
        mMarginTop = (int) context.getResources().getDimension(R.dimen.notification_category_title_margin_top);
        mTitleString = context.getString(R.string.notification_selection_title);
        setLayoutResource(R.layout.category_layout);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        final TextView title = ((TextView) holder.findViewById(R.id.category_title));

        mTitle = title;
        if (mTitle != null) {
            mTitle.setText(mTitleString);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
            // The start margin is reused as the end margin, and the bottom margin is zero.
            layoutParams.setMargins(mMarginStart, mMarginTop, mMarginStart, 0);

            LinearLayout root = ((LinearLayout) holder.findViewById(R.id.coui_category_root));
        }
    }

    public void setTitleTopMargin(int topMargin) {
        // Acts only once the title is bound and the value differs; the new margin is then stored
        // so later binds keep it, while a call made before binding is dropped.
        if (null != mTitle && topMargin != mMarginTop) {
            this.mMarginTop = topMargin;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
            layoutParams.setMargins(mMarginStart, mMarginTop, mMarginStart, 0);
        }
    }
}

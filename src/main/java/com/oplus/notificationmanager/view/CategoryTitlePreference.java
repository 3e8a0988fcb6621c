/*
 * Shows a preference title in a custom layout with a divider line that can be hidden; the title
 * text is cached so it reaches the view whether it is set before or after binding.
 */
package com.oplus.notificationmanager.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.oplus.notificationmanager.R;

public class CategoryTitlePreference extends COUIPreference {

    private View mDividerLine;
    private TextView tvTitle;

    private String mTitle = "";

    public CategoryTitlePreference(Context context) {
        super(context);
        init();
    }

    private void init() {
        setLayoutResource(R.layout.category_title_preference);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        mDividerLine = holder.findViewById(R.id.divider_line);
        tvTitle = (TextView) holder.findViewById(R.id.tv_title);
        // Reapplies the cached title on every bind, so a title set before the view existed still
        // appears.
        tvTitle.setText(mTitle);
    }

    public void setShowDivider(boolean isShow) {
        mDividerLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTitle = title == null ? null : title.toString();
        // Before the first bind tvTitle is null, so the text is only cached here.
        if (null != tvTitle) tvTitle.setText(mTitle);
    }
}

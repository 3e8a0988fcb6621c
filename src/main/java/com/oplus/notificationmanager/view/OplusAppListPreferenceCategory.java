package com.oplus.notificationmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.config.FeatureOption;

public class OplusAppListPreferenceCategory extends COUIPreferenceCategory {

    private static final String TAG = "ColorAppListPreferenceCategory";
    private String mTitleString;
    private TextView mTitleTextView;
    private TextView mTopTextView;
    private boolean mIsCollapsed;

    /**
     * The default listener only logs in debug builds, so a tap before setTopTapListener is called
     * still has a listener to call.
     */
    private TopTapListener mTopTapListener = new TopTapListener() {
        @Override
        public void onTopTap(boolean isCollapsed) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "warning:default implementation:onTopTap");
            }
        }
    };

    private boolean mIsFirstBind = true;

    public interface TopTapListener {
        void onTopTap(boolean isCollapsed);
    }

    public boolean getIsCollapsed() {
        return mIsCollapsed;
    }

    public OplusAppListPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // The title view is looked up on every bind, and its text is set again on every bind so
        // a title from setTitle shows after rebinding.
        mTitleTextView = (TextView) holder.findViewById(R.id.tv_title);
        mTitleTextView.setText(mTitleString);
        // The tap label and its click handler are set up on the first bind and whenever the view
        // changes; later binds to the same view keep the current label and collapsed state.
        if (!mIsFirstBind && holder.findViewById(R.id.popup_tap) == mTopTextView) {
            return;
        }
        mTopTextView = (TextView) holder.findViewById(R.id.popup_tap);
        mTopTextView.setText(getContext().getString(mIsCollapsed
                ? R.string.show_only_anti_voyeur_apps
                : R.string.show_all_apps));
        mTopTextView.setOnClickListener(view -> {
            // Each tap flips the state, and the label is updated to match before the listener is
            // told the new state.
            mIsCollapsed = !mIsCollapsed;
            int titleId = mIsCollapsed
                    ? R.string.show_only_anti_voyeur_apps
                    : R.string.show_all_apps;
            mTopTextView.setText(getContext().getString(titleId));
            mTopTapListener.onTopTap(mIsCollapsed);
        });
        mIsFirstBind = false;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        // Kept so that a bind happening after this call can apply the title.
        mTitleString = title == null ? null : title.toString();
    }

    public void setTopTapListener(TopTapListener listener) {
        mTopTapListener = listener;
    }
}

/*
 * A category header that shows the current sort order as a tappable label. Tapping the label opens
 * a popup with four sort choices, and picking one calls the matching PopupListener method and
 * relabels the header. The sort type is a static shared by every instance; it only chooses the
 * label when the view is bound. A loading spinner replaces the label while mLoading is true.
 * setLoading can run before any bind: it stores the flag, and onBindViewHolder applies it once the
 * views exist.
 */
package com.oplus.notificationmanager.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.poplist.COUIPopupListWindow;
import com.garberex.appcompat.poplist.PopupListItem;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.progressbar.COUILoadingView;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.config.FeatureOption;

import java.util.ArrayList;

public class NotificationCenterPopupTitlePreferenceCategory extends COUIPreferenceCategory {
    private static final String TAG = NotificationCenterPopupTitlePreferenceCategory.class.getSimpleName();
    private Resources mResources;
    private COUIPopupListWindow mPopupListWindow;
    private TextView mTvPopupTap;
    private String mRecent;
    private String mFrequency;
    private String mAllApps;
    private String mTurnOff;
    private COUILoadingView pLoadingView;
    /**
     * Starts true, so the first bind shows the spinner and hides the label until setLoading(false)
     * is called.
     */
    private boolean mLoading = true;
    /**
     * Static, so setSortType affects every instance. Values 1 to 4 match the switch in
     * onBindViewHolder, and any other value leaves the label text unchanged.
     */
    private static int mSortType = 1;
    /**
     * Fallback listener until setListener gets a non-null one; each sort choice is only logged
     * when FeatureOption.DEBUG is on.
     */
    private PopupListener mListener = new PopupListener() {
        @Override
        public void onSortByTime() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "onSortByTime: default implementation");
            }
        }

        @Override
        public void onSortByFrequency() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "onSortByFrequency: default implementation");
            }
        }

        @Override
        public void onSortByName() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "onSortByName: default implementation");
            }
        }

        @Override
        public void onSortByTurnOffOnly() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "onSortByTurnOffOnly: default implementation");
            }
        }
    };

    public NotificationCenterPopupTitlePreferenceCategory(Context context,
                                                          AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLayoutResource(R.layout.preference_category_popup_title);
        mResources = getContext().getResources();
        mRecent = mResources.getString(R.string.sent_recently);
        mFrequency = mResources.getString(R.string.sort_option_frequency);
        mAllApps = mResources.getString(R.string.all_apps);
        mTurnOff = mResources.getString(R.string.turn_off);
    }

    /**
     * The popup is built on the first tap and reused. A later tap while it is showing only
     * dismisses it; otherwise it is shown again anchored at the label.
     */
    private void showPopupListWindow() {
        if (mPopupListWindow == null) {
            mPopupListWindow = new COUIPopupListWindow(getContext());
            // The order of adds sets the positions the click switch uses: 0 recent, 1 frequency, 2
            // all apps, 3 turned off.
            ArrayList<PopupListItem> menulist = new ArrayList<PopupListItem>() {{
                add(new PopupListItem(mRecent, true));
                add(new PopupListItem(mFrequency, true));
                add(new PopupListItem(mAllApps, true));
                add(new PopupListItem(mTurnOff, true));
            }};
            mPopupListWindow.setItemList(menulist);
            mPopupListWindow.setDismissTouchOutside(true);
            // Only the label changes here; mSortType stays as it is, so the next bind labels from
            // whatever setSortType last stored.
            mPopupListWindow.setOnItemClickListener((parent, view, position, id) -> {
                switch (position) {
                    case 0:
                        mListener.onSortByTime();
                        mTvPopupTap.setText(mRecent);
                        break;
                    case 1:
                        mListener.onSortByFrequency();
                        mTvPopupTap.setText(mFrequency);
                        break;
                    case 2:
                        mListener.onSortByName();
                        mTvPopupTap.setText(mAllApps);
                        break;
                    case 3:
                        mListener.onSortByTurnOffOnly();
                        mTvPopupTap.setText(mTurnOff);
                        break;
                }
                mPopupListWindow.dismiss();
            });
        } else {
            if (mPopupListWindow.isShowing()) {
                mPopupListWindow.dismiss();
                return;
            }
        }
        mPopupListWindow.show(mTvPopupTap);
    }

    /**
     * Does not refresh a bound label; the new value shows on the next onBindViewHolder.
     */
    public static void setSortType(int sortType) {
        mSortType = sortType;
    }

    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        mTvPopupTap = ((TextView) holder.findViewById(R.id.popup_tap));
        // sort types: 1 recent, 2 frequency, 3 name, 4 turned off only
        switch (mSortType) {
            case 1:
                mTvPopupTap.setText(mRecent);
                break;
            case 2:
                mTvPopupTap.setText(mFrequency);
                break;
            case 3:
                mTvPopupTap.setText(mAllApps);
                break;
            case 4:
                mTvPopupTap.setText(mTurnOff);
                break;
        }
        mTvPopupTap.setOnClickListener(view -> showPopupListWindow());
        pLoadingView = ((COUILoadingView) holder.findViewById(R.id.loading_view));
        // Applies the stored loading flag now that the spinner and the label both exist.
        setLoading(mLoading);
    }

    /**
     * A null listener is ignored, and the previous one stays in place.
     */
    public void setListener(PopupListener listener) {
        if (listener != null) {
            this.mListener = listener;
        } else {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "setListener: listener is null");
            }
        }
    }

    /**
     * Before the first bind pLoadingView is null, so only the flag is stored and an error is
     * logged; the bind then applies it. After a bind, the spinner and the label are always shown
     * exclusively.
     */
    public void setLoading(boolean isLoading) {
        this.mLoading = isLoading;
        if (pLoadingView != null) {
            if (mLoading) {
                pLoadingView.setVisibility(View.VISIBLE);
                mTvPopupTap.setVisibility(View.GONE);
            } else {
                pLoadingView.setVisibility(View.GONE);
                mTvPopupTap.setVisibility(View.VISIBLE);
            }
        } else {
            Log.e(TAG, "setLoading: is null");
        }
    }

    public interface PopupListener {

        void onSortByTime();

        void onSortByFrequency();

        void onSortByName();

        void onSortByTurnOffOnly();
    }
}

/*
 * Draws a preference category header whose tappable label opens a two-item popup for choosing
 * between a granted and a denied list, and which can swap that label for a loading spinner. The
 * chosen side is kept in a static flag shared by every instance; it is read when the header is
 * bound and written when an item is picked, and the host learns of each pick through a
 * PopupListener. Loading state is stored on the instance and applied to the views once they exist.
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

public class CommonPopupTitlePreferenceCategory extends COUIPreferenceCategory {

    private final static String TAG = CommonPopupTitlePreferenceCategory.class.getSimpleName();

    private String mShowTurnOnText;
    private String mShowTurnOffText;

    private TextView mTvPopupTap;
    private COUILoadingView pLoadingView;
    private COUIPopupListWindow mPopupListWindow;

    /**
     * Starts true, so the label stays hidden behind the spinner until setLoading(false) is called.
     */
    private boolean mLoading = true;

    /**
     * Static, so one choice is shared by all instances and survives rebinding; each bind reads it
     * to pick the label.
     */
    private static boolean mShowTurnOn = true;

    private Resources mResources;

    /**
     * Placeholder listener that only logs, used until setListener supplies a non-null one.
     */
    private PopupListener mListener = new PopupListener() {
        @Override
        public void onShowTurnOffList() {
            if (FeatureOption.DEBUG) Log.d(TAG, "onShowTurnOffList: default implementation");
        }

        @Override
        public void onShowTurnOnList() {
            if (FeatureOption.DEBUG) Log.d(TAG, "onShowTurnOnList: default implementation");
        }
    };

    public static void setShowTurnOn(boolean showTurnOn) {
        CommonPopupTitlePreferenceCategory.mShowTurnOn = showTurnOn;
    }

    public CommonPopupTitlePreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLayoutResource(R.layout.preference_category_popup_title);
        mResources = getContext().getResources();
        mShowTurnOnText = String.valueOf(mResources.getString(R.string.notification_permission_granted_text));
        mShowTurnOffText = String.valueOf(mResources.getString(R.string.notification_permission_denied_text));
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        mTvPopupTap = (TextView) holder.findViewById(R.id.popup_tap);

        mTvPopupTap.setText(mShowTurnOn ? mShowTurnOnText : mShowTurnOffText);
        mTvPopupTap.setOnClickListener(v -> {
            showPopupListWindow();
        });

        pLoadingView = (COUILoadingView) holder.findViewById(R.id.loading_view);
        // Reapplies the stored loading state now that the spinner and label views exist.
        setLoading(mLoading);
    }

    /**
     * The first tap builds the popup and shows it; later taps toggle it, dismissing it if it is
     * showing and otherwise showing it again, anchored to the label.
     */
    private void showPopupListWindow() {
        if (mPopupListWindow == null) {
            mPopupListWindow = new COUIPopupListWindow(getContext());
            ArrayList<PopupListItem> itemList = new ArrayList<PopupListItem>() {
                {
                    PopupListItem itemTurnOn = new PopupListItem(mShowTurnOnText, true);
                    add(itemTurnOn);
                    PopupListItem itemTurnOff = new PopupListItem(mShowTurnOffText, true);
                    add(itemTurnOff);
                }
            };

            mPopupListWindow.setItemList(itemList);
            mPopupListWindow.setDismissTouchOutside(true);
            mPopupListWindow.setOnItemClickListener((parent, view, position, id) -> {
                // Position 0 is the granted item and 1 the denied item, matching the order they
                // were added; the listener runs before the shared flag and the label change.
                switch (position) {
                    case 0:
                        mListener.onShowTurnOnList();
                        setShowTurnOn(true);
                        mTvPopupTap.setText(mShowTurnOnText);
                        break;
                    case 1:
                        mListener.onShowTurnOffList();
                        setShowTurnOn(false);
                        mTvPopupTap.setText(mShowTurnOffText);
                        break;
                }
                mPopupListWindow.dismiss();
            });
        } else if (mPopupListWindow.isShowing()) {
            mPopupListWindow.dismiss();
            return;
        }
        mPopupListWindow.show(mTvPopupTap);
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * Before the first bind the views are null, so the value is only stored and logged, and
     * onBindViewHolder applies it later. The spinner and the label are always given opposite
     * visibility.
     */
    public void setLoading(boolean loading) {
        mLoading = loading;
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

    public void setListener(PopupListener listener) {
        // A null listener is ignored and the previous one is kept.
        if (listener != null) {
            mListener = listener;
        } else {
            if (FeatureOption.DEBUG) Log.d(TAG, "setListener: listener is null");
        }
    }

    public interface PopupListener {
        void onShowTurnOnList();

        void onShowTurnOffList();
    }
}

/*
 * Renders a row of up to three tappable options (lock screen, banner and bubble), each backed by a
 * checkbox, and forwards every toggle to a CallBack. The CallBack supplies the checked states and
 * whether the banner option exists, and it also receives the changes, so it must be set before the
 * view is bound. updateView forces a rebind so that new CallBack answers are read again. Whether
 * the lock screen option appears comes from NotificationBackend, and the visible count decides
 * spacer visibility and, on tablets, which icon set is used.
 */
package com.oplus.notificationmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.preference.COUIPreference;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.config.FeatureOption;

public class ConversationLockBannerBubblePreference extends COUIPreference {

    private final static String TAG = ConversationLockBannerBubblePreference.class.getSimpleName();

    /**
     * Checkbox state values passed to COUICheckBox.setState and compared against getState; this
     * class sets only these two.
     */
    private static final int STATE_UNCHECKED = 0;

    private static final int STATE_CHECKED = 2;

    private COUICheckBox mCheckBoxLockScreenNotification;

    private COUICheckBox mCheckBoxBanner;

    private COUICheckBox mCheckBoxBubble;

    private LinearLayout mLayoutBanner;

    private View mSpaceStart;

    private View mSpaceEnd;

    /**
     * Replaced by setCallBack; the default from init answers false to every query, so until then
     * the banner is hidden and all boxes are unchecked.
     */
    private CallBack mCallBack;

    public ConversationLockBannerBubblePreference(Context context, boolean showWarningIcon) {
        super(context);
        init();
    }

    public ConversationLockBannerBubblePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConversationLockBannerBubblePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ConversationLockBannerBubblePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Installs a placeholder callback that only logs, so binding works even when setCallBack
        // is never called.
        mCallBack = new CallBack() {
            @Override
            public void onLockScreenCheckBoxChange(boolean checked) {
                if (FeatureOption.DEBUG) Log.d(TAG, "onLockScreenCheckBoxChange:warning:this is empty implementation");
            }

            @Override
            public void onBannerCheckBoxChange(boolean checked) {
                if (FeatureOption.DEBUG) Log.d(TAG, "onBannerCheckBoxChange:warning:this is empty implementation");
            }

            @Override
            public void onBubbleCheckBoxChange(boolean checked) {
                if (FeatureOption.DEBUG) Log.d(TAG, "onBubbleCheckBoxChange:warning:this is empty implementation");
            }

            @Override
            public boolean isBannerShowing() {
                if (FeatureOption.DEBUG) Log.d(TAG, "bannerIsShowing:warning:this is empty implementation");
                return false;
            }

            @Override
            public boolean isLockScreenChecked() {
                if (FeatureOption.DEBUG) Log.d(TAG, "isLockScreenChecked:warning:this is empty implementation");
                return false;
            }

            @Override
            public boolean isBannerChecked() {
                if (FeatureOption.DEBUG) Log.d(TAG, "isBannerChecked:warning:this is empty implementation");
                return false;

            }

            @Override
            public boolean isBubbleChecked() {
                if (FeatureOption.DEBUG) Log.d(TAG, "isBubbleChecked:warning:this is empty implementation");
                return false;
            }
        };
        setLayoutResource(R.layout.lock_banner_bubble_preference);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        mCheckBoxLockScreenNotification = (COUICheckBox) holder.findViewById(R.id.cb_lock_screen_notification);
        mCheckBoxBanner = (COUICheckBox) holder.findViewById(R.id.cb_banner);
        mCheckBoxBubble = (COUICheckBox) holder.findViewById(R.id.cb_bubble);

        LinearLayout layoutLockScreen = (LinearLayout) holder.findViewById(R.id.ll_lock_screen_notification);
        mLayoutBanner = (LinearLayout) holder.findViewById(R.id.ll_banner);
        LinearLayout layoutBubble = (LinearLayout) holder.findViewById(R.id.ll_bubble);
        mSpaceStart = holder.findViewById(R.id.banner_space_start);
        mSpaceEnd = holder.findViewById(R.id.banner_space_end);
        // Runs first, so its spacer settings act as defaults that the branches below may override.
        adjustBannerUi();

        // Holds how many options are visible, worked out from the two flags: lock hidden with
        // banner hidden gives 1, lock hidden with banner shown gives 2, lock shown with banner
        // shown gives 3, and lock shown with banner hidden gives 2.
        int lastVisibleItLoc = STATE_UNCHECKED;
        if (!NotificationBackend.getInstance().isLockScreenSwitchEnable()) {
            layoutLockScreen.setVisibility(View.GONE);
            // With the lock screen option gone, the spacers are shown whatever adjustBannerUi
            // chose.
            mSpaceStart.setVisibility(View.VISIBLE);
            mSpaceEnd.setVisibility(View.VISIBLE);
            if (!mCallBack.isBannerShowing()) {
                lastVisibleItLoc = STATE_CHECKED - 1;
            } else {
                lastVisibleItLoc = STATE_CHECKED;
            }
        } else {
            layoutLockScreen.setVisibility(View.VISIBLE);
            if (mCallBack.isBannerShowing()) {
                // All three options are visible: 0 + 3 = 3, and the spacers are removed.
                lastVisibleItLoc = lastVisibleItLoc + 3;
                mSpaceStart.setVisibility(View.GONE);
                mSpaceEnd.setVisibility(View.GONE);
            } else {
                lastVisibleItLoc = STATE_CHECKED;
            }
        }

        if (FeatureOption.isTablet()) {
            ImageView ivLockScreen = (ImageView) holder.findViewById(R.id.iv_lock_screen_notification);
            ImageView ivBanner = (ImageView) holder.findViewById(R.id.iv_banner);
            ImageView ivBubble = (ImageView) holder.findViewById(R.id.iv_bubble);
            // Only the three-option case (3 > 2) uses the regular icons and turns the spacers back
            // on; one or two options use the land icon variants.
            if (lastVisibleItLoc > STATE_CHECKED) {
                ivLockScreen.setImageResource(R.drawable.notification_lock);
                ivBanner.setImageResource(R.drawable.notification_banner);
                ivBubble.setImageResource(R.drawable.notification_bubble);
                mSpaceStart.setVisibility(View.VISIBLE);
                mSpaceEnd.setVisibility(View.VISIBLE);
            } else {
                ivLockScreen.setImageResource(R.drawable.notification_lock_land);
                ivBanner.setImageResource(R.drawable.notification_banner_land);
                ivBubble.setImageResource(R.drawable.notification_bubble_land);
            }
        }

        // A tap anywhere in an option's layout is routed to its checkbox, so the checkbox's own
        // click listener below reports the change.
        layoutBubble.setOnClickListener(v -> {
            mCheckBoxBubble.performClick();
        });

        mLayoutBanner.setOnClickListener(v -> {
            mCheckBoxBanner.performClick();
        });

        layoutLockScreen.setOnClickListener(v -> {
            mCheckBoxLockScreenNotification.performClick();
        });

        // States are re-read from the callback on every bind, so updateView is how new values
        // reach the checkboxes.
        mCheckBoxLockScreenNotification.setState(mCallBack.isLockScreenChecked() ? STATE_CHECKED : STATE_UNCHECKED);
        mCheckBoxBanner.setState(mCallBack.isBannerChecked() ? STATE_CHECKED : STATE_UNCHECKED);
        mCheckBoxBubble.setState(mCallBack.isBubbleChecked() ? STATE_CHECKED : STATE_UNCHECKED);

        mCheckBoxLockScreenNotification.setOnClickListener(v -> {
            // Reports true only when the box's state after the click equals STATE_CHECKED.
            mCallBack.onLockScreenCheckBoxChange(mCheckBoxLockScreenNotification.getState() == STATE_CHECKED);
        });
        mCheckBoxBanner.setOnClickListener(v ->  {
            mCallBack.onBannerCheckBoxChange(mCheckBoxBanner.getState() == STATE_CHECKED);
        });
        mCheckBoxBubble.setOnClickListener(v -> {
            mCallBack.onBubbleCheckBoxChange(mCheckBoxBubble.getState() == STATE_CHECKED);
        });
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * notifyChanged makes the preference rebind, which reruns onBindViewHolder and queries the
     * callback again.
     */
    public void updateView() {
        notifyChanged();
    }

    /**
     * Supplies the checked states and banner availability, and receives each checkbox change.
     */
    public interface CallBack {

        boolean isLockScreenChecked();

        boolean isBannerChecked();

        boolean isBubbleChecked();

        void onLockScreenCheckBoxChange(boolean checked);

        void onBannerCheckBoxChange(boolean checked);

        void onBubbleCheckBoxChange(boolean checked);

        boolean isBannerShowing();
    }

    /**
     * Hides the banner option and shows the spacers when the callback reports no banner; otherwise
     * shows the banner and hides the spacers.
     */
    private void adjustBannerUi() {
        if (!mCallBack.isBannerShowing()) {
            mLayoutBanner.setVisibility(View.GONE);
            mSpaceStart.setVisibility(View.VISIBLE);
            mSpaceEnd.setVisibility(View.VISIBLE);
        } else {
            mLayoutBanner.setVisibility(View.VISIBLE);
            mSpaceStart.setVisibility(View.GONE);
            mSpaceEnd.setVisibility(View.GONE);
        }
    }
}

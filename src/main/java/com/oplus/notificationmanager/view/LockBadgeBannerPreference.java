/*
 * A preference row with three checkboxes (lock screen notification, banner and circle badge), each
 * checked from a CallBack at bind time and reported back to it on click. Each checkbox sits in a
 * clickable section that forwards taps to the checkbox, so tapping the row and tapping the box
 * take the same path. The badge section is shown or hidden by the callback, and the lock-screen
 * section by NotificationBackend; spacer views fill the gap when either one is hidden.
 * adjustCircleBadgeUi sets the badge label and icon; it runs at bind, after each badge click, and
 * through the BadgeUpdater that setCallBack hands to the callback. updateView triggers a rebind so
 * that all states are read again.
 */
package com.oplus.notificationmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.preference.COUIPreference;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.config.FeatureOption;

public class LockBadgeBannerPreference extends COUIPreference {

    private static final String TAG = LockBadgeBannerPreference.class.getSimpleName();

    /**
     * Only these two values are passed to setState; in the click handlers any state other than
     * STATE_CHECKED counts as unchecked.
     */
    private static final int STATE_UNCHECKED = 0;
    private static final int STATE_CHECKED = 2;

    /**
     * Default callback used until setCallBack: all boxes unchecked, badge section hidden, and
     * noChannel false, so adjustCircleBadgeUi changes nothing.
     */
    private CallBack mCallBack = new CallBack() {

        @Override
        public boolean isLockScreenChecked() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "isLockScreenChecked:warning:this is empty implementation");
            }
            return false;
        }

        @Override
        public boolean isBannerChecked() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "isBannerChecked:warning:this is empty implementation");
            }
            return false;
        }

        @Override
        public boolean isCircleBadgeChecked() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "isCircleBadgeChecked:warning:this is empty implementation");
            }
            return false;
        }

        @Override
        public void onLockScreenCheckBoxChange(boolean isChecked) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "onLockScreenCheckBoxChange:warning:this is empty implementation");
            }
        }

        @Override
        public void onBannerCheckBoxChange(boolean isChecked) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "onBannerCheckBoxChange:warning:this is empty implementation");
            }
        }

        @Override
        public void onCircleBadgeCheckBoxChange(boolean isChecked) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "onCircleBadgeCheckBoxChange:warning:this is empty implementation");
            }
        }

        @Override
        public int getBadgeOption() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "getBadgeOption:warning:this is empty implementation");
            }
            return STATE_CHECKED;
        }

        @Override
        public boolean isNumBadgeSupported() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "isNumBadgeSupported:warning:this is empty implementation");
            }
            return false;
        }

        @Override
        public boolean noChannel() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "noChannel:warning:this is empty implementation");
            }
            return false;
        }

        @Override
        public void setBadgeUpdater(BadgeUpdater updater) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "setBadgeUpdater:warning:this is empty implementation");
            }
        }

        @Override
        public boolean circleBadgeIsShowing() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "isCircleBadgeEnabled:warning:this is empty implementation");
            }
            return false;
        }
    };

    private Context mContext;
    private COUICheckBox mCheckBoxLockScreenNotification;
    private COUICheckBox mCheckBoxBanner;
    private COUICheckBox mCheckBoxCircleBadge;
    private ImageView mImCircleBadge;
    private TextView mTvCircleBadge;

    public LockBadgeBannerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LockBadgeBannerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public LockBadgeBannerPreference(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    /**
     * Calls super with context alone and no attrs; the layout is still set by init, as in the
     * other constructors.
     */
    public LockBadgeBannerPreference(Context context, boolean mRevokeAllPrivacy) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Acts only when noChannel is true. With number badges supported, the label becomes
     * location_badge and the icon depends on getBadgeOption, for example 1 gives number_badge_icon
     * and 2 gives circle_badge_icon. Without that support only the label changes, to circle_badge.
     * It needs onBindViewHolder to have run first, because it writes to the bound views.
     */
    private void adjustCircleBadgeUi() {
        if (mCallBack.noChannel()) {
            int badgeState = mCallBack.getBadgeOption();
            if (mCallBack.isNumBadgeSupported()) {
                mTvCircleBadge.setText(R.string.location_badge);
                mImCircleBadge.setImageResource(badgeState == 1 ? R.drawable.number_badge_icon
                        : R.drawable.circle_badge_icon);
            } else {
                mTvCircleBadge.setText(R.string.circle_badge);
            }
        }
    }

    private void init() {
        setLayoutResource(R.layout.lock_badge_banner_preference);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        mCheckBoxLockScreenNotification = (COUICheckBox) holder.findViewById(
                R.id.cb_lock_screen_notification);
        mCheckBoxCircleBadge = (COUICheckBox) holder.findViewById(R.id.cb_circle_badge);
        mCheckBoxBanner = (COUICheckBox) holder.findViewById(R.id.cb_banner);
        LinearLayout layoutBanner = (LinearLayout) holder.findViewById(R.id.ll_banner);
        LinearLayout layoutCircleBadge = (LinearLayout) holder.findViewById(R.id.ll_circle_badge);
        LinearLayout layoutLockScreenNotification = (LinearLayout) holder.findViewById(
                R.id.ll_lock_screen_notification);
        mImCircleBadge = (ImageView) holder.findViewById(R.id.iv_circle_badge);
        mTvCircleBadge = (TextView) holder.findViewById(R.id.tv_circle_badge);

        // Spacers are hidden only when both sections are shown. For example, with the badge hidden
        // and the lock screen shown, this branch makes them visible and the second check below
        // leaves them visible, because circleBadgeIsShowing is false.
        if (!mCallBack.circleBadgeIsShowing()) {
            layoutCircleBadge.setVisibility(View.GONE);
            holder.findViewById(R.id.badge_space_start).setVisibility(View.VISIBLE);
            holder.findViewById(R.id.badge_space_end).setVisibility(View.VISIBLE);
        } else {
            layoutCircleBadge.setVisibility(View.VISIBLE);
        }

        // The backend is queried on every bind, so a change in lock-screen support appears after
        // updateView.
        if (!NotificationBackend.getInstance().isLockScreenSwitchEnable()) {
            layoutLockScreenNotification.setVisibility(View.GONE);
            holder.findViewById(R.id.badge_space_start).setVisibility(View.VISIBLE);
            holder.findViewById(R.id.badge_space_end).setVisibility(View.VISIBLE);
        } else {
            layoutLockScreenNotification.setVisibility(View.VISIBLE);
            if (mCallBack.circleBadgeIsShowing()) {
                holder.findViewById(R.id.badge_space_start).setVisibility(View.GONE);
                holder.findViewById(R.id.badge_space_end).setVisibility(View.GONE);
            }
        }

        // Each section calls performClick on its checkbox, so the checkbox listeners set below
        // handle taps on the whole section.
        layoutCircleBadge.setOnClickListener(v -> mCheckBoxCircleBadge.performClick());
        layoutBanner.setOnClickListener(v -> mCheckBoxBanner.performClick());
        layoutLockScreenNotification.setOnClickListener(v -> mCheckBoxLockScreenNotification
                .performClick());
        // Initial states are set before the click listeners are attached, so setting them here
        // does not trigger the callback's change handlers.
        mCheckBoxLockScreenNotification.setState(
                mCallBack.isLockScreenChecked() ? STATE_CHECKED : STATE_UNCHECKED);
        mCheckBoxBanner.setState(
                mCallBack.isBannerChecked() ? STATE_CHECKED : STATE_UNCHECKED);
        mCheckBoxCircleBadge.setState(
                mCallBack.isCircleBadgeChecked() ? STATE_CHECKED : STATE_UNCHECKED);
        adjustCircleBadgeUi();
        // Each handler passes whether the checkbox's state equals STATE_CHECKED when the listener
        // runs.
        mCheckBoxLockScreenNotification
                .setOnClickListener(view -> mCallBack.onLockScreenCheckBoxChange(
                        mCheckBoxLockScreenNotification.getState() == STATE_CHECKED));
        mCheckBoxBanner.setOnClickListener(v -> mCallBack.onBannerCheckBoxChange(
                mCheckBoxBanner.getState() == STATE_CHECKED));
        // After the callback has stored the new badge choice, adjustCircleBadgeUi runs again so
        // the label and icon match it.
        mCheckBoxCircleBadge.setOnClickListener(v -> {
            mCallBack.onCircleBadgeCheckBoxChange(
                    mCheckBoxCircleBadge.getState() == STATE_CHECKED);
            adjustCircleBadgeUi();
        });
    }

    /**
     * The BadgeUpdater lets the callback's owner refresh the badge label and icon without a
     * rebind. Checked states and section visibility change only after updateView.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
        mCallBack.setBadgeUpdater(() -> adjustCircleBadgeUi());
    }

    /**
     * notifyChanged makes the preference framework bind the row again, which reruns
     * onBindViewHolder and reads every callback value anew.
     */
    public void updateView() {
        notifyChanged();
    }

    /**
     * The three is*Checked methods give the initial box states and the on*Change methods receive
     * clicks. getBadgeOption, isNumBadgeSupported and noChannel feed adjustCircleBadgeUi, and
     * circleBadgeIsShowing controls the badge section and the spacers.
     */
    public interface CallBack {

        boolean isLockScreenChecked();

        boolean isBannerChecked();

        boolean isCircleBadgeChecked();

        void onLockScreenCheckBoxChange(boolean isChecked);

        void onBannerCheckBoxChange(boolean isChecked);

        void onCircleBadgeCheckBoxChange(boolean isChecked);

        int getBadgeOption();

        boolean isNumBadgeSupported();

        boolean noChannel();

        void setBadgeUpdater(BadgeUpdater updater);

        boolean circleBadgeIsShowing();
    }

    /**
     * Passed to CallBack.setBadgeUpdater; calling updateBadgeUI reruns adjustCircleBadgeUi on the
     * views from the last bind.
     */
    public interface BadgeUpdater {

        void updateBadgeUI();
    }

}

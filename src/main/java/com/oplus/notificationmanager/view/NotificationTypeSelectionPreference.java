/*
 * A preference of three cards, for lock screen, banner and badge settings, each of which forwards
 * a tap to OnJumpListener's onJumpOne, onJumpTwo or onJumpThree. mCanStartActivity lets one jump
 * through: the first accepted tap clears it, and further taps are ignored until
 * setCanStartActivity(true). When TalkBack is on, the flag is bypassed and every tap goes through.
 * A custom touch listener on each card plays a press animation and turns ACTION_UP into the click.
 */
package com.oplus.notificationmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.garberex.appcompat.pressfeedback.COUIPressFeedbackHelper;
import com.garberex.appcompat.touchsearchview.COUIAccessibilityUtil;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.widgets.GlobalSettingsCardListSelectedItemLayout;

public class NotificationTypeSelectionPreference extends COUIPreference {
    private static final String TAG =
        NotificationTypeSelectionPreference.class.getSimpleName();
    private Context mContext;
    /**
     * Starts true; any accepted card tap sets it to false.
     */
    private boolean mCanStartActivity = true;
    /**
     * Fallback listener until setOnJumpListener gets a non-null one; each jump is only logged when
     * FeatureOption.DEBUG is on.
     */
    private OnJumpListener mOnJumpListener = new OnJumpListener() {
        @Override
        public void onJumpOne() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "onJumpOne warning: This is a null implementation!");
            }
        }

        @Override
        public void onJumpTwo() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "onJumpTwo warning: This is a null implementation!");
            }
        }

        @Override
        public void onJumpThree() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "onJumpThree warning: This is a null implementation!");
            }
        }
    };

    NotificationTypeSelectionPreference(final Context context,
                                        final AttributeSet attrs,
                                        final int defStyleAttr,
                                        final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public NotificationTypeSelectionPreference(final Context context,
                                               final AttributeSet attrs,
                                               final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NotificationTypeSelectionPreference(final Context context,
                                               final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NotificationTypeSelectionPreference(final Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setLayoutResource(R.layout.notification_type_selection_preference);
    }

    /**
     * The listener returns true for every event, so it consumes the whole gesture. The card's
     * click fires only through performClick on ACTION_UP, wherever the finger was lifted;
     * ACTION_CANCEL only reverses the press animation.
     */
    private void initPressFeedbackAnimation(final View item) {
        final COUIPressFeedbackHelper helper = new COUIPressFeedbackHelper(item, 0);
        item.setOnTouchListener((view, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    helper.executeFeedbackAnimator(true);
                    break;
                case MotionEvent.ACTION_UP:
                    helper.executeFeedbackAnimator(false);
                    item.performClick();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    helper.executeFeedbackAnimator(false);
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        GlobalSettingsCardListSelectedItemLayout showOnLockScreen =
            (GlobalSettingsCardListSelectedItemLayout)
                holder.findViewById(R.id.show_on_lock_screen);
        GlobalSettingsCardListSelectedItemLayout showOnBanner =
            (GlobalSettingsCardListSelectedItemLayout)
                holder.findViewById(R.id.show_on_banner);
        GlobalSettingsCardListSelectedItemLayout showOnBadgeSetting =
            (GlobalSettingsCardListSelectedItemLayout)
                holder.findViewById(R.id.badge_setting_entry_container);
        final View lockHits = showOnLockScreen.findViewById(R.id.lock_screen_hint_text);
        // All three hint texts are marked selected on every bind.
        lockHits.setSelected(true);
        final View bannerHits = showOnBanner.findViewById(R.id.banner_hint_text);
        bannerHits.setSelected(true);
        final View badgeHits = showOnBadgeSetting.findViewById(R.id.badge_setting_hint_text);
        badgeHits.setSelected(true);
        // The TalkBack check is evaluated first on each tap, so with TalkBack on a tap goes
        // through even when the flag is false, and it still clears the flag.
        showOnLockScreen.setOnClickListener(view -> {
            if (COUIAccessibilityUtil.isTalkbackEnabled(mContext)
                || mCanStartActivity) {
                mCanStartActivity = false;
                mOnJumpListener.onJumpOne();
            }
        });
        showOnBanner.setOnClickListener(view -> {
            if (COUIAccessibilityUtil.isTalkbackEnabled(mContext)
                || mCanStartActivity) {
                mCanStartActivity = false;
                mOnJumpListener.onJumpTwo();
            }
        });
        showOnBadgeSetting.setOnClickListener(view -> {
            if (COUIAccessibilityUtil.isTalkbackEnabled(mContext)
                || mCanStartActivity) {
                mCanStartActivity = false;
                mOnJumpListener.onJumpThree();
            }
        });
        // Installed after the click listeners; since the touch listener consumes events, those
        // click listeners run only through its performClick call.
        initPressFeedbackAnimation(showOnLockScreen);
        initPressFeedbackAnimation(showOnBanner);
        initPressFeedbackAnimation(showOnBadgeSetting);
    }

    /**
     * Setting this back to true lets the next card tap jump again.
     */
    public void setCanStartActivity(boolean canStartActivity) {
        this.mCanStartActivity = canStartActivity;
    }

    /**
     * A null listener is ignored, and the previous one stays in place.
     */
    public void setOnJumpListener(OnJumpListener listener) {
        if (listener != null) {
            this.mOnJumpListener = listener;
        } else {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "please set jump listener properly.");
            }
        }
    }

    public interface OnJumpListener {
        void onJumpOne();

        void onJumpTwo();

        void onJumpThree();
    }
}

/*
 * A preference row with three checkboxes, for lock screen, banner and bubble. A CallBack supplies
 * whether each item is shown and checked, and it receives every toggle. onBindViewHolder looks up
 * the views, hides the items the callback disables and picks tablet icons by how many items stay
 * visible. It then routes every row and label tap into the matching checkbox and restores checked
 * states and label colors from the callback. The click handlers read the checkbox state, recolor
 * the label and report the new value. setCallBack only swaps the callback; updateView calls
 * notifyChanged so the row can be rebound and read the callback again.
 */
package com.oplus.notificationmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.garberex.appcompat.preference.COUIPreference;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.config.FeatureOption;

public class LockBannerBubblePreference extends COUIPreference {
    private static final String TAG = LockBannerBubblePreference.class.getSimpleName();
    /**
     * Checkbox states as COUICheckBox reports them; the click handlers treat only STATE_CHECKED as
     * checked, so any other state reads as unchecked.
     */
    private static final int STATE_UNCHECKED = 0;
    private static final int STATE_CHECKED = 2;
    /**
     * Theme primary color, refreshed on every bind; it stays 0 until the first onBindViewHolder
     * runs.
     */
    private int mThemeColor;
    private Context mContext;
    /**
     * Grey for unchecked labels, resolved once in init() at construction.
     */
    private int mGrey;
    /**
     * These view fields stay null until the first onBindViewHolder; the click handlers and
     * setTextColor calls depend on them being set by a bind.
     */
    private COUICheckBox mCheckBoxLockScreenNotification;
    private TextView mLockScreen;
    private TextView mBanner;
    private TextView mTvBubble;
    private COUICheckBox mCheckBoxBubble;
    private COUICheckBox mCheckBoxBanner;

    private ImageView mImBubble;

    /**
     * Fallback callback used until setCallBack: every item reads as enabled and unchecked, and
     * changes are only logged when FeatureOption.DEBUG is on.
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
        public boolean isBubbleChecked() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "isBubbleChecked:warning:this is empty implementation");
            }
            return false;
        }

        @Override
        public boolean isLockScreenEnabled() {
            return true;
        }

        @Override
        public boolean isBannerEnabled() {
            return true;
        }

        @Override
        public boolean isBubbleEnabled() {
            return true;
        }

        @Override
        public void onLockScreenCheckBoxChange(boolean isLockScreenChecked) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "onLockScreenCheckBoxChange:warning:this is empty implementation");
            }
        }

        @Override
        public void onBannerCheckBoxChange(boolean isBannerChecked) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "onBannerCheckBoxChange:warning:this is empty implementation");
            }
        }

        @Override
        public void onBubbleCheckBoxChange(boolean isBubbleChecked) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "onBubbleCheckBoxChange:warning:this is empty implementation");
            }
        }
    };

    public LockBannerBubblePreference(Context context, boolean topLevel) {
        super(context);
        mContext = context;
        init();
    }

    public LockBannerBubblePreference(Context context,
                                      @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LockBannerBubblePreference(Context context, @Nullable AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public LockBannerBubblePreference(Context context, @Nullable AttributeSet attrs,
                                      int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    /**
     * Shared by every constructor: resolves the grey once and sets the layout that
     * onBindViewHolder expects to hold all the looked-up ids.
     */
    private void init() {
        mGrey = getContext().getResources()
            .getColor(R.color.notificationmanager_theme_text_gey_color_normal);
        setLayoutResource(R.layout.lock_banner_bubble_preference);
    }

    private void onBannerClick(View view) {
        // The state is read when the checkbox's click listener runs, so the label color and the
        // reported value both follow what the checkbox currently shows.
        boolean bannerChecked = mCheckBoxBanner.getState() == STATE_CHECKED ? true : false;
        setTextColor(mBanner, bannerChecked ? mThemeColor : mGrey);
        mCallBack.onBannerCheckBoxChange(bannerChecked);
    }

    private void onBubbleClick(View view) {
        boolean bubbleChecked = mCheckBoxBubble.getState() == STATE_CHECKED ? true : false;
        setTextColor(mTvBubble, bubbleChecked ? mThemeColor : mGrey);
        mCallBack.onBubbleCheckBoxChange(bubbleChecked);
    }

    private void onLockScreenClick(View view) {
        boolean lockScreenChecked =
            mCheckBoxLockScreenNotification.getState() == STATE_CHECKED ? true : false;
        setTextColor(mLockScreen, lockScreenChecked ? mThemeColor : mGrey);
        mCallBack.onLockScreenCheckBoxChange(lockScreenChecked);
    }

    /**
     * Views that are not TextViews are left unchanged.
     */
    private void setTextColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Falls back to 0 if the theme lacks couiColorPrimary.
        mThemeColor = COUIContextUtil.getAttrColor(getContext(), R.attr.couiColorPrimary, 0);
        mCheckBoxLockScreenNotification = (COUICheckBox)
            holder.findViewById(R.id.cb_lock_screen_notification);
        mLockScreen = (TextView) holder.findViewById(R.id.lock_screen_text);
        mBanner = (TextView) holder.findViewById(R.id.banner_text);
        mTvBubble = (TextView) holder.findViewById(R.id.tv_bubble);
        LinearLayout llCheckBoxLock = (LinearLayout) holder.findViewById(R.id.ll_cb_lock);
        LinearLayout llCheckBoxBanner = (LinearLayout) holder.findViewById(R.id.ll_cb_banner);
        LinearLayout llCheckBoxBubble = (LinearLayout) holder.findViewById(R.id.ll_cb_bubble);
        mCheckBoxBubble = ((COUICheckBox) holder.findViewById(R.id.cb_bubble));
        mCheckBoxBanner = ((COUICheckBox) holder.findViewById(R.id.cb_banner));
        // These locals shadow the fields of the same names: below, the bare names are the row
        // containers and this.mBanner and this.mLockScreen are the text labels.
        LinearLayout mBanner = ((LinearLayout) holder.findViewById(R.id.ll_banner));
        LinearLayout mBubble = ((LinearLayout) holder.findViewById(R.id.ll_bubble));
        LinearLayout mLockScreen =
            ((LinearLayout) holder.findViewById(R.id.ll_lock_screen_notification));

        // Counts the enabled items, 0 to 3, which picks the tablet icon set below.
        int count = 0;
        if (!mCallBack.isLockScreenEnabled()) {
            mLockScreen.setVisibility(View.GONE);
            this.mLockScreen.setVisibility(View.GONE);
            llCheckBoxLock.setVisibility(View.GONE);
            // When any item is hidden, the start and end spacers are shown so the remaining items
            // keep their spacing.
            holder.findViewById(R.id.banner_space_start).setVisibility(View.VISIBLE);
            holder.findViewById(R.id.banner_space_end).setVisibility(View.VISIBLE);
        } else {
            mLockScreen.setVisibility(View.VISIBLE);
            this.mLockScreen.setVisibility(View.VISIBLE);
            llCheckBoxLock.setVisibility(View.VISIBLE);
            count++;
        }
        if (!mCallBack.isBannerEnabled()) {
            mBanner.setVisibility(View.GONE);
            this.mBanner.setVisibility(View.GONE);
            llCheckBoxBanner.setVisibility(View.GONE);
            holder.findViewById(R.id.banner_space_start).setVisibility(View.VISIBLE);
            holder.findViewById(R.id.banner_space_end).setVisibility(View.VISIBLE);
        } else {
            mBanner.setVisibility(View.VISIBLE);
            this.mBanner.setVisibility(View.VISIBLE);
            llCheckBoxBanner.setVisibility(View.VISIBLE);
            count++;
        }
        if (!mCallBack.isBubbleEnabled()) {
            mBubble.setVisibility(View.GONE);
            this.mTvBubble.setVisibility(View.GONE);
            llCheckBoxBubble.setVisibility(View.GONE);
            holder.findViewById(R.id.banner_space_start).setVisibility(View.VISIBLE);
            holder.findViewById(R.id.banner_space_end).setVisibility(View.VISIBLE);
        } else {
            mBubble.setVisibility(View.VISIBLE);
            this.mTvBubble.setVisibility(View.VISIBLE);
            llCheckBoxBubble.setVisibility(View.VISIBLE);
            count++;
        }

        // On tablets, normal icons are used only when all three items are enabled (count 3), and
        // the spacers are forced visible. For example, with lock screen disabled the count is 2,
        // so the _land icons are used for all three image views.
        if (FeatureOption.isTablet()) {
            ImageView ivLockScreenNotification =
                ((ImageView) holder.findViewById(R.id.iv_lock_screen_notification));
            ImageView ivBanner = ((ImageView) holder.findViewById(R.id.iv_banner));
            ImageView ivBubble = ((ImageView) holder.findViewById(R.id.iv_bubble));
            if(count > 2){
                ivLockScreenNotification.setImageResource(R.drawable.notification_lock);
                ivBanner.setImageResource(R.drawable.notification_banner);
                ivBubble.setImageResource(R.drawable.notification_bubble);
                holder.findViewById(R.id.banner_space_start).setVisibility(View.VISIBLE);
                holder.findViewById(R.id.banner_space_end).setVisibility(View.VISIBLE);
            }else {
                ivLockScreenNotification.setImageResource(R.drawable.notification_lock_land);
                ivBanner.setImageResource(R.drawable.notification_banner_land);
                ivBubble.setImageResource(R.drawable.notification_bubble_land);
            }
        }

        // Row containers and labels all call performClick on their checkbox, so every tap path
        // ends in the checkbox listeners set at the end of this method.
        mBubble.setOnClickListener(view -> mCheckBoxBubble.performClick());
        mBanner.setOnClickListener(view -> mCheckBoxBanner.performClick());
        mLockScreen.setOnClickListener(view -> mCheckBoxLockScreenNotification.performClick());
        this.mLockScreen.setOnClickListener(view -> mCheckBoxLockScreenNotification.performClick());
        mTvBubble.setOnClickListener(view -> mCheckBoxBubble.performClick());
        this.mBanner.setOnClickListener(view -> mCheckBoxBanner.performClick());

        // Checked state is restored from the callback on each bind. A checked label gets the theme
        // color, and an unchecked one gets the grey.
        mCheckBoxLockScreenNotification.setState(mCallBack.isLockScreenChecked() ? STATE_CHECKED : STATE_UNCHECKED);
        // Each isXChecked is queried twice, once for the state and once for the label color, so
        // the callback should answer the same way both times.
        setTextColor(this.mLockScreen, mCallBack.isLockScreenChecked() ? mThemeColor : mGrey);
        mCheckBoxBanner.setState(mCallBack.isBannerChecked() ? STATE_CHECKED : STATE_UNCHECKED);
        setTextColor(this.mBanner, mCallBack.isBannerChecked() ? mThemeColor : mGrey);
        mCheckBoxBubble.setState(mCallBack.isBubbleChecked() ? STATE_CHECKED : STATE_UNCHECKED);
        setTextColor(mTvBubble, mCallBack.isBubbleChecked() ? mThemeColor : mGrey);

        // Each tap on a checkbox goes to its own handler, which updates the label color and tells
        // the callback.
        mCheckBoxLockScreenNotification.setOnClickListener(view -> onLockScreenClick(view));
        mCheckBoxBanner.setOnClickListener(view -> onBannerClick(view));
        mCheckBoxBubble.setOnClickListener(view -> onBubbleClick(view));
    }

    /**
     * Takes effect for clicks at once, but visibility and checked states only change on the next
     * bind; call updateView for that.
     */
    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * notifyChanged asks the preference framework to redraw the row, which runs onBindViewHolder
     * again and reads the current callback values.
     */
    public void updateView() {
        notifyChanged();
    }

    /**
     * Supplies the checked and enabled flags for each bind and receives each toggle as the new
     * checked value.
     */
    public interface CallBack {
        boolean isLockScreenChecked();

        boolean isBannerChecked();

        boolean isBubbleChecked();

        boolean isLockScreenEnabled();

        boolean isBannerEnabled();

        boolean isBubbleEnabled();

        void onLockScreenCheckBoxChange(boolean isLockScreenChecked);

        void onBannerCheckBoxChange(boolean isBannerChecked);

        void onBubbleCheckBoxChange(boolean isBubbleChecked);
    }
}

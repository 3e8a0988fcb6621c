/*
 * An app row with an icon, a summary, a jump container and a switch, all driven by a
 * JumpBooleanListener and an AppInfo. Every bind finds the views again, shows or hides the
 * summary, fills the icon from the AppInfo given to setInfo and seeds the switch's enabled and
 * checked state from the listener. A click on the jump container calls the listener's jump, and a
 * click on the switch reports its new state through onSwitchChanged. After layout, a TouchDelegate
 * on the widget frame widens the switch's touch area. updateSwitch re-reads the checked state into
 * the bound switch without a rebind.
 */
package com.oplus.notificationmanager.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.garberex.appcompat.preference.COUIPreference;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.ThreadUtils;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.main.AppInfo;

/**
 * 第一个区域包含简单信息，即图标 + 标题
 * 第二个区域主要是其他跳转选项，选中后执行相关操作
 * 第三个区域包含Switch 选中后进行相关操作
 * 点击第一个区域走第二个区域操作
 * 点击第三个区域走第三个区域操作
 * 第1、2个区域共用一个点击回调
 */

public class IconJumpAndSwitchPreference extends COUIPreference {
    private final Context mContext;

    private static final String TAG = IconJumpAndSwitchPreference.class.getSimpleName();

    private ImageView mIcon;

    private COUISwitch mColorSwitch;

    private TextView mSummary;

    private String mSummaryString;

    private LinearLayout mLLSwitch;

    private RelativeLayout mJumpContainer;

    /**
     * Fallback until setJumpListener supplies one: it logs in debug builds, leaves the switch
     * disabled and unchecked and ignores clicks.
     */
    private JumpBooleanListener mListener = new JumpBooleanListener() {
        @Override
        public boolean isSwitchChecked() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "warning:default implementation:isChecked");
            }
            return false;
        }

        @Override
        public void onSwitchChanged(boolean isChecked) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "warning:default implementation:onChanged");
            }
        }

        @Override
        public boolean isSwitchEnabled() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "warning:default implementation:isEnabled");
            }
            return false;
        }

        @Override
        public void jump(View v) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "warning:default implementation:jump");
            }
        }
    };

    private AppInfo mInfo;

    public boolean mIsWork;

    public IconJumpAndSwitchPreference(Context context) {
        this(context, null);
    }

    public IconJumpAndSwitchPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.switchPreferenceStyle);
    }

    public IconJumpAndSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public IconJumpAndSwitchPreference(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        setLayoutResource(R.layout.icon_jump_switch_preference);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        mColorSwitch = (COUISwitch) holder.findViewById(R.id.switchWidget);
        mLLSwitch = (LinearLayout) holder.findViewById(R.id.widget_frame);
        mSummary = (TextView) holder.findViewById(R.id.summary);
        mIcon = (ImageView) holder.findViewById(R.id.title_img);

        mJumpContainer = (RelativeLayout) holder.findViewById(R.id.ll_jump_container);

        if (!TextUtils.isEmpty(mSummaryString)) {
            mSummary.setVisibility(View.VISIBLE);
        } else {
            mSummary.setVisibility(View.GONE);
        }

        mSummary.setText(mSummaryString);

        updateIcon();

        // The method reference holds the listener object current at bind time, so a listener set
        // later reaches jump only after the next bind, whereas the switch lambda below reads
        // mListener at click time.
        mJumpContainer.setOnClickListener(mListener::jump);

        mColorSwitch.setEnabled(mListener.isSwitchEnabled());

        mColorSwitch.setChecked(mListener.isSwitchChecked());

        // A click listener rather than a change listener, so the setChecked calls here and in
        // updateSwitch do not report to onSwitchChanged; the switch has already toggled when this
        // runs, so isChecked is the new state.
        mColorSwitch.setOnClickListener(v -> {
            boolean isChecked = mColorSwitch.isChecked();
            mListener.onSwitchChanged(isChecked);
        });

        // Posted so the hit rect is read after the switch is laid out. The area grows 21dp up and
        // down and 24dp to the left, with the right edge unchanged; for example, a 20dp-tall
        // switch gets a 62dp-tall touch area.
        mColorSwitch.post(() -> {
            Rect rect = new Rect();
            mColorSwitch.getHitRect(rect);//获取控件在父布局中的点击区域
            rect.top = (int) (rect.top - Util.dp2px(21, mContext));
            rect.bottom = (int) (rect.bottom + Util.dp2px(21, mContext));
            rect.left = (int) (rect.left - Util.dp2px(24, mContext));

            TouchDelegate touchDelegate = new TouchDelegate(rect, mColorSwitch);
            mLLSwitch.setTouchDelegate(touchDelegate);
        });
    }

    /**
     * With no AppInfo the icon is hidden. Otherwise a cached drawable is shown at once, or else
     * the drawable is loaded on a background thread and applied on the main thread.
     */
    private void updateIcon() {
        if (mInfo == null) {
            mIcon.setVisibility(View.GONE);
            return;
        } else {
            mIcon.setVisibility(View.VISIBLE);
        }

        Drawable drawable = mInfo.getAppDrawable();
        if (drawable != null) {
            mIcon.setImageDrawable(drawable);
        } else {
            //工作线程
            ThreadUtils.postOnBackgroundThread(() -> {
                //加载图标
                Drawable backThreadDrawable = mInfo.loadDrawable();
                //主线程
                ThreadUtils.postOnMainThread(() -> {
                    // The mIcon field is read when this runs, so the drawable goes to whichever
                    // icon view is bound at that moment.
                    mIcon.setImageDrawable(backThreadDrawable);
                });
            });
        }
    }

    /**
     * The row's icon comes from setInfo, not from this drawable, since updateIcon reads only
     * mInfo.
     */
    @Override
    public void setIcon(Drawable icon) {
        super.setIcon(icon);
    }

    /**
     * Only stored; the icon reflects it at the next bind.
     */
    public void setInfo(AppInfo info) {
        mInfo = info;
    }

    /**
     * A null listener is ignored, so mListener is never null; the new listener's enabled and
     * checked state is read at the next bind or updateSwitch.
     */
    public void setJumpListener(JumpBooleanListener listener) {
        if (listener != null) {
            mListener = listener;
        }
    }

    @Override
    public void setSummary(CharSequence summary) {
        mSummaryString = summary == null ? null : summary.toString();

        if (mSummary != null) {
            mSummary.setText(mSummaryString);

            if (!TextUtils.isEmpty(mSummaryString)) {
                mSummary.setVisibility(View.VISIBLE);
            } else {
                mSummary.setVisibility(View.GONE);
            }
        }

        // Also requests a rebind, so the row is redrawn with the new summary.
        this.notifyChanged();
    }

    /**
     * Before the first bind there is no switch, and the call only logs in debug builds.
     */
    public void updateSwitch() {
        if (mColorSwitch != null) {
            mColorSwitch.setChecked(mListener.isSwitchChecked());
        } else {
            if(FeatureOption.DEBUG) {
                Log.d(TAG, "setEnabled: switch is null");
            }
        }
    }

    public interface JumpBooleanListener {
        /**
         * 检查多选框是否被选中
         *
         * @return 多选框的状态
         */
        boolean isSwitchChecked();

        /**
         * 点击多选框时的回调
         */
        void onSwitchChanged(boolean isChecked);

        /**
         * @return 是否允许点击
         */
        boolean isSwitchEnabled();

        /**
         * 执行跳转的一系列操作
         */
        void jump(View view);
    }
}

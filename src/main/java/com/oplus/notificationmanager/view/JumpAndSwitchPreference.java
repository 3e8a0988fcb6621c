/*
 * A row with a title area that calls the listener's jump and a switch whose enabled and checked
 * states come from a JumpBooleanListener. Each bind finds the views, writes the stored title into
 * tv_title, wires the handlers and, after layout, widens the switch's touch area through a
 * TouchDelegate on the widget frame. setJumpListener reapplies the new listener to views already
 * bound, so it works before or after binding. setTitle records the text for the next bind, and
 * setChecked changes only the bound switch.
 */
package com.oplus.notificationmanager.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.garberex.appcompat.preference.COUIPreference;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.config.FeatureOption;

/**
 * 第一个区域包含简单信息，即标题
 * 第二个区域主要是其他跳转选项，选中后执行相关操作
 * 第三个区域包含Switch 选中后进行相关操作
 * 点击第一个区域走第二个区域操作
 * 点击第三个区域走第三个区域操作
 * 第1、2个区域共用一个点击回调
 */

public class JumpAndSwitchPreference extends COUIPreference {
    private final Context mContext;

    private static final String TAG = JumpAndSwitchPreference.class.getSimpleName();

    private LinearLayout mLLTitle, mLLSwitch;

    private COUISwitch mColorSwitch;

    private String mLLTitleString;

    /**
     * Fallback until a real listener is set: it logs in debug builds, leaves the switch disabled
     * and unchecked and ignores callbacks.
     */
    private JumpBooleanListener mListener = new JumpBooleanListener() {
        @Override
        public boolean isJumpChecked() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "warning:default implementation:isChecked");
            }

            return false;
        }

        @Override
        public void onJumpChanged(boolean isChecked) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "warning:default implementation:onChanged");
            }

        }

        @Override
        public boolean isJumpEnabled() {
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

    public JumpAndSwitchPreference(Context context) {
        this(context, null);
    }

    public JumpAndSwitchPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.switchPreferenceStyle);
    }

    public JumpAndSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public JumpAndSwitchPreference(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        setLayoutResource(R.layout.jump_switch_preference);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        mLLTitle = (LinearLayout) holder.findViewById(R.id.ll_title);

        mColorSwitch = (COUISwitch) holder.findViewById(R.id.switchWidget);

        mLLSwitch = (LinearLayout) holder.findViewById(R.id.widget_frame);

        TextView title = (TextView) holder.findViewById(R.id.tv_title);

        title.setText(mLLTitleString);

        // The method reference holds the listener current at this moment, which is why
        // setJumpListener attaches it again.
        mLLTitle.setOnClickListener(mListener::jump);

        mColorSwitch.setEnabled(mListener.isJumpEnabled());

        mColorSwitch.setChecked(mListener.isJumpChecked());

        // The switch has already toggled when the click listener runs, so isChecked is the new
        // state; setChecked calls do not reach onJumpChanged because no change listener is used.
        mColorSwitch.setOnClickListener(v -> {
            boolean isChecked = mColorSwitch.isChecked();
            mListener.onJumpChanged(isChecked);
        });

        // The hit rect is read after layout, not during bind. It grows 8dp up and down, 24dp left
        // and 16dp right; for example, a 20dp-tall switch gets a 36dp-tall touch area.
        final COUISwitch colorSwitch = mColorSwitch;
        // Local copies pin the views bound now, so the posted task applies to them even if a later
        // bind replaces the fields first.
        final LinearLayout llSwitch = mLLSwitch;
        llSwitch.post(() -> {
            Rect rect = new Rect();
            colorSwitch.getHitRect(rect);//获取控件在父布局中的点击区域
            rect.top = (int) (rect.top - Util.dp2px(8, mContext));
            rect.bottom = (int) (rect.bottom + Util.dp2px(8, mContext));
            rect.left = (int) (rect.left - Util.dp2px(24, mContext));
            rect.right = (int) (rect.right + Util.dp2px(16, mContext));

            TouchDelegate touchDelegate = new TouchDelegate(rect, colorSwitch);
            llSwitch.setTouchDelegate(touchDelegate);
        });
    }

    /**
     * Only the bound view changes and nothing is stored, so the next bind resets the switch from
     * isJumpChecked; before the first bind the call does nothing.
     */
    public void setChecked(boolean checked) {
        if (null != mColorSwitch) {
            mColorSwitch.setChecked(checked);
        }
    }

    /**
     * Rewires the handlers and state on views already bound, so the change shows without a rebind;
     * a null listener is only logged and the previous one stays.
     */
    public void setJumpListener(JumpBooleanListener listener) {
        if (listener != null) {
            mListener = listener;

            if (mLLTitle != null) {
                mLLTitle.setOnClickListener(mListener::jump);
            }

            if (mColorSwitch != null) {
                mColorSwitch.setEnabled(mListener.isJumpEnabled());
                mColorSwitch.setChecked(mListener.isJumpChecked());
                mColorSwitch.setOnClickListener(v -> {
                    boolean isChecked = mColorSwitch.isChecked();
                    mListener.onJumpChanged(isChecked);
                });
            }
        } else {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "setJumpListener: give me a null listener");
            }

            if (FeatureOption.DEBUG_INTERNAL) {
                Log.d(TAG, "setJumpListener: give me a null listener");
            }
        }
    }

    @Override
    public void setTitle(int titleResId) {
        super.setTitle(titleResId);
        // Resolved with the preference's context and kept, because onBindViewHolder writes it into
        // the custom tv_title view.
        mLLTitleString = mContext.getString(titleResId);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // A null title stays null and clears the title view on the next bind.
        mLLTitleString = title == null ? null : title.toString();
    }

    public interface JumpBooleanListener {
        /**
         * 检查多选框是否被选中
         *
         * @return 多选框的状态
         */
        boolean isJumpChecked();

        /**
         * 点击多选框时的回调
         */
        void onJumpChanged(boolean isChecked);

        /**
         * @return 是否允许点击
         */
        boolean isJumpEnabled();

        /**
         * 执行跳转的一系列操作
         */
        void jump(View view);
    }
}

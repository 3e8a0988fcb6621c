/*
 * A switch preference whose row has two touch targets: a tap on the main area calls the listener's
 * onJump, and a tap on the switch passes the switch's checked state to onSwitchChanged. The
 * enabled and checked states are read from the listener whenever the row is bound, and
 * updateSwitch reads the checked state again later without a rebind. Until
 * setJumpAndSwitchListener supplies a real listener, a default one reports the switch as disabled
 * and unchecked and only logs in debug builds. The layout and the view ids are looked up by name
 * at runtime in the app's own package.
 */
package com.oplus.notificationmanager.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.telecom.Log;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.garberex.appcompat.preference.COUISwitchPreference;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.config.FeatureOption;

public class JumpAndSwitchWithNoDividerPreference extends COUISwitchPreference {

    private static final String TAG = JumpAndSwitchWithNoDividerPreference.class.getSimpleName();

    private Context mContext;
    private COUISwitch mSwitch;
    private Resources mResource;
    private String mPackageName;
    private LinearLayout mSwitchLayout;

    /**
     * Default listener, so binding works before setJumpAndSwitchListener is called; with it the
     * switch is disabled and unchecked, and clicks are only logged.
     */
    private JumpAndSwitchListener mListener = new JumpAndSwitchListener() {
        @Override
        public boolean isSwitchEnabled() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "Warning: default implementation: isSwitchEnabled()");
            }
            return false;
        }

        @Override
        public boolean isSwitchChecked() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "Warning: default implementation: isSwitchChecked()");
            }
            return false;
        }

        @Override
        public void onSwitchChanged(boolean isChecked) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "Warning: default implementation: onSwitchChanged()");
            }
        }

        @Override
        public void onJump(View v) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "Warning: default implementation: onJump()");
            }
        }
    };

    public JumpAndSwitchWithNoDividerPreference(Context context) {
        this(context, null);
    }

    public JumpAndSwitchWithNoDividerPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.switchPreferenceStyle);
    }

    public JumpAndSwitchWithNoDividerPreference(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * Every other constructor ends here, and only context and attrs are passed on to super; init
     * then swaps in the no-divider layout.
     */
    public JumpAndSwitchWithNoDividerPreference(Context context, AttributeSet attrs, int defStyle,
                                                int defStyleRes) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        mResource = mContext.getResources();
        mPackageName = mContext.getPackageName();
        // The layout is found by name through getIdentifier, which returns 0 when the name is
        // missing from mPackageName.
        setLayoutResource(mResource.getIdentifier("switch_with_no_divider_preference", "layout",
                mPackageName));
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Kept in a field rather than a local because the runnable posted below reads it after
        // this method returns.
        mSwitchLayout = (LinearLayout) holder.findViewById(
                mResource.getIdentifier("switch_layout", "id", mPackageName));
        LinearLayout mainLayout = (LinearLayout) holder.findViewById(
                mResource.getIdentifier("main_layout", "id", mPackageName));
        View widgetView = holder.findViewById(android.R.id.switch_widget);
        // If the switch widget is missing or is not a COUISwitch, no switch wiring is done and
        // mSwitch keeps its earlier value, which is null before the first bind; the main area
        // still gets its jump handler.
        if (widgetView instanceof COUISwitch) {
            mSwitch = (COUISwitch) widgetView;
            mSwitch.setEnabled(mListener.isSwitchEnabled());
            // The lambda reads mListener when the click happens, so a listener set after binding
            // still receives switch changes.
            mSwitch.setOnClickListener(widget -> {
                boolean isChecked = mSwitch.isChecked();
                mListener.onSwitchChanged(isChecked);
            });
            // Posted so it runs after layout, when getHitRect returns real bounds; the hit area
            // grows by 21dp at the top and bottom and 24dp on the left, so taps near the switch
            // inside switch_layout reach it.
            mSwitch.post(() -> {
                Rect rect = new Rect();
                mSwitch.getHitRect(rect);
                rect.top -= Util.dp2px(21f, mContext);
                rect.bottom += Util.dp2px(21f, mContext);
                rect.left -= Util.dp2px(24f, mContext);
                TouchDelegate touchDelegate = new TouchDelegate(rect, mSwitch);
                mSwitchLayout.setTouchDelegate(touchDelegate);
                // The checked state is applied here, after layout, which means isSwitchChecked is
                // queried when the runnable runs and not at bind time.
                mSwitch.setChecked(mListener.isSwitchChecked());
            });
        }
        // The method reference captures the mListener of this bind, so a listener set later gets
        // jump clicks only after the next bind.
        mainLayout.setOnClickListener(mListener::onJump);
    }

    /**
     * Set listener
     *
     * @param l JumpAndSwitchListener
     */
    public void setJumpAndSwitchListener(JumpAndSwitchListener l) {
        // A null argument is ignored and the previous listener is kept, so mListener is never
        // null.
        if (l != null) {
            this.mListener = l;
        }
    }

    /**
     * Refreshes the checked state of the switch from the listener.
     */
    public void updateSwitch() {
        // mSwitch is null before the first bind, or when the bound widget was not a COUISwitch; in
        // that case only a debug message is logged.
        if (mSwitch != null) {
            mSwitch.setChecked(mListener.isSwitchChecked());
        } else {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "setEnabled: switcher is null");
            }
        }
    }

    /**
     * Listen to the touch event and state switching event of this widget.
     */
    public interface JumpAndSwitchListener {

        /**
         * Return enabled state of the switch.
         *
         * @return boolean
         */
        boolean isSwitchEnabled();

        /**
         * Return checked state of the switch.
         *
         * @return boolean
         */
        boolean isSwitchChecked();

        /**
         * Called when the state of the switch is changed. When the state of preference is
         * changed,
         * the status of switch should change accordingly.
         * Only Using for updating the status of preference and the checked status of switch.
         *
         * @param isChecked Checked state of the switch
         */
        void onSwitchChanged(boolean isChecked);

        /**
         * Called when the preference is clicked by users.
         *
         * @param v View clicked
         */
        void onJump(View v);
    }

}

/*
 * Lets the user choose between two styles for unimportant notifications, 0 and 1, above a looping
 * animation. The style is read from NotificationBackend at construction and kept in
 * mUnimportantStyle. Each bind looks up the views, checks the matching radio button and colours
 * its label with the theme's primary colour. A tap on either row layout is forwarded to its radio
 * button. The button's handler unchecks the other button, moves the highlight, stores the style in
 * the field and in the backend, and records the choice with saveUserDataForNonArgs.
 */
package com.oplus.notificationmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.garberex.appcompat.preference.COUIPreference;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;

import theme.ThemeUtil;

public class UnimportantNotificationStylePreference extends COUIPreference {

    private static final String ASSERT_FILENAME_LIGHT = "fold_type_bottom.json";
    private static final String ASSERT_FILENAME_DARK = "fold_type_bottom_dark.json";
    private EffectiveAnimationView mAnimationView;

    private RadioButton mRadioButtonFoldNot;
    private RadioButton mRadioButtonFoldBottom;
    private TextView mTextFold;
    private TextView mTextUnfold;
    private int mThemeColor;

    private LinearLayout mLayoutFoldNot;
    private LinearLayout mLayoutFoldBottom;

    private int mUnimportantStyle = 0;

    /**
     * Dark mode is checked on each bind, so a theme change takes effect on the next bind.
     */
    private String getAnimAssertFile() {
        if (ThemeUtil.isDarkMode()) {
            return ASSERT_FILENAME_DARK;
        }
        return ASSERT_FILENAME_LIGHT;
    }

    public UnimportantNotificationStylePreference(Context context) {
        super(context);
        init();
    }

    public UnimportantNotificationStylePreference(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UnimportantNotificationStylePreference(Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UnimportantNotificationStylePreference(Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setLayoutResource(R.layout.unimportant_notification_style_animator_view);
        // Read at construction and updated by each choice; each bind checks the buttons from it.
        mUnimportantStyle = NotificationBackend.getInstance().getUnimportantNotificationStyle();
    }

    /**
     * Used for style 1: fold_text takes the theme colour and unfold_text the normal grey. The text
     * views must have been found by a bind before this runs.
     */
    private void setFoldTextColorToGreen() {
        mTextFold.setTextColor(mThemeColor);
        mTextUnfold.setTextColor(getContext().getResources().
                getColor(R.color.notificationmanager_theme_text_gey_color_normal));
    }

    /**
     * The mirror case, used for style 0: unfold_text is highlighted and fold_text goes back to the
     * normal colour.
     */
    private void setUnfoldTextColorToGreen() {
        mTextUnfold.setTextColor(mThemeColor);
        mTextFold.setTextColor(getContext().getResources().
                getColor(R.color.notificationmanager_theme_text_gey_color_normal));
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // Falls back to 0 when the theme lacks couiColorPrimary.
        mThemeColor = COUIContextUtil.getAttrColor(getContext(), R.attr.couiColorPrimary, 0);
        mLayoutFoldNot = (LinearLayout) (holder.findViewById(R.id.ll_fold_type_not));
        mLayoutFoldBottom = (LinearLayout) (holder.findViewById(R.id.ll_fold_type_bottom));
        mRadioButtonFoldNot = (RadioButton) (holder.findViewById(R.id.rb_fold_type_not));
        mRadioButtonFoldBottom = (RadioButton) (holder.findViewById(R.id.rb_fold_type_bottom));

        mAnimationView = (EffectiveAnimationView) holder.findViewById(R.id.animation_view);
        // The animation file is set again and restarted on every bind.
        mAnimationView.setAnimation(getAnimAssertFile());
        mAnimationView.loop(true);
        mAnimationView.playAnimation();

        mTextFold = (TextView) (holder.findViewById(R.id.fold_text));
        mTextUnfold = (TextView) (holder.findViewById(R.id.unfold_text));

        // Any value other than 0 or 1 leaves both buttons as the layout inflates them and
        // highlights neither label.
        if (mUnimportantStyle == 0) {
            mRadioButtonFoldNot.setChecked(true);
            mRadioButtonFoldBottom.setChecked(false);
            setUnfoldTextColorToGreen();
        } else if (mUnimportantStyle == 1) {
            mRadioButtonFoldNot.setChecked(false);
            mRadioButtonFoldBottom.setChecked(true);
            setFoldTextColorToGreen();
        }

        // performClick runs the radio button's own click handling, so a tap anywhere on the row
        // acts like a tap on the button.
        mLayoutFoldNot.setOnClickListener(view -> mRadioButtonFoldNot.performClick());

        mLayoutFoldBottom.setOnClickListener(view -> mRadioButtonFoldBottom.performClick());

        mRadioButtonFoldBottom.setOnClickListener(view -> {
            // A RadioButton click only ever checks it, so this runs on every tap, including a tap
            // on the style already chosen, which stores and saves that style again.
            if (mRadioButtonFoldBottom.isChecked()) {
                mRadioButtonFoldNot.setChecked(false);
                setFoldTextColorToGreen();
                int unimportantStyle = 1;
                mUnimportantStyle = unimportantStyle;
                NotificationBackend.getInstance().setUnimportantNotificationStyle(unimportantStyle);
                // The flag passed is true for style 1 here and false for style 0 in the other
                // handler.
                NotificationBackend.getInstance().saveUserDataForNonArgs(
                        "unimportant_notification_style", true);
            }
        });

        mRadioButtonFoldNot.setOnClickListener(view -> {
            if (mRadioButtonFoldNot.isChecked()) {
                setUnfoldTextColorToGreen();
                mRadioButtonFoldBottom.setChecked(false);
                int unimportantStyle = 0;
                mUnimportantStyle = unimportantStyle;
                NotificationBackend.getInstance().setUnimportantNotificationStyle(unimportantStyle);
                NotificationBackend.getInstance().saveUserDataForNonArgs(
                        "unimportant_notification_style", false);
            }
        });
    }
}

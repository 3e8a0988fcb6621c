/*
 * Base for rows whose switch holds one on/off setting, adding switch sounds, haptics and whole-row
 * press feedback on top of JumpAndSwitchPreferenceLikeViewHolder. Its onBindViews replaces the
 * parent's rather than calling it: it sets name, icon and switch, but not the summary, the
 * assignment, the jump container or the touch delegate. A user toggle reaches
 * mOnCheckedChangeListener, which calls the subclass's onSwitchAreaClick before playing the on or
 * off sound. Sound ids are loaded once per holder in the constructor.
 */
package com.oplus.notificationmanager.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.garberex.appcompat.soundloadutil.COUISoundLoadUtil;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.ThreadUtils;
import com.oplus.notificationmanager.fragments.main.AppInfo;

public abstract class BooleanSettingViewHolder extends JumpAndSwitchPreferenceLikeViewHolder {
    private static final String TAG = BooleanSettingViewHolder.class.getSimpleName();

    private COUISoundLoadUtil mSwitchSoundUtil;
    private int mSoundIdOn;
    private int mSoundIdOff;

    public BooleanSettingViewHolder(Context context, View itemView) {
        super(context, itemView);
        mSwitchSoundUtil = COUISoundLoadUtil.getInstance();
        mSoundIdOn = mSwitchSoundUtil.loadSoundFile(context, R.raw.coui_switch_sound_on);
        mSoundIdOff = mSwitchSoundUtil.loadSoundFile(context, R.raw.coui_switch_sound_off);
    }

    @Override
    public void onBindViews(AppInfo appInfo) {
        mAppInfo = appInfo;
        String title = mAppNameString = appInfo.getAppName();
        if (mAppName != null) {
            mAppName.setText(title);
        }
        if (mOplusPreference != null) {
            // Clicks anywhere on the row go to the subclass, which either toggles the switch or
            // opens the app.
            mOplusPreference.setOnClickListener(this::onMainContainerClick);
        }
        if (mAppIcon != null) {
            if (mAppInfo.getAppDrawable() != null) {
                mAppIcon.setImageDrawable(mAppInfo.getAppDrawable());
            } else {
                // Same off-main-thread icon load as the base class. The equals check drops the
                // result if the holder was rebound to another app while loading.
                ThreadUtils.postOnBackgroundThread(() -> {
                    if (mAppInfo.getAppDrawable() == null) {
                        Drawable drawable = mAppInfo.loadDrawable();
                        ThreadUtils.postOnMainThread(() -> {
                            if (mAppInfo.equals(appInfo)) {
                                mAppIcon.setImageDrawable(drawable);
                            }
                        });
                    } else {
                        ThreadUtils.postOnMainThread(() -> {
                            if (mAppInfo.equals(appInfo)) {
                                mAppIcon.setImageDrawable(mAppInfo.loadDrawable());
                            }
                        });
                    }
                });
            }
        }
        if (mSwitch != null) {
            mSwitch.setShouldPlaySound(true);
            mSwitch.setTactileFeedbackEnabled(true);
            // Enabled state is applied before checked state. Subclasses report unchecked while the
            // switch is disabled.
            mSwitch.setEnabled(isSwitchEnabled());
            // The listener is detached while the bound value is applied, so binding is not treated
            // as a user change that writes the setting back.
            mSwitch.setOnCheckedChangeListener(null);
            mSwitch.setChecked(isSwitchChecked());
            mSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
            mSwitch.setOnClickListener(view -> onSwitchAreaClick(mSwitch.isChecked()));
            // Every event returns true, so the switch's own touch handling never runs. The toggle
            // on ACTION_UP is what changes its state and fires mOnCheckedChangeListener, while
            // DOWN and CANCEL only mirror the press on the whole row.
            mSwitch.setOnTouchListener((view, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mOplusPreference.setPressed(true);
                        mOplusPreference.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mOplusPreference.setPressed(false);
                        mOplusPreference.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        mOplusPreference.setPressed(false);
                        mOplusPreference.invalidate();
                        mSwitch.setChecked(!mSwitch.isChecked());
                        return true;
                    default:
                        break;
                }
                return true;
            });
        }
    }

    /**
     * Runs the subclass's write first, then plays the matching sound at full volume and requests
     * haptic feedback from the switch.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = (buttonView, isChecked) -> {
        onSwitchAreaClick(isChecked);
        mSwitchSoundUtil.play(mContext, isChecked ? mSoundIdOn : mSoundIdOff, 1.0f, 1.0f,
                0, 0, 1.0f);
        buttonView.performHapticFeedback(302);
    };

    public static View createView(ViewGroup parent, int viewType) {
        // View type 0 (MAIN_CONTAINER_FOR_JUMP) inflates the jump layout, and any other type
        // inflates the switch layout. The chosen layout then fixes mViewType in the constructor,
        // by whether it contains jump_img.
        int preferenceId = (viewType == MAIN_CONTAINER_FOR_JUMP)
                ? R.layout.jump_preference_like_layout : R.layout.switch_preference_with_icon_layout;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup itemView = (ViewGroup) inflater.inflate(preferenceId, parent, false);
        return itemView;
    }
}

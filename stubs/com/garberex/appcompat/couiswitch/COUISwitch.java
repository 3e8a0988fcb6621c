// Stand-in for the UI library's COUISwitch: a Switch that, once asked to, clicks and vibrates when the user toggles it.
package com.garberex.appcompat.couiswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.SoundEffectConstants;
import android.widget.Switch;

public class COUISwitch extends Switch {
    private boolean mShouldPlaySound;
    private boolean mTactileFeedbackEnabled;

    public COUISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldPlaySound(boolean shouldPlaySound) {
        mShouldPlaySound = shouldPlaySound;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        mTactileFeedbackEnabled = enabled;
    }

    @Override
    public void toggle() {
        super.toggle();
        if (mShouldPlaySound) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        if (mTactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }
    }
}

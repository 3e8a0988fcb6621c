// Stand-in for the UI library's COUISwitch: a Switch that can click and vibrate when toggled.
package com.garberex.appcompat.couiswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.SoundEffectConstants;
import android.widget.Switch;

public class COUISwitch extends Switch {
    private boolean mShouldPlaySound = true;
    private boolean mTactileFeedbackEnabled = true;

    public COUISwitch(Context context) {
        super(context);
    }

    public COUISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUISwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

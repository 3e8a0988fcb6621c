// Stand-in for the JSON-asset animation view of the device's animation library: it runs the named animation's progress, without drawing frames.
package com.oplus.anim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class EffectiveAnimationView extends View {
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private String mAnimationName;

    public EffectiveAnimationView(Context context) {
        this(context, null);
    }

    public EffectiveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimator.setDuration(1000);
        mAnimator.addUpdateListener(animation -> invalidate());
    }

    /** Names the asset (a JSON file under assets/) that this view plays. */
    public void setAnimation(String assetName) {
        if (!assetName.equals(mAnimationName)) {
            mAnimator.cancel();
            mAnimationName = assetName;
        }
    }

    public void loop(boolean loop) {
        mAnimator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    public void playAnimation() {
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }
}

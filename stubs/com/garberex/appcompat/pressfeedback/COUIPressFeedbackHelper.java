// Stand-in for the UI library's COUIPressFeedbackHelper: shrinks a view a little while it is pressed.
package com.garberex.appcompat.pressfeedback;

import android.view.View;

public class COUIPressFeedbackHelper {
    private static final float PRESSED_SCALE = 0.95f;
    private static final long DURATION = 150;
    private final View mView;

    /** type chooses the library's feedback variant; every variant scales the view here. */
    public COUIPressFeedbackHelper(View view, int type) {
        mView = view;
    }

    public void executeFeedbackAnimator(boolean pressed) {
        float scale = pressed ? PRESSED_SCALE : 1f;
        mView.animate().cancel();
        mView.animate().scaleX(scale).scaleY(scale).setDuration(DURATION).start();
    }
}

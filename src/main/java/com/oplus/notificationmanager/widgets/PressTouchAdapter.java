/*
 * Lets a TextView show a pressed state only while a touch lands inside a span of character offsets
 * set through setTouchBounds. A press starts on ACTION_DOWN inside the span. Leaving the span
 * during ACTION_MOVE posts a delayed reset, and ACTION_UP or ACTION_CANCEL clears the press at
 * once. Every path returns false, so the view's own touch handling still runs.
 */
package com.oplus.notificationmanager.widgets;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a pressed state while a touch stays inside a span of the text.
 */
public class PressTouchAdapter implements View.OnTouchListener {
    private TextView mTextView;
    /**
     * Milliseconds used both for the delayed press reset and for the delayed redraw after release.
     */
    private static final int DELAY = 70;

    /**
     * Set once a move leaves the span, so later moves don't post the reset again; cleared on down
     * and on up or cancel.
     */
    private boolean mCancelPressing;
    /**
     * Both bounds are exclusive and default to 0, so no offset matches until setTouchBounds is
     * called.
     */
    private int mStartPosition;
    private int mEndPosition;

    @SuppressLint("ClickableViewAccessibility")
    public PressTouchAdapter(TextView textView) {
        // On a null view nothing is registered, so onTouch is never called and mTextView stays
        // null.
        if (textView != null) {
            mTextView = textView;
            mTextView.setHighlightColor(Color.TRANSPARENT);
            mTextView.setOnTouchListener(this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        //avoid setPressed() is invoked by other views
        if (v == null || v != mTextView) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                final float y = ev.getY();
                int startPos = ((TextView) v).getOffsetForPosition(x, y);
                // With bounds 3 and 10, offsets 4 through 9 press the view, while 3 and 10 do not.
                if (startPos > mStartPosition
                        && startPos < mEndPosition) {
                    mCancelPressing = false;
                    // Drops a reset still pending from an earlier gesture so it can't unpress this
                    // new one.
                    v.removeCallbacks(mResetPressStateAction);
                    v.setPressed(true);
                    v.invalidate();
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (v.isPressed() && !mCancelPressing) {
                    final float x = ev.getX();
                    final float y = ev.getY();
                    int curPos = ((TextView) v).getOffsetForPosition(x, y);
                    if (curPos > mStartPosition
                            && curPos < mEndPosition) {
                        return false;
                    }
                    mCancelPressing = true;
                    // The press is cleared after the delay rather than at once; returning inside
                    // the span above leaves the view pressed.
                    v.postDelayed(mResetPressStateAction, DELAY);
                }
                return false;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                mCancelPressing = false;
                v.setPressed(false);
                v.postInvalidateDelayed(DELAY);
                // Removing the pending reset keeps it from running after the gesture has already
                // ended.
                v.removeCallbacks(mResetPressStateAction);
                return false;
            }
            default:
                break;
        }
        return false;
    }

    private Runnable mResetPressStateAction = () -> {
        mTextView.setPressed(false);
        mTextView.invalidate();
    };

    public void setTouchBounds(int startPosition, int endPosition) {
        mStartPosition = startPosition;
        mEndPosition = endPosition;
    }
}

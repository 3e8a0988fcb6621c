// Stand-in for the UI library's COUIHintRedDot: a red badge drawn as a plain dot or as a pill holding a number.
package com.garberex.appcompat.reddot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class COUIHintRedDot extends View {
    public static final int POINT_MODE_NONE = 0;
    public static final int POINT_MODE_NUMBER = 2;
    public static final int POINT_MODE_DOT = 4;

    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPointMode = POINT_MODE_NONE;
    private int mPointNumber;
    private int mDotDiameter;
    private int mSmallWidth;
    private int mViewHeight;

    public COUIHintRedDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mDotDiameter = (int) (6 * density);
        mSmallWidth = mViewHeight = (int) (16 * density);
        mBadgePaint.setColor(0xFFF44336);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** POINT_MODE_DOT draws a dot, POINT_MODE_NUMBER a pill with the number, others nothing. */
    public void setPointMode(int mode) {
        mPointMode = mode;
        requestLayout();
        invalidate();
    }

    public void setPointNumber(int number) {
        mPointNumber = number;
        invalidate();
    }

    public void setDotDiameter(int diameter) {
        mDotDiameter = diameter;
        requestLayout();
    }

    /** Width of the number pill for a one-digit number. */
    public void setSmallWidth(int width) {
        mSmallWidth = width;
        requestLayout();
    }

    public void setViewHeight(int height) {
        mViewHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mPointMode == POINT_MODE_DOT) {
            setMeasuredDimension(mDotDiameter, mDotDiameter);
        } else if (mPointMode == POINT_MODE_NUMBER) {
            mTextPaint.setTextSize(mViewHeight * 0.7f);
            int textWidth = (int) mTextPaint.measureText(String.valueOf(mPointNumber));
            setMeasuredDimension(Math.max(mSmallWidth, textWidth + mViewHeight / 2), mViewHeight);
        } else {
            setMeasuredDimension(0, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        if (mPointMode == POINT_MODE_DOT) {
            canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, mBadgePaint);
        } else if (mPointMode == POINT_MODE_NUMBER) {
            canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, mBadgePaint);
            float baseline = h / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(mPointNumber), w / 2, baseline, mTextPaint);
        }
    }
}

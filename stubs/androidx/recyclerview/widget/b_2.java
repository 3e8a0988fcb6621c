// Stand-in for the UI library's letter fast scroller (placed in the AndroidX package under its short name b_2): a draggable thumb at a list's edge with a bubble showing the current letter.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

public class b_2 extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    private final RecyclerView mRecyclerView;
    private final float mDensity;
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mEnabled;
    private boolean mShowBubble;
    private boolean mDragging;
    private int mTopOffset;
    private int mBottomOffset;
    private String mText;

    public b_2(RecyclerView recyclerView, Context context) {
        mRecyclerView = recyclerView;
        mDensity = context.getResources().getDisplayMetrics().density;
        mThumbPaint.setColor(0xFF9E9E9E);
        mBubblePaint.setColor(0xFF2F74F5);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(24 * mDensity);
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
    }

    /** Shows (true) or hides and disables (false) the scroller. */
    public void Q(boolean enabled) {
        mEnabled = enabled;
        if (!enabled) {
            mDragging = false;
        }
        mRecyclerView.invalidate();
    }

    /** Text of the bubble: the letter of the first row in view. */
    public void R(String text) {
        mText = text;
        if (mDragging) {
            mRecyclerView.invalidate();
        }
    }

    /** With true a bubble with the text shows beside the thumb while it is dragged. */
    public void S(boolean showBubble) {
        mShowBubble = showBubble;
    }

    /** Space at the bottom of the list the thumb stays out of. */
    public void U(int bottomOffset) {
        mBottomOffset = bottomOffset;
    }

    /** Space at the top of the list the thumb stays out of. */
    public void V(int topOffset) {
        mTopOffset = topOffset;
    }

    private float thumbWidth() {
        return 6 * mDensity;
    }

    private float thumbHeight() {
        return 48 * mDensity;
    }

    private float trackLength() {
        return Math.max(0, mRecyclerView.getHeight() - mTopOffset - mBottomOffset - thumbHeight());
    }

    private int scrollRange() {
        return mRecyclerView.computeVerticalScrollRange() - mRecyclerView.computeVerticalScrollExtent();
    }

    private float thumbTop() {
        int range = scrollRange();
        float fraction = range <= 0 ? 0 : (float) mRecyclerView.computeVerticalScrollOffset() / range;
        return mTopOffset + Math.max(0f, Math.min(1f, fraction)) * trackLength();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!mEnabled || scrollRange() <= 0) {
            return;
        }
        float right = parent.getWidth() - 4 * mDensity;
        float top = thumbTop();
        float w = thumbWidth();
        c.drawRoundRect(right - w, top, right, top + thumbHeight(), w / 2, w / 2, mThumbPaint);
        if (mDragging && mShowBubble && mText != null) {
            float radius = 28 * mDensity;
            float cx = right - w - 16 * mDensity - radius;
            float cy = top + thumbHeight() / 2;
            c.drawCircle(cx, cy, radius, mBubblePaint);
            c.drawText(mText, cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!mEnabled || e.getActionMasked() != MotionEvent.ACTION_DOWN || scrollRange() <= 0) {
            return false;
        }
        float top = thumbTop();
        boolean onThumb = e.getX() >= rv.getWidth() - 24 * mDensity
                && e.getY() >= top && e.getY() <= top + thumbHeight();
        if (onThumb) {
            mDragging = true;
            rv.invalidate();
        }
        return onThumb;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float length = trackLength();
                float fraction = length <= 0 ? 0
                        : (e.getY() - mTopOffset - thumbHeight() / 2) / length;
                fraction = Math.max(0f, Math.min(1f, fraction));
                int target = Math.round(fraction * scrollRange());
                rv.scrollBy(0, target - rv.computeVerticalScrollOffset());
                rv.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                rv.invalidate();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

/*
 * Scrolls a RecyclerView back to its first item in two phases. start() rejects empty lists and
 * lists already at the top, then measures the distance with calculateDistanceToTop, which may
 * first jump the list closer to position 0, and posts run() for the next animation frame. run()
 * either snaps straight to position 0 or smooth-scrolls there, then schedules stop() after
 * mWholeDuration milliseconds. mIsRunning stays true until that delayed stop, so further start()
 * calls in that window are ignored. Jumps happen only when the layout manager is a
 * LinearLayoutManager.
 */
package com.oplus.notificationmanager.Utils;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollToTopTask implements Runnable {
    public static final int INT_DURATION = 600;
    private static final String TAG = "SmoothScroolToTopTask";
    private boolean DEBUG = false;
    /**
     * Set by start(). run() only checks whether it is positive, and stop() resets it to 0.
     */
    private int mDistance = 0;
    private boolean mIsRunning = false;
    private final RecyclerView mListView;
    private final int mScrollStartPosition;
    private final int mWholeDuration;
    private RecyclerViewPositionHelper mRecyclerHelper;

    public SmoothScrollToTopTask(RecyclerView listView) {
        this.mListView = listView;
        this.mScrollStartPosition = 0;
        // Same value as INT_DURATION. A start position of 0 makes calculateDistanceToTop stop
        // after about one screen height of items instead of a fixed item count.
        this.mWholeDuration = 600;
        mRecyclerHelper = RecyclerViewPositionHelper.createHelper(listView);
    }

    public SmoothScrollToTopTask(RecyclerView listView, int scrollStartPosition, int duration) {
        this.mListView = listView;
        this.mScrollStartPosition = scrollStartPosition;
        this.mWholeDuration = duration;
        mRecyclerHelper = RecyclerViewPositionHelper.createHelper(listView);
    }

    /**
     * Adds up measured heights of items 0, 1, 2 and so on. With mScrollStartPosition 0 it stops
     * when the sum reaches the list height or the index reaches the first visible position;
     * otherwise it stops at mScrollStartPosition or the first visible position. Example: with
     * start position 5 and first visible item 20, the loop ends at index 5, the list jumps to item
     * 5, and the heights of items 0 to 4 are returned.
     */
    private int calculateDistanceToTop() {
        View firstVisiView = this.mListView.getChildAt(0);
        int firstVisiPosition = mRecyclerHelper.findFirstVisibleItemPosition();
        int index = 0;
        int accumulatedHeight = 0;
        // When the first visible position is already 0 the loop is skipped, and only the padding
        // and the child offset count.
        while (firstVisiPosition != 0) {
            int itemHeight = getItemHeight(index);
            accumulatedHeight += itemHeight;
            index += 1;
            if (mScrollStartPosition == 0) {
                if (accumulatedHeight >= this.mListView.getHeight() || index >= firstVisiPosition) {
                    break;
                }
            } else {
                if (index >= mScrollStartPosition || index >= firstVisiPosition) {
                    break;
                }
            }
        }
        if (firstVisiPosition > index) {
            if (mListView.getLayoutManager() != null && mListView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) mListView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
            }
            return accumulatedHeight;
        }
        // Reached when the loop got as far as the first visible item. Subtracting the child's top
        // adds the part scrolled off above, since that top is negative.
        int firstVisiViewTop = firstVisiView != null ? firstVisiView.getTop() : 0;
        return accumulatedHeight + this.mListView.getPaddingTop() - firstVisiViewTop;
    }

    /**
     * Measures with an unspecified height and at most the list's inner width, which gives the
     * item's natural height. A position with no laid-out view, or a layout manager that is not
     * linear, gives 0.
     */
    private int getItemHeight(int index) {
        int height = 0;
        if (mListView.getLayoutManager() != null && mListView.getLayoutManager() instanceof LinearLayoutManager) {
            View view = mListView.getLayoutManager().findViewByPosition(index);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mListView.getWidth() - mListView.getPaddingStart() - mListView.getPaddingEnd(), View.MeasureSpec.AT_MOST);
            if (null != view) {
                view.measure(widthMeasureSpec, heightMeasureSpec);
                height = view.getMeasuredHeight();
            }
        } else {
            Log.e("SmoothScroolToTopTask", "not a correct layout manager");
        }
        return height;
    }

    private void stop() {
        mIsRunning = false;
        mDistance = 0;
    }

    @Override
    public void run() {
        Log.d("SmoothScroolToTopTask", "run: mDistance: " + mDistance);
        int count = mRecyclerHelper.getItemCount();
        int first = mRecyclerHelper.findFirstVisibleItemPosition();
        int last = mRecyclerHelper.findLastVisibleItemPosition();
        // Near the top with a positive distance, the list snaps without animation. Otherwise a
        // settling scroll is stopped first, unless the last item is already visible, and the list
        // then smooth-scrolls to 0.
        if (first <= 1 && this.mDistance > 0) {
            if (mListView.getLayoutManager() != null && mListView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) mListView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        } else {
            if (mListView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING && last < count - 1) {
                mListView.stopScroll();
            }
            mListView.smoothScrollToPosition(0);
        }
        // Clears the running flag only after the full duration; this is what blocks overlapping
        // starts.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                SmoothScrollToTopTask.this.stop();
            }
        }, this.mWholeDuration);
    }

    public void start() {
        // Each early return below calls stop(), so the flag set here does not stay set.
        if (this.mIsRunning) {
            return;
        }
        this.mIsRunning = true;
        if (this.mListView == null || mListView.getAdapter() == null || mListView.getAdapter().getItemCount() <= 0) {
            stop();
            return;
        }
        View firstVisiView = this.mListView.getChildAt(0);
        if (firstVisiView == null) {
            stop();
            return;
        }
        int firstVisiPosition = mRecyclerHelper.findFirstVisibleItemPosition();
        if (DEBUG) {
            Log.d("SmoothScroolToTopTask", "firstVisiblePosition=" + firstVisiPosition + " firstVisiViewTop=" + firstVisiView.getTop() + " listPaddingTop=" + this.mListView.getPaddingTop() + " dividerHeight= ignore " + " listViewHeight=" + this.mListView.getHeight());
        }
        if (firstVisiPosition == -1) {
            stop();
            return;
        }
        // Position 0 or 1 whose first child sits exactly at the top padding counts as already at
        // the top, so nothing scrolls.
        boolean isAtTop = firstVisiPosition <= 1 && firstVisiView.getTop() == this.mListView.getPaddingTop();
        if (isAtTop) {
            stop();
            return;
        }
        this.mDistance = calculateDistanceToTop();
        this.mListView.postOnAnimation(this);
    }
}

/*
 * Wraps one RecyclerView and reads from its current layout manager on every call, so it follows a
 * manager that is set or swapped later. With no manager the count is 0; with a manager that isn't
 * a LinearLayoutManager the visible positions are NO_POSITION.
 */
package com.oplus.notificationmanager.Utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Positions of a RecyclerView's list: the first and last visible item and the item count.
 * Visible positions are -1 (RecyclerView.NO_POSITION) when the list has no linear layout manager.
 */
public class RecyclerViewPositionHelper {
    private final RecyclerView mRecyclerView;

    private RecyclerViewPositionHelper(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public static RecyclerViewPositionHelper createHelper(RecyclerView recyclerView) {
        // A null list fails here, at creation, rather than at the first read.
        if (recyclerView == null) {
            throw new NullPointerException("Recycler View is null");
        }
        return new RecyclerViewPositionHelper(recyclerView);
    }

    public int getItemCount() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // A list with no layout manager yet counts as empty.
        return layoutManager == null ? 0 : layoutManager.getItemCount();
    }

    public int findFirstVisibleItemPosition() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids pass this check. Other managers,
        // such as StaggeredGridLayoutManager, get NO_POSITION.
        return layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
    }

    public int findLastVisibleItemPosition() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() : RecyclerView.NO_POSITION;
    }
}

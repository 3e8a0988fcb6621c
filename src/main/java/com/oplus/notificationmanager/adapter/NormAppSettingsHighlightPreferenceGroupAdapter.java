/*
 * Scrolls a preference list so that the row for the requested key comes into view, then marks that
 * row as highlighted once the scroll has had time to run. requestHighlight returns early if the
 * highlight was already applied, there is no RecyclerView, or no key was given. Otherwise it finds
 * the row's adapter position and picks a scroll target from how close that row is to the end of
 * the list. After 600 ms it sets the inherited highlight fields and rebinds the row so the
 * highlight is drawn.
 */
package com.oplus.notificationmanager.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.comm.preference.HighlightablePreferenceGroupAdapter;
import com.oplus.notificationmanager.config.FeatureOption;

public class NormAppSettingsHighlightPreferenceGroupAdapter extends
        HighlightablePreferenceGroupAdapter {
    private static final String TAG =
            NormAppSettingsHighlightPreferenceGroupAdapter.class.getSimpleName();
    private static final int SCROLL_POSITION_OFFSET = 5;

    public static final String EXTRA_SHOW_FRAGMENT_ARGUMENTS = ":settings:show_fragment_args";

    public NormAppSettingsHighlightPreferenceGroupAdapter(PreferenceGroup preferenceGroup,
            String key, boolean highlightRequested) {
        super(preferenceGroup, key, highlightRequested);
    }

    @Override
    public void requestHighlight(View root, RecyclerView recyclerView) {
        if (mHighlightRequested || recyclerView == null
                || TextUtils.isEmpty(mHighlightKey)) {
            return;
        }
        // get the highlight preference's position
        final int position = getPreferenceAdapterPosition(mHighlightKey);

        // A negative position gives no row to scroll to or highlight, so nothing is scrolled and
        // nothing is posted.
        if (position < 0) {
            return;
        }
        final int scrollToPosition;
        final int count = recyclerView.getAdapter().getItemCount();
        // Near the end, scroll to the item count itself; e.g. count 20, position 17 gives 20 - 17
        // = 3 < 5, so the target is 20.
        if (count > 0 && (count - position) < SCROLL_POSITION_OFFSET) {
            scrollToPosition = count;
            recyclerView.smoothScrollToPosition(scrollToPosition);
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "scroll to position: " + scrollToPosition);
            }
        } else if (count <= 0) {
            scrollToPosition = position;
            if (scrollToPosition > 0) {
                recyclerView.smoothScrollToPosition(scrollToPosition);
                Log.d(TAG, "scroll to position: " + scrollToPosition);
            }
        } else {
            // Aim five rows past the target so it sits clear of the bottom edge; e.g. position 4
            // in 20 rows scrolls to 9.
            scrollToPosition = position + SCROLL_POSITION_OFFSET;
            recyclerView.smoothScrollToPosition(scrollToPosition);
            Log.d(TAG, "scroll to position: " + scrollToPosition);
        }
        // highlight after the scroll has had time to run
        root.postDelayed(() -> {
            // Setting this flag makes any later requestHighlight call return at its first check,
            // so the highlight runs once per adapter.
            mHighlightRequested = true;
            mHighlightPosition = position;
            notifyItemChanged(position);
        }, 600);

    }
}

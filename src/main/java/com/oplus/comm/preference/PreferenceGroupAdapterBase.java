/*
 * Keeps an optional header at adapter position 0 and shifts every preference position by
 * headerCount(). getItem, getItemViewType and onBindViewHolder handle position 0 themselves and
 * pass the rest to the base class. getPreferenceAdapterPosition adds the shift to the base class's
 * index. requestHighlight runs once: it finds the key's row, scrolls to it, rebinds it so
 * updateBackground can mark it, and tells the registered HighlightCallbacks. HighlightTask lets
 * subclasses post a step that can be called off before it runs.
 */
package com.oplus.comm.preference;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A preference list adapter that can highlight the row of one key (given by the page that opened
 * this one) and can show one header view above the preference rows. Adapter positions count the
 * header: getItem maps them to the preference rows (the base class reads its rows through getItem).
 */
public class PreferenceGroupAdapterBase extends PreferenceGroupAdapter {
    /**
     * View type of the header row, so onCreateViewHolder can tell it apart from preference rows.
     */
    private static final int VIEW_TYPE_HEADER = -100;

    /**
     * Becomes true once requestHighlight succeeds, after which further requests do nothing.
     * Passing true to the constructor turns highlighting off from the start.
     */
    protected boolean mHighlightRequested;
    protected final String mHighlightKey;
    /**
     * Adapter position of the highlighted row, header included; stays NO_POSITION (-1) until a
     * highlight is made.
     */
    protected int mHighlightPosition = RecyclerView.NO_POSITION;
    protected int mNormalBackgroundRes;

    /**
     * Listeners told after the highlighted row has been scrolled to; addHighlightCallback keeps
     * nulls and duplicates out.
     */
    private final List<HighlightCallback> mHighlightCallbacks = new ArrayList<>();
    /**
     * Null means no header, which makes headerCount() 0.
     */
    private View mHeaderView;

    public PreferenceGroupAdapterBase(PreferenceGroup preferenceGroup, String highlightKey,
                                      boolean highlightRequested) {
        super(preferenceGroup);
        mHighlightKey = highlightKey;
        mHighlightRequested = highlightRequested;
    }

    private int headerCount() {
        // Only 0 or 1, since a single header is kept and addHeaderView replaces any earlier one.
        return mHeaderView == null ? 0 : 1;
    }

    public void addHeaderView(View headerView) {
        // The adapter is not notified here, so the RecyclerView learns of the extra row only when
        // it next reads the counts.
        mHeaderView = headerView;
    }

    @Override
    public int getItemCount() {
        // Example: five preference rows plus a header give 6.
        return super.getItemCount() + headerCount();
    }

    @Override
    public Preference getItem(int position) {
        // With a header, position 0 has no Preference, and later positions step back by one:
        // position 3 is the base class's row 2.
        if (position < headerCount()) {
            return null;
        }
        return super.getItem(position - headerCount());
    }

    @Override
    public long getItemId(int position) {
        if (position < headerCount()) {
            return RecyclerView.NO_ID;
        }
        // The position is passed unshifted because the base class reads the row through getItem,
        // which already subtracts the header.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return VIEW_TYPE_HEADER;
        }
        // Unshifted for the same reason: the base class resolves the row through the overridden
        // getItem.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public PreferenceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            // A View can have only one parent, so the header is detached from any earlier parent
            // before a new holder wraps it.
            if (mHeaderView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
            }
            return PreferenceViewHolder.createInstanceForTests(mHeaderView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder, int position) {
        if (position < headerCount()) {
            // The header needs no binding and no background.
            return;
        }
        super.onBindViewHolder(holder, position);
        // Runs after the base binding, so a subclass background is applied to a fully bound row.
        updateBackground(holder, position);
    }

    @Override
    public int getPreferenceAdapterPosition(String key) {
        int position = super.getPreferenceAdapterPosition(key);
        // Negative (not found) passes through; otherwise the header is added. Example: a key at
        // base row 3 with a header sits at adapter position 4.
        return position < 0 ? position : position + headerCount();
    }

    @Override
    public int getPreferenceAdapterPosition(Preference preference) {
        int position = super.getPreferenceAdapterPosition(preference);
        return position < 0 ? position : position + headerCount();
    }

    @Override
    public void onPreferenceChange(Preference preference) {
        // Uses the shifted position, so the notified row is the one getItem returns for this
        // preference. A preference that isn't listed gives a negative position and is skipped. The
        // preference goes along as the change payload.
        int position = getPreferenceAdapterPosition(preference);
        if (position >= 0) {
            notifyItemChanged(position, preference);
        }
    }

    /**
     * Sets the background of a bound row; the highlighting subclasses mark the highlighted one.
     */
    protected void updateBackground(PreferenceViewHolder holder, int position) {
    }

    /**
     * Scrolls to the row of the highlight key and marks it, once.
     */
    public void requestHighlight(View rootView, RecyclerView recyclerView) {
        // Returns with no effect if a highlight was already made or turned off at construction, if
        // there is no RecyclerView or key, or if the key has no row. Only the first call that gets
        // past these checks changes state.
        if (mHighlightRequested || recyclerView == null || mHighlightKey == null) {
            return;
        }
        int position = getPreferenceAdapterPosition(mHighlightKey);
        if (position < 0) {
            return;
        }
        // The flag is set before scrolling and calling callbacks, so a callback that calls
        // requestHighlight again returns at once.
        mHighlightRequested = true;
        mHighlightPosition = position;
        recyclerView.scrollToPosition(position);
        // Rebinding this row lets updateBackground see that it sits at mHighlightPosition.
        notifyItemChanged(position);
        notifyHighlight();
    }

    public boolean isHighlightRequested() {
        return mHighlightRequested;
    }

    protected void notifyHighlight() {
        // Loops over a copy, so a callback that removes itself or adds another during the loop
        // leaves the iteration intact.
        for (HighlightCallback callback : new ArrayList<>(mHighlightCallbacks)) {
            callback.onHighlight();
        }
    }

    public void addHighlightCallback(HighlightCallback callback) {
        // Nulls and duplicates are dropped, so each callback is told at most once per highlight.
        if (callback != null && !mHighlightCallbacks.contains(callback)) {
            mHighlightCallbacks.add(callback);
        }
    }

    public void removeHighlightCallback(HighlightCallback callback) {
        mHighlightCallbacks.remove(callback);
    }

    public interface HighlightCallback {
        void onHighlight();
    }

    /**
     * A delayed highlight step that can be called off before it runs.
     */
    protected abstract static class HighlightTask implements Runnable {
        /**
         * Once set it stays set: a cancelled task never runs its step.
         */
        private boolean mCancelled;

        public void cancel() {
            mCancelled = true;
        }

        /**
         * Final, so subclasses put their work in execute() and cannot skip the cancel check.
         * Calling cancel() after execute() has begun does not stop it.
         */
        @Override
        public final void run() {
            if (!mCancelled) {
                execute();
            }
        }

        public abstract void execute();
    }
}

/*
 * Puts the preference list below the toolbar and status bar, and lets a subclass's adapter
 * highlight a row when the page resumes. Whether a highlight was already requested is saved with
 * the instance state, so a recreated page does not highlight again.
 */
package com.oplus.notificationmanager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oplus.comm.preference.PreferenceGroupAdapterBase;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.WindowInsetsUtil;

/**
 * A settings page whose list sits below the toolbar and whose adapter (when a subclass makes one)
 * highlights the row named by the page that opened it, once.
 */
public abstract class SearchBasePreferenceFragment extends BasePreferenceFragment {
    /**
     * Bundle key holding whether the highlight was already requested.
     */
    private static final String KEY_PREFERENCE_HIGHLIGHTED = "android:preference_highlighted";

    protected RecyclerView mListView;
    protected PreferenceGroupAdapterBase mAdapter;
    protected boolean mPreferenceHighlighted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the flag only on recreation; a fresh page starts false.
            mPreferenceHighlighted = savedInstanceState.getBoolean(KEY_PREFERENCE_HIGHLIGHTED);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The list exists only after the base class has built the views, so it is fetched after
        // super.onCreateView.
        mListView = getListView();
        setTopMargin();
        return view;
    }

    protected void setTopMargin() {
        int toolbarHeight = (int) getResources().getDimension(R.dimen.toolbar_height);
        // Pads the list by the toolbar height plus the status bar height, e.g. 168 + 72 = 240 px,
        // since the list starts under both.
        mListView.setPadding(0, toolbarHeight + WindowInsetsUtil.getStatusBarHeight(getActivity()), 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Runs after the base onResume, which has set up the page's controllers.
            mAdapter.requestHighlight(getView(), mListView);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the adapter's state when it exists, otherwise keeps the restored flag so it
        // survives another save.
        outState.putBoolean(KEY_PREFERENCE_HIGHLIGHTED,
                mAdapter != null ? mAdapter.isHighlightRequested() : mPreferenceHighlighted);
    }
}

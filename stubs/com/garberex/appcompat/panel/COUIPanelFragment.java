// Stand-in for the UI library's COUIPanelFragment: a fragment for a bottom panel with a drag handle, a toolbar and a content container.
package com.garberex.appcompat.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.oplus.notificationmanager.R;

public class COUIPanelFragment extends Fragment {
    private View mDragView;
    private ViewGroup mToolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.coui_panel_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /** Finds the panel's parts; subclasses fill the content container. */
    public void initView(View root) {
        mDragView = root.findViewById(R.id.coui_panel_drag_view);
        mToolbar = root.findViewById(R.id.coui_panel_toolbar);
    }

    public View getDragView() {
        return mDragView;
    }

    public ViewGroup getToolbar() {
        return mToolbar;
    }

    /** Id of the container that holds the panel's content. */
    public int getContentResId() {
        return R.id.coui_panel_content;
    }
}

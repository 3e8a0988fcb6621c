// Stand-in for the UI library's COUIBottomSheetDialog: a material BottomSheetDialog whose content sits under a drag handle.
package com.garberex.appcompat.panel;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.oplus.notificationmanager.R;

public class COUIBottomSheetDialog extends BottomSheetDialog {
    private final DragableLinearLayout mDragableLinearLayout;
    private boolean mExecuteNavColorAnimAfterDismiss;
    private int mFinalNavColorAfterDismiss;

    public COUIBottomSheetDialog(Context context, int theme) {
        super(context, theme);
        mDragableLinearLayout = new DragableLinearLayout(getContext());
    }

    /** Shows view under the drag handle. */
    @Override
    public void setContentView(View view) {
        mDragableLinearLayout.setContent(view);
        refresh();
        super.setContentView(mDragableLinearLayout);
    }

    public DragableLinearLayout getDragableLinearLayout() {
        return mDragableLinearLayout;
    }

    /** With true, the navigation bar of the owning activity fades to the final colour after dismiss. */
    public void setExecuteNavColorAnimAfterDismiss(boolean execute) {
        mExecuteNavColorAnimAfterDismiss = execute;
    }

    public void setFinalNavColorAfterDismiss(int color) {
        mFinalNavColorAfterDismiss = color;
    }

    public void setPanelDragViewDrawableTintColor(int color) {
        mDragableLinearLayout.getDragView().getBackground().setTint(color);
    }

    /** Re-reads the panel colour from the current theme, e.g. after a night-mode change. */
    public void refresh() {
        mDragableLinearLayout.setBackgroundColor(
                COUIContextUtil.getAttrColor(getContext(), R.attr.couiColorSurface, 0));
        mDragableLinearLayout.requestLayout();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Activity activity = findActivity(getContext());
        if (mExecuteNavColorAnimAfterDismiss && activity != null) {
            final Window window = activity.getWindow();
            ValueAnimator animator = ValueAnimator.ofArgb(window.getNavigationBarColor(),
                    mFinalNavColorAfterDismiss);
            animator.addUpdateListener(a -> window.setNavigationBarColor((int) a.getAnimatedValue()));
            animator.start();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The panel: a drag handle on top of the content. */
    public static class DragableLinearLayout extends LinearLayout {
        private final View mDragView;

        public DragableLinearLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
            float density = context.getResources().getDisplayMetrics().density;
            GradientDrawable handle = new GradientDrawable();
            handle.setColor(0xFFBDBDBD);
            handle.setCornerRadius(2 * density);
            mDragView = new View(context);
            mDragView.setBackground(handle);
            LayoutParams lp = new LayoutParams((int) (32 * density), (int) (4 * density));
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.topMargin = lp.bottomMargin = (int) (8 * density);
            addView(mDragView, lp);
        }

        void setContent(View content) {
            if (getChildCount() > 1) {
                removeViews(1, getChildCount() - 1);
            }
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public View getDragView() {
            return mDragView;
        }
    }
}

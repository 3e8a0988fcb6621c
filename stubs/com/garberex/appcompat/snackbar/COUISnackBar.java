// Stand-in for the UI library's COUISnackBar: a bar with a message and an action, shown at the bottom of a page for a while.
package com.garberex.appcompat.snackbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.oplus.notificationmanager.R;

public class COUISnackBar extends LinearLayout {
    private final TextView mMessage;
    private final TextView mAction;
    private ViewGroup mParent;
    private int mDuration;
    private final Runnable mDismissRunnable = this::dismiss;

    public COUISnackBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        setPadding(padding, padding / 2, padding / 2, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xF0323232);
        background.setCornerRadius(12 * density);
        setBackground(background);
        mMessage = new TextView(context);
        mMessage.setTextColor(0xFFFFFFFF);
        addView(mMessage, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mAction = new TextView(context);
        mAction.setTextColor(context.getColor(R.color.coui_color_primary));
        mAction.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        mAction.setVisibility(View.GONE);
        addView(mAction, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** A bar for the page holding view; duration is in milliseconds, 0 keeps it until dismissed. */
    public static COUISnackBar make(View view, String text, int duration) {
        COUISnackBar bar = new COUISnackBar(view.getContext());
        bar.mParent = findParent(view);
        bar.mMessage.setText(text);
        bar.mDuration = duration;
        return bar;
    }

    public void setOnAction(String text, View.OnClickListener listener) {
        mAction.setText(text);
        mAction.setVisibility(View.VISIBLE);
        mAction.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
    }

    public TextView getActionView() {
        return mAction;
    }

    public void show() {
        if (mParent == null || getParent() != null) {
            return;
        }
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        if (mParent instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            lp.setMargins(margin, margin, margin, margin);
            mParent.addView(this, lp);
        } else {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            lp.setMargins(margin, margin, margin, margin);
            mParent.addView(this, lp);
        }
        if (mDuration > 0) {
            postDelayed(mDismissRunnable, mDuration);
        }
    }

    public void dismiss() {
        removeCallbacks(mDismissRunnable);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** The nearest CoordinatorLayout, else the window's content frame, else the top view. */
    private static ViewGroup findParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return fallback;
    }
}

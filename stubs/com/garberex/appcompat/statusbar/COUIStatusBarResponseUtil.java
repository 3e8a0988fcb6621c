// Stand-in for the UI library's COUIStatusBarResponseUtil: while the page is resumed, tells it when the status bar was tapped (the system's status-bar-click broadcast).
package com.garberex.appcompat.statusbar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class COUIStatusBarResponseUtil {
    public static final String ACTION_STATUS_BAR_CLICKED = "com.garberex.appcompat.action.STATUS_BAR_CLICKED";

    private final Activity mActivity;
    private StatusBarClickListener mListener;
    private boolean mRegistered;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mListener != null) {
                mListener.onStatusBarClicked();
            }
        }
    };

    public COUIStatusBarResponseUtil(Activity activity) {
        mActivity = activity;
    }

    public void setStatusBarClickListener(StatusBarClickListener listener) {
        mListener = listener;
    }

    public void onResume() {
        if (mRegistered || mActivity == null) {
            return;
        }
        IntentFilter filter = new IntentFilter(ACTION_STATUS_BAR_CLICKED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mActivity.registerReceiver(mReceiver, filter);
        }
        mRegistered = true;
    }

    public void onPause() {
        if (mRegistered) {
            mActivity.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }

    public interface StatusBarClickListener {
        void onStatusBarClicked();
    }
}

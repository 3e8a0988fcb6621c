/*
 * Base activity that closes itself when the user leaves it through home or recents, or when the
 * screen turns off. It also keeps static handles to the guide, main, inner and blank pages so
 * other code can finish them by name. One receiver handles all three triggers: if the page is
 * already stopped it finishes at once, otherwise it sets mHomeFinish so that onStop finishes it.
 * onStart clears both flags, so each visible session starts fresh, and onDestroy unregisters the
 * receiver.
 */
package com.oplus.notificationmanager.fragments.antivoyeur;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.oplus.notificationmanager.BasePreferenceActivity;
import com.oplus.notificationmanager.config.FeatureOption;

/**
 * @hide
 */
public class BaseSelfFinishActivity extends BasePreferenceActivity {

    public static final String ACTION_SCREEN_OFF = "android.intent.action.SCREEN_OFF";
    private static final String TAG = BaseSelfFinishActivity.class.getSimpleName();
    private static final String ACTION_RECENTS_APP_SWITCH =
            "oplus.intent.action.ACTION_RECENTS_APP_SWITCH";

    /**
     * These static handles outlive any one instance; they are set through the setters below and
     * cleared by the matching finish method or by releaseActivities.
     */
    private static Activity mMainActivity;
    private static Activity mInnerActivity;
    private static Activity mGuideActivity;
    private static Activity mBlankActivity;
    /**
     * Process-wide flag that is only stored and read back in this class.
     */
    private static boolean mPassGuide = false;

    /**
     * Set when a home, recents or app-switch event arrives, so that onStop finishes the page;
     * reset in onStart.
     */
    private boolean mHomeFinish = false;
    /**
     * True between onStop and the next onStart; tells the receiver whether to finish now or leave
     * it to onStop.
     */
    private boolean mIsStopped = false;

    /**
     * 关闭Guide页面
     */
    public static void finishGuideActivity() {
        // The isFinishing check avoids a second finish call, and the handle is cleared either way.
        if (mGuideActivity != null && !mGuideActivity.isFinishing()) {
            mGuideActivity.finish();
        }
        mGuideActivity = null;
    }

    public static void finishMainActivity() {
        if (mMainActivity != null && !mMainActivity.isFinishing()) {
            mMainActivity.finish();
        }
        mMainActivity = null;
    }

    public static void finishInnerActivity() {
        if (mInnerActivity != null && !mInnerActivity.isFinishing()) {
            mInnerActivity.finish();
        }
        mInnerActivity = null;
    }

    public static  void finishBlankActivity() {
        if (mBlankActivity != null && !mBlankActivity.isFinishing()) {
            mBlankActivity.finish();
        }
        mBlankActivity = null;
    }

    /**
     * 设置该界面为GuideActivity，即「智能防偷窥」引导页
     * @param activity 智能防偷窥引导页
     */
    protected static void setGuideActivity(Activity activity) {
        mGuideActivity = activity;
    }

    /**
     * 获取当前GuideActivity
     *
     * @return GuideActivity
     */
    public static Activity getGuideActivity() {
        return mGuideActivity;
    }

    public static void setInnerActivity(Activity activity) {
        mInnerActivity = activity;
    }

    public static void setMainActivity(Activity activity) {
        mMainActivity = activity;
    }

    protected static void setBlankActivity(Activity activity) {
        mBlankActivity = activity;
    }

    public static void setPassGuide(boolean passGuide) {
        mPassGuide = passGuide;
    }

    public static boolean getPassGuide() {
        return mPassGuide;
    }

    /**
     * Drops the guide and blank handles without finishing them; the main and inner handles are
     * left as they are.
     */
    public static void releaseActivities() {
        mGuideActivity = null;
        mBlankActivity = null;
    }

    private BroadcastReceiver mSelfFinishReceiver = new BroadcastReceiver() {
        static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        static final String SYSTEM_DIALOG_REASON_HOME_KEY_LONG = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = null;
                // Reading the extra is guarded so that a failure only leaves reason null, which
                // returns below.
                try {
                    reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                } catch (Exception e) {
                    if (FeatureOption.DEBUG) {
                        Log.d(TAG, "onReceive: " + e.getMessage());
                    }
                }

                if (reason != null) {
                    // For example, with reason "homekey" while the page is still visible,
                    // mIsStopped is false, so nothing finishes here, but the flag set at the end
                    // makes onStop finish it.
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY) ||
                            reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY_LONG)) {
                        if (mIsStopped && !isFinishing()) {
                            finish();
                        }
                    } else {
                        // Any other reason returns before mHomeFinish is set.
                        return;
                    }
                } else {
                    return;
                }
            } else if (ACTION_RECENTS_APP_SWITCH.equals(action)) {
                if (mIsStopped && !isFinishing()) {
                    finish();
                }
            } else if (ACTION_SCREEN_OFF.equals(action)){
                if (!isFinishing()) {
                    finish();
                }
                return;
            } else {
                return;
            }

            // Reached only for home or recents reasons and for app switches; onStop checks
            // isFinishing, so a page already finished here is not finished twice.
            mHomeFinish = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(ACTION_RECENTS_APP_SWITCH);
        // The close-dialogs and recents-switch actions are registered as exported so broadcasts
        // from other apps can arrive; screen off is added in a second registration of the same
        // receiver.
        registerReceiver(mSelfFinishReceiver, filter, Context.RECEIVER_EXPORTED);
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mSelfFinishReceiver, screenFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver removes every filter registered for this receiver, which covers both
        // registrations made in onCreate.
        unregisterReceiver(mSelfFinishReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHomeFinish = false;
        mIsStopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Completes a finish that the receiver deferred while the page was still visible.
        if (mHomeFinish && !isFinishing()) {
            finish();
        }
        mIsStopped = true;
    }

}

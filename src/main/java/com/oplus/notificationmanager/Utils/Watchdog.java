/*
 * Logs a warning when a traced piece of work runs past a time limit, which is 3000 ms unless the
 * constructor is given another value. startTracing posts a WatchdogTask with that delay on a
 * shared handler thread, and endTracing cancels it. If the delay runs out first, the task logs the
 * caller, and endTracing later logs the total duration. WatchdogRunnable wraps a Runnable and
 * records the call stack at creation when the persist.sys.assert.panic property is true.
 */
package com.oplus.notificationmanager.Utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemProperties;
import android.util.Log;

import java.util.TimerTask;

public class Watchdog {
    public static final int CALL_STACK_LEVEL = 10;

    private static final String TAG = Watchdog.class.getSimpleName();
    private static final String IS_PANIC_VERSION_STRING = "persist.sys.assert.panic";
    private static final int THRESHOLD = 3_000;
    private static final boolean DEBUG;
    private static Handler sWatchdog;

    static {
        // Runs once per process, so every Watchdog shares one handler thread. If the thread yields
        // no looper, the handler uses the calling thread's looper instead.
        DEBUG = SystemProperties.getBoolean(IS_PANIC_VERSION_STRING, false);
        HandlerThread thread = new HandlerThread("watchdog-thread");
        thread.start();
        Looper looper = thread.getLooper();
        if (looper != null) {
            sWatchdog = new Handler(looper);
        } else {
            sWatchdog = new Handler(Looper.myLooper());
        }
    }

    private int mThreshold;
    private String mCaller = "";
    /**
     * Holds only the task from the most recent startTracing. endTracing needs a prior
     * startTracing, since mTask is null until then.
     */
    private WatchdogTask mTask;

    public Watchdog() {
        this(THRESHOLD);
    }

    public Watchdog(int threshold) {
        mThreshold = threshold;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public void endTracing() {
        // remove marks the task finished, so a run that is still due returns at once;
        // removeCallbacks then drops it if it is still queued.
        mTask.remove();
        sWatchdog.removeCallbacks(mTask);
    }

    public void startTracing(String caller) {
        mCaller = caller;

        mTask = new WatchdogTask(System.currentTimeMillis());
        sWatchdog.postDelayed(mTask, mThreshold);
    }

    public static class WatchdogRunnable implements Runnable {
        Runnable mRunnable;

        String mInfo;
        public WatchdogRunnable(Runnable r) {
            mRunnable = r;
            mInfo = isDebug() ? Util.getCallStack(CALL_STACK_LEVEL) : "";
        }

        public String getInfo() {
            return mInfo;
        }

        @Override
        public void run() {
            if (mRunnable != null) {
                mRunnable.run();
            }
        }
    }

    private class WatchdogTask extends TimerTask {
        long mStartTime;
        boolean mOverTime = false;
        boolean mFinished = false;

        WatchdogTask(long startTime) {
            mStartTime = startTime;
        }

        /**
         * Synchronized with run on the same task, so a timeout and an end cannot interleave. For
         * example, with 3000 ms and 5000 ms of work, run warns at 3000 and remove then logs about
         * 5000 ms.
         */
        private synchronized void remove() {
            mFinished = true;
            if (mOverTime) {
                long duration = System.currentTimeMillis() - mStartTime;
                Log.w(TAG, "the finally finished its execution, which: "
                        + Integer.toHexString(hashCode()) + ", duration: " + duration + "ms");
            }
        }

        @Override
        public synchronized void run() {
            if (mFinished) {
                return;
            }
            Log.w(TAG, "oh!! the task executes more than " + mThreshold
                    + "ms, which: " + Integer.toHexString(hashCode()) + ", caller:\n" + mCaller);
            mOverTime = true;
        }
    }

}

/*
 * Process-wide singleton that owns two HandlerThreads, one for short posted tasks and one for
 * time-consuming tasks. Each thread is served by a WorkerHandler that catches exceptions thrown by
 * tasks. start() must run before any post or remove call, because both handler fields stay null
 * until then and those calls would throw a NullPointerException.
 */
package com.oplus.notificationmanager.Utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.oplus.notificationmanager.config.FeatureOption;

public class HandlerThreadTool {
    private static final String TAG = "HandlerThreadTool";
    private static HandlerThreadTool sHandlerThreadTool = new HandlerThreadTool();
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    private HandlerThread mNewWorker;
    private Handler mWorkerHandler;

    public static HandlerThreadTool getInstance() {
        return sHandlerThreadTool;
    }

    /**
     * Queues the task on the first background thread, never the main thread; tasks posted here run
     * one at a time in posting order.
     */
    public void post(Runnable runnable) {
        this.mHandler.post(runnable);
    }

    /**
     * time is a delay in milliseconds, measured from now, on the same thread as post.
     */
    public void postDelayed(Runnable runnable, long time) {
        this.mHandler.postDelayed(runnable, time);
    }

    public void postTimeConsumingRunnable(Runnable runnable) {
        this.mWorkerHandler.post(runnable);
    }

    /**
     * Removes every pending copy of this Runnable from the first queue; a copy that is already
     * running is not stopped.
     */
    public void removeCallback(Runnable runnable) {
        if (this.mHandler.hasCallbacks(runnable)) {
            this.mHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Affects only the time-consuming queue; a Runnable posted with post must be removed with
     * removeCallback.
     */
    public void removeTimeConsumingRunnable(Runnable runnable) {
        if (this.mWorkerHandler.hasCallbacks(runnable)) {
            this.mWorkerHandler.removeCallbacks(runnable);
        }
    }

    public void start() {
        this.mHandlerThread = new HandlerThread(TAG);
        this.mHandlerThread.start();
        this.mNewWorker = new HandlerThread("NotificationCenterNewWorker");
        this.mNewWorker.start();
        Looper looper = this.mHandlerThread.getLooper();
        Looper newWorkerLooper = this.mNewWorker.getLooper();
        // getLooper blocks until the thread has prepared its looper, and returns null only if the
        // thread is not alive.
        if (looper != null) {
            this.mHandler = new WorkerHandler(looper);
        } else {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "start: failed to get the thread's looper");
            }
            // The no-argument Handler binds to the calling thread's Looper and throws if that
            // thread has none.
            this.mHandler = new WorkerHandler();
        }
        if (newWorkerLooper != null) {
            this.mWorkerHandler = new WorkerHandler(newWorkerLooper);
        } else {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "start: failed to get the  new worker thread's looper");
            }
            this.mWorkerHandler = new WorkerHandler();
        }
    }

    private static class WorkerHandler extends Handler {
        WorkerHandler() {
        }

        WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                if (FeatureOption.DEBUG) {
                    Log.d(HandlerThreadTool.TAG, "dispatchMessage:error:exception has been caught", e);
                }
            }
        }
    }
}

/*
 * postOnBackgroundThread hands work to one process-wide cached pool, so tasks may run in parallel
 * with no order kept. postOnMainThread queues work on the main looper through a handler made on
 * first use.
 */
package com.oplus.notificationmanager.Utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a shared background thread pool or on the main thread.
 */
public class ThreadUtils {
    /**
     * A cached pool starts threads as they are needed, reuses idle ones, and has no size limit.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static volatile Handler sMainHandler;

    public static void postOnBackgroundThread(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    public static void postOnMainThread(Runnable runnable) {
        // Made on the first main-thread post. The main looper always exists, so this works from
        // any thread.
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(runnable);
    }
}

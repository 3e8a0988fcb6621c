/*
 * Runs tasks on two shared static executors. execute hands tasks to a pool of five threads, where
 * they may run at the same time. executeSingle runs tasks one at a time in the order they were
 * submitted.
 */
package com.oplus.notificationmanager.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 线程池调用线程工具类 */
public class ThreadPoolUtil {
    private static final ExecutorService sFixedThreadExecutor = Executors.newFixedThreadPool(5);
    private static final ExecutorService sSingleExecutor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        sFixedThreadExecutor.execute(runnable);
    }

    public static void executeSingle(Runnable runnable) {
        sSingleExecutor.execute(runnable);
    }
}

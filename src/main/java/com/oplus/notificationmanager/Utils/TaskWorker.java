/*
 * Exposes BaseTaskWorker's two constructors with protected access, so instances are built within
 * this package, where TaskWorkerManager creates them.
 */
package com.oplus.notificationmanager.Utils;

import android.os.HandlerThread;

/** 实际操作的类, 且为隐藏构造方法, 需要使用者通过TaskWorkerManager获取 */
public class TaskWorker extends BaseTaskWorker {

    protected TaskWorker(String tag) {
        super(tag);
    }

    protected TaskWorker(String tag, HandlerThread handlerThread) {
        super(tag, handlerThread);
    }
}

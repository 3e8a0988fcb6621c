/*
 * Keeps one TaskWorker per tag string in a static map. Each worker is created on first request and
 * reused afterwards. The singleton is built lazily and registers the default worker when it is
 * constructed. The named getters are shortcuts into getTaskWorker with a fixed tag.
 */
package com.oplus.notificationmanager.Utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

public class TaskWorkerManager {
    private static final String TAG = TaskWorkerManager.class.getSimpleName();

    public @interface TaskWorkerTag {
        String DEFAULT = "Default_TaskWorker";
        String LOCKSCREEN_BANNER_BADGE = "LockScreen_Banner_Badge_TaskWorker";
        String CENTER = "Center_TaskWorker";
    }

    private static TaskWorkerManager sInstance = null;
    /**
     * Static and shared by every caller; entries are added but never removed.
     */
    private static HashMap<String, TaskWorker> sWorkerPool = new HashMap<String, TaskWorker>();

    private TaskWorkerManager() {
        TaskWorker defWorker = new TaskWorker(TaskWorkerTag.DEFAULT);
        sWorkerPool.put(TaskWorkerTag.DEFAULT, defWorker);
    }

    public static synchronized TaskWorkerManager getInstance() {
        if (sInstance == null) {
            sInstance = new TaskWorkerManager();
        }
        return sInstance;
    }

    private void printAllWorker() {
        Iterator<String> it = sWorkerPool.keySet().iterator();
        Log.d(TAG, "Worker size = " + sWorkerPool.size());
        int index = 0;
        while (it.hasNext()) {
            String key = it.next();
            Log.d(TAG, "Worker " + index + " " + key);
            index++;
        }
    }

    public TaskWorker getCenterTaskWorker() {
        return getTaskWorker(TaskWorkerTag.CENTER);
    }

    public TaskWorker getLockScreenBannerBadgeTaskWorker() {
        return getTaskWorker(TaskWorkerTag.LOCKSCREEN_BANNER_BADGE);
    }

    public TaskWorker getTaskWorker() {
        return getTaskWorker(TaskWorkerTag.DEFAULT);
    }

    /**
     * Synchronized so that two threads asking for the same new tag cannot both create a worker.
     * Any string is accepted as a tag; an unknown one gets a new worker, and the whole pool is
     * then logged.
     */
    public synchronized TaskWorker getTaskWorker(@TaskWorkerTag String tag) {
        TaskWorker taskWorker = sWorkerPool.get(tag);
        if (taskWorker == null) {
            taskWorker = new TaskWorker(tag);
            sWorkerPool.put(tag, taskWorker);
            printAllWorker();
        }
        return taskWorker;
    }
}

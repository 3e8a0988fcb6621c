/*
 * Runs tagged work items on a worker looper thread or on the main thread through a queue of its
 * own, and also exposes two single-thread executors, one with minimum thread priority and one with
 * no priority set. Each DeferredHandler keeps a LinkedList of TagRunnable guarded by that list's
 * lock. Only the head is scheduled, as a timed message or, for a LOW head, an idle callback, and
 * after each item runs the next head is scheduled, so items on one handler run one at a time in
 * list order. Because pending items stay in that list, cancelTask and clearPendingTask can drop
 * them before they run. pauseWorkerThread and notifyWorkerThread form a one-time gate that uses
 * the worker thread object as the monitor.
 */
package com.oplus.notificationmanager.Utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseTaskWorker {

    private static final int DEFAULT_TASK_TAG = 0;

    /**
     * Assigned in the constructors after mTag, so this holds what getTag() returns at that point.
     */
    private final String mLogTag;

    private DeferredHandler mWorkerHandler;
    private DeferredHandler mUIHandler;
    private Handler mUIMainHandler;
    private String mTag;

    private HandlerThread mWorkerThread;

    /**
     * Starts true, so pauseWorkerThread blocks its caller until notifyWorkerThread sets it false;
     * nothing sets it back, so after the first notify every later pause returns at once.
     */
    private boolean mIsOpen = true;

    // Thread factories that give the executor threads readable names
    private ThreadFactory mThreadFactory = new ThreadFactory() {
        // Each factory has its own counter, so both executors name their first thread
        // "BackgroundTaskWorker #1".
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BackgroundTaskWorker #" + mCount.getAndIncrement());
            // This is the only difference from the normal factory: threads of the low-priority
            // executor run at the lowest Java thread priority.
            thread.setPriority(Thread.MIN_PRIORITY);
            return thread;
        }
    };
    private ThreadFactory mThreadFactoryNormal = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BackgroundTaskWorker #" + mCount.getAndIncrement());
            return thread;
        }
    };

    private ExecutorService mLowPriorityExecutor;
    private ExecutorService mNormalPriorityExecutor;

    BaseTaskWorker(String tag) {
        mTag = tag;
        mLogTag = getTag();
        mWorkerThread = new HandlerThread(mTag);
        // Started before init, because HandlerThread.getLooper waits for a started thread's looper
        // but returns null for a thread that is not alive.
        mWorkerThread.start();
        init();
    }

    BaseTaskWorker(String tag, HandlerThread workerHandlerThread) {
        mTag = tag;
        mLogTag = getTag();
        // If this thread was not started, getLooper returns null and init falls back to the
        // calling thread's looper.
        mWorkerThread = workerHandlerThread;
        init();
    }

    private void init() {
        Looper looper = mWorkerThread.getLooper();
        if (looper != null) {
            mWorkerHandler = new DeferredHandler(looper);
        } else {
            mWorkerHandler = new DeferredHandler(Looper.myLooper());
        }
        mUIHandler = new DeferredHandler(Looper.getMainLooper());
        mUIMainHandler = new Handler(Looper.getMainLooper());

        mLowPriorityExecutor = Executors.newSingleThreadExecutor(mThreadFactory);
        mNormalPriorityExecutor = Executors.newSingleThreadExecutor(mThreadFactoryNormal);
    }

    public void cancelTask(Object tag) {
        // Matches by tag.hashCode(), so distinct tags with equal hashes are cancelled together,
        // and a tag hashing to 0 also drops untagged posts; an item already running, posts made
        // through postUI(Runnable) and executor tasks are untouched.
        mWorkerHandler.cancelRunnable(tag.hashCode());
        mUIHandler.cancelRunnable(tag.hashCode());
    }

    public void clearPendingTask() {
        Log.i(mLogTag, "clear pending jobs in TaskWorker");
        // Only queued items are dropped; an item that is already running finishes.
        mWorkerHandler.clear();
        mUIHandler.clear();
    }

    public ExecutorService getLowPriorityExecutor() {
        return mLowPriorityExecutor;
    }

    public ExecutorService getNormalPriorityExecutor() {
        return mNormalPriorityExecutor;
    }

    protected String getTag() {
        return mTag;
    }

    public int getWorkerThreadId() {
        return mWorkerThread.getThreadId();
    }

    public void notifyWorkerThread() {
        synchronized (mWorkerThread) {
            mIsOpen = false;
            mWorkerThread.notify();
        }
    }

    public void pauseWorkerThread() {
        synchronized (mWorkerThread) {
            while (mIsOpen) {
                try {
                    mWorkerThread.wait();
                } catch (InterruptedException e) {
                    Log.d(mLogTag, "sWorkerThread is interrupted.");
                }
            }
        }
    }

    // Post a runnable to mWorkerHandler.
    public void post(Runnable runnable) {
        mWorkerHandler.post(new TagRunnable(DEFAULT_TASK_TAG, Priority.NORMAL, runnable));
    }

    public void post(Runnable runnable, long delay) {
        mWorkerHandler.post(new TagRunnable(DEFAULT_TASK_TAG, Priority.NORMAL, runnable), delay);
    }

    public void postAtFrontOfQueue(Runnable runnable) {
        // HIGH items go to the head, so the latest one runs next, ahead of older HIGH items and
        // everything else pending.
        mWorkerHandler.post(new TagRunnable(DEFAULT_TASK_TAG, Priority.HIGH, runnable));
    }

    public void post(Object tag, Runnable runnable) {
        mWorkerHandler.post(new TagRunnable(tag.hashCode(), Priority.NORMAL, runnable));
    }

    // Post a runnable to the main thread.
    public void postUI(Runnable runnable) {
        // Bypasses the tagged queue, so cancelTask and clearPendingTask cannot remove this post.
        mUIMainHandler.post(runnable);
    }

    public void postUI(Runnable runnable, long delay) {
        mUIHandler.post(new TagRunnable(DEFAULT_TASK_TAG, Priority.NORMAL, runnable), delay);
    }

    public void postUI(Object tag, Runnable runnable) {
        mUIHandler.post(new TagRunnable(tag.hashCode(), Priority.NORMAL, runnable));
    }

    public void postUI(Object tag, Runnable runnable, long delay) {
        mUIHandler.post(new TagRunnable(tag.hashCode(), Priority.NORMAL, runnable), delay);
    }

    // Post a runnable to mUIHandler in idle state, which means it will be run only when the
    // message queue is idle
    public void postUIIdle(Runnable runnable) {
        // LOW items are still appended at the tail; they wait for an idle main queue only once
        // they reach the head.
        mUIHandler.post(new TagRunnable(DEFAULT_TASK_TAG, Priority.LOW, runnable));
    }

    public void postUIIdle(Object tag, Runnable runnable) {
        mUIHandler.post(new TagRunnable(tag.hashCode(), Priority.LOW, runnable));
    }

    private enum Priority {
        HIGH,
        NORMAL,
        LOW
    }

    private class TagRunnable implements Runnable {

        /**
         * Holds the hashCode of the tag object, or 0 for untagged posts.
         */
        long mTag;
        long mWhen;
        Priority mPriority;
        Runnable mRunnable;
        /**
         * Filled only when Watchdog debug is on, and handed to the watchdog when the item runs.
         */
        String mCallStack = "";

        TagRunnable(long tag, Priority priority, Runnable runnable) {
            mTag = tag;
            mPriority = priority;
            mRunnable = runnable;
            mCallStack = Watchdog.isDebug() ? Util.getCallStack(10) : "";
        }

        @Override
        public void run() {
            mRunnable.run();
        }
    }

    private class DeferredHandler {
        /**
         * Identifies this handler's single scheduling message, so removeMessages touches nothing
         * else.
         */
        private static final int EMPTY_MESSAGE_WHAT_VALUE = 0x4fB1;

        private final MessageQueue mMessageQueue;
        private final Impl mHandler;
        private final LinkedList<TagRunnable> mRunnableQueue = new LinkedList<>();

        DeferredHandler(Looper looper) {
            // mMessageQueue is the queue of looper. Idle handlers for LOW items are registered
            // there.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            mMessageQueue = looper.getQueue();
            mHandler = new Impl(looper);
        }

        void cancelRunnable(long tag) {
            synchronized (mRunnableQueue) {
                Iterator<TagRunnable> iter = mRunnableQueue.iterator();
                while (iter.hasNext()) {
                    if (tag == iter.next().mTag) {
                        iter.remove();
                    }
                }
            }
        }

        public void clear() {
            synchronized (mRunnableQueue) {
                mRunnableQueue.clear();
            }
        }

        public void post(TagRunnable runnable) {
            post(runnable, 0);
        }

        /**
         * Scheduling happens when the queue goes from empty to one item and again after each run.
         * Each item runs in queue order, and not before its own delay has passed.
         */
        public void post(TagRunnable runnable, long delay) {
            synchronized (mRunnableQueue) {
                // Example: A posted at uptime 1000 with delay 500 gets 1500, and B posted at 1100
                // without delay gets 1100, but B sits behind A and runs only after A, at about
                // 1500.
                runnable.mWhen = SystemClock.uptimeMillis() + delay;
                switch (runnable.mPriority) {
                    case HIGH:
                        mRunnableQueue.addFirst(runnable);
                        break;
                    default:
                        mRunnableQueue.add(runnable);
                }
                // A larger queue already has a pending message or idle callback for its head; a
                // HIGH item pushed in front is taken by that callback when it fires, at the
                // previous head's time.
                if (mRunnableQueue.size() == 1) {
                    scheduleNextLocked();
                }
            }
        }

        private void scheduleNextLocked() {
            // A message left from before a cancel or clear, or from a post during a run, is
            // replaced, so one chain runs the queue.
            mHandler.removeMessages(EMPTY_MESSAGE_WHAT_VALUE);
            if (mRunnableQueue.size() > 0) {
                // A LOW head waits for the looper to go idle and ignores its mWhen.
                if (mRunnableQueue.getFirst().mPriority == Priority.LOW) {
                    mMessageQueue.addIdleHandler(mHandler);
                } else {
                    // A time already past fires as soon as the looper reaches the message.
                    mHandler.sendEmptyMessageAtTime(EMPTY_MESSAGE_WHAT_VALUE, mRunnableQueue.getFirst().mWhen);
                }
            }
        }

        private class Impl extends Handler implements MessageQueue.IdleHandler {

            Watchdog mWatchDog = new Watchdog();

            Impl(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                TagRunnable runnable;
                synchronized (mRunnableQueue) {
                    // When clear or cancel has emptied the queue, a leftover message or idle call
                    // returns here and the chain stops until the next post.
                    if (mRunnableQueue.size() == 0) {
                        return;
                    }
                    // The item is removed under the lock but run outside it, so other threads can
                    // post or cancel while it runs.
                    runnable = mRunnableQueue.removeFirst();
                }
                mWatchDog.startTracing(runnable.mCallStack);
                runnable.run();
                mWatchDog.endTracing();
                synchronized (mRunnableQueue) {
                    scheduleNextLocked();
                }
            }

            @Override
            public boolean queueIdle() {
                // The message is never read, so null is passed; returning false removes this idle
                // handler after one call, and scheduleNextLocked adds it again when the next head
                // is LOW.
                handleMessage(null);
                return false;
            }
        }

    }
}

/*
 * Maps queue numbers to executors. Queue 0 posts to a Handler on the main looper, and any other
 * number gets a single-thread executor made on first use. Tasks on one queue therefore run one at
 * a time in posting order, while different queues run in parallel.
 */
package com.telbenex.launcher.cmbase.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs tasks by queue number: queue 0 on the main thread, every other queue in order on a
 * background thread of its own.
 */
public class TaskRunner {

    public static final int QUEUE_MAIN = 0;

    private static Handler mainHandler;
    private static final SparseArray<ExecutorService> queues = new SparseArray<>();

    public static void init() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Queue 0 needs init to have run first, since mainHandler is null until then.
     */
    public static void post(int queue, Runnable task) {
        if (queue == QUEUE_MAIN) {
            mainHandler.post(task);
        } else {
            getQueue(queue).execute(task);
        }
    }

    /**
     * Synchronized so that two first posts to the same number cannot each create an executor;
     * executors are kept for the life of the process.
     */
    private static synchronized ExecutorService getQueue(final int queue) {
        ExecutorService executor = queues.get(queue);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "TaskRunner-" + queue);
                    // Daemon threads, named after their queue number, do not keep the JVM alive.
                    thread.setDaemon(true);
                    return thread;
                }
            });
            queues.put(queue, executor);
        }
        return executor;
    }
}

package com.caldevel.toolkit.threadhelper;

import android.os.Handler;
import android.os.Looper;

import com.caldevel.toolkit.utils.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The app's worker threads: one serial pool for database work, a shared pool for the rest, a
 * scheduler for delayed work (delays in seconds) and a handler on the main thread.
 */
public class ThreadManager {

    /**
     * A single thread runs database tasks one at a time, in the order they were submitted.
     */
    private static final ThreadPool DATABASE_POOL = new ThreadPool(Executors.newSingleThreadExecutor());
    /**
     * At most four tasks run at once. The rest wait in an unbounded queue.
     */
    private static final ThreadPool DEFAULT_POOL = new ThreadPool(Executors.newFixedThreadPool(4));
    /**
     * Two threads, so a long delayed task can hold back others that fall due at the same time.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newScheduledThreadPool(2);
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static ThreadPool getDataBaseThreadPool() {
        return DATABASE_POOL;
    }

    public static ThreadPool getDefaultThreadPool() {
        return DEFAULT_POOL;
    }

    public static Handler getThreadHandler() {
        return MAIN_HANDLER;
    }

    public static void executeWithDelay(Runnable runnable, long delaySeconds) {
        // Without guard, an exception would be kept silently in the returned future and never
        // logged.
        SCHEDULER.schedule(guard(runnable), delaySeconds, TimeUnit.SECONDS);
    }

    public static <T> void executeWithDelay(ScheduleTask<T> task, int delaySeconds) {
        // A zero or negative delay runs the task as soon as a thread is free.
        SCHEDULER.schedule(() -> {
            try {
                T result = task.doInBackground();
                // Exceptions thrown by onSuccess or onFail happen on the main thread and are not
                // caught here.
                MAIN_HANDLER.post(() -> task.onSuccess(result));
            } catch (Throwable e) {
                MAIN_HANDLER.post(() -> task.onFail(e));
            }
        }, delaySeconds, TimeUnit.SECONDS);
    }

    public static <T> void executeInDataBase(SingleTask<T, String> task) {
        // Guarded like other pool work, although the catch below already handles every Throwable.
        DATABASE_POOL.add(() -> {
            try {
                T result = task.doInBackground();
                MAIN_HANDLER.post(() -> task.onSuccess(result));
            } catch (Throwable e) {
                MAIN_HANDLER.post(() -> task.onFail(e));
            }
        });
    }

    private static Runnable guard(Runnable runnable) {
        return () -> {
            try {
                runnable.run();
            } catch (Throwable e) {
                // The message may be null; the throwable is still logged.
                LogUtils.wtf("ThreadManager", e.getMessage(), e);
            }
        };
    }

    public static class ThreadPool {
        private final ExecutorService executor;

        ThreadPool(ExecutorService executor) {
            this.executor = executor;
        }

        public void add(Runnable runnable) {
            // Without guard, an exception would reach the thread's uncaught-exception handler,
            // which on Android ends the process.
            executor.execute(guard(runnable));
        }
    }
}

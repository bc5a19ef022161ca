package com.caldevel.toolkit.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;
import com.liulishuo.okdownload.core.listener.DownloadListenerBunch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Okdownload's serial queue, changed so that tasks are collected with addTask() and run one after
 * another from enqueue(); shutdown() drops the waiting tasks but the queue can be filled again.
 */
public class DownloadSerialQueue extends DownloadListener2 implements Runnable {
    /**
     * This pool is shared by all queues. The looping flag, not the executor, keeps each queue to
     * one run() at a time.
     */
    private static final ExecutorService SERIAL_EXECUTOR = Executors.newCachedThreadPool();

    private final List<DownloadTask> taskList = new ArrayList<>();
    private volatile boolean looping;
    private volatile boolean shutDown;
    private volatile DownloadTask runningTask;
    private DownloadListenerBunch listenerBunch;

    public DownloadSerialQueue(DownloadListener listener) {
        setListener(listener);
    }

    public synchronized void setListener(DownloadListener listener) {
        listenerBunch = new DownloadListenerBunch.Builder().append(this).append(listener).build();
    }

    /** Adds a task without starting it; a task already waiting (same id) is not added twice. */
    public synchronized void addTask(DownloadTask task) {
        // Only waiting tasks are checked. The running task has already left the list, so adding it
        // again queues it once more.
        for (DownloadTask waiting : taskList) {
            if (waiting.getId() == task.getId()) {
                return;
            }
        }
        taskList.add(task);
        // The list is re-sorted after every add, so run() always takes the first task in
        // DownloadTask's natural order.
        Collections.sort(taskList);
    }

    /** Starts running the waiting tasks, one at a time. */
    public synchronized void enqueue() {
        // Clearing the flag lets a queue stopped by shutdown() be filled and started again.
        shutDown = false;
        // If a loop is already running, it picks up newly added tasks itself.
        if (!looping && !taskList.isEmpty()) {
            looping = true;
            SERIAL_EXECUTOR.execute(this);
        }
    }

    public void resume() {
        enqueue();
    }

    /** Cancels the running task and drops the waiting ones. */
    public synchronized void shutdown() {
        // run() checks this flag before taking the next task, so the loop ends once the cancelled
        // task returns.
        shutDown = true;
        taskList.clear();
        if (runningTask != null) {
            runningTask.cancel();
        }
    }

    @Override
    public void run() {
        while (true) {
            DownloadTask next;
            DownloadListenerBunch listener;
            synchronized (this) {
                // looping is reset under the same lock enqueue() takes. A task added after this
                // check therefore starts a new loop instead of being left waiting.
                if (shutDown || taskList.isEmpty()) {
                    looping = false;
                    runningTask = null;
                    return;
                }
                next = taskList.remove(0);
                // The bunch is read under the lock, so setListener() during a download only
                // affects later tasks.
                listener = listenerBunch;
            }
            // execute() blocks until the task ends. It runs outside the lock so addTask() and
            // shutdown() are not held up.
            next.execute(listener);
        }
    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {
        runningTask = task;
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
        // Compares by identity, so an end report from any other task leaves runningTask alone.
        if (task == runningTask) {
            runningTask = null;
        }
    }
}

package com.caldevel.toolkit.threadhelper;

/**
 * Work run on a worker thread after a delay; the result or the failure is delivered on the main
 * thread.
 */
public abstract class ScheduleTask<T> {

    /**
     * Anything thrown here, Errors included, goes to onFail.
     */
    public abstract T doInBackground() throws Throwable;

    /**
     * Called on the main thread.
     */
    public abstract void onSuccess(T result);

    public abstract void onFail(Throwable e);
}

package com.caldevel.toolkit.threadhelper;

/**
 * Work run once on a worker thread; the result or the failure is delivered on the main thread.
 * E is the progress type (unused by the callers).
 */
public abstract class SingleTask<T, E> {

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

/*
 * Callback contract for an upload: one start signal, then progress reports carrying an integer
 * progress, size and speed strings, and a done flag.
 */
package com.caldevel.toolkit.upload;

public interface ProgressRequestListener {
    void start();

    void onRequestProgress(int progress, String progressSize, String speed, boolean done);
}

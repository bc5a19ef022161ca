/*
 * Callback with no arguments and no result, used as a plain signal.
 */
package com.caldevel.file;

public interface Function1 {
    void invoke();
}

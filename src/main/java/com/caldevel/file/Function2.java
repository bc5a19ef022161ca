/*
 * Callback that gets a single boolean, named check.
 */
package com.caldevel.file;

public interface Function2 {
    void invoke(boolean check);
}

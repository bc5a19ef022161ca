/*
 * Callback that gets a boolean check together with a String extra.
 */
package com.caldevel.file;

public interface Function3 {
    void invoke(boolean check, String extra);
}

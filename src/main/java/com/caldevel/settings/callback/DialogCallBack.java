/*
 * One-method callback: implementers supply dialogStop, which takes and returns nothing.
 */
package com.caldevel.settings.callback;

public interface DialogCallBack {

    void dialogStop();
}

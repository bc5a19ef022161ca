/*
 * Callback contract that takes a TaskData and reports through a Void success consumer or an
 * Exception failure consumer.
 */
package com.caldevel.toolkit.commad;

import com.caldevel.toolkit.bean.TaskData;

import java.util.function.Consumer;

public interface IExecuteCallback {
    void apply(TaskData taskData, Consumer<Void> success,
               Consumer<Exception> failed);
}

package com.caldevel.routerservice.policy;

import com.caldevel.toolkit.bean.TaskData;

import java.util.function.Consumer;

/**
 * Base of every task executor: one server task and the id of the task batch it came in.
 */
public abstract class Order {
    protected TaskData taskData;
    /**
     * The id of the batch the task came in, not of the task itself.
     */
    protected long taskId;

    public Order(TaskData taskData, long taskId) {
        this.taskData = taskData;
        this.taskId = taskId;
    }

    /**
     * Reports through one of the callbacks. PolicyBroker also counts a thrown runtime exception as
     * a failure.
     */
    public abstract void execute(Consumer<Void> onSuccess, Consumer<Exception> onError);
}

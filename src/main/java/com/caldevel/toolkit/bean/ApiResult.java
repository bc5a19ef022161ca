package com.caldevel.toolkit.bean;

/**
 * Common server answer; result 1000 means success.
 */
public class ApiResult<T> {
    /**
     * Compare result with 1000 before using data.
     */
    private int result;
    private T data;

    public int getResult() {
        return result;
    }

    public T getData() {
        return data;
    }
}

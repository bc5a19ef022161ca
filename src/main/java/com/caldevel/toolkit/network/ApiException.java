package com.caldevel.toolkit.network;

/**
 * A server answer whose result code is not a success.
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

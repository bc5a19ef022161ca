package com.caldevel.toolkit.network;

/**
 * A server answer whose result code is not a success.
 */
public class ApiException extends Exception {
    /**
     * The code is not stored; only the message is kept.
     */
    public ApiException(int code, String message) {
        super(message);
    }
}

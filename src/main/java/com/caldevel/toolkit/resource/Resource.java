package com.caldevel.toolkit.resource;

import androidx.annotation.NonNull;

/**
 * A value together with the state of the work that produces it.
 */
public class Resource<T> {

    /**
     * EMPTY has no factory method, so it is built through the constructor.
     */
    public enum Status { SUCCESS, ERROR, LOADING, PROGRESS, UPDATE, EMPTY }

    public final Status status;
    public final T data;

    /**
     * Neither status nor data is checked, and data may be null.
     */
    public Resource(Status status, T data) {
        this.status = status;
        this.data = data;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data);
    }

    /**
     * The failure travels as a T value rather than a Throwable.
     */
    public static <T> Resource<T> error(T data) {
        return new Resource<>(Status.ERROR, data);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data);
    }

    public static <T> Resource<T> progress(T data) {
        return new Resource<>(Status.PROGRESS, data);
    }

    public static <T> Resource<T> update(T data) {
        return new Resource<>(Status.UPDATE, data);
    }

    @NonNull
    @Override
    public String toString() {
        return "Resource{status=" + status + ", data=" + data + '}';
    }
}

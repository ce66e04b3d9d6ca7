/*
 * Result of an asynchronous call: one value on success, or the failure.
 */
package io.drew.base;

public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(Throwable e);
}

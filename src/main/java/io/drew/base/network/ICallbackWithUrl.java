/*
 * Receiver for CallbackWithUrl: url is the request URL part after ".com", the whole URL when there
 * is none, or "" when it could not be read.
 */
package io.drew.base.network;

public interface ICallbackWithUrl<T> {
    void onFailure(Throwable t, String url);
    void onSuccess(T data, String url);
}

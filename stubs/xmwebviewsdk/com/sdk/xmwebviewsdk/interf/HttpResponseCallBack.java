/*
 * Stand-in for the customer-service web SDK's HttpResponseCallBack: told how a request ended.
 */
package com.sdk.xmwebviewsdk.interf;

public interface HttpResponseCallBack<T> {
    void onFailUre(String msg);

    void onSuccess(T result);
}

/*
 * Stand-in for the app's private Umeng push wrapper library: what the push registration and
 * incoming messages are reported to.
 */
package com.kado.umenglibrary;

public interface PushServerListener {
    void onRegistSuccess(String deviceToken);

    void onRegistFailure(String errorCode, String errorDesc);

    void onMessageReceive(String msg);

    void onNotificationClicked(String msg);
}

/*
 * Stand-in for the Umeng push SDK's UmengNotifyClickActivity, the screen a push notification
 * opens: once created it hands the intent that opened it to onMessage, posted to run after
 * onCreate has finished (subclasses set themselves up in onCreate first).
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isFinishing()) {
                onMessage(getIntent());
            }
        });
    }

    /** The notification's message; the intent carries it in its "body" extra. */
    public void onMessage(Intent intent) {
    }
}

/*
 * Opens when a Umeng push notification is clicked, forwards its body extra to SplashActivity under
 * the key push_message_body, and then closes.
 */
package io.drew.record.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.umeng.message.UmengNotifyClickActivity;

public class PushesActivity extends UmengNotifyClickActivity {
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = PushesActivity.this;

    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);

        String body = intent.getStringExtra("body");
        Log.e("KKK", "PushesActivity----body=" + body);

        Intent intent2 = new Intent();
        intent2.setClass(context, SplashActivity.class);
        intent2.putExtra("push_message_body", body);
        startActivity(intent2);
        // Removes this pass-through screen so that Back from the splash does not return to it.
        finish();
    }

}

/*
 * Stand-in for the app's private Umeng push and statistics wrapper. No push or statistics service
 * can be reached here: initPush registers this install under a random device token (made once and
 * kept in the app's preferences) and reports it to the listener on the main thread; the other
 * calls keep what they are given. A test's own call (deliverForTest) stands for the service
 * delivering a message.
 */
package com.kado.umenglibrary;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UmengHelper {
    private static final String PREFERENCES = "umeng_push";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static UmengHelper instance;

    private Context context;
    private String channel;
    private boolean statisticsStarted;
    private PushServerListener listener;
    private final Map<String, String> aliases = new HashMap<>();

    public static synchronized UmengHelper getInstance() {
        if (instance == null) {
            instance = new UmengHelper();
        }
        return instance;
    }

    private UmengHelper() {
    }

    public void preInit(Context context, String channel) {
        this.context = context.getApplicationContext();
        this.channel = channel;
    }

    public void initPush(Application application, String channel, PushServerListener listener) {
        preInit(application, channel);
        this.listener = listener;
        SharedPreferences preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_DEVICE_TOKEN, token).apply();
        }
        final String deviceToken = token;
        new Handler(Looper.getMainLooper()).post(() -> listener.onRegistSuccess(deviceToken));
    }

    public void initStatistics(Application application, String channel) {
        preInit(application, channel);
        statisticsStarted = true;
    }

    /** Binds this device to alias under aliasType (one alias per type). */
    public void setAlias(String aliasType, String alias) {
        synchronized (aliases) {
            aliases.put(aliasType, alias);
        }
    }

    /** Statistics would count the screen here; with no statistics service there is nothing to send. */
    public void onActivityCreate(Context context) {
    }

    /** For tests: a message shown in the app (clicked false) or a notification tapped (true). */
    public static void deliverForTest(String message, boolean clicked) {
        PushServerListener listener = getInstance().listener;
        if (listener == null) {
            return;
        }
        if (clicked) {
            listener.onNotificationClicked(message);
        } else {
            listener.onMessageReceive(message);
        }
    }
}

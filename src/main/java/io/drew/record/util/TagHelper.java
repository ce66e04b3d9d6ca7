package io.drew.record.util;

import android.util.Log;

/**
 * Records a user action (event) on a page of the app, one log line each.
 */
public class TagHelper {
    private static final String TAG = "app_event";
    private static final TagHelper s_instance = new TagHelper();

    public static TagHelper getInstance() {
        return s_instance;
    }

    public void submitEvent(String event, String page) {
        Log.i(TAG, page + " " + event);
    }
}

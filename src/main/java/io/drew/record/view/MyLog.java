/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into the text "null",
 * so the log call always gets a string.
 */
package io.drew.record.view;

import android.util.Log;

public class MyLog {
    private static final String TAG = "drew_record";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

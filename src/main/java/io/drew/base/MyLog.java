/*
 * Logs debug and error messages under one tag; null is written as the text null.
 */
package io.drew.base;

import android.util.Log;

public class MyLog {
    private static final String TAG = "drew";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

/*
 * Stand-in for Play Core's AppUpdateManagerFactory: makes the stand-in AppUpdateManager (which
 * needs nothing from the context).
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}

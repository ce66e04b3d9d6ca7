package com.m7.imkfsdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of the demo screen: isAnyMissing tells whether any is missing, request asks
 * for them and keeps the listener under the request code, onRequestResult hands the answer to that
 * listener.
 */
public class PermissionHelper {
    private static final SparseArray<PermissionDeniedListener> listeners = new SparseArray<>();

    public static boolean isAnyMissing(Activity activity, String... permissions) {
        return !missing(activity, permissions).isEmpty();
    }

    public static void request(Activity activity, int requestCode, String[] permissions, PermissionDeniedListener listener) {
        listeners.put(requestCode, listener);
        activity.requestPermissions(missing(activity, permissions).toArray(new String[0]), requestCode);
    }

    /**
     * Called once the system has answered: the permissions still not granted go to the listener
     * of that request, which is then forgotten.
     */
    public static void onRequestResult(Activity activity, int requestCode, String[] permissions) {
        PermissionDeniedListener listener = listeners.get(requestCode);
        if (listener == null) {
            return;
        }
        listeners.remove(requestCode);
        List<String> denied = missing(activity, permissions);
        if (!denied.isEmpty()) {
            listener.onDenied(denied);
        }
    }

    private static List<String> missing(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}

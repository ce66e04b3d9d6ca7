package b.q.a.o;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import b.q.a.j_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of the demo screen: b tells whether any is missing, d asks for them and
 * keeps the listener under the request code, c hands the answer to that listener.
 */
public class k_2 {
    private static final SparseArray<j_2> listeners = new SparseArray<>();

    public static boolean b(Activity activity, String... permissions) {
        return !missing(activity, permissions).isEmpty();
    }

    public static void d(Activity activity, int requestCode, String[] permissions, j_2 listener) {
        listeners.put(requestCode, listener);
        activity.requestPermissions(missing(activity, permissions).toArray(new String[0]), requestCode);
    }

    /**
     * Called once the system has answered: the permissions still not granted go to the listener
     * of that request, which is then forgotten.
     */
    public static void c(Activity activity, int requestCode, String[] permissions) {
        j_2 listener = listeners.get(requestCode);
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

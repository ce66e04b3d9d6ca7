/*
 * Shows short toasts through the application context; empty text, or no application set yet, shows
 * nothing.
 */
package io.drew.base;

import android.text.TextUtils;
import android.widget.Toast;

public class ToastManager {

    public static void showDiyShort(String msg) {
        showShort(msg);
    }

    public static void showShort(String msg) {
        if (TextUtils.isEmpty(msg) || Global.application == null) {
            return;
        }
        Toast.makeText(Global.application, msg, Toast.LENGTH_SHORT).show();
    }
}

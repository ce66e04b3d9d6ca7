/*
 * Remembers whether the user accepted the privacy policy, stored as allow_service in the
 * serviceNotice preferences and cached in memory.
 */
package io.drew.record.util;

import android.content.Context;
import android.content.SharedPreferences;

import io.drew.record.EduApplication;

public class PrivacyPolicyUtil {
    private static boolean privacyAllowedCache;

    public static boolean isUserAllowedOurPrivacyPolicy() {
        // Only a true value stays cached; while it is false, each call reads the preferences
        // again.
        if (privacyAllowedCache == false) {
            SharedPreferences pref = EduApplication.instance.getSharedPreferences("serviceNotice", Context.MODE_PRIVATE);
            privacyAllowedCache = pref.getBoolean("allow_service", false);
        }
        return privacyAllowedCache;
    }

    public static void setUserAllowPrivacyPolicy() {
        SharedPreferences pref = EduApplication.instance.getSharedPreferences("serviceNotice", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("allow_service", true);
        editor.apply();

        privacyAllowedCache = true;
    }
}

/*
 * Static helpers for screen size and device kind, app version and build channel, foreground state,
 * permission and text checks, opening links and restarting the app. isPad(Context) and
 * getScreenWidth fall back to Global.application when given null; the other methods use their
 * argument as it is. Browser launches add FLAG_ACTIVITY_NEW_TASK whenever the starting context is
 * not an Activity, because Android will not start an activity from a plain context without it.
 */
package io.drew.record.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import io.drew.base.Global;
import io.drew.record.activitys.WebViewActivity;

import java.util.List;
import java.util.regex.Pattern;

public class AppUtil {

    /**
     * A pad is a screen whose smaller side is at least 600dp.
     */
    public static boolean isPad() {
        return isPad(Global.application);
    }

    public static boolean isPad(Context context) {
        Context ctx = context != null ? context : Global.application;
        // smallestScreenWidthDp is the smaller side in either orientation, so the answer does not
        // flip on rotation: 411 gives false, 600 gives true.
        return ctx.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getScreenWidth(Context context) {
        Context ctx = context != null ? context : Global.application;
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own status_bar_height dimension; getIdentifier returns 0 when it
        // does not exist, and the height is then 0 rather than an exception.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The package looked up is the app's own, so this fallback only covers a lookup that
            // fails.
            return "";
        }
    }

    /**
     * The channel the build declares in the manifest (meta-data CHANNEL), unless one is stored
     * under "cached_chanel".
     */
    public static String getChannel(Context context) {
        // A non-empty stored value wins on every call, replacing the manifest's channel; an empty
        // one counts as absent.
        String cached = LocalStorage.getString("cached_chanel", "");
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }
        try {
            // Without GET_META_DATA the metaData bundle is not filled in; a missing CHANNEL entry,
            // or one that is not a string, falls through to "".
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("CHANNEL") != null) {
                return info.metaData.getString("CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            CrashSDKUtil.recordException(e);
        }
        return "";
    }

    /**
     * The device kind the server keeps content for: "android_pad" or "android".
     */
    public static String getCurrentDeviceType(Context context) {
        return isPad(context) ? "android_pad" : "android";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceResolutionRatio(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * The name of the file a URL names, without its extension: ".../pack.zip" gives "pack", so
     * a caller that needs the extension appends it first (".../pack.zip.zip" gives "pack.zip").
     */
    public static String getFileNameFromUrl(String url) {
        String name = FileUtils.getFileName(url);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name whose only dot is its first character, such as ".nomedia", whole,
        // and a name with no dot comes back unchanged.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * True when none of the app's activities is in the foreground.
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // A null list of processes is treated as background.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                // Only the process named like the package is checked, and only
                // IMPORTANCE_FOREGROUND counts, so a visible but unfocused state reads as
                // background.
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    public static boolean checkPermissions(List<String> permissions) {
        // An empty list passes; the first permission not granted ends the loop with false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(Global.application, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmail(String text) {
        return text != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", text);
    }

    public static boolean isNumeric(String text) {
        // One or more ASCII digits only: "", "-1" and "1.5" all fail.
        return text != null && Pattern.matches("^[0-9]+$", text);
    }

    public static boolean isChar(String text) {
        // ASCII letters only; digits, spaces, Chinese characters and accented letters fail.
        return text != null && Pattern.matches("^[a-zA-Z]+$", text);
    }

    public static void loadUrlWithBrowser(String url) {
        // Prefers the current activity so the browser joins its task; the application context
        // needs the flag added below.
        Context context = Global.activityContext != null ? Global.activityContext : Global.application;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void loadUrlWithInnerBrowser(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The address travels in the intent extra keyed "url".
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the app anew from its launcher screen in a new task and ends this process, so that
     * the application sets itself up again (its language among others).
     */
    public static void forceRestart() {
        Context context = Global.application;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK with CLEAR_TASK removes the task's existing activities, so the launcher screen
        // starts alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // Ending the process drops all static state, so everything the new launch uses is set up
        // from scratch.
        Process.killProcess(Process.myPid());
    }
}

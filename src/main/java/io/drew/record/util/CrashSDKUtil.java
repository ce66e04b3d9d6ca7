package io.drew.record.util;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.Map;

/**
 * Records failures in the log, with a tag and extra details where the caller has them.
 */
public class CrashSDKUtil {
    private static final String TAG = "crash";

    public static void recordException(Throwable e) {
        recordException(e, null, null);
    }

    public static void recordException(Throwable e, String tag) {
        recordException(e, tag, null);
    }

    public static void recordException(Throwable e, String tag, Map<String, String> extraInfo) {
        Log.e(TAG, (tag == null ? "" : tag + " ") + (extraInfo == null ? "" : extraInfo.toString()), e);
    }

    /**
     * Lets the page report its script errors through window.CrashSDKUtil.report(message).
     */
    public static void catchWebViewJavascriptError(WebView webView) {
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void report(String message) {
                recordException(new Throwable(message), "javascript");
            }
        }, "CrashSDKUtil");
    }
}

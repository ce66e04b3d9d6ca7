package io.drew.base;

import android.app.Activity;
import android.app.Application;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * Process-wide values shared by the base and the app: the server address, the application, the
 * activity on top, the channel and the country code found on the network.
 */
public class Global {
    public static String API_URL;
    public static Application application;
    public static Activity activityContext;
    public static String channelName;
    public static String contryCodeFromNetwork;
    /**
     * A page whose certificate fails is not loaded.
     */
    public static IGlobalInterface globalInterface = (view, handler, error) -> handler.cancel();

    public interface IGlobalInterface {
        void processSSLError(WebView view, SslErrorHandler handler, SslError error);
    }
}

/*
 * Stand-in for the AppUpdater library: start() downloads the APK at the builder's URL into the
 * app's cache folder on a background thread.
 */
package com.king.app.updater;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUpdater {
    private static final String TAG = "AppUpdater";
    private final Context context;
    private final String url;

    private AppUpdater(Context context, String url) {
        this.context = context.getApplicationContext();
        this.url = url;
    }

    public void start() {
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "no download url");
            return;
        }
        new Thread(this::download, "AppUpdater").start();
    }

    private void download() {
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name) || !name.endsWith(".apk")) {
            name = context.getPackageName() + ".apk";
        }
        File apk = new File(context.getCacheDir(), name);
        File part = new File(apk.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            // The download ends once the APK is in the cache folder: nothing installs it and no
            // notification shows progress. The AppUpdater library instead downloads through its
            // own service, shows progress in a notification and, by default, then starts the
            // install.
            if (!part.renameTo(apk)) {
                throw new IOException("cannot move the download to " + apk);
            }
            Log.i(TAG, "downloaded " + apk);
        } catch (IOException | RuntimeException e) {
            part.delete();
            Log.e(TAG, "download failed: " + url, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static class Builder {
        private String url;

        /** Spelled as the app calls it. */
        public Builder serUrl(String url) {
            this.url = url;
            return this;
        }

        public AppUpdater build(Context context) {
            return new AppUpdater(context, url);
        }
    }
}

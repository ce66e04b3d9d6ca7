/*
 * A shared OkHttp client downloads a URL asynchronously into dir, streams it into a ".part" file
 * next to the target and renames that file only once the body is complete, so a half-written file
 * never sits under the final name. Every listener callback is posted to the main looper, including
 * the early success for an existing file and the failure for a bad URL, so a caller never hears
 * back during its own call to download. downloadWithLock wraps download in a dialog that cannot be
 * dismissed and turns the listener's calls into an ICommonResultCallback.
 */
package io.drew.record.util;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import io.drew.base.interfaces.ICommonResultCallback;
import io.drew.record.view.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder, under the file name taken from its URL
 * (FileUtils.getFileName). The listener hears on the main thread.
 */
public class DownloadUtil {
    /**
     * Created lazily in the synchronized getInstance and shared from then on.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public static synchronized DownloadUtil getInstance() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param replace true downloads again over a file already there; false hands that file back
     */
    public void download(String url, String dir, boolean replace, OnDownloadListener listener) {
        // The name drops the query, so two URLs ending in the same file name reuse or overwrite
        // the same file in one dir.
        File target = new File(dir, FileUtils.getFileName(url));
        // Only a regular file counts as present; a directory with that name goes on to a download.
        if (!replace && target.isFile()) {
            mainHandler.post(() -> listener.onDownloadSuccess(target.getAbsolutePath()));
            return;
        }
        Request request;
        try {
            // OkHttp rejects a URL it cannot parse, or one that is not http or https, with
            // IllegalArgumentException; that fails without any network call.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            MyLog.e("下载地址无效" + url);
            mainHandler.post(listener::onDownloadFailed);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLog.e("下载失败" + e.getMessage());
                mainHandler.post(listener::onDownloadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // E.g. pack.zip is first written as pack.zip.part.
                File part = new File(dir, target.getName() + ".part");
                try (ResponseBody body = response.body()) {
                    // A non-2xx response or a missing body is thrown as IOException so that it
                    // goes through the same cleanup as a read error.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    target.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length; progress then stays 0
                    // until success.
                    long total = body.contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // E.g. 3000 of 12000 bytes gives 25; done * 100 is computed as a long,
                            // so large files do not overflow.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            // Posting only when the whole percent changes caps the updates at 101
                            // instead of one per 8 KB buffer.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                mainHandler.post(() -> listener.onDownloading(progress));
                            }
                        }
                    }
                    // Reads as (target exists and cannot be deleted) or the rename fails. The old
                    // file is removed first because renameTo is not required to replace an
                    // existing file.
                    if (target.exists() && !target.delete() || !part.renameTo(target)) {
                        throw new IOException("cannot write " + target);
                    }
                    mainHandler.post(() -> listener.onDownloadSuccess(target.getAbsolutePath()));
                } catch (IOException e) {
                    // Removes the partial file on any failure; an older target survives unless it
                    // was already deleted at the rename step.
                    part.delete();
                    MyLog.e("下载失败" + e.getMessage());
                    mainHandler.post(listener::onDownloadFailed);
                }
            }
        });
    }

    /**
     * Downloads while a dialog that cannot be dismissed shows title and tip with the progress.
     * The callback gets 0 and the file's path on success, -1 on failure.
     */
    public void downloadWithLock(FragmentActivity activity, String title, String tip, String url, String dir, boolean replace, ICommonResultCallback callback) {
        // Built and shown on the calling thread, which must therefore be the main thread;
        // setCancelable(false) blocks both the back key and taps outside the dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(tip)
                .setCancelable(false)
                .show();
        download(url, dir, replace, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                dialog.dismiss();
                // Code 0 and an empty message, with the path as the third argument.
                callback.onResult(0, "", path);
            }

            @Override
            public void onDownloading(int progress) {
                // Rebuilt from the original tip each time, e.g. "Updating 42%", so the percentages
                // never pile up.
                dialog.setMessage(tip + " " + progress + "%");
            }

            @Override
            public void onDownloadFailed() {
                dialog.dismiss();
                // Code -1 with no path.
                callback.onResult(-1, "download failed", null);
            }
        });
    }
}

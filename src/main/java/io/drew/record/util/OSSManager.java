package io.drew.record.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import io.drew.record.interfaces.OnOssFileUploadListener;
import io.drew.record.service.bean.response.StsInfo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files to the object store that getSts names: a PUT of the file to
 * endpoint/bucketName/objectName carrying the STS security token. The listener hears on the main
 * thread, with the stored file's URL on success.
 */
public class OSSManager {

    private static OSSManager ossManager;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OSSManager instance() {
        if (ossManager == null) {
            ossManager = new OSSManager();
        }
        return ossManager;
    }

    public void upload(Context context, StsInfo stsInfo, String objectName, String localPath, OnOssFileUploadListener listener) {
        File file = localPath == null ? null : new File(localPath);
        HttpUrl endpoint = stsInfo == null || stsInfo.endpoint == null ? null : HttpUrl.parse(stsInfo.endpoint);
        if (file == null || !file.isFile() || endpoint == null) {
            mainHandler.post(listener::onUploadFail);
            return;
        }
        // A caller may hand no object name (a path without '/'): the file's own name is used.
        String name = objectName == null || objectName.isEmpty() ? file.getName() : objectName;
        HttpUrl url = endpoint.newBuilder().addPathSegment(stsInfo.bucketName).addPathSegment(name).build();
        Request request = new Request.Builder()
                .url(url)
                .header("x-oss-security-token", String.valueOf(stsInfo.securityToken))
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(listener::onUploadFail);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean stored = response.isSuccessful();
                response.close();
                mainHandler.post(() -> {
                    if (stored) {
                        listener.onUploadSuccess(url.toString());
                    } else {
                        listener.onUploadFail();
                    }
                });
            }
        });
    }
}

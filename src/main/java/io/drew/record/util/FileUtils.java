package io.drew.record.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.drew.record.model.AddressData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    public static boolean fileIsExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * The last path segment of a URL, without its query.
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Saves the picture as a JPEG in the app's cache and returns its path ("" when it fails).
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            CrashSDKUtil.recordException(e);
            return "";
        }
    }

    /**
     * The provinces of the region data file (assets/region.json), each with its cities and their
     * districts; an empty list when it cannot be read.
     */
    public static List<AddressData> getAddressDatas(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("region.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<List<AddressData>>() {
            }.getType());
        } catch (IOException e) {
            CrashSDKUtil.recordException(e);
            return new ArrayList<>();
        }
    }
}

package io.drew.record.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import io.drew.base.Global;
import io.drew.record.view.MyLog;

/**
 * Picture helpers: a smaller copy of a picture for upload, and a picture sent by an H5 page.
 */
public class BitmapUtil {

    /**
     * The longer side of a compressed picture, in px.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Writes a JPEG copy of the picture, scaled down to MAX_SIDE on its longer side, to the app's
     * cache and returns its path. A picture that cannot be read or written is returned as it is.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= 0) {
            return path;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        String compressed = FileUtils.saveBitmap(Global.application, bitmap);
        return TextUtils.isEmpty(compressed) ? path : compressed;
    }

    /**
     * Decodes a base64 picture, with or without a "data:image/...;base64," prefix; null when it is
     * not one.
     */
    public static Bitmap stringToBitmap(String string) {
        try {
            String data = string.startsWith("data:") ? string.substring(string.indexOf(',') + 1) : string;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            MyLog.e("stringToBitmap: " + e.getMessage());
            return null;
        }
    }
}

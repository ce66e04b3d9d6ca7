/*
 * Turns views into bitmaps and writes media into the shared MediaStore collections. viewShot draws
 * on the calling thread, then passes the bitmap and the result of FileUtils.saveBitmap to the
 * callback. Each gallery method first inserts a new MediaStore row, then streams the content into
 * the Uri that the insert returned. The gallery methods report the outcome as a boolean and log
 * any exception instead of throwing it.
 */
package io.drew.record.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import io.drew.record.view.MyLog;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Screenshots of views, and saving pictures and videos to the phone's gallery.
 */
public class ShotUtils {

    /**
     * Receives the path returned by FileUtils.saveBitmap together with the bitmap that was drawn.
     */
    public interface ShotCallback {
        void onShotComplete(String path, Bitmap bitmap);
    }

    /**
     * Draws view into a bitmap, saves it as a file and hands both back. A view not laid out yet
     * is measured at its natural size first.
     */
    public static void viewShot(View view, ShotCallback callback) {
        if (view == null) {
            return;
        }
        // A zero size means the view has not been through layout yet. UNSPECIFIED specs let it
        // take the size its content asks for, and layout at 0,0 makes getWidth and getHeight
        // return those values.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Bitmap.createBitmap rejects a zero width or height, so a view that still measures empty
        // becomes a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        String path = FileUtils.saveBitmap(view.getContext(), bitmap);
        if (callback != null) {
            callback.onShotComplete(path, bitmap);
        }
    }

    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        // The millisecond timestamp gives saves made at different moments different names.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "drew_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver resolver = context.getContentResolver();
        // insert returns null when the provider refuses the row, and nothing is written then.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // Saved as JPEG at quality 90. The result is false when the provider gives no stream
            // or compress fails.
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            MyLog.e("保存图片失败" + e.getMessage());
            return false;
        }
    }

    /**
     * Copies the video file at path into the gallery, under title and description when given.
     */
    public static boolean saveVideoToGallery(Context context, String path, String title, String description) {
        if (!FileUtils.fileIsExists(path)) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, FileUtils.getFileName(path));
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        if (title != null) {
            values.put(MediaStore.Video.Media.TITLE, title);
        }
        if (description != null) {
            values.put(MediaStore.Video.Media.DESCRIPTION, description);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        // Copies in 8 KB chunks, so a large video is never held in memory whole.
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(path); OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                return false;
            }
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // try-with-resources closes both streams before this result is returned.
            return true;
        } catch (Exception e) {
            MyLog.e("保存视频失败" + e.getMessage());
            return false;
        }
    }
}

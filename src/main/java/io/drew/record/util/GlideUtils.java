/*
 * Thin wrappers over Glide: load a URL into an ImageView, as a circle with a placeholder, with a
 * small preview first, or as a Bitmap handed to a callback. Glide.with(context) ties each request
 * to that context's lifecycle when it is an activity, and to the application otherwise. The user
 * and baby heads share one placeholder drawable.
 */
package io.drew.record.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import io.drew.record.R;

public class GlideUtils {

    public static void loadImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadUserHead(Context context, String url, ImageView imageView) {
        loadCircleImg(context, url, imageView, R.drawable.head_user_placeholder);
    }

    public static void loadBabyHead(Context context, String url, ImageView imageView) {
        loadCircleImg(context, url, imageView, R.drawable.head_user_placeholder);
    }

    /**
     * A fifth-size copy first, then the picture.
     */
    public static void loadThumbnail_20(Context context, String url, ImageView imageView) {
        // thumbnail(0.2f) runs a second request for the same URL at 20% of the target size next to
        // the full one, and shows it until the full picture is ready.
        Glide.with(context).load(url).thumbnail(0.2f).into(imageView);
    }

    public static void loadCircleImg(Context context, String url, ImageView imageView, int placeholderRes) {
        // circleCropTransform crops to a centred circle; the placeholder shows while loading and
        // again as the error image when the load fails.
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    /**
     * Hands the loaded picture to the listener, or null when it cannot be loaded.
     */
    public static void loadBitmap(Context context, String url, IBitmapLoaded listener) {
        // A CustomTarget made without sizes asks for the original size, so a large picture comes
        // back at full resolution.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.onLoaded(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onLoaded(null);
            }

            // Left empty because no view holds the bitmap here, so nothing has to be released when
            // Glide clears the request.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * A null bitmap means the load failed.
     */
    public interface IBitmapLoaded {
        void onLoaded(Bitmap bitmap);
    }
}

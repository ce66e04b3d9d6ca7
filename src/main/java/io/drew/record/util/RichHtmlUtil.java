package io.drew.record.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Shows an HTML text in a TextView. Pictures start empty and are filled in once loaded, scaled
 * to the width of the text.
 */
public class RichHtmlUtil {
    private final TextView textView;

    public RichHtmlUtil(TextView textView, String html) {
        this.textView = textView;
        textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, this::getPicture, null));
    }

    private Drawable getPicture(String source) {
        PictureHolder holder = new PictureHolder();
        GlideUtils.loadBitmap(textView.getContext(), source, bitmap -> {
            if (bitmap == null) {
                return;
            }
            int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            if (width <= 0) {
                width = bitmap.getWidth();
            }
            int height = bitmap.getHeight() * width / bitmap.getWidth();
            holder.picture = new BitmapDrawable(textView.getResources(), bitmap);
            holder.picture.setBounds(0, 0, width, height);
            holder.setBounds(0, 0, width, height);
            // Lays the text out again with the picture's size.
            textView.setText(textView.getText());
        });
        return holder;
    }

    /**
     * Stands in the text for a picture until it is loaded.
     */
    private static class PictureHolder extends Drawable {
        private Drawable picture;

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (picture != null) {
                picture.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

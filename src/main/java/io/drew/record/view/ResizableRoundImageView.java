/*
 * Measures the view so that an exactly given width keeps the drawable's aspect ratio, otherwise
 * deferring to ImageView. It draws through a rounded-rectangle clip with an optional translucent
 * overlay. showMask only stores the flag and invalidates, and onDraw reads it on the next pass.
 */
package io.drew.record.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import io.drew.record.R;

/**
 * A cover picture with rounded corners whose height follows its width in the picture's own
 * proportions; showMask(true) dims it (a locked lecture).
 */
public class ResizableRoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;
    private boolean showMask;

    public ResizableRoundImageView(Context context) {
        this(context, null);
    }

    public ResizableRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = getResources().getDimension(R.dimen.dp_10);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void showMask(boolean show) {
        showMask = show;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // For example, width 600 with a 400x300 drawable gives height 450; integer division
            // truncates any remainder.
            int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is rebuilt on each draw from the current size, so it follows resizes; save and
        // restore keep it from affecting later drawing.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // The overlay is drawn inside the clip, so it has the same rounded corners as the picture.
        if (showMask) {
            canvas.drawColor(Color.parseColor("#80000000"));
        }
        canvas.restore();
    }
}

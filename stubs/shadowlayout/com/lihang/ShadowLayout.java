/*
 * Stand-in for the ShadowLayout library: a FrameLayout that draws a soft shadow around its
 * content (inset by the shadow's width) unless the shadow is hidden.
 */
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float shadowWidth;
    private boolean shadowHidden;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowWidth = 5 * getResources().getDisplayMetrics().density;
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(shadowWidth, 0, 0, 0x33000000);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        updatePadding();
    }

    /** Hidden, the shadow is not drawn and the content takes its room. */
    public void setShadowHidden(boolean hidden) {
        shadowHidden = hidden;
        updatePadding();
        invalidate();
    }

    private void updatePadding() {
        int inset = shadowHidden ? 0 : Math.round(shadowWidth);
        setPadding(inset, inset, inset, inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!shadowHidden) {
            canvas.drawRoundRect(shadowWidth, shadowWidth, getWidth() - shadowWidth, getHeight() - shadowWidth,
                    shadowWidth, shadowWidth, shadowPaint);
        }
        super.onDraw(canvas);
    }
}

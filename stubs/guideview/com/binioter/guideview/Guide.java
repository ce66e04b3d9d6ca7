/*
 * Stand-in for the GuideView library's Guide: show(Activity) lays a dimmed layer over the whole
 * activity with the target cut out (rounded by the highlight corner), places each component's
 * view by its anchor and fit position, and goes away on a tap.
 */
package com.binioter.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder builder;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        RectF target = new RectF();
        if (builder.targetView != null) {
            int[] targetAt = new int[2];
            int[] decorAt = new int[2];
            builder.targetView.getLocationInWindow(targetAt);
            decor.getLocationInWindow(decorAt);
            target.set(targetAt[0] - decorAt[0], targetAt[1] - decorAt[1],
                    targetAt[0] - decorAt[0] + builder.targetView.getWidth(),
                    targetAt[1] - decorAt[1] + builder.targetView.getHeight());
        }
        GuideLayer layer = new GuideLayer(activity, target);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View view = component.getView(inflater);
            if (view != null) {
                view.setTag(component);
                layer.addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        layer.setOnClickListener(v -> {
            decor.removeView(layer);
            if (builder.listener != null) {
                builder.listener.onDismiss();
            }
        });
        decor.addView(layer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    @SuppressLint("ViewConstructor")
    private class GuideLayer extends FrameLayout {
        private final RectF target;
        private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path dimPath = new Path();

        GuideLayer(Activity activity, RectF target) {
            super(activity);
            this.target = target;
            dimPaint.setColor(Color.argb(builder.alpha, 0, 0, 0));
            dimPath.setFillType(Path.FillType.EVEN_ODD);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = (Component) child.getTag();
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                int x = (int) fit(component.getFitPosition(), target.left, target.right, width);
                int y = (int) fit(component.getFitPosition(), target.top, target.bottom, height);
                switch (component.getAnchor()) {
                    case 1:
                        x = (int) target.left - width;
                        break;
                    case 2:
                        y = (int) target.top - height;
                        break;
                    case 3:
                        x = (int) target.right;
                        break;
                    case 4:
                        y = (int) target.bottom;
                        break;
                    default:
                        break;
                }
                x += component.getXOffset();
                y += component.getYOffset();
                child.layout(x, y, x + width, y + height);
            }
        }

        private float fit(int fitPosition, float start, float end, int size) {
            if (fitPosition == 32) {
                return end - size;
            }
            return fitPosition == 48 ? (start + end - size) / 2 : start;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            dimPath.reset();
            dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            dimPath.addRoundRect(target, builder.highTargetCorner, builder.highTargetCorner, Path.Direction.CW);
            canvas.drawPath(dimPath, dimPaint);
            super.dispatchDraw(canvas);
        }
    }
}

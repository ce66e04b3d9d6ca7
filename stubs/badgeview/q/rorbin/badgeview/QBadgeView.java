/*
 * Stand-in for the BadgeView library's QBadgeView: bound to a target, it sits in the overlay of
 * the target's parent over the target's bounds (following it when it moves) and draws its count
 * in a filled pill, or a dot, at the chosen corner.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View implements Badge {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final View.OnLayoutChangeListener follower =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> layout(left, top, right, bottom);
    private View target;
    private int badgeNumber;
    private float padding;
    private int gravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        this(context, null);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        padding = 4 * density;
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (target != null) {
            target.removeOnLayoutChangeListener(follower);
        }
        target = targetView;
        if (targetView != null && targetView.getParent() instanceof ViewGroup) {
            ((ViewGroup) targetView.getParent()).getOverlay().add(this);
            targetView.addOnLayoutChangeListener(follower);
            layout(targetView.getLeft(), targetView.getTop(), targetView.getRight(), targetView.getBottom());
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? padding * getResources().getDisplayMetrics().density : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        setBadgeNumber(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (badgeNumber == 0) {
            return;
        }
        String text = badgeNumber > 0 ? String.valueOf(badgeNumber) : "";
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float height = text.isEmpty() ? padding * 2 : metrics.descent - metrics.ascent + padding * 2;
        float width = Math.max(height, textPaint.measureText(text) + padding * 2);
        Rect bounds = new Rect();
        Gravity.apply(gravity, Math.round(width), Math.round(height),
                new Rect(0, 0, getWidth(), getHeight()), bounds, getLayoutDirection());
        canvas.drawRoundRect(new RectF(bounds), height / 2, height / 2, backgroundPaint);
        if (!text.isEmpty()) {
            float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
        }
    }
}

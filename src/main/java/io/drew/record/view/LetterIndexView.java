/*
 * Draws 27 equal rows, one per entry of LETTERS, and maps the finger's y position to a row.
 * onTouchEvent keeps hitIndex up to date and asks for a redraw, and onDraw gives the row at
 * hitIndex the highlight colour. The listener gets onHit each time the finger enters a new row,
 * and onCancel when the finger lifts or the gesture is cancelled.
 */
package io.drew.record.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of "↑" and A–Z. Touching or sliding over it reports the letter under the finger;
 * lifting the finger reports the end.
 */
public class LetterIndexView extends View {
    private static final String[] LETTERS = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * Index of the letter under the finger, -1 when not touched.
     */
    private int hitIndex = -1;

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each row is height / 27 px high, for example 20 px in a 540 px view.
        float rowHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == hitIndex ? Color.parseColor("#25D2B2") : Color.parseColor("#666666"));
            // ascent is negative, so subtracting the mean of descent and ascent moves the baseline
            // down and centres the glyph in its row.
            float baseline = rowHeight * i + rowHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: at height 540, y = 45 gives 45 / 540 * 27 = 2.25, so index 2 and "B". The clamp
        // maps a finger above the view to "↑" and one below it to "Z".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of row is reported, so sliding within one row calls onHit once.
                if (index != hitIndex) {
                    hitIndex = index;
                    if (listener != null) {
                        listener.onHit(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hitIndex = -1;
                if (listener != null) {
                    listener.onCancel();
                }
                invalidate();
                break;
        }
        // Because it consumes every event, the view keeps receiving the moves and the lift of the
        // gesture.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        /**
         * @param letter "A" to "Z", or "↑" for the top of the list
         */
        void onHit(String letter);

        void onCancel();
    }
}

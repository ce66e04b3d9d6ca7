/*
 * Draws a marker bitmap over the seek bar at each pause point, placed across the view's width by
 * the ratio of that point's second to the total seconds. initPauseSecound supplies the points and
 * the bitmap, then redraws. onSizeChanged records the width and height that onDraw uses, so
 * markers only get real positions after layout.
 */
package io.drew.record.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import io.drew.record.R;

import java.util.List;

public class AISeekBar extends AppCompatSeekBar {
    private Bitmap bitmap_pause;
    private long maxSeconds;
    private int mTotalWidth;
    private int mTotalHeight;
    private List<Integer> pauseSecondsList;

    public AISeekBar(Context context) {
        super(context);
    }

    public AISeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AISeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化需要暂停的时间点
     *
     * @param maxSeconds
     * @param pauseSecondsList
     */
    public void initPauseSecound(long maxSeconds, List<Integer> pauseSecondsList) {
        this.maxSeconds = maxSeconds;
        this.pauseSecondsList = pauseSecondsList;
        bitmap_pause = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ai_kid);
        invalidate();
    }


    @Override
    protected void onSizeChanged(int w, int h,
                                 int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTotalWidth = w;
        mTotalHeight = h;
        MyLog.d("进度条总宽度=" + w);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pauseSecondsList != null && pauseSecondsList.size() > 0) {
            for (int index = 0; index < pauseSecondsList.size(); index++) {
                // This is integer math: int times Integer, then long division by maxSeconds, which
                // must be nonzero whenever the list has entries. The quotient truncates before
                // half the bitmap width is subtracted to centre the marker. For example, width
                // 1000, second 30, max 120 and a bitmap 40 wide give 30000 / 120 = 250, and 250 -
                // 20 = 230.
                float aiRegion = mTotalWidth * pauseSecondsList.get(index) / maxSeconds - bitmap_pause.getWidth() / 2;
                // 限制右边界
                if (aiRegion + bitmap_pause.getWidth() > mTotalWidth) {
                    aiRegion = mTotalWidth - bitmap_pause.getWidth();
                }
                // The marker is centred vertically with integer division: (height - bitmap height)
                // / 2.
                canvas.drawBitmap(bitmap_pause, aiRegion, (mTotalHeight - bitmap_pause.getHeight()) / 2, null);
            }
        }
    }

}

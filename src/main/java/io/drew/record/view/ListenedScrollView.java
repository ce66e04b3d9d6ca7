/*
 * Turns a ScrollView's raw scroll and touch callbacks into listener calls. Each offset change is
 * forwarded and may also signal the bottom. A finger move sets touch-scroll, while lifting or
 * cancelling sets fling and starts a 50 ms poll that sets idle once the vertical offset stops
 * changing. scrollState is shared by onTouchEvent, checkStopped and setScrollState, and
 * setScrollState only notifies on a real change.
 */
package io.drew.record.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener every scroll move, when scrolling starts, flings and
 * stops (the AbsListView.OnScrollListener states), and when the bottom is reached.
 */
public class ListenedScrollView extends ScrollView {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;
    private static final int CHECK_DELAY = 50;

    private OnScrollListener onScrollListener;
    private int scrollState = SCROLL_STATE_IDLE;
    private int lastCheckedY;

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollStateChanged(ListenedScrollView view, int scrollState);

        void onBottomArrived();
    }

    public ListenedScrollView(Context context) {
        super(context);
    }

    public ListenedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener == null) {
            return;
        }
        onScrollListener.onScrollChanged(l, t, oldl, oldt);
        // The bottom counts as reached when the offset plus the visible height covers the first
        // child's measured height. For example, height 800, child 2000 and t 1200 give 2000, which
        // fires. The t != oldt test skips horizontal-only changes, and every vertical change that
        // ends at or past that point fires again, not just the first.
        if (getChildCount() > 0 && t != oldt && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            onScrollListener.onBottomArrived();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Every move event calls this, but setScrollState drops repeats, so the listener
                // hears touch-scroll only on the switch into it.
                setScrollState(SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_FLING);
                // The offset at release is the baseline for the first check. If it is unchanged 50
                // ms later the state goes straight to idle, so a release without any fling still
                // reaches idle.
                lastCheckedY = getScrollY();
                postDelayed(this::checkStopped, CHECK_DELAY);
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The fling has stopped once the position holds still between two checks.
     */
    private void checkStopped() {
        // A new drag sets touch-scroll before a pending check runs, which ends that polling chain
        // here; the next release starts a fresh one.
        if (scrollState != SCROLL_STATE_FLING) {
            return;
        }
        if (getScrollY() == lastCheckedY) {
            setScrollState(SCROLL_STATE_IDLE);
        } else {
            lastCheckedY = getScrollY();
            postDelayed(this::checkStopped, CHECK_DELAY);
        }
    }

    private void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(this, state);
        }
    }
}

/*
 * Two debounces with the same 500 ms window: isFastClick() compares against the previous call of
 * that method from anywhere, while isFastClick(View) only counts a repeat on the same view id.
 * Each call records its time even when it reports fast, so taps 400 ms apart stay fast.
 */
package io.drew.record.util;

import android.view.View;

/**
 * A second click within 500 ms of the one before counts as a fast (double) click.
 */
public class ClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;
    private static int lastViewId = View.NO_ID;
    private static long lastViewClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static boolean isFastClick(View view) {
        long now = System.currentTimeMillis();
        // Views without an id all share View.NO_ID and so count as one view.
        boolean fast = view.getId() == lastViewId && now - lastViewClickTime < MIN_INTERVAL;
        lastViewId = view.getId();
        lastViewClickTime = now;
        return fast;
    }
}

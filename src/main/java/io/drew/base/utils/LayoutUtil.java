/*
 * Reads and sets a view's margins when its layout params support them, and does nothing otherwise.
 */
package io.drew.base.utils;

import android.view.View;
import android.view.ViewGroup;

public class LayoutUtil {

    /**
     * Returns the view's own params object rather than a copy, so edits to it change the view;
     * returns null for a null view, missing params or params without margins.
     */
    public static ViewGroup.MarginLayoutParams getMarginInfo(View view) {
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    return (ViewGroup.MarginLayoutParams) lp;
                }
            }
        }
        return null;
    }

    public static void setMargins(View view, float left, float top, float right, float bottom) {
        ViewGroup.MarginLayoutParams margin = getMarginInfo(view);
        if (margin != null) {
            // Each float is truncated toward zero by the int cast, e.g. 12.7 becomes 12 and -0.5
            // becomes 0.
            margin.setMargins((int) left, (int) top, (int) right, (int) bottom);
        }
    }
}

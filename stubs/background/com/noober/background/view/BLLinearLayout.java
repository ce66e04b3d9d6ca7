/*
 * Stand-in for the BackgroundLibrary's BLLinearLayout. The app sets its backgrounds in code
 * (DrawableCreator), so here it is a plain LinearLayout that layouts can inflate.
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BLLinearLayout extends LinearLayout {

    public BLLinearLayout(Context context) {
        super(context);
    }

    public BLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

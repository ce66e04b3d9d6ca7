/*
 * Stand-in for the GuideView library's Component: a view placed next to (or over) the highlighted
 * target. Anchor: 1 left of it, 2 above, 3 right of it, 4 below, 5 over it. Fit position (how it
 * lines up along that side): 16 start, 32 end, 48 centre. The offsets are added in pixels.
 */
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}

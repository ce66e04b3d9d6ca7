/*
 * A LinearLayoutManager that adds nothing of its own; its one constructor passes orientation and
 * reverseLayout to the parent.
 */
package io.drew.record.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The layout manager of the article lists.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}

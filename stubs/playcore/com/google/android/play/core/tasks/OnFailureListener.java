/*
 * Stand-in for Play Core 1.x's OnFailureListener: told why a task failed.
 */
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}

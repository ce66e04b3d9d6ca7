/*
 * Stand-in for Play Core 1.x's OnSuccessListener: told a task's result.
 */
package com.google.android.play.core.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}

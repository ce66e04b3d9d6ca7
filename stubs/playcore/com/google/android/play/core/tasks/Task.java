/*
 * Stand-in for Play Core 1.x's Task. The stand-in app store answers at once, so a task is created
 * with its result and never fails; success listeners get the result on the main thread.
 */
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }

    /** A task that never fails never calls it. */
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}

/*
 * Stand-in for Play Core's UpdateAvailability: whether the store has a newer version.
 */
package com.google.android.play.core.install.model;

public interface UpdateAvailability {
    int UPDATE_AVAILABLE = 2;
}

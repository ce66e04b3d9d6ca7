/*
 * Stand-in for Play Core's InstallStateUpdatedListener: told when an update's download changes.
 */
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}

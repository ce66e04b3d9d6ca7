/*
 * Stand-in for Play Core's InstallState: the state of an update's download.
 */
package com.google.android.play.core.install;

public interface InstallState {
    int installStatus();
}

/*
 * Stand-in for Play Core's AppUpdateType: how an update is offered.
 */
package com.google.android.play.core.install.model;

public interface AppUpdateType {
    int FLEXIBLE = 0;
    int IMMEDIATE = 1;
}

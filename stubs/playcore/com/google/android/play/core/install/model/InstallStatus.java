/*
 * Stand-in for Play Core's InstallStatus: where the download of an update stands.
 */
package com.google.android.play.core.install.model;

public interface InstallStatus {
    int DOWNLOADING = 2;
    int DOWNLOADED = 11;
}

/*
 * Stand-in for Play Core's AppUpdateManager. There is no app store here, so it never offers an
 * update, unless a test's own call to setUpdateForTest offers one. An offered update that is
 * started counts as downloaded at once (registered listeners hear DOWNLOADED on the main thread);
 * completeUpdate installs it, after which none is offered.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {
    private static final int UPDATE_NOT_AVAILABLE = 1;
    private static final int INSTALL_STATUS_UNKNOWN = 0;
    private static boolean updateAvailable;
    private static int installStatus = INSTALL_STATUS_UNKNOWN;

    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    AppUpdateManager() {
    }

    /**
     * Test hook: whether the store offers an update, and the install status it reports (e.g.
     * InstallStatus.DOWNLOADED, or 0 for none). setUpdateForTest(false, 0) restores no update.
     */
    public static synchronized void setUpdateForTest(boolean available, int status) {
        updateAvailable = available;
        installStatus = status;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        synchronized (AppUpdateManager.class) {
            return new Task<>(new AppUpdateInfo(
                    updateAvailable ? UpdateAvailability.UPDATE_AVAILABLE : UPDATE_NOT_AVAILABLE, installStatus));
        }
    }

    /** Returns whether the update flow started, i.e. the info offers an update of that type. */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) {
        if (!appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) {
            return false;
        }
        synchronized (AppUpdateManager.class) {
            installStatus = InstallStatus.DOWNLOADED;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
                listener.onStateUpdate(() -> InstallStatus.DOWNLOADED);
            }
        });
        return true;
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public void completeUpdate() {
        synchronized (AppUpdateManager.class) {
            if (installStatus == InstallStatus.DOWNLOADED) {
                updateAvailable = false;
                installStatus = INSTALL_STATUS_UNKNOWN;
            }
        }
    }
}

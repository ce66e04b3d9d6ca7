/*
 * Finds out whether a newer app version exists and walks the user through updating. On the Google
 * channel, a background task reads the version text from the store's web page and the install goes
 * through Play Core in-app updates. Other channels ask the app's own service and offer a download
 * dialog. checkUpdateSilent allows one check per ten minutes and hands the answer to
 * silentCheckUpgrade, which compares it with the installed version name and throttles non-forced
 * prompts by a stored version and timestamp. The shared AppUpdateManager and its install listener
 * live in the singleton, and the manager is dropped on failure so the next call builds a new one.
 */
package io.drew.record.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.ArrayMap;
import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.king.app.updater.AppUpdater;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.interfaces.ICommonResultCallback;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.base.BaseCallback;
import io.drew.record.dialog.CustomDialog;
import io.drew.record.dialog.DialogHelper;
import io.drew.record.dialog.UpdateDialog;
import io.drew.record.logic.channel.ChannelMan;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.Version;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class UpdateHelper
{   protected final String last_ask_for_google_update_time = "last_ask_for_google_update_time";

    /**
     * Created lazily by getInstance; the constructor is public, and any other instance keeps its
     * own throttle fields and update manager.
     */
    private static UpdateHelper updateHelper;

    public UpdateHelper()
    {
    }

    public static UpdateHelper getInstance()
    {
        if (updateHelper == null)
        {
            updateHelper = new UpdateHelper();
        }

        return updateHelper;
    }

    /**
     * Works like a comparator and returns 1, -1 or 0; null counts as lower than any string. Dotted
     * segments are compared as integers, so "1.10" vs "1.9" gives 1 (10 > 9 at index 1). If a
     * segment such as "2-beta" fails parseInt before an earlier segment decides, the exception is
     * recorded and the versions count as equal.
     */
    public int compareVersion(String v1, String v2)
    {
        if (v1 == null && v2 == null)
        {
            return 0;
        }
        else if (v1 == null && v2 != null)
        {
            return -1;
        }
        else if (v1 != null && v2 == null)
        {
            return 1;
        }
        else if (v1.equals(v2))
        {
            return 0;
        }
        else
        {
            try
            {
                // split takes a regular expression, so the dot must be escaped.
                String[] vSp1 = v1.split("\\.");
                String[] vSp2 = v2.split("\\.");

                // A missing segment counts as 0, so 1.2.0 equals 1.2.
                for (int i = 0; i < Math.max(vSp1.length, vSp2.length); i++)
                {
                    int intV1 = i < vSp1.length ? Integer.parseInt(vSp1[i]) : 0;
                    int intV2 = i < vSp2.length ? Integer.parseInt(vSp2[i]) : 0;

                    if (intV1 > intV2)
                    {
                        return 1;
                    }
                    else if (intV1 < intV2)
                    {
                        return -1;
                    }
                }
            }
            catch (Exception e)
            {
                ArrayMap<String, String> extraInfo = new ArrayMap<>();
                extraInfo.put("version1", v1);
                extraInfo.put("version2", v2);
                CrashSDKUtil.recordException(e, "version", extraInfo);
            }

            // Reached when every segment matched, e.g. "1.2.0" vs "1.2", or after a parse failure.
            return 0;
        }
    }

    //间隔checkUpdateSilent 为10分钟
    private long lastCheckUpdateTime = 0;
    /**
     * Times are in seconds, so 600 is the gap. The first call always passes because
     * lastCheckUpdateTime starts at 0. The time is stored when the request starts, not when it
     * answers, so a failed request also blocks checks for ten minutes.
     */
    public void checkUpdateSilent(Context context)
    {
        long currentCheckUpdateTime = TimeUtil.getCurrentTimeSecs();
        if (currentCheckUpdateTime - lastCheckUpdateTime > 10 * 60)
        {
            UpdateHelper.getInstance()
                    .checkUpdate(context,
                            false, new IOnCheckVersion()
                            {
                                @Override
                                public void onCheck(Version version)
                                {
                                    UpdateHelper.getInstance()
                                            .silentCheckUpgrade(context, version);
                                }
                            });

            lastCheckUpdateTime = currentCheckUpdateTime;
        }
    }

    /**
     * With showLoading set, every answer path closes the loading dialog; the Google branch closes
     * it even when showLoading is false. On the service branch a failure only logs and
     * onCheckVersion is never called.
     */
    public void checkUpdate(Context context, boolean showLoading, IOnCheckVersion onCheckVersion)
    {
        // Used only by the service request on the non-Google branch.
        String appType = ChannelMan.getChannel()
                .getAppType();

        if (showLoading)
        {
            DialogHelper.showLoadingDialog();
        }

        if (ChannelMan.isChannel(ChannelMan.CHANNEL_GOOGLE))
        {
            // VersionChecker is an AsyncTask, so the page fetch runs off the main thread and the
            // callback below runs on it, where dialogs may be touched.
            VersionChecker vs = new VersionChecker();
            vs.commonResultCallback = new ICommonResultCallback()
            {
                @Override
                public void onResult(int commonKey, String msg, Object body)
                {
                    DialogHelper.cancelLoadingDialog();

                    // The String that doInBackground returned; null when the page could not be
                    // read or no version text was found, and then the caller gets a null Version.
                    String version = (String) body;
                    Version googleVersion = new Version();

                    if (version == null)
                    {
                        googleVersion = null;
                    }
                    else
                    {
                        googleVersion.setVersion(version);
                        // Store versions are never forced, so silentCheckUpgrade applies its
                        // six-hour throttle to them.
                        googleVersion.setIsForceUpdate("0");
                        googleVersion.setDescription("");
                    }

                    if (onCheckVersion != null)
                    {
                        onCheckVersion.onCheck(googleVersion);
                    }
                }
            };
            vs.execute();
        }
        else
        {
            // Asks the service with the channel's app type and the installed version name; the
            // response is passed on to onCheckVersion unchanged.
            RetrofitManager.instance()
                    .getService(Global.API_URL, AppService.class)
                    .getNewVersion(appType, AppUtil.getLocalVersionName(context), 2)
                    .enqueue(new BaseCallback<Version>(response ->
            {
                if (showLoading)
                {
                    DialogHelper.cancelLoadingDialog();
                }

                if (onCheckVersion != null)
                {
                    onCheckVersion.onCheck(response);
                }
            }, error ->
            {
                if (showLoading)
                {
                    DialogHelper.cancelLoadingDialog();
                }

                MyLog.e("最新版本获取失败" + error.getMessage());
            }));
        }
    }

    /**
     * A null version, or one not newer than the installed version name, ends here.
     */
    public void silentCheckUpgrade(Context context, Version version)
    {
        if (version == null)
        {
            return;
        }

        //如果版本不高于当前版本(设备上正在运行版本) 则什么都不干
        int result = compareVersion(version.getVersion(), AppUtil.getLocalVersionName(context));
        // Zero or below means the offered version is equal, older or unparsable.
        if (result <= 0)
        {
            // 已是最新版本
            MyLog.e("已是最新版本aa");
            return;
        }

        // Only the exact text "1" forces an update.
        boolean forceUpdate = version.getIsForceUpdate()
                .equals("1");
        boolean valid = false;
        if (forceUpdate)
        {
            // 强制更新每次都提示
            valid = true;
        }
        else
        {
            // A non-forced update prompts when its version differs from the one stored, or, for
            // the same version, when more than 21600 seconds (6 h) passed. Example: stored at 1000
            // s, checked at 20000 s, 19000 < 21600, so no prompt.
            String lastVersion = LocalStorage.getString(LocalStorage.KEY_LAST_CHECK_VERSION, "");
            if (lastVersion.equals(version.getVersion()))
            {

                int lastCheckTime = LocalStorage.getInt(LocalStorage.KEY_LAST_CHECK_VERSION_TIME, 0);

                //6小时检测一下
                if (TimeUtil.getCurrentTimeSecs() - lastCheckTime > 6 * 3600)
                {
                    valid = true;
                }
            }
            else
            {
                valid = true;
            }
        }

        if (valid)
        {
            //保存本地，方便check
            LocalStorage.setString(LocalStorage.KEY_LAST_CHECK_VERSION, version.getVersion());
            // Both values are written before any prompt appears, so the throttle counts from the
            // prompt, whatever the user then chooses.
            LocalStorage.setInt(LocalStorage.KEY_LAST_CHECK_VERSION_TIME, (int) TimeUtil.getCurrentTimeSecs());
            if (ChannelMan.isChannel(ChannelMan.CHANNEL_GOOGLE))
            {
                // This branch uses the top activity rather than the given context and ignores the
                // Version; false selects the flexible flow.
                upgradeInGoogle(ViewUtil.getTopActivity(), false);
            }
            else
            {
                showUpdateDialog(context, version);
            }
        }
    }

    /**
     * A forced dialog stays open after the sure button; a non-forced one is cancelled. Either way
     * AppUpdater starts downloading from version.getUrl().
     */
    public void showUpdateDialog(Context context, Version version)
    {
        boolean forceUpdate = version.getIsForceUpdate()
                .equals("1");

        UpdateDialog updateDialog = new UpdateDialog(context, version.getDescription(), version.getVersion(), forceUpdate);
        updateDialog.setOnSureListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (forceUpdate)
                {
                    MyLog.e("channel=" + AppUtil.getChannel(context));
                }
                else
                {
                    updateDialog.cancel();
                }

                new AppUpdater.Builder().serUrl(version.getUrl())
                        .build(context)
                        .start();
            }
        });
        updateDialog.show();
    }

    /**
     * synchronously true means an IMMEDIATE flow, falling back to the store page on failure and
     * reporting an update that is already downloaded or downloading. False means a FLEXIBLE flow
     * plus a listener that asks to install once the download finishes. A null activity becomes the
     * top activity.
     */
    public void upgradeInGoogle(Activity activity, boolean synchronously)
    {
        if (activity == null)
        {
            activity = ViewUtil.getTopActivity();
        }

        // activity is reassigned above, so the lambdas need this final copy.
        final Activity finalActivity = activity;
        AppUpdateManager appUpdateManager = getAppUpdateManager();
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo ->
        {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(synchronously ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE))
            {
                try
                {
                    // 102 is the request code under which the flow's result reaches the activity's
                    // onActivityResult.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, synchronously ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE, finalActivity,
                            102);
                    // Resetting to 0 lets askForUpdate prompt as soon as this download completes,
                    // skipping the 12-hour wait.
                    LocalStorage.setLong(last_ask_for_google_update_time, 0);
                }
                catch (Exception e)
                {
                    if (synchronously) upgradeInGooglePlay(finalActivity);
                    // Clearing the field makes the next getAppUpdateManager call build a fresh
                    // manager; this lambda keeps its own reference.
                    this.appUpdateManager = null;
                }
            }
            else
            {
                //如果已经下载了更新包，就提示用户重新启动app
                if (synchronously)
                {
                    // Only the immediate path reports here: a finished download prompts at once
                    // without the 12-hour limit, and one still downloading shows a toast.
                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED)
                    {
                        showCompleteUpdateDialog(appUpdateManager);
                    }
                    else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADING)
                    {
                        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.wait_download_update));
                    }
                }
            }
        });

        // Registered straight away, before the info task answers, so a download finishing later
        // still reaches askForUpdate.
        if (!synchronously)
        {
            // The listener of an earlier check is replaced, not added to.
            if (installStateUpdatedListener != null) appUpdateManager.unregisterListener(installStateUpdatedListener);
            appUpdateManager.registerListener(installStateUpdatedListener = new InstallStateUpdatedListener()
            {
                @Override
                public void onStateUpdate(InstallState state)
                {
                    if (state.installStatus() == InstallStatus.DOWNLOADED)
                    {
                        askForUpdate(appUpdateManager);
                    }
                }
            });
        }

        // Play Core calls either this listener or the success listener, depending on how the info
        // task ends.
        appUpdateInfoTask.addOnFailureListener(e ->
        {
            if (synchronously) upgradeInGooglePlay(finalActivity);
            this.appUpdateManager = null;
        });
    }

    /**
     * Package-private and nulled on failures so the next use creates a new manager.
     */
    AppUpdateManager appUpdateManager = null;
    /**
     * Kept so a later flexible check can unregister it.
     */
    private InstallStateUpdatedListener installStateUpdatedListener;

    /**
     * Built from Global.activityContext, not from the activity passed to upgradeInGoogle.
     */
    public AppUpdateManager getAppUpdateManager()
    {
        if (appUpdateManager == null)
        {
            appUpdateManager = AppUpdateManagerFactory.create(Global.activityContext);
        }

        return appUpdateManager;
    }

    /**
     * Prompts to install a flexible update already downloaded, subject to askForUpdate's 12-hour
     * limit; off the Google channel it does nothing.
     */
    public void continueUpdateForGoogleInAppUpdate(Activity activity)
    {
        if (ChannelMan.isChannel(ChannelMan.CHANNEL_GOOGLE))
        {
            AppUpdateManager appUpdateManager = getAppUpdateManager();
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>()
            {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo)
                {
                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED)
                    {
                        askForUpdate(appUpdateManager);
                    }
                }
            });
        }
    }

    /**
     * 12 * 60 * 60 * 1000 is 43,200,000 ms. A stored 0 always passes; otherwise the prompt appears
     * at most once per 12 hours, because the time is saved each time it shows.
     */
    public void askForUpdate(AppUpdateManager appUpdateManager)
    {
        long currentTime = TimeUtil.getCurrentTimeMilliSecs();
        if (currentTime - LocalStorage.getLong(last_ask_for_google_update_time, 0) > 12 * 60 * 60 * 1000)
        {
            showCompleteUpdateDialog(appUpdateManager);
            LocalStorage.setLong(last_ask_for_google_update_time, currentTime);
        }
    }

    /**
     * Cancel saves the current time, so the 12-hour wait starts again; confirm calls
     * completeUpdate and stores 0 so the next chance prompts again.
     */
    private void showCompleteUpdateDialog(AppUpdateManager appUpdateManager)
    {
        CustomDialog customDialog = new CustomDialog(Global.activityContext, LocaleUtil.getTranslate(R.string.warm_prompt));
        customDialog.setContent(LocaleUtil.getTranslate(R.string.ask_for_google_update));
        customDialog.setCancelText(LocaleUtil.getTranslate(R.string.cancel));
        customDialog.setSureText(LocaleUtil.getTranslate(R.string.confirm));
        customDialog.setOnCancleListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                customDialog.dismiss();
                LocalStorage.setLong(last_ask_for_google_update_time, TimeUtil.getCurrentTimeMilliSecs());
            }
        });

        customDialog.setOnSureListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                appUpdateManager.completeUpdate();
                LocalStorage.setLong(last_ask_for_google_update_time, 0);
            }
        });
        customDialog.show();
    }

    /**
     * Tries the store app's scheme first; if startActivity throws, it tries the store's web page,
     * and if that also throws it shows a failure toast.
     */
    private void upgradeInGooglePlay(Activity activity)
    {
        try
        {
            Uri uri = Uri.parse("market://details?id=io.drew.record");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        catch (Exception e)
        {
            try
            {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=io.drew.record");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
            catch (Exception ex)
            {
                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.upgrade_fail));
            }
        }
    }

    public static void testCompareVersion()
    {
    }

    /**
     * Receives the latest Version; on the Google channel it may be null when no version text was
     * found.
     */
    public interface IOnCheckVersion
    {
        void onCheck(Version version);
    }

    // AsyncTask inner class
    public class VersionChecker extends AsyncTask<String, String, String>
    {
        /**
         * Must be set before execute; when it is null the result is dropped.
         */
        public ICommonResultCallback commonResultCallback;

        @Override
        protected String doInBackground(String... params)
        {
            String newVersion = null;

            try
            {
                // The request waits up to 30 seconds; any failure, network or parsing, is
                // swallowed and leaves newVersion null.
                Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id=io.drew.record&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();

                if (doc != null)
                {
                    // Takes the text of the siblings of each element whose own text contains
                    // "Current Version"; each sibling overwrites newVersion, so the last one
                    // visited wins.
                    Elements specifications = doc.getElementsContainingOwnText("Current Version");
                    for (Element element : specifications)
                    {
                        if (element.siblingElements() != null)
                        {
                            Elements sibElemets = element.siblingElements();
                            for (Element sibElement : sibElemets)
                            {
                                newVersion = sibElement.text();
                            }
                        }
                    }
                }
            }
            catch (Exception ignored)
            {
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Runs on the main thread with doInBackground's result, which may be null.
            if (commonResultCallback != null)
                commonResultCallback.onResult(0, null, result);
        }
    }
}

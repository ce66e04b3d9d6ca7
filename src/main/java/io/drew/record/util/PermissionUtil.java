/*
 * Decides runtime-permission state and drives the request flow, keeping all state in static
 * fields. checkPermission sorts one permission into YES, NO or NEVER, using a set of
 * already-requested permissions (loaded by init, extended by onPermissionResult) to tell a first
 * request from a permanent refusal. grantPermissions asks the system for missing ones with request
 * code 99 and holds one pending callback until the host activity passes the answer to
 * onPermissionResult. The Runnable form shows a dialog on refusal that retries or opens app
 * settings, and closePermissionDialogIfGranted closes it once the permissions are held.
 */
package io.drew.record.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionUtil {
    /**
     * Permissions the system dialog has been shown for; without it a never-asked permission and a
     * permanently refused one look the same, since both report no rationale.
     */
    private static Set<String> s_requestedPermissions = new HashSet<>();
    /**
     * Only one request can wait at a time: a second grantPermissions call before
     * onPermissionResult replaces this callback, and it is cleared after delivery.
     */
    private static IPermissionCallback _lastPermissionCallback;
    /**
     * These three fields describe the dialog showPermissionDialog currently shows; they are set
     * together before it appears and cleared together on dismiss or by
     * closePermissionDialogIfGranted.
     */
    private static List<String> _permissionList;
    private static Runnable _onGranted;
    private static CustomDialog _customPermissionDialog;

    public static void init() {
        s_requestedPermissions = LocalStorage.getStringSet(LocalStorage.KEY_REQUESTED_PERMISSIONS, new HashSet<>());
    }


    /**
     * 检查权限
     */
    public static PermissionResult checkPermission(Activity activity, String permission) {
        // Before Android 6 permissions are granted at install, and a null permission counts as
        // granted, so both return YES without asking the system.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return PermissionResult.YES;
        }
        if (permission == null) {
            return PermissionResult.YES;
        }

        if (PermissionChecker.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return PermissionResult.YES;
        }

        // Example: CAMERA not granted and never requested returns NO so the system dialog is
        // shown; once requested, a false rationale means the user chose not to be asked again,
        // giving NEVER.
        if (s_requestedPermissions.contains(permission)) {
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                //用户选择禁止再次弹出授权
                return PermissionResult.NEVER;
            }
        } else {//如果没有请求过此权限，直接弹框请求
            return PermissionResult.NO;
        }

        //普通失败，下次还会弹框
        return PermissionResult.NO;
    }


    /**
     * 检查多个权限
     */
    public static PermissionResult checkPermissions(Activity activity, List<String> list) {
        // Returns the first non-YES result in list order; a null or empty list yields YES.
        PermissionResult result = PermissionResult.YES;
        if (list != null) {
            for (String permission : list) {
                result = checkPermission(activity, permission);
                if (result == PermissionResult.NEVER) {
                    return PermissionResult.NEVER;
                } else if (result == PermissionResult.NO) {
                    return PermissionResult.NO;
                }
            }
        }
        return result;
    }

    /**
     * 请求获取权限
     */
    public static void grantPermissions(Activity activity, List<String> list, Runnable onGranted, Runnable onCancel) {
        IPermissionCallback permissionCallback = new IPermissionCallback() {
            @Override
            public void onResult(PermissionResult result, List<String> grantedList, List<String> deniedList, List<String> neverList) {
                if (result == PermissionResult.YES) {
                    onGranted.run();
                } else {
                    // Permanently refused permissions are merged into deniedList so the dialog
                    // names all of them; this changes the list the callback received.
                    deniedList.addAll(neverList); //把永远禁止弹框这种状态归类进普通申请弹框
                    showPermissionDialog(activity, result == PermissionResult.NEVER, deniedList, onGranted, onCancel);
                }
            }
        };
        grantPermissions(activity, list, permissionCallback);
    }

    /**
     * 请求权限
     */
    public static void grantPermissions(Activity activity, List<String> list, IPermissionCallback callback) {
        List<String> grantedList = new ArrayList<>();
        List<String> deniedList = new ArrayList<>();
        List<String> neverList = new ArrayList<>();
        for (String sPermission : list) {
            PermissionResult result = checkPermission(activity, sPermission);
            if (result == PermissionResult.YES) {
                grantedList.add(sPermission);
            } else if (result == PermissionResult.NEVER) {
                neverList.add(sPermission);
            } else {
                deniedList.add(sPermission);
            }
        }

        // All permissions granted reports YES at once without asking the system.
        if (grantedList.size() == list.size() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { //都通过了，或者低版本
            callback.onResult(PermissionResult.YES, grantedList, deniedList, neverList);
        } else { //存在没通过的权限
            // The system dialog is requested only when nothing is permanently refused, because it
            // would not appear for those; any NEVER entry reports NEVER straight away so the
            // caller can point the user to settings.
            if (neverList.isEmpty()) { //没永远禁止的
                _lastPermissionCallback = callback;
                // The callback is stored before the request so onPermissionResult can find it, and
                // the code 99 must match the check there.
                activity.requestPermissions(deniedList.toArray(new String[]{}), 99);
            } else { //有永远禁止的
                callback.onResult(PermissionResult.NEVER, grantedList, deniedList, neverList);
            }
        }
    }

    private static String getPermissionTranslate(String permission){
        String description = "";
        // Unlisted permissions map to an empty string and leave an empty slot in the dialog's
        // comma-joined list.
        switch (permission){
            case "android.permission.CAMERA":
                description = LocaleUtil.getTranslate(R.string.camera);
                break;
            case "android.permission.RECORD_AUDIO":
                description = LocaleUtil.getTranslate(R.string.microphone);
                break;
            case "android.permission.WRITE_EXTERNAL_STORAGE":
            case "android.permission.READ_EXTERNAL_STORAGE":
                description = LocaleUtil.getTranslate(R.string.storage);
        }
        return description;
    }

    //需要设置权限时弹框 onGranted:弹框后点了通过的回调，onCancel：弹框后点了取消的回调
    public static void showPermissionDialog(Activity activity, boolean hasNever, List<String> deniedList, Runnable onGranted, @Nullable Runnable onCancel) {
        CustomDialog dialog = new CustomDialog(activity, LocaleUtil.getTranslate(R.string.access_request));
        StringBuilder pers = new StringBuilder();
        // Joins names with commas, e.g. CAMERA and RECORD_AUDIO become the camera and microphone
        // strings separated by one comma, with none at the end.
        for (int i = 0; i < deniedList.size(); i++) {
            pers.append(getPermissionTranslate(deniedList.get(i)));
            if (i != deniedList.size() - 1) pers.append(",");
        }
        String beforeTitle = LocaleUtil.getTranslate(R.string.access_request_content,pers.toString());
        dialog.setContent(beforeTitle);
        dialog.setSureText(LocaleUtil.getTranslate(R.string.go_to_settings));
        dialog.setCancelText(LocaleUtil.getTranslate(R.string.cancel));
        dialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a permanent refusal the system dialog cannot reappear, so the app's
                // settings page opens and this dialog stays up for closePermissionDialogIfGranted
                // to close; otherwise the dialog closes and the whole request runs again.
                if (hasNever) {
                    Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(localIntent, 99);
                } else {
                    dialog.dismiss();
                    grantPermissions(activity, deniedList, onGranted, onCancel);
                }
            }
        });
        dialog.setOnCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onCancel != null) onCancel.run();
            }
        });
        // Runs on every dismiss, including the cancel and retry paths, so the shared dialog state
        // is cleared whenever this dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                _customPermissionDialog = null;
                _permissionList = null;
                _onGranted = null;
            }
        });
        _customPermissionDialog = dialog;
        _permissionList = deniedList;
        _onGranted = onGranted;
        dialog.show();
    }

    public static void closePermissionDialogIfGranted(Activity activity) {
        try {
            // With _permissionList null, checkPermissions returns YES, so the step only clears
            // fields that are already null.
            PermissionResult result = checkPermissions(activity, _permissionList);
            if (result == PermissionResult.YES) {
                if (_customPermissionDialog != null) {
                    if (_customPermissionDialog.isShowing()) {
                        _customPermissionDialog.dismiss();
                        // onGranted runs only when the dialog was still showing at the moment the
                        // permissions were found granted.
                        if (_onGranted != null) _onGranted.run();
                    }
                }
                _customPermissionDialog = null;
                _permissionList = null;
                _onGranted = null;
            }
        } catch (Throwable e) {
            CrashSDKUtil.recordException(e);
        }
    }

    public static void onPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Only the answer to this class's own request code is handled; other codes are ignored.
        if (requestCode == 99) {
            List<String> grantedList = new ArrayList<>();
            List<String> deniedList = new ArrayList<>();
            List<String> neverList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                int g = grantResults[i];
                String p = permissions[i];
                // Every permission in the answer is marked as requested whatever the outcome,
                // which later lets checkPermission report NEVER.
                s_requestedPermissions.add(p);
                if (g == PackageManager.PERMISSION_GRANTED) {
                    grantedList.add(p);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !activity.shouldShowRequestPermissionRationale(p)) {
                        neverList.add(p);
                    } else {
                        deniedList.add(p);
                    }
                }
            }
            // NEVER outranks NO: one denied plus one never-ask gives NEVER, and only with both
            // lists empty is the result YES.
            PermissionResult result = PermissionResult.YES;
            if (neverList.size() > 0) result = PermissionResult.NEVER;
            else if (deniedList.size() > 0) result = PermissionResult.NO;

            // An answer with no pending callback is dropped.
            if (_lastPermissionCallback != null) {
                _lastPermissionCallback.onResult(result, grantedList, deniedList, neverList);
                _lastPermissionCallback = null;
            }
        }
    }

    public interface IPermissionCallback {
        void onResult(PermissionResult result, List<String> grantedList, List<String> deniedList, List<String> neverList);
    }

    public enum PermissionResult {
        YES,
        NEVER, //永远禁止
        NO, //普通失败
    }
}

/*
 * Static helpers for building and sizing dialogs on whichever activity ViewUtil reports as
 * topmost. The sizing methods all read the window's LayoutParams, change width, height, gravity or
 * y, and write them back with setAttributes. The show methods first check canActivityShowDialog
 * and return null or nothing when the activity is missing, finishing or destroyed. One shared
 * LoadingDialog and the id of its timeout job are kept in static fields, so showLoadingDialog and
 * cancelLoadingDialog act on the same instance across calls.
 */
package io.drew.record.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import io.drew.base.ScheduleMan;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.base.BaseActivity;
import io.drew.record.util.AppUtil;
import io.drew.record.util.ClickUtils;
import io.drew.record.util.OtherUtil;
import io.drew.record.util.ViewUtil;

public class DialogHelper {
    /**
     * Id of the pending auto-cancel job in ScheduleMan, or -1 when none is scheduled or the last
     * one has already fired.
     */
    private static int _loadingDialogScheduleId = -1;
    /**
     * The one loading dialog in use; it is set to null after a cancel so the next show builds a
     * fresh one.
     */
    private static LoadingDialog _loadingDialog;
    public static void setDialogGravity(Dialog dialog, int gravity) {
        dialog.getWindow().setGravity(gravity);
    }

    /**
     * Sets only the width. A negative fillWidth leaves it unchanged. Values up to and including 1
     * are read as a fraction of the screen width, so 0.8 passes 80 to percentScreenWidth and 1
     * means full width. Larger values are taken as pt, so 320 becomes pt2px(320).
     */
    public static void setDialogWidthAdvanced(Dialog dialog, float fillWidth ){
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        if ( fillWidth >=0) {
            if ( fillWidth <= 1 ) {
                lp.width = ViewUtil.percentScreenWidth(fillWidth * 100);
            }else {
                lp.width = ViewUtil.pt2px(fillWidth);
            }
        }
        w.setAttributes(lp);
    }

    /**
     * Unlike the Advanced variants, both sizes are always treated as pt, so a 0.5 here means half
     * a pt rather than half the screen. A negative value leaves that dimension as it is.
     */
    public static void setDialogSize(Dialog dialog, float fillWidth, float fillHeight) {
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        if ( fillWidth >=0)
            lp.width = ViewUtil.pt2px(fillWidth);
        if ( fillHeight >= 0 )
            lp.height = ViewUtil.pt2px(fillHeight);
        w.setAttributes(lp);
    }
    /**
     * Same fraction-or-pt rule as setDialogWidthAdvanced, applied on each axis separately. For
     * example, (0.9, -1) sets the width to 90 percent of the screen and keeps the current height.
     */
    public static void setDialogSizeAdvanced(Dialog dialog, float fillWidth, float fillHeight){
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        if ( fillWidth >= 0) {
            if ( fillWidth <= 1 ) {
                lp.width = ViewUtil.percentScreenWidth(fillWidth * 100);
            }else {
                lp.width = ViewUtil.pt2px(fillWidth);
            }
        }
        if ( fillHeight >= 0) {
            if ( fillHeight <= 1 ) {
                lp.height = ViewUtil.percentScreenHeight(fillHeight * 100);
            }else {
                lp.height = ViewUtil.pt2px(fillHeight);
            }
        }
        w.setAttributes(lp);
    }

    /**
     * dialog 显示在底部
     * @param dialog
     */
    public static void setDialogToBottom(Dialog dialog){
        if(dialog == null){
            return;
        }
        Window win = dialog.getWindow();
        WindowManager.LayoutParams wl = win.getAttributes();
        win.setGravity(Gravity.BOTTOM);
        // Zero y offset places the dialog flush against the bottom edge once gravity is BOTTOM.
        wl.y = 0;
        win.setAttributes(wl);
    }

    /**
     * dialog 填充屏幕宽度
     * @param dialog
     */
    public static void setDialogFillScreenWidth(Dialog dialog){
        if(dialog == null){
            return;
        }
        Window win = dialog.getWindow();
        WindowManager.LayoutParams wl = win.getAttributes();
        // Uses the screen width measured from the current top activity, not from the dialog's own
        // context.
        wl.width = AppUtil.getScreenWidth(ViewUtil.getTopActivity());
        win.setAttributes(wl);
    }

    /**
     * show information dialog
     * @param title
     * @param content
     * @param btnText
     */
    public static Dialog showInfoDialog(String title, String content, String btnText, Runnable onDismiss) {
        Activity activity = ViewUtil.getTopActivity();
        if (!canActivityShowDialog(activity)) {
            return null;
        }
        // A null btnText keeps whatever text the layout gives the confirm button, and an empty
        // title hides the title row entirely.
        Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_info, null);
        TextView btnConfirm = layout.findViewById(R.id.btn_confirm);
        TextView tvTitle = layout.findViewById(R.id.tv_title);
        TextView tvContent = layout.findViewById(R.id.tv_content);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            ViewUtil.setText(tvTitle, title);
        }
        ViewUtil.setText(tvContent, content);
        if (btnText != null) {
            btnConfirm.setText(btnText);
        }
        // onDismiss runs on every dismissal path, so it fires for the confirm button and also for
        // back or outside taps if the style allows them.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismiss != null) {
                    onDismiss.run();
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are ignored by ClickUtils, so only the first tap dismisses.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The fixed width is applied after setContentView, so the inflated layout does not
        // override it.
        params.width = ViewUtil.pt2px(320);
        window.setAttributes(params);
        dialog.show();
        return dialog;
    }
    /**
     * Fills in the localized "got it" label as the button text and has no dismiss callback.
     */
    public static Dialog showInfoDialog(String title, String content) {
        return showInfoDialog(title, content, LocaleUtil.getTranslate(R.string.got_it));
    }

    public static Dialog showInfoDialog(String title, String content, String btnText){
        return showInfoDialog(title, content, btnText,null);
    }
    /**
     * show common dialog
     * @param title
     * @param content
     * @param sureText
     * @param cancelText
     * @param onClickSure
     * @param onClickCancel
     */
    public static CustomDialog showCommonDialog(String title, String content, String sureText, String cancelText,
                                             View.OnClickListener onClickSure, View.OnClickListener onClickCancel) {
        // Returns null when no activity can host the dialog, so callers must handle a null result.
        Activity activity = ViewUtil.getTopActivity();
        if (!canActivityShowDialog(activity)) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(activity ,title);
        dialog.setContent(content);
        if (sureText != null) {
            dialog.setSureText(sureText);
        }
        if (cancelText != null) {
            dialog.setCancelText(cancelText);
        }
        dialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before the dismiss, and both buttons close the dialog
                // whether or not a listener was given.
                if (onClickSure != null) {
                    onClickSure.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.setOnCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCancel != null) {
                    onClickCancel.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * show call dialog
     */
    public static void callDialog() {
        Activity activity = ViewUtil.getTopActivity();
        if (!canActivityShowDialog(activity)) {
            return;
        }
        Dialog callDialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_call, null);
        // The view with id btn_sure acts as the close button here.
        TextView cancelTxt = layout
                .findViewById(R.id.btn_sure);
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDialog.dismiss();
            }
        });
        TextView tvCall = layout.findViewById(R.id.tv_call);
        // The call row is optional in the layout; when it exists, tapping it triggers
        // OtherUtil.call400 and then closes the dialog.
        if (tvCall != null) {
            tvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherUtil.call400();
                    callDialog.dismiss();
                }
            });
        }
        callDialog.setContentView(layout);
        Window dialogWindow = callDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // On a pad the sheet is centered and 320 pt wide. On a phone it sits at the bottom and
        // spans the whole screen width.
        if(AppUtil.isPad()){
            dialogWindow.setGravity(Gravity.CENTER);
            setDialogWidthAdvanced(callDialog,320);
        }else{
            lp.y = 0;// 新位置Y坐标
            // 宽度填满整个屏幕
            lp.width = AppUtil.getScreenWidth(activity);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        callDialog.getWindow().setAttributes(lp);
        callDialog.show();
    }
    public static void showLoadingDialog() {
        // Passing -1 means no timeout, because only positive values schedule an auto-cancel.
        showLoadingDialog(-1);
    }
    public static void showLoadingDialog(float maxWaitSeconds) {
        showLoadingDialog(maxWaitSeconds, false);
    }

    /**
     * Does nothing unless the top activity is a BaseActivity. The dialog is registered with that
     * activity through addManagedDialog each time this is called. If it is already visible, the
     * call only updates cancelable and restarts the timeout.
     */
    public static void showLoadingDialog(float maxWaitSeconds, boolean cancelable) {
        Activity a = ViewUtil.getTopActivity();
        if (canActivityShowDialog(a) == false) {
            return;
        }
        if ( a instanceof BaseActivity ){
            // The single instance is tied to the activity it was created on; another top
            // activity gets a new one.
            if ( _loadingDialog == null || _loadingDialog.getOwnerActivity() != a ) {
                _loadingDialog = new LoadingDialog(a);
                _loadingDialog.setOwnerActivity(a);
            }
            _loadingDialog.setCancelable(cancelable);
            if ( _loadingDialog.isShowing() == false ) {
                _loadingDialog.show();
            }
            ((BaseActivity)a).addManagedDialog(_loadingDialog);

            // Any earlier timeout is dropped first, so only the latest call's maxWaitSeconds
            // counts. For example, 1.5 schedules a cancel after 1500 ms.
            ScheduleMan.getInstance().unschedule(_loadingDialogScheduleId);
            if (maxWaitSeconds > 0) {
                _loadingDialogScheduleId = ScheduleMan.getInstance().scheduleOnce((long)(maxWaitSeconds * 1000), new ScheduleMan.IUpdate() {
                    @Override
                    public void update(float dt) {
                        cancelLoadingDialog();
                        _loadingDialogScheduleId = -1;
                    }
                });
            }

        }
    }

    /**
     * cancel loading dialog
     */
    public static void cancelLoadingDialog() {
        // Returns early without touching the shared dialog when the top activity cannot show
        // dialogs.
        Activity activity = ViewUtil.getTopActivity();
        if (!canActivityShowDialog(activity)) {
            return;
        }
        if ( _loadingDialog != null && _loadingDialog.isShowing() ) {
            // The reference is cleared only when the dialog was showing; a hidden instance is kept
            // for reuse.
            _loadingDialog.cancel();
            _loadingDialog = null;
        }
    }

    /**
     * True only when the activity is non-null, not finishing and not destroyed.
     */
    public static boolean canActivityShowDialog(Activity a) {
        if (a == null) {
            return false;
        }
        if (a.isFinishing() == true) {
            return false;
        }
        if (a.isDestroyed() == true) {
            return false;
        }
        return true;
    }
}

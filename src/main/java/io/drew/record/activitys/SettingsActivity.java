/*
 * Builds the settings screen: initView sets up the action bar, the update badge, the rows that
 * depend on login and two preference switches, and initData fills in the cache size and starts a
 * silent update check. Taps on the thirteen ids listed in the @OnClick annotation all reach the
 * single onClick switch, which opens dialogs, browser pages or other screens, or reruns the update
 * check with isClick set. The user object under instance.authInfo is shared state: bindWechat and
 * unBindWechat update its isBandWx flag, and onClick reads that flag to decide what the WeChat row
 * does next. Binding completes only when receiveEvent gets an event with code 10031, whose message
 * is sent to the server.
 */
package io.drew.record.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.base.BaseActivity;
import io.drew.record.base.BaseCallback;
import io.drew.record.dialog.DialogHelper;
import io.drew.record.dialog.SureDialog;
import io.drew.record.logic.DebugMan;
import io.drew.record.logic.LocaleMan;
import io.drew.record.logic.UserMan;
import io.drew.record.logic.channel.ChannelMan;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.Version;
import io.drew.record.util.AppUtil;
import io.drew.record.util.DataCleanManager;
import io.drew.record.util.LocalStorage;
import io.drew.record.util.MySharedPreferencesUtils;
import io.drew.record.util.UpdateHelper;
import io.drew.record.util.WxShareUtil;
import io.drew.record.view.MyLog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import static io.drew.base.utils.LocaleUtil.getTranslate;
import static io.drew.record.EduApplication.instance;
import static io.drew.record.logic.channel.ChannelMan.CHANNEL_GOOGLE;

/**
 * 设置
 */
public class SettingsActivity extends BaseActivity {
    /**
     * Drawn on tv_newVersion only when checkUpdate finds a newer version; it is configured once in
     * initView and only attached to a target in the update callback, so it stays hidden until
     * then.
     */
    private Badge badge;
    /**
     * The views below are assigned by SettingsActivity_ViewBinding and set back to null by its
     * unbind, so they are only usable between those two calls.
     */
    @BindView(R.id.tv_status_wechat)
    protected TextView tv_status_wechat;
    @BindView(R.id.tv_size)
    protected TextView tv_size;
    @BindView(R.id.tv_newVersion)
    protected TextView tv_newVersion;
    @BindView(R.id.relay_reset_psw)
    protected RelativeLayout relay_reset_psw;
    @BindView(R.id.btn_logout)
    protected Button btn_logout;
    @BindView(R.id.relay_debug)
    protected RelativeLayout relay_debug;//debug模式

    @BindView(R.id.ll_switch_noti)
    protected View ll_switch_noti;
    @BindView(R.id.switch_noti)
    protected SwitchCompat switch_noti;
    @BindView(R.id.ll_personal_recommend)
    protected View ll_personal_recommend;
    @BindView(R.id.switch_personal_recommend)
    protected SwitchCompat switch_personal_recommend;

    @Override
    protected void initData() {
        // A failure to measure the cache is only printed, and tv_size keeps whatever text it
        // already had.
        try {
            tv_size.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // isClick false makes this a silent check that updates labels and the badge without toasts
        // or upgrade dialogs.
        checkUpdate(false);
    }

    /**
     * Asks UpdateHelper for the latest version and updates tv_newVersion in the callback; isClick
     * separates the silent check from initData from a tap on relay_checkUpdate, which may also
     * start an upgrade or show a toast.
     */
    private void checkUpdate(boolean isClick) {
        UpdateHelper.getInstance().checkUpdate(this, isClick, new UpdateHelper.IOnCheckVersion() {
            @Override
            public void onCheck(Version version) {
                boolean isLast = true;
                if (version != null) {
                    // Only a positive compareVersion(remote, local) result counts as newer; for
                    // example, if remote 2.1.0 against local 2.0.5 gives a positive result, the
                    // new-version text and badge are shown, while zero or negative falls through
                    // with isLast still true.
                    if (UpdateHelper.getInstance().compareVersion(version.getVersion(), AppUtil.getLocalVersionName(SettingsActivity.this)) > 0) {
                        LocaleUtil.setLocaleString(tv_newVersion, R.string.new_version_can, version.getVersion());
                        badge.bindTarget(tv_newVersion);

                        if (isClick) {
                            // On a tap, builds in the CHANNEL_GOOGLE channel hand off to
                            // upgradeInGoogle, and every other channel shows UpdateHelper's own
                            // dialog for the returned version.
                            if (ChannelMan.isChannel(CHANNEL_GOOGLE)) {
                                UpdateHelper.getInstance().upgradeInGoogle(SettingsActivity.this, true);
                            } else {
                                UpdateHelper.getInstance().showUpdateDialog(SettingsActivity.this, version);
                            }
                        }
                        isLast = false;
                    }
                }

                // Reached when the server returned nothing or no newer version; the label shows
                // the server's version if there is one, otherwise the local version name, and only
                // a tap adds the toast.
                if (isLast) {
                    if (version != null) {
                        tv_newVersion.setText(getTranslate(R.string.already_last_version1, version.getVersion()));
                    } else {
                        tv_newVersion.setText(getTranslate(R.string.already_last_version1, AppUtil.getLocalVersionName(SettingsActivity.this)));
                    }
                    if (isClick) {
                        ToastManager.showDiyShort(getTranslate(R.string.already_last_version2));
                    }
                }
            }
        });
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        // Events with other codes are ignored; the message of a 10031 event becomes the "code"
        // field of the bind request.
        if (event.getCode() == 10031) {
            bindWechat(event.getMessage());
        }
    }

    /**
     * Posts {"code": code, "source": 1} as JSON to weChatBind; the boolean result drives the
     * toast, the row label and the cached isBandWx flag.
     */
    private void bindWechat(String code) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("source", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        RetrofitManager.instance()
                .getService(Global.API_URL, AppService.class)
                .weChatBind(body)
                .enqueue(new BaseCallback<>(bo -> {
                    if (bo) {
                        ToastManager.showDiyShort(getTranslate(R.string.bind_wechat_succ));
                        tv_status_wechat.setText(getTranslate(R.string.binded));
                        // Keeping isBandWx in step with the label matters because the next tap on
                        // the row reads this flag, not the label.
                        instance.authInfo.getUser().setIsBandWx(1);
                    } else {
                        ToastManager.showDiyShort(getTranslate(R.string.bind_wechat_fail));
                        tv_status_wechat.setText(getTranslate(R.string.not_bind));
                        // On failure the flag goes back to 0, so the next tap starts authorization
                        // again instead of offering an unbind.
                        instance.authInfo.getUser().setIsBandWx(0);
                    }
                }, e -> ToastManager.showDiyShort(e.getMessage())));

    }

    /**
     * Sends only "source": 1 to weChatUnBind; unlike bindWechat, a false result leaves the label
     * and isBandWx unchanged, so the row still reads as bound.
     */
    private void unBindWechat() {
        JSONObject object = new JSONObject();
        try {
            object.put("source", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        RetrofitManager.instance()
                .getService(Global.API_URL, AppService.class)
                .weChatUnBind(body)
                .enqueue(new BaseCallback<>(bo -> {
                    if (bo) {
                        ToastManager.showDiyShort(getTranslate(R.string.unbind_wechat_succ));
                        tv_status_wechat.setText(getTranslate(R.string.not_bind));
                        instance.authInfo.getUser().setIsBandWx(0);
                    } else {
                        ToastManager.showDiyShort(getTranslate(R.string.unbind_wechat_fail));
                    }
                }, e -> ToastManager.showDiyShort(e.getMessage())));
    }

    @Override
    protected void initView() {
        // instance.authInfo decides what a logged-out user sees: no logout button, no
        // reset-password row and the unbound label; the reset-password row also needs a non-empty
        // email on the user.
        initActionBar(getTranslate(R.string.settings), true);
        badge = new QBadgeView(this);
        badge.setBadgePadding(3, true);
        badge.setBadgeBackgroundColor(Color.parseColor("#F24724"));
        badge.setBadgeGravity(Gravity.END | Gravity.TOP);
        badge.setBadgeNumber(-1);
        if (instance.authInfo == null) {
            btn_logout.setVisibility(View.GONE);
        }
        if (instance.authInfo != null && !TextUtils.isEmpty(instance.authInfo.getUser().getEmail())) {
            relay_reset_psw.setVisibility(View.VISIBLE);
        } else {
            relay_reset_psw.setVisibility(View.GONE);
        }
        if (instance.authInfo != null && instance.authInfo.getUser().getIsBandWx() == 1) {
            tv_status_wechat.setText(getTranslate(R.string.binded));
        } else {
            tv_status_wechat.setText(getTranslate(R.string.not_bind));
        }

        relay_debug.setVisibility(View.GONE);

        // The stored flag is the inverse of the switch: closedNotify true means notifications off,
        // and it defaults to false, so a fresh install shows the switch on.
        boolean closed = LocalStorage.getBool("closedNotify", false);
        switch_noti.setChecked(!closed);
        switch_noti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off saves nothing until the dialog is answered: confirm
                // writes true, and cancel flips the switch back on.
                if (!isChecked) {
                    DialogHelper.showCommonDialog(getTranslate(R.string.warm_prompt),
                            getTranslate(R.string.switch_noti_tip),
                            getTranslate(R.string.confirm),
                            getTranslate(R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    LocalStorage.setBool("closedNotify", true);
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // setChecked(true) re-enters this listener with isChecked
                                    // true, which already writes false; the next line writes the
                                    // same value again.
                                    switch_noti.setChecked(true);
                                    LocalStorage.setBool("closedNotify", false);
                                }
                            }
                    );
                } else {
                    LocalStorage.setBool("closedNotify", false);
                }
            }
        });

        // Follows the same pattern as the notification switch, stored under closedPersonalPromote
        // with the same inverted meaning and false default.
        boolean closedPromote = LocalStorage.getBool("closedPersonalPromote", false);
        switch_personal_recommend.setChecked(!closedPromote);
        switch_personal_recommend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    DialogHelper.showCommonDialog(getTranslate(R.string.warm_prompt),
                            getTranslate(R.string.personal_promote_tip),
                            getTranslate(R.string.confirm),
                            getTranslate(R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    LocalStorage.setBool("closedPersonalPromote", true);
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch_personal_recommend.setChecked(true);
                                    LocalStorage.setBool("closedPersonalPromote", false);
                                }
                            }
                    );
                } else {
                    LocalStorage.setBool("closedPersonalPromote", false);
                }
            }
        });
    }

    /**
     * These ids must match the ones SettingsActivity_ViewBinding wires up; every one of them
     * arrives here and is dispatched by view id.
     */
    @OnClick({
            R.id.relay_checkUpdate,
            R.id.relay_feedback,
            R.id.relay_changeLan,
            R.id.relay_clear,
            R.id.relay_about,
            R.id.btn_logout,
            R.id.relay_reset_psw,//设置登录密码
            R.id.ll_delete_account, // 注销账号
            R.id.relay_debug, // 调试设置
            R.id.relay_termsOfService,//服务条款
            R.id.relay_privacy_policy,//隐私政策
            R.id.line_bind_wechat,
            R.id.line_contactUs//联系我们
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_bind_wechat:
                // Logged-out users are sent to login; logged-in users branch on the cached
                // isBandWx flag, where 1 means bound.
                if (instance.authInfo != null) {
                    if (instance.authInfo.getUser().getIsBandWx() == 1) {
                        final SureDialog dialog = new SureDialog(this, getTranslate(R.string.confirm_unbind_wechat));
                        dialog.setOnSureListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unBindWechat();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // No result is handled here; the account is bound only when receiveEvent
                        // later gets code 10031.
                        WxShareUtil.getInstance().authWechat(this);
                    }
                } else {
                    goLogin();
                }
                break;
            case R.id.relay_changeLan:
                LocaleMan.getInstance().showChangeLocaleDialog();
                break;
            case R.id.relay_termsOfService:
                // The terms and privacy pages open in an external browser through AppUtil rather
                // than inside the app.
                AppUtil.loadUrlWithBrowser("https://wap.site.example/qyzrule");
                break;
            case R.id.relay_privacy_policy:
                AppUtil.loadUrlWithBrowser("https://wap.site.example/privacy-rule");
                break;
            case R.id.btn_logout:
                // Logout and closing this screen happen only on confirm; dismissing the dialog any
                // other way leaves the session as it is.
                final SureDialog dialog = new SureDialog(this, getTranslate(R.string.sure_to_exit));
                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserMan.getInstance().logout();
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
                break;
            case R.id.relay_checkUpdate:
                checkUpdate(true);
                break;
            case R.id.relay_feedback:
                if (instance.authInfo != null) {//feedback
                    startActivity(FeedbackActivity.class);
                } else {
                    goLogin();
                }
                break;
            case R.id.relay_clear:
                // On success the label is set to the literal "0M" rather than measured again; on
                // failure the user sees nothing, and the failure is only logged.
                if (DataCleanManager.clearAllCache(this)) {
                    ToastManager.showDiyShort(getTranslate(R.string.clear_succ));
                    tv_size.setText("0M");
                } else {
                    MyLog.e("缓存清理异常");
                }
                break;
            case R.id.relay_about:
                // Appends the stored "account" preference, or an empty string if it is unset, as a
                // query parameter to the about page.
                AppUtil.loadUrlWithBrowser("https://wap.portal.example/?phone=" + MySharedPreferencesUtils.get(this, "account", ""));
                break;
            case R.id.relay_reset_psw:
                // The reset-password fragment is opened in the container screen with null
                // arguments.
                FragmentsContainerActivity.launch(this, FragmentsContainerActivity.FRAGMENT_RESET_PSW, null);
                break;
            case R.id.relay_debug://debug
                DebugMan.getInstance().showDebugDialog(this);
                break;
            case R.id.ll_delete_account:
                onClickDeleteAccount();
                break;
            case R.id.line_contactUs:
                //联系我们
                callDialog();
                break;
        }
    }

    /**
     * Only shows an informational dialog; no request is made from this screen.
     */
    private void onClickDeleteAccount() {
        DialogHelper.showInfoDialog(getTranslate(R.string.warm_prompt), getTranslate(R.string.delete_account_tip));
    }

    /**
     * Builds a bottom-sheet dialog: cancel just dismisses it, and the call button opens the dialer
     * with a fixed number already filled in, so the user still has to place the call.
     */
    public void callDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_call, null);
        TextView tv_call = inflate.findViewById(R.id.tv_call);
        TextView tv_cancle = inflate.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "400-555-0100");
                intent.setData(data);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        // Bottom gravity, y of 0 and a width equal to the screen width make the sheet sit at the
        // bottom edge and span the full width.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0;
        lp.width = AppUtil.getScreenWidth(this);
        window.setAttributes(lp);
        dialog.show();
    }

    //layout
    @Override
    protected int getLayoutResId() {
        // This layout must contain every id that SettingsActivity_ViewBinding looks up as
        // required, or binding fails.
        return R.layout.activity_settings;
    }

    //EventBus
    @Override
    protected boolean isRegisterEventBus() {
        // receiveEvent is this screen's only path to bindWechat, so this must stay true.
        return true;
    }

}

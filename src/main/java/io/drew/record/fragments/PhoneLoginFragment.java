/*
 * Runs a two-step phone login inside a dialog. Step one takes an area code and phone number and
 * asks the server for an SMS code; a true answer switches the layout to step two and starts a 60
 * second resend countdown. Step two takes the code and posts a login request. Success stores the
 * auth info, remembers the area code and finishes the hosting activity. The text watchers keep the
 * phone and code fields current for every request, currentStep decides what the back control does,
 * and every bound click is logged after its action runs.
 */
package io.drew.record.fragments;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.CommonUtil;
import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.activitys.FragmentsContainerActivity;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseDialogFragment;
import io.drew.record.dialog.ChooseCountryDialog;
import io.drew.record.logic.LocaleMan;
import io.drew.record.logic.UserMan;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.AuthInfo;
import io.drew.record.util.AliyunLogHelper;
import io.drew.record.util.AppUtil;
import io.drew.record.util.LocalStorage;
import io.drew.record.util.SoftKeyBoardListener;
import io.drew.record.view.MyLog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginFragment extends BaseDialogFragment {

    private AppService appService;
    @BindView(R.id.tv_area)
    protected TextView tv_area;
    @BindView(R.id.et_phone)
    protected EditText et_phone;
    @BindView(R.id.tv_getCode)
    protected TextView tv_getCode;
    @BindView(R.id.et_code)
    protected EditText et_code;
    @BindView(R.id.btn_login)
    protected Button btn_login;
    @BindView(R.id.line_step1)
    protected LinearLayout line_step1;
    @BindView(R.id.line_step2)
    protected LinearLayout line_step2;
    @BindView(R.id.tv_phone)
    protected TextView tv_phone;
    @BindView(R.id.btn_next)
    protected Button btn_next;
    @BindView(R.id.tv_voice_code)
    protected TextView tv_voice_code;

    /**
     * Mirrors the phone field through its text watcher, so it stays null until the user first
     * types.
     */
    private String phone;
    /**
     * Mirrors the code field through its text watcher; this value, not a fresh read of et_code, is
     * what login sends.
     */
    private String code;

    private CountDownTimer countDownTimer;

    // 国家或者地区码
    private int areaCode = 0;

    /**
     * 0 while the phone step shows, 1 while the code step shows; only the back control reads it.
     */
    private int currentStep = 0;

    private AuthInfo authInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_phone;
    }

    @Override
    protected int getScreenType() {
        return 4;
    }

    @Override
    protected boolean onBackPress() {
        // Closes the whole dialog from either step, unlike the on-screen back control, and returns
        // true so the press is consumed.
        dismiss();
        return true;
    }

    @Override
    protected void initData() {
        // Must run before any click handler, because every request method enqueues on this
        // service.
        appService = RetrofitManager.instance().getService(Global.API_URL, AppService.class);
        initAreaCode();
    }

    @OnClick({R.id.relay_back, R.id.line_area, R.id.btn_next, R.id.tv_getCode, R.id.btn_login, R.id.tv_voice_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relay_back:
                // On step two the back control returns to phone entry instead of closing the
                // dialog.
                if (currentStep == 0) {
                    dismiss();
                } else {
                    backToStep1();
                }
                break;
            case R.id.line_area:
                showChooseCountryDialog();
                break;
            case R.id.tv_getCode:
                getVerificationCode();
                break;
            case R.id.btn_login:
                SoftKeyBoardListener.hideInput(getActivity());
                login();
                break;
            case R.id.btn_next:
                MyLog.e("url", Global.API_URL);
                // TextUtils.isEmpty covers both the untouched null phone and an empty string.
                if (TextUtils.isEmpty(phone)) {
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.input_phone_first));
                } else {
                    getVerificationCode();
                }
                break;
            case R.id.tv_voice_code:
                getVoiceCode();
                break;
        }

        // Built after the switch, so it records the values as they stand once the action has run;
        // a null phone is logged as the text "null".
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("code", String.valueOf(areaCode));
        map.put("inputPhone", String.valueOf(phone));
        AliyunLogHelper.getInstance().uploadClickViewLog(v.getId(), getClass().getSimpleName(), map);
    }

    private void getVoiceCode() {
        // Sends the same payload as getVerificationCode and differs only in endpoint and messages.
        // Keys are literals and values are ints or strings, so the catch only logs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", areaCode);
            jsonObject.put("phone", phone);
            jsonObject.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        appService.getVoiceCode(body).enqueue(new BaseCallback<>(response -> {
            // The response is a boxed Boolean, so both null and false count as a failed send.
            if (response == null || !response) {
                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.code_error_4));
            } else {
                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.voice_code_sended));
            }

        }, err -> MyLog.e("语音验证码获取异常" + err.getMessage())));
    }

    private void getVerificationCode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", areaCode);
            jsonObject.put("phone", phone);
            jsonObject.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // The call is asynchronous; the layout moves to step two only when the server answers
        // true.
        appService.getVerificationCode(body).enqueue(new BaseCallback<>(response -> {
            if (response == null || !response) {
                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.code_error_5));
            } else {
                toStep2();
            }

        }, err -> MyLog.e("验证码获取失败" + err.getMessage())));
    }

    /**
     * Also runs after a resend from tv_getCode, and once for each answer when next is tapped twice.
     * A countdown still running is cancelled first, so only one timer runs at a time.
     */
    private void toStep2() {
        currentStep = 1;
        et_code.requestFocus();
        line_step1.setVisibility(View.GONE);
        line_step2.setVisibility(View.VISIBLE);
        tv_phone.setText("+" + areaCode + " " + phone);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs 60 seconds with 1 second ticks. onTick gets the remaining milliseconds, so l =
        // 42000 shows 42.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                LocaleUtil.setLocaleString(tv_getCode, R.string.code_error_7, l / 1000);
                tv_getCode.setTextColor(Color.parseColor("#CDCDCD"));
            }

            @Override
            public void onFinish() {
                tv_getCode.setText(LocaleUtil.getTranslate(R.string.reacquire));
                tv_getCode.setTextColor(Color.parseColor("#25D2B2"));
                tv_getCode.setClickable(true);
            }
        }.start();
        // Stays unclickable until onFinish turns it back on, which blocks resends during the
        // countdown.
        tv_getCode.setClickable(false);
    }

    /**
     * 初始化区号
     */
    private void initAreaCode() {
        // Priority order: the code saved after the last successful login, then the device's
        // country code, then 86.
        int netAreaCode = areaCode;
        int lastAreaCode = LocalStorage.getInt(LocalStorage.KEY_LAST_CHOOSE_PHONE_AREA_CODE, -1);
        if (lastAreaCode > 0) {
            netAreaCode = lastAreaCode;
        } else {
            netAreaCode = CommonUtil.getMyPhoneNumberCountryCode();
        }
        // For example, with nothing saved (-1) and no code from the device (0), the result is 86.
        if (netAreaCode <= 0) {// 默认中国 +86
            netAreaCode = 86;
        }
        setAreaCode(netAreaCode);
    }

    private void setAreaCode(int netAreaCode) {
        areaCode = netAreaCode;
        // Only a non-positive code, such as one handed back by the country dialog, reaches the
        // fixed label.
        if (netAreaCode > 0) {
            tv_area.setText(CommonUtil.getPhoneAreaWithCountry(netAreaCode, LocaleMan.getInstance().getCurrentLocale()));
        } else {
            tv_area.setText("中国 +86");
        }
    }

    private void backToStep1() {
        currentStep = 0;
        et_phone.requestFocus();
        line_step1.setVisibility(View.VISIBLE);
        line_step2.setVisibility(View.GONE);
        // Cancelling a CountDownTimer does not call onFinish, so tv_getCode keeps its countdown
        // text and stays unclickable; the next toStep2 replaces the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void showChooseCountryDialog() {
        new ChooseCountryDialog(mContext, new ChooseCountryDialog.OnCheckedListener() {
            @Override
            public void onChecked(int code) {
                // The choice takes effect at once, but it is saved only after a successful login.
                setAreaCode(code);
            }
        }).show();
    }

    /**
     * 手机登陆
     */
    private void login() {
        // Repeats the enabled-state checks, because these checks are what stop a request with
        // missing input.
        if (TextUtils.isEmpty(phone)) {
            ToastManager.showShort(LocaleUtil.getTranslate(R.string.input_phone_first2));
            return;
        }

        // The emptiness check reads the field trimmed, so a code of only spaces is refused.
        if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
            ToastManager.showShort(LocaleUtil.getTranslate(R.string.input_code_first));
            return;
        }

        // Both callbacks close this loading dialog, so it cannot stay up after the request ends.
        showLoadingDialig();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("code", this.code);
            jsonObject.put("areaCode", areaCode);
            // Device details sent along with the login: screen resolution, pad or phone source, OS
            // version, brand and model, and channel.
            jsonObject.put("resolutionRatio", AppUtil.getDeviceResolutionRatio(getActivity()));
            jsonObject.put("source", AppUtil.isPad(mContext) ? "android_pad" : "android");
            jsonObject.put("systemVersion", "ANDROID_" + AppUtil.getSystemVersion());
            jsonObject.put("terminal", AppUtil.getDeviceBrand() + "_" + AppUtil.getSystemModel());
            jsonObject.put("platform", 2);
            jsonObject.put("regWay", AppUtil.getChannel(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        appService.loginByPhone(body).enqueue(new BaseCallback<>(response -> {
            cancleLoadingDialig();
            // A null response only closes the loading dialog and leaves the fragment open with no
            // message.
            if (response != null) {
                authInfo = response;
                UserMan.getInstance().setAuthInfo(authInfo);
                // Saved here so the next initAreaCode prefers the area code that last worked.
                LocalStorage.setInt(LocalStorage.KEY_LAST_CHOOSE_PHONE_AREA_CODE, areaCode);
                getActivity().finish();
                // The profile-completion screen is launched after the host activity is told to
                // finish, when the server sets the flag to 1.
                if (response.getNeedCompleteInfo() == 1) {
                    FragmentsContainerActivity.launch(mContext, "completeInfo", null);
                }
            }

        }, error -> {
            cancleLoadingDialig();
            // Only the account-not-exists message is shown; any other error just closes the
            // loading dialog.
            if (error.getMessage() != null && error.getMessage().equals(LocaleUtil.getTranslate(R.string.account_not_exists))) {
                ToastManager.showDiyShort(error.getMessage());
            }
        }));
    }


    @Override
    protected void initView() {
        // These watchers are what fill phone and code; every request reads those fields, not the
        // views.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString();
                enableNext();
            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                code = s.toString();
                enableLogin();
            }
        });
        // Login starts disabled, and only enableLogin turns it on once both fields are non-empty.
        btn_login.setClickable(false);
    }

    private void enableLogin() {
        // Both values must be non-empty; if either is emptied again the button goes back to the
        // light, unclickable state.
        if (!(TextUtils.isEmpty(phone) || TextUtils.isEmpty(code))) {
            btn_login.setClickable(true);
            btn_login.setBackground(mContext.getDrawable(R.drawable.shape_green_deep_30));
        } else {
            btn_login.setClickable(false);
            btn_login.setBackground(mContext.getDrawable(R.drawable.shape_green_light_30));
        }
    }

    private void enableNext() {
        // Applies the same enable-and-style rule to btn_next, based on the phone alone.
        if (!TextUtils.isEmpty(phone)) {
            btn_next.setClickable(true);
            btn_next.setBackground(mContext.getDrawable(R.drawable.shape_green_deep_30));
        } else {
            btn_next.setClickable(false);
            btn_next.setBackground(mContext.getDrawable(R.drawable.shape_green_light_30));
        }
    }

}

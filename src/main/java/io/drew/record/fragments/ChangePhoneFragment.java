/*
 * Runs a two-step phone-number change. Step one sends an SMS code to the current number and checks
 * it with checkOldPhone; a non-null reply becomes token_step1, and toStep2 clears the form for a
 * new number. Step two sends a code to the new number and calls checkNewPhone with that token; a
 * "true" reply saves the number and posts an event. Whether token_step1 is null decides which
 * check the confirm button runs. Two 60-second timers pace the SMS resend link and the voice-code
 * link.
 */
package io.drew.record.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseDialogFragment;
import io.drew.record.dialog.ChooseCountryDialog;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.AppService;
import io.drew.record.util.AppUtil;
import io.drew.record.util.MySharedPreferencesUtils;
import io.drew.record.util.SoftKeyBoardListener;
import io.drew.record.view.MyLog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneFragment extends BaseDialogFragment {

    @BindView(R.id.tv_service)
    protected TextView tv_service;

    @BindView(R.id.tv_area)
    protected TextView tv_area;

    @BindView(R.id.et_phone)
    protected EditText et_phone;

    @BindView(R.id.btn_send_code)
    protected Button btn_send_code;

    @BindView(R.id.tv_title)
    protected TextView tv_title;

    @BindView(R.id.tv_tip)
    protected TextView tv_tip;

    @BindView(R.id.et_code)
    protected EditText et_code;

    @BindView(R.id.tv_voice_code)
    protected TextView tv_voice_code;

    @BindView(R.id.tv_voice_code_title)
    protected TextView tv_voice_code_title;

    @BindView(R.id.tv_phone)
    protected TextView tv_phone;

    @BindView(R.id.tv_getCode)
    protected TextView tv_getCode;

    @BindView(R.id.btn_code_check)
    protected Button btn_code_check;

    @BindView(R.id.line_phone)
    protected LinearLayout line_phone;

    @BindView(R.id.line_code)
    protected LinearLayout line_code;


    /**
     * The text watchers in initView keep code and phone equal to the latest contents of et_code
     * and et_phone. In step one phone holds the current number; in step two it holds the new one.
     */
    private String code;
    private String phone;
    /**
     * Dialling code sent with every request. It is 86 unless initData finds a positive stored code
     * or the country picker changes it.
     */
    private int areaCode=86;
    /**
     * Null while the old number is still unverified. It is set from the checkOldPhone reply and
     * sent back as "token" by checkNewPhone.
     */
    private String  token_step1;
    /**
     * Resend and voice-code countdowns. Both are cancelled in onDestroy and after a successful
     * change, so their ticks stop writing to the views.
     */
    private CountDownTimer countDownTimer,countDownTimer_voice;
    /**
     * Read from the "afterLogin" key of the constructor bundle. It stays false for a null bundle
     * or the no-argument constructor.
     */
    private boolean afterLogin=false;
    private Bundle bundle;

    @OnClick({R.id.btn_code_check, R.id.btn_send_code, R.id.tv_getCode, R.id.tv_service, R.id.tv_area,R.id.tv_voice_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_code_check:
                SoftKeyBoardListener.hideInput(getActivity());
                // The token decides the step: with no token yet, the code being confirmed was sent
                // to the old number.
                if (token_step1 == null) {
                    checkOldPhone();
                } else {
                    checkNewPhone();
                }
                break;
            case R.id.btn_send_code:
            // Both the send button on the phone row and the resend link on the code row request an
            // SMS code for whatever phone currently holds.
            case R.id.tv_getCode:
                SoftKeyBoardListener.hideInput(getActivity());
                getVerificationCode();
                break;
            case R.id.tv_service:
                // Pads get a dialog that only shows the number; other devices get a bottom sheet
                // that can open the dialer.
                if (AppUtil.isPad(mContext)) {
                    showCallNumberDialog();
                } else {
                    callDialog();
                }
                break;
            case R.id.tv_area:
                ChooseCountryDialog dialog = new ChooseCountryDialog(mContext, new ChooseCountryDialog.OnCheckedListener() {
                    @Override
                    public void onChecked(int code) {
                        // Requests built from now on carry the picked code, and the label shows it
                        // with a leading plus, e.g. "+44".
                        areaCode= code;
                        tv_area.setText("+"+areaCode);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_voice_code:
                getVoiceCode();
                break;
        }
    }

    /**
     * Asks the server to send the code by voice call for areaCode and phone. A null or false reply
     * shows an error toast. On true, a 60-second timer ticks each second. Each tick writes the
     * remaining seconds into the title, blanks the link and makes it unclickable. onFinish
     * restores the prompt and the link.
     */
    private void getVoiceCode() {
        JSONObject jb= new JSONObject();
        try {
            jb.put("code",areaCode);
            jb.put("phone",phone);
            jb.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jb.toString());

        RetrofitManager.instance().getService(Global.API_URL, AppService.class).getVoiceCode(requestBody).enqueue(new BaseCallback<>(b -> {
            if(b==null||!b){
                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.code_error_4));
            }else{
                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.voice_code_sended));
                countDownTimer_voice=new CountDownTimer(60000,1000) {
                    @Override
                    public void onTick(long l) {
                        // Integer division of the remaining milliseconds, so 42,700 ms shows 42
                        // seconds.
                        tv_voice_code_title.setText(LocaleUtil.getTranslate(R.string.code_error_1,l/1000));
                        tv_voice_code.setText("");
                        tv_voice_code.setClickable(false);
                    }

                    @Override
                    public void onFinish() {
                        tv_voice_code_title.setText(LocaleUtil.getTranslate(R.string.click_send_code));
                        tv_voice_code.setText(LocaleUtil.getTranslate(R.string.voice_code));
                        tv_voice_code.setClickable(true);
                    }
                }.start();
            }
        }, e -> {
            MyLog.e("语音验证码获取异常"+ e.getMessage());
        }));
    }

    /**
     * Requests an SMS code for areaCode and phone. A true reply starts a 60-second resend
     * countdown on tv_getCode, swaps the phone row for the code row, echoes the target number and
     * clears the code field. Any other reply, or a network error, makes the link clickable again
     * straight away.
     */
    private void getVerificationCode() {
        JSONObject jb= new JSONObject();
        try {
            jb.put("code",areaCode);
            jb.put("phone",phone);
            jb.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jb.toString());

        RetrofitManager.instance().getService(Global.API_URL, AppService.class).getVerificationCode(requestBody).enqueue(new BaseCallback<>(b -> {
            // A null reply counts as failure, as for the voice code.
            if(b!=null&&b){
                // Ticks each second, and l / 1000 truncates, so 59,400 ms left shows "59s". The
                // link stays grey while counting and turns back into green, clickable text in
                // onFinish.
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long l) {
                        tv_getCode.setText(l / 1000 + "s");
                        tv_getCode.setTextColor(Color.parseColor("#CDCDCD"));
                    }

                    @Override
                    public void onFinish() {
                        tv_getCode.setText(LocaleUtil.getTranslate(R.string.get_veri_code));
                        tv_getCode.setTextColor(getResources().getColor(R.color.green_25D2B2));
                        tv_getCode.setClickable(true);
                    }
                }.start();
                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.veri_code_sended));
                line_phone.setVisibility(View.GONE);
                line_code.setVisibility(View.VISIBLE);
                // Shows the sent-to number as plus, area code, space and number, e.g. "+86 "
                // followed by phone.
                tv_phone.setText("+"+areaCode+" "+phone);
                // Clearing the field fires the code watcher, which empties code and disables the
                // check button before the user types.
                et_code.setText("");
                btn_code_check.setClickable(false);
            }else{
                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.code_error_5));
                // Re-enabled on a false reply and on an error. Success keeps it disabled until
                // the countdown's onFinish.
                tv_getCode.setClickable(true);
            }
        }, e -> {
            MyLog.e("验证码获取失败"+e.getMessage());
            tv_getCode.setClickable(true);
        }));
        // Runs right after enqueue, before any reply arrives, so the link cannot be pressed again
        // while the request is in flight.
        tv_getCode.setClickable(false);
    }

    /**
     * For the fragment manager, which builds the fragment again after a rotation or a process
     * restore; the page needs nothing from the bundle.
     */
    public ChangePhoneFragment() {
    }

    /**
     * Keeps the bundle and reads its afterLogin flag. A null bundle leaves both at their defaults.
     */
    public ChangePhoneFragment(Bundle bundle) {
        if(bundle!=null){
            this.bundle=bundle;
            afterLogin=bundle.getBoolean("afterLogin");
        }
    }

    /**
     * Cancelling stops timer ticks, which write to views and read resources, from firing after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        if(countDownTimer_voice !=null){
            countDownTimer_voice.cancel();
        }
    }

    /**
     * Prefers the signed-in user's area code. A missing session, a missing user, or a code of zero
     * or less keeps 86.
     */
    @Override
    protected void initData() {
        if (EduApplication.instance.authInfo != null &&
                EduApplication.instance.authInfo.getUser() != null &&
                EduApplication.instance.authInfo.getUser().getAreaCode() > 0) {
            areaCode=EduApplication.instance.authInfo.getUser().getAreaCode();
        }
    }
    @Override
    protected void initView() {
        // Only non-pad screens wire the back control to finish the host activity.
        if (!AppUtil.isPad(mContext)) {
            relay_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        }

        // Each edit copies the text into phone and refreshes the send button, so phone and the
        // button state follow the field.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                phone=editable.toString();
                enableCode();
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
            public void afterTextChanged(Editable editable) {
                code=editable.toString();
                enableCheck();
            }
        });
        // The button is disabled first. The setText below then fires the watcher, so a pre-filled
        // non-empty number turns the button back on.
        btn_send_code.setClickable(false);

        et_phone.setText(EduApplication.instance.authInfo.getUser().getPhone());

        tv_area.setText( "+"+areaCode);
    }

    /**
     * Reuses the same views for the new number. The phone row returns with an empty field, whose
     * watcher clears phone and disables the send button. The code field is emptied the same way.
     * The SMS countdown is stopped and its link reset to green and clickable. The confirm button
     * reads as complete, and the service link is hidden.
     */
    private void toStep2(){
        line_phone.setVisibility(View.VISIBLE);
        line_code.setVisibility(View.GONE);
        tv_title.setText(LocaleUtil.getTranslate(R.string.bind_new_number));
        tv_tip.setText(LocaleUtil.getTranslate(R.string.can_login_after_bind));
        et_phone.setText("");
        et_phone.setHint(LocaleUtil.getTranslate(R.string.enter_new_phone));
        et_code.setText("");
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        tv_getCode.setText(LocaleUtil.getTranslate(R.string.get_veri_code));
        tv_getCode.setTextColor(getResources().getColor(R.color.green_25D2B2));
        tv_getCode.setClickable(true);
        btn_code_check.setText(LocaleUtil.getTranslate(R.string.complete));
        tv_service.setVisibility(View.INVISIBLE);
    }


    /**
     * Without a non-empty phone and code it shows a toast and sends nothing. Otherwise it sends
     * the old number, SMS code and area code with device fields. A non-null reply string is stored
     * as token_step1 and moves the page to step two; null shows an error toast.
     */
    private void checkOldPhone(){
        if(TextUtils.isEmpty(phone)){
            ToastManager.showShort(LocaleUtil.getTranslate(R.string.input_ori_phone));
            return;
        }
        if(TextUtils.isEmpty(et_code.getText().toString().trim())){
            ToastManager.showShort(LocaleUtil.getTranslate(R.string.input_code_first));
            return;
        }

        JSONObject jb = new JSONObject();
        try {
            jb.put("phone", phone);
            jb.put("smsCode",code);
            jb.put("areaCode", areaCode);
            // Device fields: source tells a pad from a phone, systemVersion is prefixed with
            // ANDROID_, and terminal joins brand and model with an underscore.
            jb.put("source", AppUtil.isPad(mContext) ? "android_pad" : "android");
            jb.put("systemVersion", "ANDROID_" + AppUtil.getSystemVersion());
            jb.put("terminal", AppUtil.getDeviceBrand() + "_" + AppUtil.getSystemModel());
            jb.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jb.toString());

        RetrofitManager.instance().getService(Global.API_URL, AppService.class).checkOldPhone(requestBody).enqueue(new BaseCallback<String>(s -> {
            if (s != null) {
                token_step1=s;
                toStep2();
            }else{
                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.program_exception));
            }

        }, e -> {
        }));
    }

    /**
     * Runs the same input checks as checkOldPhone and sends the same body plus the step-one token.
     * Only the exact string "true" counts as success. On success both timers stop, the new number
     * is saved under the "account" preference, a MessageEvent with code 10028 is posted, and on
     * phones the activity closes. On pads the page stays open.
     */
    private void checkNewPhone(){
        if(TextUtils.isEmpty(phone)){
            ToastManager.showShort(LocaleUtil.getTranslate(R.string.enter_new_phone_first));
            return;
        }
        if(TextUtils.isEmpty(et_code.getText().toString().trim())){
            ToastManager.showShort(LocaleUtil.getTranslate(R.string.input_code_first));
            return;
        }
        JSONObject jb = new JSONObject();
        try {
            jb.put("phone", phone);
            jb.put("smsCode",code);
            jb.put("areaCode",areaCode);
            jb.put("token",token_step1);
            jb.put("source", AppUtil.isPad(mContext) ? "android_pad" : "android");
            jb.put("systemVersion", "ANDROID_" + AppUtil.getSystemVersion());
            jb.put("terminal", AppUtil.getDeviceBrand() + "_" + AppUtil.getSystemModel());
            jb.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jb.toString());

        RetrofitManager.instance().getService(Global.API_URL, AppService.class).checkNewPhone(requestBody).enqueue(new BaseCallback<String>(s -> {
            if ("true".equals(s)) {
                if(countDownTimer_voice !=null){
                    countDownTimer_voice.cancel();
                }
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                }
                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.bind_num_succ));

                MySharedPreferencesUtils.put(mContext, "account", phone);
                EventBus.getDefault().post(new MessageEvent(10028));

                if (!AppUtil.isPad(mContext)) {
                    getActivity().finish();
                }
            }else{
                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.program_exception));
            }
        }, e -> {
            MyLog.e("修改手机号失败");
        }));
    }

    /**
     * Follows whether phone is empty: clickable with the deep green background, or unclickable
     * with the light one.
     */
    private void enableCode() {
        if (!TextUtils.isEmpty(phone) ) {
            btn_send_code.setClickable(true);
            btn_send_code.setBackground(mContext.getDrawable(R.drawable.shape_green_deep_30));
        } else {
            btn_send_code.setClickable(false);
            btn_send_code.setBackground(mContext.getDrawable(R.drawable.shape_green_light_30));
        }
    }

    /**
     * Same rule as enableCode, applied to code and the confirm button.
     */
    private void enableCheck() {
        if (!TextUtils.isEmpty(code) ) {
            btn_code_check.setClickable(true);
            btn_code_check.setBackground(mContext.getDrawable(R.drawable.shape_green_deep_30));
        } else {
            btn_code_check.setClickable(false);
            btn_code_check.setBackground(mContext.getDrawable(R.drawable.shape_green_light_30));
        }
    }
    /**
     * 提示客服，打开拨号界面
     */
    public void callDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_call, null);
        TextView callView = inflate.findViewById(R.id.tv_call);
        TextView cancleView = inflate.findViewById(R.id.tv_cancle);
        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        callView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接跳转拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "400-000-0000");
                intent.setData(data);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // The sheet sits on the bottom edge (y 0) and spans the full screen width.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        lp.width = AppUtil.getScreenWidth(getActivity());
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
    /**
     * Pad variant. A fixed-size centred dialog that only shows the number, with a single dismiss
     * button: the call row shows the number, the cancel row gives way to the button.
     */
    private void showCallNumberDialog() {
        Dialog dialog = new Dialog(mContext, R.style.mdialog);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_call, null);
        ((TextView) inflate.findViewById(R.id.tv_call)).setText("400-000-0000");
        inflate.findViewById(R.id.tv_cancle).setVisibility(View.GONE);
        Button btnSure = inflate.findViewById(R.id.btn_sure);
        btnSure.setVisibility(View.VISIBLE);
        dialog.setContentView(inflate);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog gets a fixed size from the dp_180 and dp_100 dimensions instead of following
        // the screen width.
        lp.width = getResources().getDimensionPixelOffset(R.dimen.dp_180);
        lp.height = getResources().getDimensionPixelOffset(R.dimen.dp_100);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    protected int getScreenType() {
        return 4;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_changephone;
    }
}

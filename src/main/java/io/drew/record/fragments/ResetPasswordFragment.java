/*
 * Lets the user reset a password by email. TextWatchers in initView copy the four inputs into the
 * email, code, password1 and password2 fields and call enableSubmit, which makes the submit button
 * clickable only when all four are non-empty. Tapping the code link posts the email to
 * emailVerification and, on success, locks the link behind a 60-second countdown. Tapping submit
 * runs resetPsw, which validates locally and then posts code, email and password to forgetPsw. The
 * needBack flag, fixed at construction, decides whether closing dismisses this dialog or finishes
 * the host activity.
 */
package io.drew.record.fragments;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseDialogFragment;
import io.drew.record.dialog.NoticeDialog;
import io.drew.record.service.AppService;
import io.drew.record.util.AppUtil;
import io.drew.record.util.SoftKeyBoardListener;
import io.drew.record.view.MyLog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换密码
 */
public class ResetPasswordFragment extends BaseDialogFragment {
    @BindView(R.id.et_email)
    protected EditText et_email;
    @BindView(R.id.et_code)
    protected EditText et_code;
    @BindView(R.id.tv_getCode)
    protected TextView tv_getCode;
    @BindView(R.id.et_psw1)
    protected EditText et_psw1;
    @BindView(R.id.iv_psw1)
    protected ImageView iv_psw1;
    @BindView(R.id.et_psw2)
    protected EditText et_psw2;
    @BindView(R.id.iv_psw2)
    protected ImageView iv_psw2;
    @BindView(R.id.btn_submit)
    protected Button btn_submit;

    /**
     * Mirrors of the input texts, written only by the TextWatchers in initView; each stays null
     * until its field is first edited.
     */
    private String email;//邮箱
    private String code;//验证码
    private String password1;//密码1
    private String password2;//密码2

    /**
     * When true, the back view and a successful reset dismiss this dialog; when false, both finish
     * the activity, and onBackPress returns false without dismissing.
     */
    private boolean needBack = true;//是否需要返回
    private boolean showPsw1 = false;//密码可见
    private boolean showPsw2 = false;//密码可见
    /**
     * Taken from the parent fragment in initData and not read anywhere else in this class.
     */
    private LoginFragment loginFragment;

    public ResetPasswordFragment(boolean needBack) {
        this.needBack = needBack;
    }

    /**
     * Keeps needBack at its default of true.
     */
    public ResetPasswordFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_reset_password;
    }

    @Override
    protected int getScreenType() {
        return 4;
    }

    /**
     * Dismisses only when needBack is set and returns needBack unchanged, so the result is true
     * exactly when this dialog closed itself.
     */
    @Override
    protected boolean onBackPress() {
        if (needBack) dismiss();
        return needBack;
    }

    @Override
    protected void initData() {
        // The cast requires the parent to be a LoginFragment; a parent of another type throws
        // ClassCastException, and no parent leaves the field null.
        loginFragment = (LoginFragment) getParentFragment();
    }

    @OnClick({R.id.tv_getCode, R.id.btn_submit, R.id.iv_psw1, R.id.iv_psw2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode://获取邮箱验证码
                // Only emptiness is checked here; the email format is checked only in resetPsw, so
                // a malformed address is still sent for a code.
                if (TextUtils.isEmpty(email)) {
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.input_email));
                    return;
                }
                //发送验证码
                JSONObject jsonObject = new JSONObject();
                // The keys are constants and the values a String and an int, so the catch is not
                // expected to run.
                try {
                    jsonObject.put("email", email);
                    jsonObject.put("platform", 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                // enqueue returns before any response, so the link is made unclickable just after
                // this call; every callback path below makes it clickable again, the success path
                // only when the countdown ends.
                RetrofitManager.instance().getService(Global.API_URL, AppService.class).emailVerification(body)
                        .enqueue(new BaseCallback<>(success -> {
                            if (success) {
                                // Ticks once per second for 60000 ms; each tick shows whole
                                // seconds left by integer division, e.g. 59400 ms shows "59s", and
                                // onFinish restores the label and the click.
                                new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        tv_getCode.setText(millisUntilFinished / 1000 + "s");
                                    }

                                    @Override
                                    public void onFinish() {
                                        tv_getCode.setText(LocaleUtil.getTranslate(R.string.get_veri_code));
                                        tv_getCode.setClickable(true);
                                    }
                                }.start();

                                // The notice only informs the user; its confirm button just closes
                                // it.
                                NoticeDialog dialog = new NoticeDialog(getActivity(), LocaleUtil.getTranslate(R.string.code_to_email), LocaleUtil.getTranslate(R.string.code_to_email_tip));
                                dialog.setOnSureListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            } else {
                                // A response that is not a success shows the error toast and
                                // re-enables the link at once, with no countdown.
                                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.code_error_5));
                                tv_getCode.setClickable(true);
                            }
                        }, error -> {
                            // The error path re-enables the link and logs the message without
                            // showing the user anything.
                            tv_getCode.setClickable(true);
                            MyLog.e("验证码获取失败" + error.getMessage());
                        }));

                tv_getCode.setClickable(false);
                break;
            case R.id.btn_submit://提交
                // The keyboard is hidden before resetPsw runs, whether or not its checks pass.
                SoftKeyBoardListener.hideInput(getActivity());
                resetPsw();
                break;
            case R.id.iv_psw1:
                // HideReturnsTransformationMethod shows the password as plain text and
                // PasswordTransformationMethod masks it; the icon follows the flag.
                showPsw1 = !showPsw1;
                if (showPsw1) {
                    et_psw1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_psw1.setImageResource(R.drawable.ic_password_show);
                } else {
                    et_psw1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_psw1.setImageResource(R.drawable.ic_password_hide);
                }
                // After the swap the caret is put after the last character, which needs a
                // Spannable; EditText content normally is one, and other text is left as it is.
                CharSequence text1 = et_psw1.getText();
                if (text1 instanceof Spannable) {
                    Spannable spanText = (Spannable) text1;
                    Selection.setSelection(spanText, text1.length());
                }
                break;
            case R.id.iv_psw2:
                // Same toggle as above for the confirmation field, with its own flag and icon.
                showPsw2 = !showPsw2;
                if (showPsw2) {
                    et_psw2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_psw2.setImageResource(R.drawable.ic_password_show);
                } else {
                    et_psw2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_psw2.setImageResource(R.drawable.ic_password_hide);
                }
                CharSequence text2 = et_psw2.getText();
                if (text2 instanceof Spannable) {
                    Spannable spanText = (Spannable) text2;
                    Selection.setSelection(spanText, text2.length());
                }
                break;
        }
    }

    /**
     * 重置密码
     */
    private void resetPsw() {
        // Checks run in order and the first failure shows a toast and stops. The code field is not
        // checked here; only enableSubmit keeps submit off while it is empty.
        if (TextUtils.isEmpty(email)) {
            ToastManager.showShort(LocaleUtil.getTranslate(R.string.input_email_first));
            return;
        }

        if (!AppUtil.isEmail(email)) {
            ToastManager.showShort(LocaleUtil.getTranslate(R.string.email_format_error));
            return;
        }

        // Trimmed here, so a password of only spaces fails; the later length and equality checks
        // use the untrimmed values, e.g. " abc  " counts as six characters.
        if (TextUtils.isEmpty(et_psw1.getText().toString().trim()) || TextUtils.isEmpty(et_psw2.getText().toString().trim())) {
            ToastManager.showShort(LocaleUtil.getTranslate(R.string.input_pass2));
            return;
        }

        // password1 and password2 cannot be null here, because a non-empty field has already fired
        // its TextWatcher; 5 characters fail and 6 pass.
        if (password1.length() < 6 || password2.length() < 6) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.pass_than6));
            return;
        }

        if (!password1.equals(password2)) {
            ToastManager.showShort(LocaleUtil.getTranslate(R.string.pass2_not_same));
            return;
        }

        // Both passwords are equal by now, so checking password1 covers both; it is rejected when
        // AppUtil.isNumeric or AppUtil.isChar returns true for it.
        if (AppUtil.isNumeric(password1) || AppUtil.isChar(password1)) {
            ToastManager.showShort(LocaleUtil.getTranslate(R.string.pass_format_error1));
            return;
        }

        // code is sent as typed, with no trimming or length check.
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("email", email);
            object.put("password", password1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());

        RetrofitManager.instance().getService(Global.API_URL, AppService.class).forgetPsw(requestBody)
                .enqueue(new BaseCallback<>(success -> {
                    // A response that is not a success only shows a toast and keeps the form as it
                    // is, and the error callback does nothing.
                    if (success) {
                        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.pass_alter_succ));
                        if (needBack)
                            dismiss();
                        else getActivity().finish();
                    } else ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.send_code_fail));
                }, error -> {
                }));
    }

    @Override
    protected void initView() {
        // relay_back comes from BaseDialogFragment; its click closes this screen the same way a
        // successful reset does.
        relay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needBack)
                    dismiss();
                else getActivity().finish();
            }
        });

        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher stores the full untrimmed text and re-evaluates the submit button,
                // so editing any field can enable or disable it.
                email = s.toString();
                enableSubmit();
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
                enableSubmit();

            }
        });

        et_psw1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password1 = s.toString();
                enableSubmit();
            }
        });

        et_psw2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password2 = s.toString();
                enableSubmit();

            }
        });
        // Submit starts unclickable. Its background is left as the layout sets it until
        // enableSubmit first runs.
        btn_submit.setClickable(false);
    }

    /**
     * 确定按钮是否可点击
     */
    private void enableSubmit() {
        // Only emptiness is tested, not validity; one space in every field is enough to enable
        // submit, and resetPsw then rejects it.
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(password1) && !TextUtils.isEmpty(password2)) {
            btn_submit.setClickable(true);
            // Deep green marks the enabled state and light green the disabled one; the drawable is
            // set on every call, not only when the state changes.
            btn_submit.setBackground(mContext.getDrawable(R.drawable.shape_green_deep_30));
        } else {
            btn_submit.setClickable(false);
            btn_submit.setBackground(mContext.getDrawable(R.drawable.shape_green_light_30));
        }
    }
}

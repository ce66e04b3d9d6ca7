/*
 * First profile step: it collects a nickname, filling it in from the first student when one
 * exists, and enables Next only while the text is non-empty. Next saves the nickname to the
 * server; on success it updates currentKid and asks the parent (pad or phone) to show the next
 * step, on failure it shows a toast and stays here.
 */
package io.drew.record.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import io.drew.record.fragments_pad.CompleteInfoFragmentPad;
import io.drew.record.service.AppService;
import io.drew.record.util.AppUtil;
import io.drew.record.util.SoftKeyBoardListener;
import io.drew.record.view.MyLog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 完善信息1
 */
public class CompleteNameFragment extends BaseDialogFragment {
    @BindView(R.id.et_nickname)
    protected TextView et_nickname;
    @BindView(R.id.btn_next)
    protected Button btn_next;
    private CompleteInfoFragment completeInfoFragment;
    private CompleteInfoFragmentPad completeInfoFragmentPad;
    /**
     * Mirrors the text field through the watcher; it is null until the first text change.
     */
    private String nickName;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_complete_name;
    }

    @Override
    protected int getScreenType() {
        return 4;
    }

    @Override
    protected boolean onBackPress() {
        // Back is consumed without moving, since this is the first step.
        return true;
    }

    @Override
    protected void initData() {
        if (AppUtil.isPad(mContext)) {
            completeInfoFragmentPad = (CompleteInfoFragmentPad) getParentFragment();
        } else {
            completeInfoFragment = (CompleteInfoFragment) getParentFragment();
        }
    }

    @Override
    protected void initView() {
        et_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also runs for the setText prefill below, so a prefilled nickname enables the
                // button.
                nickName = s.toString();
                enableNext();
            }
        });
        // Starts disabled; the listener is added before the prefill so that the prefill can enable
        // it.
        btn_next.setClickable(false);
        if (!TextUtils.isEmpty(EduApplication.instance.authInfo.getUser().getStudentList().get(0).getNickname())) {
            et_nickname.setText(EduApplication.instance.authInfo.getUser().getStudentList().get(0).getNickname());
        }
    }

    @OnClick(R.id.btn_next)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                //下一步
                SoftKeyBoardListener.hideInput(getActivity());
                // Hides the keyboard before the save request starts.
                updateUserInfo(nickName);
                break;
        }
    }

    /**
     * 更新用户个人信息:昵称,性别,头像,生日
     */
    private void updateUserInfo(String nickname) {
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("avatar", "");
        jsonParams.put("birthday", "");
        jsonParams.put("gender", 0);
        // Only the nickname carries data; avatar and birthday are empty strings and gender is 0.
        jsonParams.put("nickname", nickname);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(jsonParams)).toString());


        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .aiUserUpdate(body)
                .enqueue(new BaseCallback<>(
                        result -> {
                            if (result) {
                                // currentKid is updated only when it is set; the step advances
                                // only on a true result. On error the step stays and the message
                                // is only logged.
                                if (EduApplication.instance.currentKid != null) {
                                    EduApplication.instance.currentKid.setNickname(nickname);
                                }
                                if (AppUtil.isPad(mContext)) {
                                    completeInfoFragmentPad.next();
                                } else {
                                    completeInfoFragment.next();
                                }
                            } else {
                                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.save_fail2));
                            }
                        },
                        e -> {
                            MyLog.e(LocaleUtil.getTranslate(R.string.date_exception) + e.getMessage());
                        }
                ));

    }

    /**
     * 判断按钮是否可以点击
     */
    private void enableNext() {
        // Clickability and background change together: the deep green background when a nickname
        // is present, the light one when the text is empty.
        if (!TextUtils.isEmpty(nickName)) {
            btn_next.setClickable(true);
            btn_next.setBackground(mContext.getDrawable(R.drawable.shape_green_deep_30));
        } else {
            btn_next.setClickable(false);
            btn_next.setBackground(mContext.getDrawable(R.drawable.shape_green_light_30));
        }
    }


}

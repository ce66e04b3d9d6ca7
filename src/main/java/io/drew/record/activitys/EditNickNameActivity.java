/*
 * Lets the user change a nickname. The current user record arrives in the launching intent, and a
 * text watcher changes the submit button's background as the field is edited. A click on submit
 * sends the trimmed text to the user-update endpoint. On a true result it posts a MessageEvent
 * with code 10002 carrying the new name on the default EventBus and closes; a false result or a
 * failed call only shows a toast. The watcher reads userInfo, so it relies on initData having
 * filled it first.
 */
package io.drew.record.activitys;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.base.BaseActivity;
import io.drew.record.base.BaseCallback;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.AuthInfo;
import io.drew.record.view.MyLog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EditNickNameActivity extends BaseActivity {
    @BindView(R.id.et_nicknake)
    protected EditText et_nicknake;
    @BindView(R.id.btn_submit)
    protected TextView btn_submit;
    /**
     * User record taken from the intent extras; its nickname is what the watcher compares the
     * typed text against.
     */
    private AuthInfo.UserBean userInfo;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Expects the launcher to put an AuthInfo.UserBean under the "userInfo" key of the extras.
        userInfo = (AuthInfo.UserBean) intent.getExtras().getSerializable("userInfo");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_nick_name;
    }

    @Override
    protected void initView() {
        initActionBar(LocaleUtil.getTranslate(R.string.baby_nick_name), true);

        // Only onTextChanged does any work; the other two callbacks are empty.
        et_nicknake.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //文本框内容发生变化时调用
                // Highlights submit only when the text is non-empty and differs from the stored
                // nickname.
                if (s != null && s.length() > 0 && !userInfo.getNickname().equals(s.toString())) {
                    // With a stored nickname "Amy", typing "Amy2" picks the deep shape, while
                    // "Amy" or an empty field falls through to the light one; only the look
                    // changes, and clicks still reach onClick either way.
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_green_deep_30));
                } else {
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_green_light_30));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Trimming makes input of only spaces count as empty, so it gets the prompt toast
                // instead of a request.
                String nickname = et_nicknake.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.fill_nickname_first));
                } else {
                    updateUserInfo(nickname);
                }
                break;
        }
    }

    private void updateUserInfo(String nickname) {
        // The body sends an empty avatar, an empty birthday and gender 0 alongside the nickname,
        // serialized as one JSON object from this map.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("avatar", "");
        map.put("birthday", "");
        map.put("gender", 0);
        map.put("nickname", nickname);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        // The call is enqueued, so the lambdas run once the response arrives: the first receives a
        // boolean result, the second the failure.
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .aiUserUpdate(body)
                .enqueue(new BaseCallback<>(result -> {
                    if (result) {
                        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.modify_succ));
                        // The event carries code 10002 with the new nickname for EventBus
                        // subscribers, and finish() then returns to the previous screen.
                        MessageEvent event = new MessageEvent(10002);
                        event.setMessage(nickname);
                        EventBus.getDefault().post(event);
                        finish();
                    } else {
                        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.modify_fail));
                    }
                }, e -> {
                    // The failure path shows the translated text as a toast and logs the same text
                    // with the exception message appended.
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.date_exception));
                    MyLog.e(LocaleUtil.getTranslate(R.string.date_exception) + e.getMessage());
                }));
    }
}

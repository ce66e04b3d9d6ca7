package io.drew.record.activitys;

import android.content.Intent;

import com.google.gson.Gson;

import io.drew.record.R;
import io.drew.record.activitys_pad.HomeActivity_Pad;
import io.drew.record.base.BaseActivity;
import io.drew.record.dialog.PrivacyDialog;
import io.drew.record.model.CustomPushMessage;
import io.drew.record.service.bean.response.RecordCourseLecture;
import io.drew.record.util.AppUtil;
import io.drew.record.util.CrashSDKUtil;
import io.drew.record.util.PrivacyPolicyUtil;
import io.drew.record.util.PushHelper;

import org.json.JSONObject;

/**
 * The launcher screen. On the first start it asks for privacy consent (PrivacyDialog): agreeing
 * goes on, refusing closes the app. Then push is set up and the home opens, HomeActivity on a
 * phone or HomeActivity_Pad on a pad. Extra push_message_body: a push notification's body.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        hideActionBar();
        if (PrivacyPolicyUtil.isUserAllowedOurPrivacyPolicy()) {
            goHome();
            return;
        }
        // PrivacyDialog stores the consent itself before onConfirm.
        addManagedDialog(PrivacyDialog.showDialog(this, new PrivacyDialog.PrivacyCallback() {
            @Override
            public void onConfirm() {
                goHome();
            }

            @Override
            public void onCancel() {
                finish();
            }
        }));
    }

    private void goHome() {
        // Push and statistics wait for the consent, which is given by now.
        PushHelper.getInstance().initPush(getApplication());
        PushHelper.getInstance().initStatistics(getApplication());
        String pushMessageBody = getIntent().getStringExtra("push_message_body");
        Intent home = new Intent(this, AppUtil.isPad(this) ? HomeActivity_Pad.class : HomeActivity.class);
        RecordCourseLecture lecture = pushedLecture(pushMessageBody);
        if (lecture != null && AppUtil.isPad(this)) {
            // The pad's home opens the lecture's sections over itself.
            home.putExtra("lecture", lecture);
        }
        startActivity(home);
        if (lecture != null && !AppUtil.isPad(this)) {
            startActivity(new Intent(this, RecordCourseClassActivity.class).putExtra("lecture", lecture));
        } else if (lecture == null && pushMessageBody != null) {
            PushHelper.getInstance().onNotificationClicked(pushMessageBody);
        }
        finish();
    }

    /**
     * The lecture of a go_ai_course_lecture_list push (PushHelper hands such a body here on a pad,
     * PushesActivity any body); null for other pushes.
     */
    private static RecordCourseLecture pushedLecture(String body) {
        try {
            CustomPushMessage message = new Gson().fromJson(body, CustomPushMessage.class);
            if (message != null && "go_ai_course_lecture_list".equals(message.getAction_type())) {
                return PushHelper.lectureOf(new JSONObject(message.getAction_params()));
            }
        } catch (Exception e) {
            CrashSDKUtil.recordException(e);
        }
        return null;
    }
}

package io.drew.record.activitys;

import android.content.Intent;

import io.drew.record.R;
import io.drew.record.activitys_pad.HomeActivity_Pad;
import io.drew.record.base.BaseActivity;
import io.drew.record.dialog.PrivacyDialog;
import io.drew.record.util.AppUtil;
import io.drew.record.util.PrivacyPolicyUtil;
import io.drew.record.util.PushHelper;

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
        startActivity(new Intent(this, AppUtil.isPad(this) ? HomeActivity_Pad.class : HomeActivity.class));
        if (pushMessageBody != null) {
            PushHelper.getInstance().onNotificationClicked(pushMessageBody);
        }
        finish();
    }
}

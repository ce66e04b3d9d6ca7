/*
 * Shows a sign-in choice dialog whose phone button opens the phone sign-in page in
 * FragmentsContainerActivity and then closes this dialog. On destroy it resets UserMan's
 * login-dialog-showing flag.
 */
package io.drew.record.fragments_pad;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.activitys.FragmentsContainerActivity;
import io.drew.record.base.BaseDialogFragment;
import io.drew.record.logic.UserMan;

/**
 * The pad's sign-in dialog (UserMan.goLogin): the user chooses how to sign in and goes on to the
 * phone sign-in page.
 */
public class LoginChooseFragmentPad extends BaseDialogFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_choose_pad;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initActionBar(LocaleUtil.getTranslate(R.string.login));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_phone_login).setOnClickListener(v -> {
            // The sign-in page is launched while this dialog is still attached, and only then is
            // the dialog dismissed.
            FragmentsContainerActivity.launch(mContext, FragmentsContainerActivity.FRAGMENT_LOGIN, null);
            dismiss();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is reset in onDestroy, not on the button, so it is cleared however the dialog
        // closes: the button, back, or any other dismissal.
        UserMan.getInstance().setLoginDialogShowing(false);
    }
}

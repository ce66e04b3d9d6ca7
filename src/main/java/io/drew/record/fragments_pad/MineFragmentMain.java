package io.drew.record.fragments_pad;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.base.Global;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.activitys.FeedbackActivity;
import io.drew.record.activitys.FragmentsContainerActivity;
import io.drew.record.activitys.MyOrdersActivity;
import io.drew.record.activitys.MyRecordLecturesActivity;
import io.drew.record.activitys.SettingsActivity;
import io.drew.record.activitys.UserProfileActivity;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseFragment;
import io.drew.record.fragments.ChangePhoneFragment;
import io.drew.record.logic.CustomerMan;
import io.drew.record.logic.UserMan;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.AuthInfo;
import io.drew.record.util.AppUtil;
import io.drew.record.util.GlideUtils;
import io.drew.record.util.MySharedPreferencesUtils;
import io.drew.record.util.TimeUtil;

import java.util.Date;

/**
 * The mine page (a tab on a phone, the left pane of MineFragmentPad on a pad): the signed-in user
 * in the header and a row for each of the user's screens. Signed out, the header and the rows that
 * need a user ask for sign-in.
 */
public class MineFragmentMain extends BaseFragment {
    ImageView iv_head;
    TextView tv_nickname;
    TextView tv_phone;
    TextView tv_age;
    TextView tv_email;
    LinearLayout line_edit;
    LinearLayout line_feedback;
    LinearLayout line_tab_record_content;
    LinearLayout line_myWorks_record;
    LinearLayout line_my_lectures;
    LinearLayout line_setting_record;
    LinearLayout line_changePhone;
    LinearLayout line_email;
    LinearLayout line_customer_record;
    LinearLayout line_addres;
    LinearLayout line_orders;
    SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_main;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshUser());
        showUser();
        // The profile may have changed before this page was created (a completion tells only a
        // page that exists), so a signed-in user is taken from the server as well.
        if (EduApplication.instance.authInfo != null) {
            refreshUser();
        }
    }

    /**
     * 10005 sign-in, 10006 sign-out, 10002 nickname changed (the new one in message), 10028 phone
     * changed, 10029 profile completed.
     */
    @Override
    protected void receiveEvent(MessageEvent event) {
        switch (event.getCode()) {
            case 10002:
                UserMan.getInstance().setNickName(event.getMessage());
                showUser();
                break;
            case 10005:
            case 10006:
                showUser();
                break;
            case 10028:
            case 10029:
                refreshUser();
                break;
        }
    }

    /**
     * Takes the signed-in user as the server has it (kept for the next start), then shows it.
     */
    private void refreshUser() {
        if (EduApplication.instance.authInfo == null) {
            showUser();
            refreshLayout.finishRefresh();
            return;
        }
        RetrofitManager.instance().getService(Global.API_URL, AppService.class).getUserInfo().enqueue(new BaseCallback<>(user -> {
            UserMan.getInstance().refreshUserInfo(user);
            showUser();
            refreshLayout.finishRefresh();
        }, e -> refreshLayout.finishRefresh()));
    }

    private void showUser() {
        AuthInfo authInfo = EduApplication.instance.authInfo;
        if (authInfo == null) {
            iv_head.setImageResource(R.drawable.head_user_placeholder);
            tv_nickname.setText(LocaleUtil.getTranslate(R.string.home_login));
            tv_phone.setText("");
            tv_age.setText("");
            line_email.setVisibility(View.GONE);
            return;
        }
        AuthInfo.UserBean user = authInfo.getUser();
        GlideUtils.loadUserHead(context, user.getHeadImage(), iv_head);
        tv_nickname.setText(UserMan.getInstance().getNickName());
        // The account is the phone number: kept at sign-in and replaced by a phone change.
        tv_phone.setText((String) MySharedPreferencesUtils.get(context, "account", ""));
        AuthInfo.UserBean.StudentListBean kid = EduApplication.instance.currentKid;
        tv_age.setText(kid == null ? "" : getAge(kid.getBirthday()));
        line_email.setVisibility(TextUtils.isEmpty(user.getEmail()) ? View.GONE : View.VISIBLE);
        tv_email.setText(user.getEmail());
    }

    /**
     * Whole years from a yyyy-MM-dd birthday to today; empty without a birthday.
     */
    private String getAge(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        String today = TimeUtil.getStringDateFromDate(new Date());
        int age = Integer.parseInt(today.substring(0, 4)) - Integer.parseInt(birthday.substring(0, 4));
        if (today.substring(5).compareTo(birthday.substring(5, 10)) < 0) {
            age--;
        }
        return LocaleUtil.getTranslate(R.string.home_age, age);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.line_setting_record) {
            startActivity(new Intent(context, SettingsActivity.class));
            return;
        }
        if (id == R.id.line_customer_record) {
            // Asks for sign-in itself.
            CustomerMan.getInstance().gotoCustomUI();
            return;
        }
        if (EduApplication.instance.authInfo == null) {
            goLogin();
            return;
        }
        switch (id) {
            case R.id.tv_nickname:
            case R.id.tv_phone:
            case R.id.tv_age:
            case R.id.line_edit:
                startActivity(new Intent(context, UserProfileActivity.class));
                break;
            case R.id.line_feedback:
                startActivity(new Intent(context, FeedbackActivity.class));
                break;
            case R.id.line_my_lectures:
                startActivity(new Intent(context, MyRecordLecturesActivity.class));
                break;
            case R.id.line_orders:
                startActivity(new Intent(context, MyOrdersActivity.class));
                break;
            case R.id.line_changePhone:
                // A pad shows it beside the mine page, a phone on its own screen.
                if (AppUtil.isPad(context)) {
                    ((MineFragmentPad) getParentFragment()).showSecond(new ChangePhoneFragment(null));
                } else {
                    FragmentsContainerActivity.launch(context, FragmentsContainerActivity.FRAGMENT_CHANGE_PHONE, null);
                }
                break;
            case R.id.line_addres:
                new AddressListFragment(null).show(getParentFragmentManager(), "AddressListFragment");
                break;
            case R.id.line_myWorks_record:
            case R.id.line_my_recommend:
                // Nothing in the app names a screen for these two rows.
                break;
        }
    }
}

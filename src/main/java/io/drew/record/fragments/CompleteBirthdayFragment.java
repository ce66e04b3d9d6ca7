/*
 * Lets the user pick the first student's birthday and submit it, as one step of a
 * profile-completion flow that a parent fragment hosts. initData reads any stored birthday and
 * picks either the phone or the pad parent. initView shows that value and sets the state of the
 * Next button. The date picker writes a new value into the shared birthday field, and enableNext
 * reads the same field. Next sends the field to the user-update service and, on success, asks the
 * parent to advance, while the back key and the back control ask the parent to go back.
 */
package io.drew.record.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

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
import io.drew.record.util.TimeUtil;
import io.drew.record.view.MyLog;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * des： 完善信息 填写孩子生日
 */

public class CompleteBirthdayFragment extends BaseDialogFragment {

    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.tv_birthday)
    protected TextView tv_birthday;
    @BindView(R.id.btn_next)
    protected Button btn_next;
    /**
     * Stays null until a stored birthday or a picker selection sets it; enableNext and initView
     * treat null and empty alike as no birthday chosen.
     */
    private String birthday;

    /**
     * Only one of these two parent references is ever set, chosen by AppUtil.isPad. Every later
     * back or next call repeats the same isPad test, so it reaches the non-null one.
     */
    private CompleteInfoFragment completeInfoFragment;
    private CompleteInfoFragmentPad completeInfoFragmentPad;

    @Override
    protected void initData() {
        // The parent must be the fragment type that matches the device kind, otherwise this cast
        // throws ClassCastException.
        if (AppUtil.isPad(mContext)) {
            completeInfoFragmentPad = (CompleteInfoFragmentPad) getParentFragment();
        } else {
            completeInfoFragment = (CompleteInfoFragment) getParentFragment();
        }
        // Assumes the logged-in user has at least one student, since an empty list makes get(0)
        // throw. Only a non-empty stored value is copied, so birthday stays null for a profile
        // that has none yet.
        if (!TextUtils.isEmpty(EduApplication.instance.authInfo.getUser()
                .getStudentList().get(0).getBirthday())) {
            birthday = EduApplication.instance.authInfo.getUser()
                    .getStudentList().get(0).getBirthday();
        }
    }

    @Override
    protected int getScreenType() {
        return 4;
    }

    @Override
    protected void initView() {
        if (AppUtil.isPad(mContext)) {
            title.setVisibility(View.GONE);
        }

        // A stored birthday is shown in black; without one, the label keeps the text and color
        // from the layout.
        if (!TextUtils.isEmpty(birthday)) {
            tv_birthday.setText(birthday);
            tv_birthday.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        // Runs after the label is filled so the button matches the pre-filled value; a stored
        // birthday makes Next tappable at once.
        enableNext();
    }

    @Override
    protected boolean onBackPress() {
        if (AppUtil.isPad(mContext)) {
            completeInfoFragmentPad.back();
        } else {
            completeInfoFragment.back();
        }
        return true;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_complete_birthday;
    }

    @OnClick({R.id.relay_back, R.id.tv_birthday, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relay_back:
                if (AppUtil.isPad(mContext)) {
                    completeInfoFragmentPad.back();
                } else {
                    completeInfoFragment.back();
                }
                break;

            case R.id.tv_birthday:
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                Calendar selectedDate = Calendar.getInstance();
                // Calendar months are zero-based: 31 Dec 1950 to 31 Dec 2020, starting at 1 Jan 2015.
                startDate.set(1950, Calendar.DECEMBER, 31);
                endDate.set(2020, Calendar.DECEMBER, 31);
                selectedDate.set(2015, Calendar.JANUARY, 1);
                TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // TimeUtil formats the picked date, and the result is the exact string
                        // Next will send; the label and the button are refreshed in the same
                        // callback.
                        birthday = TimeUtil.getStringDateFromDate(date);

                        tv_birthday.setText(birthday);
                        tv_birthday.setTextColor(mContext.getResources().getColor(R.color.black));
                        enableNext();
                    }
                })
                        .setContentTextSize(22)//滚轮文字大小
                        .setTitleText(LocaleUtil.getTranslate(R.string.baby_birthday))
                        .setTitleBgColor(Color.parseColor("#FFFFFF"))//标题背景颜色
                        .setTitleColor(Color.parseColor("#333333"))
                        .setCancelColor(Color.parseColor("#666666"))
                        .setSubmitColor(getResources().getColor(R.color.green_25D2B2))
                        .setDividerColor(0)//设置分割线的颜色
                        .setLineSpacingMultiplier(3.0f)
                        .setContentTextSize(18)
                        .setItemVisibleCount(5)
                        .isDialog(true)
                        .setRangDate(startDate, endDate)
                        .setDate(selectedDate)
                        .build();
                // The picker is built in dialog mode, so it has a Dialog whose window is pinned to
                // the bottom edge at full width, with no decor padding and a rounded white
                // background, before show is called.
                Dialog dialog = pvTime.getDialog();
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0, 0, 0, 0);//消除边距
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.y = 0;
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.getDecorView().
                        setBackground(getResources().getDrawable(R.drawable.shap_white_10));
                pvTime.show();
                break;

            case R.id.btn_next:
                // Sends whatever birthday holds at the moment of the tap; enableNext keeps the
                // button unclickable while that value is null or empty.
                updateUserInfo(birthday);
                break;
        }
    }

    /**
     * Builds a JSON body that fills only birthday, with avatar and nickname as empty strings and
     * gender as 0, and posts it through aiUserUpdate. A true result moves the parent to its next
     * step. A false result shows a save-failed toast, and a request error is only logged, so in
     * both cases the user stays on this step.
     */
    private void updateUserInfo(String birthday) {
        HashMap map = new HashMap();
        map.put("avatar", "");
        map.put("birthday", birthday);
        map.put("gender", 0);
        map.put("nickname", "");
        JSONObject jo = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        RetrofitManager.instance()
                .getService(Global.API_URL, AppService.class)
                .aiUserUpdate(body)
                .enqueue(new BaseCallback<>(isSuccess -> {
                    if (isSuccess) {
                        if (AppUtil.isPad(mContext)) {
                            completeInfoFragmentPad.next();
                        } else {
                            completeInfoFragment.next();
                        }
                    } else {
                        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.save_fail2));
                    }
                }, error -> {
                    MyLog.e(LocaleUtil.getTranslate(R.string.date_exception) + error.getMessage());
                }));
    }

    /**
     * A non-empty birthday gives a clickable button with the deep green background; null or empty
     * gives an unclickable button with the light green one.
     */
    private void enableNext() {
        if (!TextUtils.isEmpty(birthday)) {
            btn_next.setClickable(true);
            btn_next.setBackground(mContext.getDrawable(R.drawable.shape_green_deep_30));
        } else {
            btn_next.setClickable(false);
            btn_next.setBackground(mContext.getDrawable(R.drawable.shape_green_light_30));
        }
    }
}

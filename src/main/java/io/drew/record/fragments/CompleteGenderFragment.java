/*
 * Lets the user choose the first student's gender, boy as 1 or girl as 2, and submit it, as one
 * step of the profile-completion flow hosted by a phone or pad parent fragment. initData seeds the
 * gender field from the stored profile. initView and each tap on a row pass a value through
 * checkGender, which updates the checkmarks and the Next button. Next posts the field to the
 * user-update service and advances the parent on success.
 */
package io.drew.record.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import io.drew.record.view.MyLog;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * des： 完善信息 填写孩子性别
 */

public class CompleteGenderFragment extends BaseDialogFragment {

    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.line_boy)
    protected RelativeLayout line_boy;
    @BindView(R.id.line_girl)
    protected RelativeLayout line_girl;
    @BindView(R.id.iv_checked_boy)
    protected ImageView iv_checked_boy;
    @BindView(R.id.iv_checked_girl)
    protected ImageView iv_checked_girl;
    @BindView(R.id.btn_next)
    protected Button btn_next;
    /**
     * 0 means no choice yet; checkGender writes 1 or 2 here, and enableNext allows Next only for
     * values above 0.
     */
    private int gender = 0;

    private CompleteInfoFragment completeInfoFragment;
    private CompleteInfoFragmentPad completeInfoFragmentPad;

    @Override
    protected void initData() {
        // Requires at least one student on the logged-in user. The stored value becomes the
        // initial selection, so a stored 2 pre-checks the girl row.
        gender = EduApplication.instance.authInfo.getUser().getStudentList()
                .get(0).getGender();
        // Only the parent that matches the device kind is cast and kept; a parent of the other
        // type makes the cast throw ClassCastException.
        if (AppUtil.isPad(mContext)) {
            completeInfoFragmentPad = (CompleteInfoFragmentPad) getParentFragment();
        } else {
            completeInfoFragment = (CompleteInfoFragment) getParentFragment();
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
        checkGender(gender);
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
        return R.layout.fragment_complete_gender;
    }

    /**
     * Stores the value first so that a later Next tap sends it. Values 0, 1 and 2 set both
     * checkmarks. Any other value leaves the checkmarks as they were, yet enableNext still enables
     * Next for a value such as 3, because it is above 0.
     */
    private void checkGender(int gender) {
        this.gender = gender;
        switch (gender) {
            case 0:
                iv_checked_boy.setVisibility(View.INVISIBLE);
                iv_checked_girl.setVisibility(View.INVISIBLE);
                btn_next.setClickable(false);
                break;
            case 1:
                iv_checked_boy.setVisibility(View.VISIBLE);
                iv_checked_girl.setVisibility(View.INVISIBLE);
                btn_next.setClickable(true);
                break;
            case 2:
                iv_checked_boy.setVisibility(View.INVISIBLE);
                iv_checked_girl.setVisibility(View.VISIBLE);
                btn_next.setClickable(true);
                break;
        }
        // enableNext runs last, so it sets clickability again from the field and also sets the
        // matching background.
        enableNext();
    }

    @OnClick({R.id.relay_back, R.id.line_boy, R.id.line_girl, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relay_back:
                if (AppUtil.isPad(mContext)) {
                    completeInfoFragmentPad.back();
                } else {
                    completeInfoFragment.back();
                }
                break;

            case R.id.line_boy:
                checkGender(1);
                break;

            case R.id.line_girl:
                checkGender(2);
                break;

            case R.id.btn_next:
                updateUserInfo(gender);
                break;
        }
    }

    /**
     * Same request shape as the birthday step, but only gender is filled: birthday, avatar and
     * nickname go as empty strings. A true result advances the parent, a false result shows a
     * save-failed toast, and a request error is only logged.
     */
    private void updateUserInfo(int gender) {
        HashMap map = new HashMap();
        map.put("avatar", "");
        map.put("birthday", "");
        map.put("gender", gender);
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
     * A gender of 1 or 2 gives a clickable deep green button; 0 gives an unclickable light green
     * one.
     */
    private void enableNext() {
        if (gender > 0) {
            btn_next.setClickable(true);
            btn_next.setBackground(mContext.getDrawable(R.drawable.shape_green_deep_30));
        } else {
            btn_next.setClickable(false);
            btn_next.setBackground(mContext.getDrawable(R.drawable.shape_green_light_30));
        }
    }
}

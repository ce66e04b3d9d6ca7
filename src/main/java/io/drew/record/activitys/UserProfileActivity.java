/*
 * Shows the current profile from UserMan and saves changes one field at a time. Each tap picks a
 * value (a gallery picture, a sheet entry or a date) and ends in update. update posts the JSON
 * body and, on success, writes the value into UserMan and the current kid, redraws the row and
 * calls saved. The avatar path first fetches STS credentials and uploads the file, so the loading
 * dialog it opens stays up until update answers. The nickname comes back through an event, not
 * through update.
 */
package io.drew.record.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.builder.TimePickerBuilder;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.record.R;
import io.drew.record.base.BaseActivity;
import io.drew.record.base.BaseCallback;
import io.drew.record.interfaces.OnOssFileUploadListener;
import io.drew.record.interfaces.OnPicChoosedListener;
import io.drew.record.logic.UserMan;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.AuthInfo;
import io.drew.record.util.GlideUtils;
import io.drew.record.util.MySharedPreferencesUtils;
import io.drew.record.util.OSSManager;
import io.drew.record.util.PictureSelectorHelper;
import io.drew.record.util.TimeUtil;
import io.drew.record.view.MyLog;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import static io.drew.base.utils.LocaleUtil.getTranslate;

/**
 * The child's profile (opened from mine's edit rows): avatar, nickname, gender and birthday. Each
 * row saves one field with aiUserUpdate, the others going as ""/0 as everywhere else; a saved
 * value is kept in the signed-in user and mine is told to refresh (10029). The nickname is edited
 * in EditNickNameActivity, whose 10002 updates this screen.
 */
public class UserProfileActivity extends BaseActivity {
    /**
     * ButterKnife fills these four fields from the layout, so they must not be private.
     */
    @BindView(R.id.tv_nickname)
    protected TextView tv_nickname;
    @BindView(R.id.iv_head)
    protected ImageView iv_head;
    @BindView(R.id.tv_gender)
    protected TextView tv_gender;
    @BindView(R.id.tv_birthday)
    protected TextView tv_birthday;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_profile;
    }

    @Override
    protected void initData() {
        // Without a signed-in user the screen closes. initView guards again because it still runs
        // after this.
        if (!UserMan.getInstance().hasLogined()) {
            finish();
        }
    }

    @Override
    protected void initView() {
        initActionBar(getTranslate(R.string.profile_title), true);
        if (!UserMan.getInstance().hasLogined()) {
            return;
        }
        tv_nickname.setText(UserMan.getInstance().getNickName());
        GlideUtils.loadUserHead(this, UserMan.getInstance().getUserAvatar(), iv_head);
        // Gender and birthday live on the current kid. With no kid, those rows keep the text the
        // layout gives them.
        AuthInfo.UserBean.StudentListBean kid = UserMan.getInstance().getCurrentKid();
        if (kid != null) {
            showGender(kid.getGender());
            tv_birthday.setText(kid.getBirthday());
        }
    }

    /**
     * A gender of 1 shows boy and 2 shows girl; any other value, such as 0, clears the text.
     */
    private void showGender(int gender) {
        tv_gender.setText(gender == 1 ? getTranslate(R.string.profile_boy)
                : gender == 2 ? getTranslate(R.string.profile_girl) : "");
    }

    @OnClick({R.id.relay_head, R.id.relay_nickname, R.id.relay_gender, R.id.relay_birthday})
    public void onClick(View view) {
        // Dispatches on the id of one of the four rows listed in @OnClick.
        switch (view.getId()) {
            case R.id.relay_head:
                PictureSelectorHelper.instance().choosePictureByGallery(this, new OnPicChoosedListener() {
                    // onResult receives the chosen file path and starts the upload. Cancelling the
                    // picker leaves everything as it was.
                    @Override
                    public void onResult(String filepath) {
                        uploadAvatar(filepath);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.relay_nickname:
                Intent intent = new Intent(this, EditNickNameActivity.class);
                // The editor receives the whole user info. The nickname it saves returns here as
                // event 10002.
                intent.putExtra("userInfo", UserMan.getInstance().getUserInfo());
                startActivity(intent);
                break;
            case R.id.relay_gender:
                // The sheet lists boy (gender 1) and girl (gender 2).
                ActionSheet.createBuilder(this)
                        .setCancelButtonTitle(getTranslate(R.string.cancel))
                        .setOtherButtonTitles(Arrays.asList(getTranslate(R.string.profile_boy), getTranslate(R.string.profile_girl)))
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                // The sheet index starts at 0, so index 0 saves gender 1 and index
                                // 1 saves gender 2. Avatar and birthday go as "" so they are left
                                // alone.
                                update("", "", index + 1);
                            }
                        }).show();
                break;
            case R.id.relay_birthday:
                // The same range as the birthday step of the first sign-in.
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                Calendar selectedDate = Calendar.getInstance();
                // Calendar.getInstance() starts at the current moment, so set changes only year,
                // month and day; the time of day stays.
                startDate.set(1950, Calendar.DECEMBER, 31);
                endDate.set(2020, Calendar.DECEMBER, 31);
                selectedDate.set(2015, Calendar.JANUARY, 1);
                // The picked date becomes a string through TimeUtil and is sent with gender 0, so
                // only the birthday changes.
                new TimePickerBuilder(this, (date, v) -> update("", TimeUtil.getStringDateFromDate(date), 0))
                        .setTitleText(getTranslate(R.string.baby_birthday))
                        .setRangDate(startDate, endDate)
                        .setDate(selectedDate)
                        .build()
                        .show();
                break;
        }
    }

    /**
     * The picture goes to the object store with the STS answer, then its address is saved.
     */
    private void uploadAvatar(String path) {
        // This loading dialog is closed only by the failure branches below or by update's
        // callbacks.
        showLoadingDialig();
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .getSts()
                .enqueue(new BaseCallback<>(stsInfo -> {
                    // The object name joins the stored account ("" when absent), the current
                    // milliseconds and the file's own name, so two uploads of the same file get
                    // different names.
                    String name = "fourm_" + MySharedPreferencesUtils.get(this, "account", "") + "_"
                            + System.currentTimeMillis() + "_" + new File(path).getName();
                    OSSManager.instance().upload(this, stsInfo, name, path, new OnOssFileUploadListener() {
                        @Override
                        public void onUploadSuccess(String url) {
                            // The address returned by the upload is what gets saved as the avatar.
                            update(url, "", 0);
                        }

                        @Override
                        public void onUploadFail() {
                            cancleLoadingDialig();
                            ToastManager.showDiyShort(getTranslate(R.string.upload_fail_long));
                        }
                    });
                }, e -> {
                    cancleLoadingDialig();
                    ToastManager.showDiyShort(getTranslate(R.string.upload_fail_long));
                }));
    }

    /**
     * Saves one of avatar, birthday or gender ("" and 0 leave a field as it is).
     */
    private void update(String avatar, String birthday, int gender) {
        // All four keys are always sent. nickname is always "" here because the nickname is edited
        // on its own screen.
        Map<String, Object> map = new HashMap<>();
        map.put("avatar", avatar);
        map.put("birthday", birthday);
        map.put("gender", gender);
        map.put("nickname", "");
        // The map is sent as one JSON object with the JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .aiUserUpdate(body)
                .enqueue(new BaseCallback<>(result -> {
                    cancleLoadingDialig();
                    // A false result means nothing was saved, so the user is told and local state
                    // is left untouched.
                    if (!result) {
                        ToastManager.showDiyShort(getTranslate(R.string.modify_fail));
                        return;
                    }
                    // Only the field sent with a real value is copied locally: a non-empty avatar,
                    // a non-empty birthday or a non-zero gender. The avatar also goes into
                    // UserMan, but birthday and gender are kept locally only on the kid. With no
                    // kid they show on screen but are not kept.
                    AuthInfo.UserBean.StudentListBean kid = UserMan.getInstance().getCurrentKid();
                    if (!avatar.isEmpty()) {
                        UserMan.getInstance().setHeadImage(avatar);
                        if (kid != null) kid.setAvatar(avatar);
                        GlideUtils.loadUserHead(this, avatar, iv_head);
                    }
                    if (!birthday.isEmpty()) {
                        if (kid != null) kid.setBirthday(birthday);
                        tv_birthday.setText(birthday);
                    }
                    if (gender != 0) {
                        if (kid != null) kid.setGender(gender);
                        showGender(gender);
                    }
                    saved();
                }, e -> {
                    // On a failed request the dialog closes, a toast shows and the message is
                    // logged, while local state stays unchanged.
                    cancleLoadingDialig();
                    ToastManager.showDiyShort(getTranslate(R.string.date_exception));
                    MyLog.e(getTranslate(R.string.date_exception) + e.getMessage());
                }));
    }

    /**
     * Keeps the changed user for the next start and tells mine to show it.
     */
    private void saved() {
        ToastManager.showDiyShort(getTranslate(R.string.modify_succ));
        UserMan.getInstance().refreshUserInfo(UserMan.getInstance().getUserInfo());
        EventBus.getDefault().post(new MessageEvent(10029));
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        // The nickname saved by EditNickNameActivity.
        if (event.getCode() == 10002) {
            // The event's message carries the new nickname. It goes into UserMan and the current
            // kid, is written back through refreshUserInfo, and is shown in the row.
            UserMan.getInstance().setNickName(event.getMessage());
            AuthInfo.UserBean.StudentListBean kid = UserMan.getInstance().getCurrentKid();
            if (kid != null) kid.setNickname(event.getMessage());
            UserMan.getInstance().refreshUserInfo(UserMan.getInstance().getUserInfo());
            tv_nickname.setText(event.getMessage());
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}

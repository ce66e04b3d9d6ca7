/*
 * Last step of the profile-completion flow: it shows the current avatar, lets the user pick and
 * crop a square image, uploads it, and saves the uploaded URL as the new avatar. On a pad it
 * reports to CompleteInfoFragmentPad, otherwise to CompleteInfoFragment; both are taken from the
 * parent fragment in initData. An avatar change runs as a chain of callbacks: onClick picks the
 * image, getSts stores credentials in stsInfo, upLoadImg sends the file, and updateUserInfo saves
 * the URL and reloads the image. Finish opens the home screen and posts a MessageEvent on
 * EventBus.
 */
package io.drew.record.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.activitys.HomeActivity;
import io.drew.record.activitys_pad.HomeActivity_Pad;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseDialogFragment;
import io.drew.record.fragments_pad.CompleteInfoFragmentPad;
import io.drew.record.interfaces.OnOssFileUploadListener;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.StsInfo;
import io.drew.record.util.AppUtil;
import io.drew.record.util.GlideUtils;
import io.drew.record.util.MySharedPreferencesUtils;
import io.drew.record.util.OSSManager;
import io.drew.record.util.PictureSelectorHelper;
import io.drew.record.view.GlideEngine;
import io.drew.record.view.MyLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 完善信息
 */
public class CompleteHeadFragment extends BaseDialogFragment {
    /**
     * Hidden on pads by initView.
     */
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.line_head)
    protected RelativeLayout line_head;
    @BindView(R.id.iv_head)
    protected ImageView iv_head;
    /**
     * Only one of these two parent references is set, chosen by AppUtil.isPad in initData; the
     * other stays null, so every use must branch on the same check.
     */
    private CompleteInfoFragment completeInfoFragment;
    private CompleteInfoFragmentPad completeInfoFragmentPad;
    /**
     * Credentials from the last successful getSts call; upLoadImg passes them to OSSManager, so
     * they must be stored before the upload starts.
     */
    private StsInfo stsInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_complete_head;
    }

    @Override
    protected int getScreenType() {
        return 4;
    }

    @Override
    protected void initData() {
        // Clears the need-completion flag on the shared auth info when this step sets up its data,
        // before any avatar is chosen or Finish is tapped.
        EduApplication.instance.authInfo.setNeedCompleteInfo(0);
        if (AppUtil.isPad(mContext)) {
            // The cast throws ClassCastException if the parent is any other fragment type.
            completeInfoFragmentPad = (CompleteInfoFragmentPad) getParentFragment();
        } else {
            completeInfoFragment = (CompleteInfoFragment) getParentFragment();
        }
    }

    @Override
    protected void initView() {
        if (AppUtil.isPad(mContext)) {
            title.setVisibility(View.GONE);
        }
        // Reads the avatar of the first student, so the student list must be non-empty; the
        // placeholder shows while loading or on failure.
        GlideUtils.loadCircleImg(mContext, EduApplication.instance.authInfo.getUser().getStudentList().get(0).getAvatar(),
                iv_head, R.drawable.head_user_placeholder);
    }

    @Override
    protected boolean onBackPress() {
        // Back returns to the previous step through the parent, and returns true after doing so.
        if (AppUtil.isPad(mContext)) {
            completeInfoFragmentPad.back();
        } else {
            completeInfoFragment.back();
        }
        return true;
    }

    @OnClick({R.id.relay_back, R.id.btn_finish, R.id.iv_head})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relay_back:
                //返回
                if (AppUtil.isPad(mContext)) {
                    completeInfoFragmentPad.back();
                } else {
                    completeInfoFragment.back();
                }
                break;
            case R.id.btn_finish:
                //保存完成,直接跳转主页
                if (AppUtil.isPad(mContext)) {
                    completeInfoFragmentPad.dismiss();
                    startActivity(new Intent(mContext, HomeActivity_Pad.class));
                } else {
                    startActivity(new Intent(mContext, HomeActivity.class));
                    getActivity().finish();
                }
                // Posted after navigation on both branches, with the code 10029.
                EventBus.getDefault().post(new MessageEvent(10029));
                break;
            case R.id.iv_head:
                // The gallery opens only when PictureSelectorHelper runs this Runnable after its
                // permission check.
                PictureSelectorHelper.instance().checkPermissions(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        //图片选择
                        PictureSelector.create(getActivity())
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.WeChatstyle)
                                .isWeChatStyle(true)
                                .selectionMode(PictureConfig.SINGLE)
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .maxSelectNum(1)
                                .isCamera(true)
                                .enableCrop(true)
                                .withAspectRatio(1, 1)
                                .isCompress(true)
                                .compressQuality(90)
                                .minimumCompressSize(500)
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        // Single-selection mode with a maximum of one, so the
                                        // first item is the chosen image; this assumes the list is
                                        // non-empty.
                                        LocalMedia media = result.get(0);
                                        MyLog.e("选择的图片=" + media.getRealPath());
                                        MyLog.e("选择的图片=" + media.getCutPath());
                                        MyLog.e("选择的图片=" + media.getCompressPath());
                                        String uploadUrl;
                                        // Uses the most processed file: the compressed one over
                                        // the cropped one over the original path. Since crop and
                                        // compression are both enabled, a cropped and compressed
                                        // image uploads the compressed file.
                                        if (media.isCompressed()) {
                                            uploadUrl = media.getCompressPath();
                                        } else if (media.isCut()) {
                                            uploadUrl = media.getCutPath();
                                        } else {
                                            uploadUrl = media.getPath();
                                        }
                                        getSts(uploadUrl);
                                    }

                                    // Cancelling the picker leaves the avatar unchanged and does
                                    // nothing.
                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    }
                });
                break;
        }
    }

    /**
     * 获取ST令牌
     */
    private void getSts(String uploadUrl) {
        // A non-null result is stored and starts the upload; a null result stops the chain without
        // any message. On error the loading dialog is closed and an upload-failed toast is shown.
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .getSts()
                .enqueue(new BaseCallback<>(
                        stsInfo -> {
                            if (stsInfo != null) {
                                this.stsInfo = stsInfo;
                                MyLog.e("getSts() ok");
                                //STS获取到了，上传本地文件
                                upLoadImg(uploadUrl);
                            }
                        },
                        e -> {
                            cancleLoadingDialig();
                            MyLog.e("Sts获取失败" + e.getMessage());
                            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.upload_fail_long));
                        }
                ));
    }

    /**
     * 上传文件
     */
    private void upLoadImg(String uploadUrl) {
        // The loading dialog opened here is closed by upload failure or by either callback of
        // updateUserInfo, not on upload success.
        showLoadingDialig();
        OSSManager.instance().upload(mContext, stsInfo, getFileName(uploadUrl), uploadUrl, new OnOssFileUploadListener() {
            @Override
            public void onUploadSuccess(final String url) {
                MyLog.e(url + LocaleUtil.getTranslate(R.string.upload_successful));
                updateUserInfo(url);
            }

            @Override
            public void onUploadFail() {
                cancleLoadingDialig();
                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.upload_fail_long));
            }
        });
    }

    /**
     * Builds the remote file name from the stored account, the current time in milliseconds and
     * the last path segment; for example, "/sdcard/p/b.jpg" with account "u1" at time 1000 gives
     * "fourm_u1_1000_b.jpg". Returns null when the path has no slash.
     */
    private String getFileName(String imgSrc) {
        String account = (String) MySharedPreferencesUtils.get(mContext, "account", "");
        int posi = imgSrc.lastIndexOf("/");
        if (posi != -1) {
            String url = imgSrc.substring(posi + 1);
            return "fourm_" + account + "_" + System.currentTimeMillis() + "_" + url;//最终返回的地址和名称
        }
        return null;
    }

    /**
     * 更新用户个人信息:昵称,性别,头像,生日
     */
    private void updateUserInfo(String avatar) {
        // Only the avatar carries data here; birthday and nickname are sent as empty strings and
        // gender as 0.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("avatar", avatar);
        jsonParams.put("birthday", "");
        jsonParams.put("gender", 0);
        jsonParams.put("nickname", "");
        // The map is serialized as a JSON object and sent with a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(jsonParams)).toString());


        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .aiUserUpdate(body)
                .enqueue(new BaseCallback<>(
                        result -> {
                            // The dialog is closed before the result is checked, so it goes away
                            // on both outcomes. On true the new URL is loaded into iv_head; on
                            // false a save-failed toast appears; on error the message is only
                            // logged.
                            cancleLoadingDialig();
                            if (result) {
                                GlideUtils.loadCircleImg(mContext, avatar,
                                        iv_head, R.drawable.head_user_placeholder);
                            } else {
                                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.save_fail2));
                            }
                        },
                        e -> {
                            cancleLoadingDialig();
                            MyLog.e(LocaleUtil.getTranslate(R.string.date_exception) + e.getMessage());
                        }
                ));

    }
}

/*
 * Wires push messaging and usage statistics through UmengHelper, starting both only after the user
 * has accepted the privacy policy. getInstance creates the single helper and pre-initialises the
 * push library with the app channel on first use. initPush registers a listener that uploads the
 * device token and shows incoming messages as a top toast. The same listener routes notification
 * clicks by action type to a browser, web page, splash screen or lecture screen. It is kept in a
 * field so onNotificationClicked can replay a stored notification body through the same routing
 * later.
 */
package io.drew.record.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.kado.umenglibrary.PushServerListener;
import com.kado.umenglibrary.UmengHelper;

import io.drew.base.Global;
import io.drew.base.network.RetrofitManager;
import io.drew.record.EduApplication;
import io.drew.record.activitys.RecordCourseClassActivity;
import io.drew.record.activitys.SplashActivity;
import io.drew.record.activitys.WebViewActivity;
import io.drew.record.base.BaseCallback;
import io.drew.record.model.CustomPushMessage;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.RecordCourseLecture;
import io.drew.record.view.MyLog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送集成服务
 */
public class PushHelper {

    private static PushHelper pushHelper;
    private Handler mHander;
    private PushServerListener pushServerListener;

    public static PushHelper getInstance() {
        if (pushHelper == null) {
            // Pre-initialisation happens once, together with creating the instance, and does not
            // depend on privacy consent.
            pushHelper = new PushHelper();
            // 预初始化
            UmengHelper.getInstance().preInit(EduApplication.instance, AppUtil.getChannel(EduApplication.instance));
            MyLog.d("预初始化");
        }
        return pushHelper;
    }

    /**
     * 初始化推送
     */
    public void initPush(final Application context) {
        if (PrivacyPolicyUtil.isUserAllowedOurPrivacyPolicy()) {
            // The listener is saved in pushServerListener as it is passed, so it exists only after
            // consent and a call to initPush.
            UmengHelper.getInstance().initPush(context, AppUtil.getChannel(context), pushServerListener = new PushServerListener() {
                @Override
                public void onRegistSuccess(String deviceToken) {
                    // The body carries the token and type "android_pad" on a pad or "android"
                    // otherwise; a JSON failure is recorded and the upload goes ahead with
                    // whatever was put.
                    JSONObject bodyJsonObject = new JSONObject();
                    try {
                        bodyJsonObject.put("token", deviceToken);
                        bodyJsonObject.put("type", AppUtil.isPad(context) ? "android_pad" : "android");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CrashSDKUtil.recordException(e);
                    }
                    // The token is sent only while EduApplication.instance.authInfo is non-null;
                    // otherwise registration succeeds without an upload from here.
                    if (EduApplication.instance.authInfo != null) {
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyJsonObject.toString());
                        RetrofitManager.instance()
                                .getService(Global.API_URL, AppService.class)
                                .uploadPushToken(body)
                                .enqueue(new BaseCallback<>(pushTag -> {
                                    // A returned tag sets the push alias from its alias_type and
                                    // alias; a null tag or a request error is only logged.
                                    if (pushTag != null) {
                                        io.drew.base.MyLog.e("上传deviceToken成功");
                                        UmengHelper.getInstance().setAlias(pushTag.alias_type, pushTag.alias);
                                    } else {
                                        io.drew.base.MyLog.e("上传deviceToken失败");
                                    }
                                }, e -> {
                                    io.drew.base.MyLog.e("上传deviceToken异常" + e.getMessage());
                                }));
                    }
                }

                @Override
                public void onRegistFailure(String errorCode, String errorDesc) {
                }

                @Override
                public void onMessageReceive(String msg) {
                    // Messages received while running are shown as a top toast with the raw
                    // message text.
                    PushToast.showTopToast(context, msg);
                }

                @Override
                public void onNotificationClicked(String msg) {
                    CustomPushMessage customPushMessage = new Gson().fromJson(msg, CustomPushMessage.class);
                    // A body that parses to nothing, or a message with no action type, opens nothing.
                    if (customPushMessage == null || customPushMessage.getAction_type() == null) return;
                    String action_type = customPushMessage.getAction_type();
                    switch (action_type) {
                        case "go_out_url":
                            AppUtil.loadUrlWithBrowser(customPushMessage.getAction_url());
                            break;
                        case "go_inner_url":
                            // Opens WebViewActivity with the url and a fromPush flag;
                            // FLAG_ACTIVITY_NEW_TASK is required because context is an
                            // Application, not an Activity.
                            Intent intent = new Intent();
                            intent.putExtra("url", customPushMessage.getAction_url());
                            intent.putExtra("fromPush", true);
                            intent.setClass(context, WebViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                        case "go_app_home":
                            // The app is brought forward via SplashActivity only when it is in the
                            // background; in the foreground the click does nothing.
                            if (AppUtil.isBackground(context)) {
                                Intent mIntent = new Intent();
                                mIntent.setClass(context, SplashActivity.class);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//重新生成一个栈结构
                                context.startActivity(mIntent);
                            } else {
                                io.drew.base.MyLog.d("应用在前台不做操作");
                            }
                            break;
                        case "go_ai_course_lecture_list":
                            try {
                                // Missing or malformed action_params, or a missing key in
                                // lectureOf, throws and is recorded, so the click opens nothing.
                                JSONObject action_params = new JSONObject(customPushMessage.getAction_params());
                                if (AppUtil.isBackground(context)) {
                                    // A pad is sent to SplashActivity with the whole body in
                                    // push_message_body, to be routed later; a phone builds the
                                    // lecture and opens RecordCourseClassActivity with it in the
                                    // bundle.
                                    if (AppUtil.isPad(context)) {
                                        Intent intentPush = new Intent();
                                        intentPush.setClass(context, SplashActivity.class);
                                        intentPush.putExtra("push_message_body", msg);
                                        intentPush.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intentPush);
                                    } else {
                                        RecordCourseLecture recordCourseLecture = lectureOf(action_params);
                                        Bundle bundle = new Bundle(); //创建Bundle对象
                                        bundle.putSerializable("lecture", recordCourseLecture);
                                        Intent intentLecture = new Intent();
                                        intentLecture.setClass(context, RecordCourseClassActivity.class);
                                        intentLecture.putExtra("fromPush", true);
                                        intentLecture.putExtras(bundle);
                                        intentLecture.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intentLecture);
                                    }
                                } else {
                                    MyLog.d("应用在前台不做操作");
                                }
                            } catch (Exception e) {
                                CrashSDKUtil.recordException(e);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            io.drew.base.MyLog.d("同意用户协议，初始化推送");
        } else {
            io.drew.base.MyLog.d("未同意用户协议，不初始化推送");
        }
    }

    /**
     * The lecture a go_ai_course_lecture_list push names in its action_params.
     */
    public static RecordCourseLecture lectureOf(JSONObject action_params) throws JSONException {
        // Every key must be present or getString and getInt throw JSONException; id is read as a
        // number and stored as text, e.g. 42 becomes "42".
        RecordCourseLecture recordCourseLecture = new RecordCourseLecture();
        recordCourseLecture.setIcon(action_params.getString("icon"));
        recordCourseLecture.setName(action_params.getString("name"));
        recordCourseLecture.setId(String.valueOf(action_params.getInt("id")));
        recordCourseLecture.setCategory(action_params.getString("category"));
        recordCourseLecture.setOpenTime(action_params.getString("openTime"));
        recordCourseLecture.setCourseId(action_params.getString("courseId"));
        recordCourseLecture.setLectureId(action_params.getString("lectureId"));
        return recordCourseLecture;
    }

    /**
     * A notification body handed to SplashActivity (PushesActivity, a pad's lecture push) takes
     * the route of a click; nothing is routed before initPush.
     */
    public void onNotificationClicked(String body) {
        if (pushServerListener != null) {
            pushServerListener.onNotificationClicked(body);
        }
    }

    /**
     * 初始化统计
     */
    public void initStatistics(Application application) {
        // Statistics follow the same consent gate as push; without consent no statistics call is
        // made.
        if (PrivacyPolicyUtil.isUserAllowedOurPrivacyPolicy()) {
            UmengHelper.getInstance().initStatistics(application, AppUtil.getChannel(application));
            io.drew.base.MyLog.d("同意用户协议，初始化统计");
        } else {
            io.drew.base.MyLog.d("未同意用户协议，不初始化统计");
        }
    }

    /**
     * Activity创建时通知统计
     */
    public void onActivityCreate(Context context) {
        // Unlike the init methods, this forwards to UmengHelper regardless of privacy consent.
        UmengHelper.getInstance().onActivityCreate(context);
    }
}

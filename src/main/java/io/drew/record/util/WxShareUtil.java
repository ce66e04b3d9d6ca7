/*
 * Holds one IWXAPI registered under WX_APP_ID, built once on the application context. The share
 * methods wrap a bitmap or a video URL in a WXMediaMessage, and send() fills in the transaction
 * and the scene. sendReq checks that WeChat is installed before handing any request over. The
 * sign-in request takes the same final path.
 */
package io.drew.record.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;

/**
 * Shares to WeChat and asks it for sign-in through the WeChat OpenSDK. Scene 1 is a chat, 2 the
 * Moments. Without WeChat on the device nothing is sent and the user is asked to install it.
 */
public class WxShareUtil {
    /**
     * The app's id at the WeChat open platform.
     */
    public static final String WX_APP_ID = "wx_app_id_of_drew_record";
    private static final int THUMB_SIZE = 150;
    private static WxShareUtil wxShareUtil;
    public IWXAPI api;

    private WxShareUtil(Context context) {
        api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    public static synchronized WxShareUtil getInstance() {
        if (wxShareUtil == null) {
            wxShareUtil = new WxShareUtil(Global.application);
        }
        return wxShareUtil;
    }

    public boolean isWxAppInstalled(Context context) {
        return api.isWXAppInstalled();
    }

    public void shareImage(Context context, Bitmap bitmap, int scene) {
        if (bitmap == null) {
            return;
        }
        // The full bitmap goes into the image object, and a reduced copy becomes the message
        // thumbnail.
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        message.setThumbImage(thumb(bitmap));
        send("img", message, scene);
    }

    public void shareVideo(Context context, Bitmap thumb, String videoUrl, int scene) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoUrl;
        WXMediaMessage message = new WXMediaMessage(video);
        // Without a thumb, the video message is sent with no thumbnail image.
        if (thumb != null) {
            message.setThumbImage(thumb(thumb));
        }
        send("video", message, scene);
    }

    /**
     * Asks WeChat for a sign-in code; it comes back through the app's WeChat entry as event 10031.
     */
    public void authWechat(Activity activity) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Adding the current milliseconds makes the state value differ from one sign-in request to
        // the next.
        req.state = "drew_record_" + System.currentTimeMillis();
        sendReq(req);
    }

    private void send(String type, WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix plus the current milliseconds gives each request its own transaction id.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        // Any scene other than 2 goes to a chat, not only scene 1.
        req.scene = scene == 2 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        sendReq(req);
    }

    private void sendReq(BaseReq req) {
        if (!api.isWXAppInstalled()) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.install_wechat_first));
            return;
        }
        api.sendReq(req);
    }

    private static Bitmap thumb(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: 600x300 gives a scale of 150/600 = 0.25 and a 150x75 thumbnail. A picture
        // already within 150 px on both sides is returned as it is.
        float scale = (float) THUMB_SIZE / Math.max(width, height);
        if (scale >= 1) {
            return bitmap;
        }
        // Math.max(1, …) keeps a very thin picture from scaling one side down to 0, which
        // createScaledBitmap rejects.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)), true);
    }
}

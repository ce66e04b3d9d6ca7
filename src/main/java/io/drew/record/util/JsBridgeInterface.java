/*
 * Exposes native operations to the JavaScript of a WebView page: methods marked
 * @JavascriptInterface can be called from the page once this object is registered with the
 * WebView, and their String results go back to the script. Player-related calls read and write
 * state on an H5PlayerFragment and its aiPlayerActivity. When the object is built with the
 * two-argument constructor, those calls do nothing or return an empty string. Other calls return
 * the stored token and user info from LocalDataHelper, finish the hosting activity, or show
 * toasts. imgShare opens a bottom share sheet for an image the page sends as a string, and the
 * sheet's buttons route through share.
 */
package io.drew.record.util;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import io.drew.base.ToastManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.base.BaseActivity;
import io.drew.record.base.LocalDataHelper;
import io.drew.record.fragments.H5PlayerFragment;
import io.drew.record.logic.ShareMan;
import io.drew.record.view.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeInterface {
    private BaseActivity mActivity;
    private WebView webView;
    /**
     * Null when the two-argument constructor is used; each player-related bridge method checks it
     * before use.
     */
    private H5PlayerFragment h5PlayerFragment;

    public JsBridgeInterface(BaseActivity mActivity, WebView webView) {
        this.mActivity = mActivity;
        this.webView = webView;
    }

    public JsBridgeInterface(BaseActivity mActivity, WebView webView, H5PlayerFragment h5PlayerFragment) {
        this.mActivity = mActivity;
        this.webView = webView;
        this.h5PlayerFragment = h5PlayerFragment;
    }

    /**
     * Stores the page's chosen sharpness on the player activity in String form, so any object the
     * script passes, such as a number, becomes text; getClarity later reads the same field back.
     */
    @JavascriptInterface
    public void setClarity(Object t){
        MyLog.d("H5设置清晰度---"+t);
        if(h5PlayerFragment==null)
            return;
        h5PlayerFragment.aiPlayerActivity.currentSharpness=String.valueOf(t);
    }

    /**
     * 返回值一定是String类型
     */
    @JavascriptInterface
    public String getClarity(Object t){
        // Returns an empty string rather than touching the player when no fragment exists, so
        // pages hosted without a player still get a string.
        if(h5PlayerFragment==null)
            return "";
        String currentSharpness=h5PlayerFragment.aiPlayerActivity.currentSharpness;
        MyLog.d("H5获取清晰度---"+currentSharpness);
        return currentSharpness;
    }

    /**
     * 获取课程的courseLectureId以及token给h5传下去
     *
     * @return 返回值一定是String类型
     */
    @JavascriptInterface
    public String getVLectureInfo(Object o) {
        if(h5PlayerFragment==null)
            return "";
        // Builds a JSON object string such as
        // {"courseLectureId":..,"token":..,"sectionId":..,"hasNext":true} from the fragment's
        // fields and the stored token.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("courseLectureId",h5PlayerFragment.courseLectureId);
            jsonObject.put("token",LocalDataHelper.getInstance().getToken());
            jsonObject.put("sectionId",h5PlayerFragment.sectionId);
            jsonObject.put("hasNext",h5PlayerFragment.hasNext());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyLog.d("getVLectureInfo");
        return jsonObject.toString();
    }

    @JavascriptInterface
    public void goNextStep(Object object) {
        //进入下一个页面
        MyLog.d("JsBridgeInterface goNextStep=");
        // Advancing is delegated to the fragment; without one the call is ignored.
        if(h5PlayerFragment!=null)
        {
            h5PlayerFragment.goNext();
        }
    }


    @JavascriptInterface
    public void quitePlayer(Object o) {
        MyLog.d("JsBridgeInterface quitePlayer");
        //退出播放器页面
        if(mActivity!=null) {
            mActivity.finish();
        }
    }

    @JavascriptInterface
    public String getUserInfo(Object o) {
        //获取用户信息
        String userInfo = LocalDataHelper.getInstance().getUserInfo();
        MyLog.d("getUserInfo=" + userInfo);
        return userInfo;
    }

    @JavascriptInterface
    public String getToken(Object o) {
        //同步token
        String token = LocalDataHelper.getInstance().getToken();
        MyLog.d("getToken");
        return token;
    }

    @JavascriptInterface
    public void goBack(Object o) {
        //返回
        if (mActivity != null)
            mActivity.finish();
    }

    /**
     * Like goBack and quitePlayer, this only finishes the hosting activity; it does not open
     * another page.
     */
    @JavascriptInterface
    public void goNext(Object o) {
        //跳转到下一页面
        if (mActivity != null)
            mActivity.finish();
    }

    @JavascriptInterface
    public void imgShare(Object o) {
        //分享
        String bitmap = (String) o;
        MyLog.d("h5-----imgShare");
        // The page must pass the image as a non-empty string. An empty one shows the abnormal-data
        // toast in the else branch, and one that BitmapUtil cannot turn into a bitmap shows the
        // picture-error toast.
        if (!TextUtils.isEmpty(bitmap)) {
            Bitmap targetBit = BitmapUtil.stringToBitmap(bitmap);
            if (targetBit == null) {
                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.pickture_error2));
                return;
            }
            Dialog dialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_create_img_h5, null);
            // The decoded image is shown in iv_work, and share captures that same view, so the
            // shared or saved picture is the rendered view, not the raw bitmap.
            ImageView iv_work = view.findViewById(R.id.iv_work);
            iv_work.setImageBitmap(targetBit);
            TextView tvWechat = view.findViewById(R.id.tv_wechat);
            TextView tvPyq = view.findViewById(R.id.tv_pyq);
            TextView tvSave = view.findViewById(R.id.tv_save);
            TextView tvCancle = view.findViewById(R.id.tv_cancle);
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            //微信分享
            tvWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(iv_work, ShareMan.PLATFORM_WECHAT);
                }
            });
            //朋友圈分享
            tvPyq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(iv_work, ShareMan.PLATFORM_PENGYOUQUAN);
                }
            });
            //保存图片
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(iv_work, ShareMan.PLATFORM_LOCAL);
                }
            });
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // A y offset of 0 keeps the bottom-gravity sheet flush with the screen edge.
            lp.y = 0;

            // On a pad the sheet is aligned right and takes half of the screen width left after
            // subtracting the dp_44 offset. For example, a 2048 px screen with an 88 px offset
            // gives (2048 - 88) / 2 = 980 px. On phones it spans the full screen width.
            if (AppUtil.isPad(mActivity)) {
                lp.width = (AppUtil.getScreenWidth(mActivity) - mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_44)) / 2;
                lp.gravity = Gravity.RIGHT;
                window.getAttributes().windowAnimations = R.style.DialogFragmentAnim;
                window.setAttributes(lp);
            } else {
                lp.width = AppUtil.getScreenWidth(mActivity);
            }
            window.setAttributes(lp);
            dialog.show();
        } else {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.abnormal_data_error));
        }

    }

    /**
     * Captures the given view through ShotUtils, and once the bitmap is ready, acts on the
     * button's type. The chat button sends it to WeChat with mode 1, the moments button sends it
     * with mode 2, and the save button writes it to the gallery. Any other type does nothing.
     */
    private void share(View view, int type) {
        ShotUtils.viewShot(view, new ShotUtils.ShotCallback() {
            @Override
            public void onShotComplete(String shotPath, Bitmap shotBitmap) {
                switch (type) {
                    case ShareMan.PLATFORM_WECHAT:
                        WxShareUtil.getInstance().shareImage(mActivity, shotBitmap, 1);
                        break;
                    case ShareMan.PLATFORM_PENGYOUQUAN:
                        WxShareUtil.getInstance().shareImage(mActivity, shotBitmap, 2);
                        break;
                    case ShareMan.PLATFORM_LOCAL:
                        ShotUtils.saveImageToGallery(mActivity, shotBitmap);
                        break;
                }
            }
        });
    }

    @JavascriptInterface
    public void showToast(Object o) {
        //展示toast
        MyLog.d(String.valueOf(o));
        // The argument is shown through String.valueOf, so a null from the script appears as the
        // text "null".
        ToastManager.showDiyShort(String.valueOf(o));
    }

    @JavascriptInterface
    public void toLogin(Object o) {

        // Login handling is left entirely to the hosting BaseActivity.
        mActivity.goLogin();
    }

    /**
     * Calls back into the page by running its global onBackPress() function through a javascript:
     * URL, so the page decides what back does.
     */
    @JavascriptInterface
    public void onBackPress(Object object) {
        //返回
        webView.loadUrl("javascript:onBackPress()");
    }
}

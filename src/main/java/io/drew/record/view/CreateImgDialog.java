/*
 * Builds a bottom-sheet dialog that shows an article as a shareable card, with the author's head
 * image, name, time, content and one to four work images. Buttons below the card turn it into an
 * image. Each share button passes the card container to share, which captures it as a bitmap. The
 * bitmap is then passed to WxShareUtil or saved to the gallery, depending on the platform constant
 * chosen.
 */
package io.drew.record.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.logic.ShareMan;
import io.drew.record.service.bean.response.Articles;
import io.drew.record.util.AppUtil;
import io.drew.record.util.GlideUtils;
import io.drew.record.util.ShotUtils;
import io.drew.record.util.WxShareUtil;

public class CreateImgDialog {

    /**
     * 生成分享图片
     *
     * @param context
     * @param itemData
     */
    public static void showCreateImgDialog(Context context, Articles.RecordsBean itemData) {

        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);

        View view = null;


        // Precondition: the image list holds one to four entries. Only those counts inflate a
        // layout, and every findViewById below runs on that inflated view. Each layout has exactly
        // as many image views as images, and they are filled in list order.
        int imgSize = itemData.getImageList().size();
        switch (imgSize) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.dialog_create_img_article_1, null);
                ImageView iv_work = view.findViewById(R.id.iv_work);
                GlideUtils.loadImg(context, itemData.getImageList().get(0), iv_work);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.dialog_create_img_article_2, null);
                ImageView iv_work_1 = view.findViewById(R.id.iv_work_1);
                ImageView iv_work_2 = view.findViewById(R.id.iv_work_2);
                GlideUtils.loadImg(context, itemData.getImageList().get(0), iv_work_1);
                GlideUtils.loadImg(context, itemData.getImageList().get(1), iv_work_2);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.dialog_create_img_article_3, null);
                ImageView iv_work_1_3 = view.findViewById(R.id.iv_work_1);
                ImageView iv_work_2_3 = view.findViewById(R.id.iv_work_2);
                ImageView iv_work_3 = view.findViewById(R.id.iv_work_3);
                GlideUtils.loadImg(context, itemData.getImageList().get(0), iv_work_1_3);
                GlideUtils.loadImg(context, itemData.getImageList().get(1), iv_work_2_3);
                GlideUtils.loadImg(context, itemData.getImageList().get(2), iv_work_3);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.dialog_create_img_article_4, null);
                ImageView iv_work_1_4 = view.findViewById(R.id.iv_work_1);
                ImageView iv_work_2_4 = view.findViewById(R.id.iv_work_2);
                ImageView iv_work_3_4 = view.findViewById(R.id.iv_work_3);
                ImageView iv_work_4_4 = view.findViewById(R.id.iv_work_4);
                GlideUtils.loadImg(context, itemData.getImageList().get(0), iv_work_1_4);
                GlideUtils.loadImg(context, itemData.getImageList().get(1), iv_work_2_4);
                GlideUtils.loadImg(context, itemData.getImageList().get(2), iv_work_3_4);
                GlideUtils.loadImg(context, itemData.getImageList().get(3), iv_work_4_4);
                break;
        }
        ImageView iv_head = view.findViewById(R.id.iv_head);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_content = view.findViewById(R.id.tv_content);
        // The share buttons capture this container, so whatever is drawn inside it is what appears
        // in the shared or saved image.
        RelativeLayout realy_container = view.findViewById(R.id.realy_container);


        GlideUtils.loadUserHead(context, itemData.getHeadImage(), iv_head);
        // Concatenating with an empty string always yields a String; a null nickname shows as the
        // text "null".
        tv_name.setText(itemData.getNickname() + "");
        tv_time.setText(itemData.getCreateTime());
        tv_content.setText(itemData.getContent());


        TextView tv_wechat = view.findViewById(R.id.tv_wechat);
        TextView tv_pyq = view.findViewById(R.id.tv_pyq);
        TextView tv_save = view.findViewById(R.id.tv_save);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        // Only cancel dismisses the dialog.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The three share buttons differ only in the platform constant passed to share. None of
        // them dismisses the dialog, so the user can share to several targets in turn.
        tv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(context, realy_container, ShareMan.PLATFORM_WECHAT);
            }
        });

        tv_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(context, realy_container, ShareMan.PLATFORM_PENGYOUQUAN);
            }
        });

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(context, realy_container, ShareMan.PLATFORM_LOCAL);
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The sheet is anchored to the bottom edge, and lp.y = 0 adds no vertical offset.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0;
        // On a tablet, the sheet takes half of the screen width left after subtracting dp_44, and
        // it sits at the right edge. For example, a screen of 2048 and an offset of 88 give (2048
        // - 88) / 2 = 980. On a phone, it spans the full screen width stored in EduApplication.
        if (AppUtil.isPad(context)) {
            lp.width = (EduApplication.instance.width_screen - context.getResources().getDimensionPixelOffset(R.dimen.dp_44)) / 2;
            lp.gravity = Gravity.RIGHT;
            window.getAttributes().windowAnimations = R.style.DialogFragmentAnim;
            window.setAttributes(lp);
        } else {
            lp.width = EduApplication.instance.width_screen;
        }
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * @param context
     * @param view
     * @param type    1 微信好友 2 微信朋友圈 3 保存到本地
     */
    private static void share(Context context, View view, int type) {
        // Only the captured bitmap is used; the path argument is ignored. Both WeChat branches
        // call shareImage and differ only in the last argument, 1 or 2. A type matching none of
        // the three constants does nothing.
        ShotUtils.viewShot(view, new ShotUtils.ShotCallback() {
            @Override
            public void onShotComplete(String path, Bitmap bitmap) {
                switch (type) {
                    case ShareMan.PLATFORM_WECHAT:
                        WxShareUtil.getInstance().shareImage(context, bitmap, 1);
                        break;
                    case ShareMan.PLATFORM_PENGYOUQUAN:
                        WxShareUtil.getInstance().shareImage(context, bitmap, 2);
                        break;
                    case ShareMan.PLATFORM_LOCAL:
                        ShotUtils.saveImageToGallery(context, bitmap);
                        break;
                }
            }
        });
    }
}

/*
 * Shows a photo just taken with the camera and lets the user retake it, rotate it by 90 degrees,
 * or pass it on to a dressing step. initData opens the camera at once. The result path goes into
 * url_picture, and Glide decodes it into bitmap, which revolve rotates, redraws and saves to a new
 * file whose path replaces url_picture. On a pad the next step is a WorkDressFragment shown as a
 * child dialog, and this fragment listens for an event that dismisses it. On other devices the
 * next step is WorkDressActivity, and back finishes the activity.
 */
package io.drew.record.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.drew.record.R;
import io.drew.record.activitys.WorkDressActivity;
import io.drew.record.base.BaseDialogFragment;
import io.drew.record.interfaces.OnPicChoosedListener;
import io.drew.record.model.MessageEvent;
import io.drew.record.util.AppUtil;
import io.drew.record.util.AudioPlayer;
import io.drew.record.util.FileUtils;
import io.drew.record.util.PictureSelectorHelper;

/**
 * 确定照片
 */
public class SurePictureFragment extends BaseDialogFragment {
    @BindView(R.id.picture)
    protected ImageView picture;

    /**
     * Path of the current photo; while it is empty no picture has been taken, and onCancel then
     * closes the screen.
     */
    private String url_picture = "";
    /**
     * No code in this class changes it, so each rotation turns the picture 90 degrees clockwise.
     */
    private int rotateRotationAngle = 90;
    /**
     * Set only once Glide delivers the decoded image, so it can still be null just after a picture
     * is taken.
     */
    private Bitmap bitmap;
    /**
     * Extra arguments passed on unchanged to the next step.
     */
    private Bundle bundle;//参数
    private int screenType = 4;

    public SurePictureFragment() {
    }

    /**
     * 显示模式
     *
     * @param bundle 参数
     */
    public SurePictureFragment(Bundle bundle) {
        // A null bundle leaves the field null, the same as the no-argument constructor.
        if (bundle != null) this.bundle = bundle;
    }


    public SurePictureFragment(Bundle bundle, int screenType) {
        if (bundle != null) this.bundle = bundle;
        this.screenType = screenType;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Events are received only on a pad.
        return AppUtil.isPad(mContext);
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        int code = event.getCode();
        // Only this code closes the dialog; any other code is ignored.
        if (code == 10023) {
            dismiss();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sure_picture;
    }

    @Override
    protected int getScreenType() {
        return screenType;
    }

    @Override
    protected void initData() {
        takePicture();
    }

    /**
     * 拍摄照片
     */
    private void takePicture() {
        PictureSelectorHelper.instance().choosePictureByCamera(getActivity(), new OnPicChoosedListener() {
            @Override
            public void onResult(String path) {
                url_picture = path;
                // Loading is asynchronous: the image view shows the photo only after
                // onResourceReady, and rotation does nothing until then.
                Glide.with(mContext).asBitmap().load(url_picture).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        bitmap = resource;
                        picture.setImageBitmap(bitmap);
                    }
                });
                // The sound starts as soon as a path arrives, before the image has loaded; onPause
                // and any button click stop it.
                AudioPlayer.getInstance().playSound(mContext, R.raw.sure_of_picture);

            }

            @Override
            public void onCancel() {
                // Cancelling the first capture closes the screen through the back view; cancelling
                // a retake keeps the previous photo.
                if (TextUtils.isEmpty(url_picture)) relay_back.performClick();
            }
        });
    }

    @Override
    protected void initView() {
        // On a pad the back view keeps whatever handling BaseDialogFragment gives it.
        if (!AppUtil.isPad(mContext)) {
            relay_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayer.getInstance().stopPlayAudio();
    }

    @OnClick({R.id.tv_next, R.id.tv_reTake, R.id.tv_right})
    public void onClick(View view) {
        // Every button stops the prompt sound first.
        AudioPlayer.getInstance().stopPlayAudio();
        switch (view.getId()) {
            case R.id.tv_next://跳转去穿衣界面
                if (AppUtil.isPad(mContext))
                    //将照片以参数形式传给WorkDressFragment
                    new WorkDressFragment(url_picture, true, bundle, 2).myShow(getChildFragmentManager(), "WorkDressFragment");
                else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, WorkDressActivity.class);
                    intent.putExtra("path", url_picture);
                    intent.putExtra("hasNext", true);
                    // putExtras copies the bundle's entries next to path and hasNext; a bundle key
                    // with one of those names replaces that value.
                    if (bundle != null) intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.tv_reTake://重新拍摄
                takePicture();
                break;
            case R.id.tv_right://旋转照片
                revolve();
                break;
        }
    }

    /**
     * 旋转照片
     */
    private void revolve() {
        // Rotation waits until Glide has delivered the image.
        if (bitmap == null) return;

        bitmap = rotateBitmap(bitmap);
        picture.setImageBitmap(bitmap);
        // The rotated image is written to a new file and url_picture now points there, so the next
        // step receives the rotated photo.
        url_picture = FileUtils.saveBitmap(mContext, bitmap);
    }

    /**
     * 旋转照片
     *
     * @param origin 原图
     * @return 旋转图片
     */
    private Bitmap rotateBitmap(Bitmap origin) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        // setRotate with a pivot adds its own translation; the code below cancels it and puts in
        // the translation that moves the rotated image back into the new bitmap's bounds.
        Matrix matrix = new Matrix();
        //以某个点为中心旋转
        matrix.setRotate(rotateRotationAngle, width / 2f, height / 2f);
        float transX = 0;
        float transY = 0;
        int newWidth = width;
        int newHeight = height;
        if (rotateRotationAngle == 90) {
            transX = height;
            newWidth = height;
            newHeight = width;
        } else if (rotateRotationAngle == 270) {
            transY = width;
            newWidth = height;
            newHeight = width;
        } else if (rotateRotationAngle == 180) {
            transX = width;
            transY = height;
        } else {
            // Angles other than 90, 180 and 270 return the same bitmap unrotated.
            return origin;
        }
        float[] values = new float[9];
        matrix.getValues(values);
        // Example for 90 degrees on a 400x300 image: the pivot (200, 150) gives a translation of
        // (350, -50), so transX becomes 300 - 350 = -50 and transY 0 + 50 = 50. After
        // postTranslate the net translation is (300, 0), which maps (0,0) to (300,0) and (400,300)
        // to (0,400) on the new 300x400 bitmap.
        transX -= values[Matrix.MTRANS_X];
        transY -= values[Matrix.MTRANS_Y];
        matrix.postTranslate(transX, transY);
        // A new ARGB_8888 bitmap holds the result, with width and height swapped for 90 and 270
        // degrees.
        Bitmap newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        //新建一个新的输出图片
        Paint paint = new Paint();
        Canvas canvas = new Canvas(newBitmap);
        //在给定矩阵的指导下绘制位图
        canvas.drawBitmap(origin, matrix, paint);
        return newBitmap;
    }
}

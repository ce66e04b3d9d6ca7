/*
 * Picks one image for the caller, from the camera or the gallery, after making sure camera and
 * storage permissions are held. Both pickers go through checkPermissions, whose onGranted runs
 * only once PermissionUtil reports every permission granted. Only then does PictureSelector open,
 * with Glide loading, no crop and compression. The chosen media is reduced to one file path,
 * preferring the compressed file, then a cropped one, then the original, and handed to the
 * OnPicChoosedListener.
 */
package io.drew.record.util;

import android.Manifest;
import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import io.drew.record.R;
import io.drew.record.interfaces.OnPicChoosedListener;
import io.drew.record.view.GlideEngine;
import io.drew.record.view.MyLog;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorHelper {
    private static PictureSelectorHelper pictureSelectorHelper;

    /**
     * Not synchronized; the instance is created on the first call and reused after that.
     */
    public static PictureSelectorHelper instance() {
        if (pictureSelectorHelper == null) {
            pictureSelectorHelper = new PictureSelectorHelper();
        }
        return pictureSelectorHelper;
    }

    public void checkPermissions(Activity context, Runnable onGranted) {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No cancel action is passed, so declining the permission dialog ends the flow without
        // telling the listener.
        PermissionUtil.grantPermissions(context, permissions, onGranted, null);
    }

    public void choosePictureByCamera(Activity context, OnPicChoosedListener onPicChoosedListener) {
        checkPermissions(context, new Runnable() {
            @Override
            public void run() {
                // Captures an image only; compression at quality 90 applies to images above the
                // minimum size, which the inline comment gives in KB.
                PictureSelector.create(context)
                        .openCamera(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .isEnableCrop(false)
                        .isCompress(true)
                        .compressQuality(90)
                        .minimumCompressSize(5000)//大于多少KB压缩
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // Only the first entry is read.
                                LocalMedia media = result.get(0);
                                String path;
                                // The compressed path wins when compression ran; crop is off here,
                                // so the other two branches cover images that were not compressed.
                                if (media.isCompressed()) {
                                    path = media.getCompressPath();
                                } else if (media.isCut()) {
                                    path = media.getCutPath();
                                } else {
                                    path = media.getPath();
                                }
                                MyLog.e("选择的图片=" + path);
                                onPicChoosedListener.onResult(path);
                            }

                            @Override
                            public void onCancel() {
                                // Cancelling the camera is forwarded to the listener's onCancel.
                                onPicChoosedListener.onCancel();
                            }
                        });
            }
        });
    }

    public void choosePictureByGallery(Activity context, OnPicChoosedListener onPicChoosedListener) {
        checkPermissions(context, new Runnable() {
            @Override
            public void run() {
                // Gallery in single-selection mode with at most one pick and the in-grid camera
                // entry hidden, using the WeChat-style theme and the same compression settings as
                // the camera path.
                PictureSelector.create(context)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.WeChatstyle)
                        .isWeChatStyle(true)
                        .selectionMode(PictureConfig.SINGLE)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .isCamera(false)
                        .enableCrop(false)
                        .isCompress(true)
                        .compressQuality(90)
                        .minimumCompressSize(5000)//大于多少KB压缩
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // All three candidate paths are logged, then the same compressed,
                                // cropped, original order as the camera picker chooses one.
                                LocalMedia media = result.get(0);
                                MyLog.e("选择的图片RealPath=" + media.getRealPath());
                                MyLog.e("选择的图片CutPath=" + media.getCutPath());
                                MyLog.e("选择的图片CompressPath=" + media.getCompressPath());
                                String path;
                                if (media.isCompressed()) {
                                    path = media.getCompressPath();
                                } else if (media.isCut()) {
                                    path = media.getCutPath();
                                } else {
                                    path = media.getPath();
                                }
                                MyLog.e("最终选择的图片=" + path);
                                onPicChoosedListener.onResult(path);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });

    }
}

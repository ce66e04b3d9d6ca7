/*
 * Singleton that routes share requests by platform constant. Images go to WxShareUtil for
 * PLATFORM_WECHAT and PLATFORM_PENGYOUQUAN, to shareImageToFacebook, or to the gallery after a
 * storage permission request. shareView first captures a view as a bitmap and then takes the same
 * route. Videos go to the same two WxShareUtil targets with a Glide-loaded cover image, or are
 * downloaded into the cache and copied to the gallery. Platform values with no case, such as
 * PLATFORM_UNKOWN, do nothing.
 */
package io.drew.record.logic;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.interfaces.ICommonResultCallback;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.dialog.DialogHelper;
import io.drew.record.util.DownloadUtil;
import io.drew.record.util.FileUtils;
import io.drew.record.util.GlideUtils;
import io.drew.record.util.PermissionUtil;
import io.drew.record.util.ShotUtils;
import io.drew.record.util.ViewUtil;
import io.drew.record.util.WxShareUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareMan {
  public static final int PLATFORM_UNKOWN = 0;
  public static final int PLATFORM_WECHAT = 1;
  public static final int PLATFORM_PENGYOUQUAN = 2;
  public static final int PLATFORM_LOCAL = 3;
  public static final int PLATFORM_FACEBOOK = 4;

  private static class LazyHolder {
    private static ShareMan s_instance = new ShareMan();
  }

  public static ShareMan getIntance() {
    return LazyHolder.s_instance;
  }

  public void shareImage(final Bitmap bitmap, int platform) {
    switch (platform) {
      case PLATFORM_WECHAT:
        // WxShareUtil receives 1 for PLATFORM_WECHAT and 2 for PLATFORM_PENGYOUQUAN; shareVideo
        // uses the same mapping.
        WxShareUtil.getInstance().shareImage(Global.activityContext, bitmap, 1);
        break;
      case PLATFORM_PENGYOUQUAN:
        WxShareUtil.getInstance().shareImage(Global.activityContext, bitmap, 2);
        break;
      case PLATFORM_FACEBOOK:
        shareImageToFacebook(bitmap);
        break;
      case PLATFORM_LOCAL:
        saveToPhone(bitmap);
        break;
    }
  }

  public void saveToPhone(final Bitmap bitmap) {
    // A null bitmap fails at once with the save_fail toast and no permission request.
    if (bitmap != null) {
      List<String> permissions = new ArrayList<String>();
      permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      // The gallery write happens inside the Runnable handed to PermissionUtil; the final argument
      // is null.
      PermissionUtil.grantPermissions(ViewUtil.getTopActivity(), permissions, new Runnable() {
        @Override
        public void run() {
          if (ShotUtils.saveImageToGallery(Global.activityContext, bitmap)) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.succ_save_to_album));
          } else {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.save_fail));
          }
        }
      }, null);
    } else {
      ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.save_fail));
    }
  }

  public void shareView(final View view, final int platform) {
    // The capture result arrives in the callback; its file path is not used, and only the bitmap
    // is forwarded with the original platform.
    ShotUtils.viewShot(view, new ShotUtils.ShotCallback() {
      @Override
      public void onShotComplete(String filePath, Bitmap bitmap) {
        ShareMan.getIntance().shareImage(bitmap, platform);
      }
    });
  }

  public void shareVideo(final String imageUrl, final String videoUrl, int platform) {
    switch (platform) {
      case PLATFORM_WECHAT:
        GlideUtils.loadBitmap(Global.activityContext, imageUrl, new GlideUtils.IBitmapLoaded() {
          @Override
          public void onLoaded(Bitmap bitmap) {
            // If the cover image fails to load, nothing is shared and no message is shown.
            if (bitmap != null) {
              WxShareUtil.getInstance().shareVideo(Global.activityContext,
                  bitmap, videoUrl, 1);
            }
          }
        });
        break;
      case PLATFORM_PENGYOUQUAN:
        GlideUtils.loadBitmap(Global.activityContext, imageUrl, new GlideUtils.IBitmapLoaded() {
          @Override
          public void onLoaded(Bitmap bitmap) {
            if (bitmap != null) {
              WxShareUtil.getInstance().shareVideo(Global.activityContext,
                  bitmap, videoUrl, 2);
            }
          }
        });
        break;
      // There is no Facebook case here, so video shares to PLATFORM_FACEBOOK do nothing.
      case PLATFORM_LOCAL:
        saveVideoToPhone(videoUrl);
        break;
    }
  }

  public void saveVideoToPhone(final String videoUrl) {
    final FragmentActivity fragmentActivity = ViewUtil.getTopFragmentActivity();
    // Returns silently when the top FragmentActivity cannot show a dialog; that activity is later
    // used for the download, its cache directory and the gallery copy.
    if (!DialogHelper.canActivityShowDialog(fragmentActivity)) {
      return;
    }
    PermissionUtil.grantPermissions(fragmentActivity, Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
        new Runnable() {
          @Override
          public void run() {
            // localPath is built apart from the download call, so it only points at the file if
            // DownloadUtil names it the way FileUtils.getFileName does inside the "sharevideos"
            // cache folder.
            String cacheDir = fragmentActivity.getCacheDir().getAbsolutePath() + "/sharevideos/";
            final String localPath = cacheDir + FileUtils.getFileName(videoUrl);
            DownloadUtil.getInstance().downloadWithLock(fragmentActivity,
                LocaleUtil.getTranslate(R.string.downloading), LocaleUtil.getTranslate(R.string.downloading_tip), videoUrl,
                cacheDir, true, new ICommonResultCallback() {
                  @Override
                  public void onResult(int result, String msg, Object args) {
                    // Result 0 is treated as success; any other result, or a failed gallery copy,
                    // ends in the save_fail toast.
                    if (result == 0) {
                      if (ShotUtils.saveVideoToGallery(fragmentActivity, localPath, null, null)) {
                        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.succ_save_to_album));
                      } else {
                        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.save_fail));
                      }
                    } else {
                      ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.save_fail));
                    }
                  }
                });
          }
        }, null);
  }

  public void shareImageToFacebook(Bitmap bitmapImage) {
  }

  public void shareLinkToFacebook(Activity activity, String contentUrl) {
  }
}

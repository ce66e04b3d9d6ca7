/*
 * Two helpers that act on the activity ViewUtil reports as topmost. One opens the dialer with the
 * support number, and the other shows an in-app web page in a form suited to the device.
 */
package io.drew.record.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.base.BaseActivity;
import io.drew.record.dialog.SureDialog;
import io.drew.record.fragments_pad.WebViewFragment;

public class OtherUtil {
    /**
     * 拨打400电话
     */
    public static void call400() {
        // Any exception while building or starting the dial intent, such as no app handling
        // ACTION_DIAL, falls to the catch, which shows the number in a one-button dialog instead.
        try {
            Activity activity = ViewUtil.getTopActivity();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + "400-000-0000");
            intent.setData(data);
            activity.startActivity(intent);
        } catch (Exception e) {
            Activity topActivity = ViewUtil.getTopActivity();
            String contentTips = LocaleUtil.getTranslate(R.string.customer_phone,"400-000-0000");
            SureDialog dialog = new SureDialog(topActivity, contentTips);
            dialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    public static void loadInnerUrlAdaptDevice(final String url) {
        // If the top activity is not a BaseActivity, nothing opens; a pad gets a WebViewFragment
        // dialog on that activity's fragment manager, other devices the inner browser.
        if (ViewUtil.getTopActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) (ViewUtil.getTopActivity());
            if(AppUtil.isPad()){
                WebViewFragment webViewFragment = new WebViewFragment(url,true);
                webViewFragment.show(activity.getSupportFragmentManager(),"webViewFragment");
            }else{
                AppUtil.loadUrlWithInnerBrowser(activity, url);
            }

        }
    }
}

/*
 * Non-cancelable consent dialog for the privacy policy and terms of service. The tip text is
 * rendered from HTML, and its "privacy" and "service" links open the channel's URLs. The channel
 * also decides which of the two button rows is visible, and the chosen pair is wired to shared
 * confirm and refuse handlers. Confirm records consent through PrivacyPolicyUtil, then dismisses
 * and calls onConfirm; refuse only dismisses and calls onCancel.
 */
package io.drew.record.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.logic.channel.ChannelMan;
import io.drew.record.util.PrivacyPolicyUtil;
import io.drew.record.util.ViewUtil;

public class PrivacyDialog extends Dialog {
    PrivacyCallback callback;
    public interface PrivacyCallback {
        void onConfirm();
        void onCancel();
    }
    public static PrivacyDialog showDialog(Activity activity, PrivacyCallback callbackInput) {
        PrivacyDialog dialog = new PrivacyDialog(activity);
        // The callback is read at click time, so setting it after construction but before show is
        // enough.
        dialog.callback = callbackInput;
        dialog.show();
        return dialog;
    }
    private Button
            btn_sure,btn_cancel_qq,btn_sure_qq;

    private TextView tv_refuse;

    private View linerLayout_qq,linerLayout_other;
    public PrivacyDialog(Context context) {

        super(context, R.style.mdialog);
        View mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_service,
                null);
        btn_sure = mContentView.findViewById(R.id.btn_sure);
        TextView ruleContentTxt = mContentView.findViewById(R.id.rule_content_txt);
        tv_refuse = mContentView.findViewById(R.id.tv_refuse);
        LocaleUtil.setHtmlLocaleString(ruleContentTxt,R.string.privacy_tip, s -> {
            // Link tags other than these two are ignored.
            switch (s){
                case "privacy":
                    ChannelMan.getChannel().openPrivacyUrl(context);
                    break;
                case "service":
                    ChannelMan.getChannel().openServiceOfTermsUrl(context);
                    break;
            }
        });
        btn_cancel_qq  = mContentView.findViewById(R.id.btn_cancel_qq);
        btn_sure_qq  = mContentView.findViewById(R.id.btn_sure_qq);
        linerLayout_qq = mContentView.findViewById(R.id.ll_qq);
        linerLayout_other = mContentView.findViewById(R.id.ll_other);
        View showView = btn_sure;
        View clickView = tv_refuse;
        // Both branches overwrite the defaults above. The small-exit layout uses btn_sure and
        // tv_refuse, and the other layout uses btn_sure_qq and btn_cancel_qq.
        if(ChannelMan.getChannel().canShowSmallExitInPrivacy()){
            linerLayout_other.setVisibility(View.VISIBLE);
            linerLayout_qq.setVisibility(View.GONE);
            showView  = btn_sure;
            clickView = tv_refuse;
        }else {
            linerLayout_other.setVisibility(View.GONE);
            linerLayout_qq.setVisibility(View.VISIBLE);
            showView  = btn_sure_qq;
            clickView = btn_cancel_qq;
        }
        setContentView(mContentView);
        // Not cancelable, so the user can only leave through one of the two buttons.
        setCancelable(false);

        showView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is stored before the dialog closes and before the callback runs, so
                // onConfirm already sees it recorded.
                PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
                PrivacyDialog.this.dismiss();
                if (null != callback) {
                    callback.onConfirm();
                }

            }
        });
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyDialog.this.dismiss();
                if (null != callback) {
                    callback.onCancel();
                }
            }
        });
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewUtil.pt2px(320);
        dialogWindow.setAttributes(lp);
    }
}

/*
 * Non-cancelable notice dialog that shows a title and a content text with a single confirm button.
 * The window is a square sized from dimension resources: dp_160 on a pad and dp_320 otherwise.
 */
package io.drew.record.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import io.drew.record.R;
import io.drew.record.util.AppUtil;

public class NoticeDialog extends Dialog {

    private TextView tv_title, tv_content;
    private Button btn_sure;

    public NoticeDialog(Context context, String title, String content) {
        super(context, R.style.mdialog);
        View mContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_notice, null);


        tv_title = mContentView.findViewById(R.id.tv_title);
        tv_content = mContentView.findViewById(R.id.tv_content);
        btn_sure = mContentView.findViewById(R.id.btn_sure);
        tv_title.setText(title);
        tv_content.setText(content);
        // Back and outside taps cannot close it, so the caller closes it through the confirm
        // listener.
        setCancelable(false);
        setContentView(mContentView);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (AppUtil.isPad(getContext())) {
            params.width = context.getResources().getDimensionPixelSize(R.dimen.dp_160);
            params.height = context.getResources().getDimensionPixelSize(R.dimen.dp_160);
        } else {
            params.width = context.getResources().getDimensionPixelSize(R.dimen.dp_320);
            params.height = context.getResources().getDimensionPixelSize(R.dimen.dp_320);
        }
        getWindow().setAttributes(params);
    }

    /**
     * Until this is called the button has no listener, and the listener must dismiss the dialog
     * itself, since nothing else here does.
     */
    public void setOnSureListener(View.OnClickListener listener)
    {
        btn_sure.setOnClickListener(listener);
    }
}

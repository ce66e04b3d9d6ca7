/*
 * Cancelable dialog showing one content text, with a close row that dismisses it and a confirm
 * button the caller wires up. The window is a square sized from dimension resources: dp_160 on a
 * pad and dp_320 otherwise.
 */
package io.drew.record.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.drew.record.R;
import io.drew.record.util.AppUtil;

public class SureDialog extends Dialog {

    private TextView tv;
    private TextView button_confirm;
    private LinearLayout line_close;
    public SureDialog(Context context, String content) {

        super(context, R.style.mdialog);
        View mContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sure, null);
        tv = mContentView.findViewById(R.id.tv_content);
        line_close = mContentView.findViewById(R.id.line_close);
        // The close row always dismisses, and back or outside taps also close it because
        // setCancelable(true) is set.
        line_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        button_confirm = mContentView.findViewById(R.id.tv_dialog_confirm);
        tv.setText(content);
        setCancelable(true);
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
     * Until this is called the confirm button has no listener, and the listener given here does
     * not dismiss the dialog unless it does so itself.
     */
    public void setOnSureListener(View.OnClickListener listener) {
        button_confirm.setOnClickListener(listener);
    }
}

/*
 * Builds a two-button confirm dialog from dialog_custom in the mdialog style. The title is fixed
 * by the constructor. The content, button texts and click listeners are set afterwards through
 * setters that write directly to views found in the constructor.
 */
package io.drew.record.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.drew.record.R;

/**
 * A title, a content line and two buttons (sure / cancel). The buttons do nothing until their
 * listeners are set; the listeners dismiss the dialog themselves.
 */
public class CustomDialog extends Dialog {
    private final TextView tv_content;
    private final TextView tv_sure;
    private final TextView tv_cancel;

    public CustomDialog(Context context, String title) {
        super(context, R.style.mdialog);
        // Inflated with no parent, so the root's layout params take effect only through
        // setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        tv_content = view.findViewById(R.id.tv_content);
        tv_sure = view.findViewById(R.id.tv_sure);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        // All views are found before this, so each setter works whether it is called before or
        // after show.
        setContentView(view);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setSureText(String text) {
        tv_sure.setText(text);
    }

    public void setCancelText(String text) {
        tv_cancel.setText(text);
    }

    /**
     * Replaces any earlier listener. Without one, tapping the button does not close the dialog.
     */
    public void setOnSureListener(View.OnClickListener listener) {
        tv_sure.setOnClickListener(listener);
    }

    public void setOnCancleListener(View.OnClickListener listener) {
        tv_cancel.setOnClickListener(listener);
    }
}

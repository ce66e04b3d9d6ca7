/*
 * Centered two-button dialog built from the dialog_pay_tip layout, with a title, a main text and a
 * secondary text. Callers fill it through the setters, and each button gets its label and click
 * listener in one call. The width is set in pt through DialogHelper: 160 on a pad and 320
 * otherwise.
 */
package io.drew.record.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.drew.record.R;
import io.drew.record.util.AppUtil;
import io.drew.record.util.ViewUtil;

public class Line2RedDialog extends Dialog {
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_sub_content;
    private TextView tv_dialog_cancel;
    private TextView tv_dialog_confirm;
    public Line2RedDialog(Context context) {
        super(context, R.style.mdialog);
        View mContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pay_tip, null);
        setContentView(mContentView);
        tv_title = mContentView.findViewById(R.id.tv_title);
        tv_content = mContentView.findViewById(R.id.tv_content);
        tv_sub_content = mContentView.findViewById(R.id.tv_sub_content);
        tv_dialog_cancel = mContentView.findViewById(R.id.tv_dialog_cancel);
        tv_dialog_confirm = mContentView.findViewById(R.id.tv_dialog_confirm);
        DialogHelper.setDialogGravity(this, Gravity.CENTER);
        if (AppUtil.isPad()) {
            DialogHelper.setDialogWidthAdvanced(this, 160);
        } else {
            DialogHelper.setDialogWidthAdvanced(this, 320);
        }
    }
    /**
     * Because this overload takes a String, it wins over Dialog.setTitle(CharSequence) for String
     * arguments and writes into the layout's title view instead.
     */
    public void setTitle(String title){
        ViewUtil.setText(tv_title,title);
    }
    public void setContent(String content){
        ViewUtil.setText(tv_content,content);
    }
    public void setSubContent(String content){
        ViewUtil.setText(tv_sub_content,content);
    }
    /**
     * The listener replaces any earlier one, and nothing here dismisses the dialog, so the
     * listener must close it when needed.
     */
    public void setLeftButton(String buttonName,View.OnClickListener onClickListener){
        ViewUtil.setText(tv_dialog_cancel,buttonName);
        tv_dialog_cancel.setOnClickListener(onClickListener);
    }
    public void setRightButton(String buttonName,View.OnClickListener onClickListener){
        ViewUtil.setText(tv_dialog_confirm,buttonName);
        tv_dialog_confirm.setOnClickListener(onClickListener);
    }
}

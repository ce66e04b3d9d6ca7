package io.drew.record.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;

/**
 * Offers a new version: its number, what it brings and an update button. A forced update has no
 * cancel button and cannot be dismissed with back or a tap outside; the sure listener decides
 * whether the dialog closes.
 */
public class UpdateDialog extends Dialog {
    private final TextView tv_sure;

    public UpdateDialog(Context context, String description, String version, boolean forceUpdate) {
        super(context, R.style.mdialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(LocaleUtil.getTranslate(R.string.new_version_can, version));
        TextView tv_content = view.findViewById(R.id.tv_content);
        if (TextUtils.isEmpty(description)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setText(description);
        }
        tv_sure = view.findViewById(R.id.tv_sure);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        if (forceUpdate) {
            tv_cancel.setVisibility(View.GONE);
            setCancelable(false);
        } else {
            tv_cancel.setOnClickListener(v -> cancel());
        }
        setContentView(view, new ViewGroup.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.dp_280), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnSureListener(View.OnClickListener listener) {
        tv_sure.setOnClickListener(listener);
    }
}

package io.drew.record.dialog;

import android.app.Dialog;
import android.content.Context;

import io.drew.record.R;

/**
 * A spinning wheel over the screen while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.mdialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}

/*
 * Full-screen dialog that edits a student's name and saves it to the server. Typing updates
 * nameNew and switches the submit button between its active and inactive looks. Submit writes the
 * new name into the caller's Graduation object, sends the whole object as JSON through
 * editGraduation, and reports the outcome with a toast. On success it calls OnEditListener and
 * closes; on failure it restores the old name and stays open. On a pad the window is narrowed to
 * roughly the right half of the screen.
 */
package io.drew.record.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.base.BaseCallback;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.Graduation;
import io.drew.record.util.AppUtil;
import io.drew.record.view.MyLog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NameEditDialog extends Dialog {

    private TextView title;
    private EditText et_nickName;
    private TextView tv_submit;
    /**
     * Latest text in the field; it stays null until the user types, so submit does nothing before
     * any input.
     */
    private String nameNew;
    private RelativeLayout relay_back;
    /**
     * The listener must be non-null, because it is called without a check after a successful save.
     */
    public NameEditDialog(Activity context, OnEditListener listener, Graduation cureent) {


        super(context, R.style.dialogFullScreen);
        View mContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_name, null);
        relay_back = mContentView.findViewById(R.id.relay_back);
        title = mContentView.findViewById(R.id.title);
        title.setText(LocaleUtil.getTranslate(R.string.baby_name2));
        title.setVisibility(View.VISIBLE);
        et_nickName = mContentView.findViewById(R.id.et_nickName);
        // The hint shows the current name, or the generic label when the student has none.
        et_nickName.setHint(TextUtils.isEmpty(cureent.studentName)? LocaleUtil.getTranslate(R.string.baby_name2) :cureent.studentName) ;
        tv_submit = mContentView.findViewById(R.id.tv_submit);
        relay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        et_nickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                nameNew = s.toString();
                // An empty field makes the button look inactive with the light background; the
                // empty check in the click handler also blocks the submit.
                if(!TextUtils.isEmpty(nameNew)){
                    tv_submit.setClickable(true);
                    tv_submit.setBackground(context.getResources().getDrawable(R.drawable.shape_green_deep_30));
                }else {
                    tv_submit.setClickable(false);
                    tv_submit.setBackground(context.getResources().getDrawable(R.drawable.shape_green_light_30));
                }
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting a click listener makes the view clickable again, so this check is what
                // actually stops an empty or untouched submit.
                if(TextUtils.isEmpty(nameNew)){
                    return;
                }
                // The caller's Graduation is changed before the request and gets its old name back
                // if the save fails.
                String nameOld = cureent.studentName;
                cureent.studentName = nameNew;
                // The body is the entire Graduation serialized by Gson, carrying the new name in
                // studentName.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(cureent));
                // On success the dialog shows a toast, notifies the listener and closes. If the
                // server returns false or the request fails it shows a failure toast and stays open.
                RetrofitManager.instance().getService(Global.API_URL, AppService.class).editGraduation(body).enqueue(new BaseCallback<>((b) -> {
                    if (b) {
                        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.save_succ));
                        listener.onEdited(nameNew);
                        dismiss();
                    } else {
                        cureent.studentName = nameOld;
                        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.save_fail));
                    }
                } , (err) -> {
                    cureent.studentName = nameOld;
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.save_fail));
                    MyLog.e(LocaleUtil.getTranslate(R.string.save_fail)+err.getMessage());
                }));
            }
        });

        setCancelable(true);
        setContentView(mContentView);
        if(AppUtil.isPad(context)){
            Window dialogWindow = getWindow();
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            dialogWindow.setGravity(Gravity.RIGHT| Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = 0;
            // Width is half of what is left after subtracting dp_47 from the screen width. For
            // example, with a 2000 px screen and dp_47 resolving to 94 px, the width is (2000 -
            // 94) / 2 = 953. RIGHT|BOTTOM gravity pins it to the right side.
            lp.width = (AppUtil.getScreenWidth(context)- context.getResources().getDimensionPixelOffset(R.dimen.dp_47))/2;
            dialogWindow.setAttributes(lp);
        }
    }
    public interface OnEditListener {
        void onEdited(String name);
    }
}

/*
 * Collects user feedback. The user picks one or more problem categories in a label view and types
 * a description. On submit, the chosen labels are joined with commas and posted with the trimmed
 * text as JSON to the feedback endpoint. Selections live in a map from label position to label
 * text; the label view's listener keeps it current, and only the submit handler reads it. A
 * counter under the text box shows the current length against 300. A completed call toasts and
 * closes the screen, while a failure is only logged.
 */
package io.drew.record.activitys;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.base.BaseActivity;
import io.drew.record.base.BaseCallback;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.AuthInfo;
import io.drew.record.view.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.labelsView)
    protected LabelsView labelsView;
    @BindView(R.id.et_content)
    protected EditText et_content;
    @BindView(R.id.tv_num)
    protected TextView tv_num;
    @BindView(R.id.btn_submit)
    protected Button btn_submit;
    /**
     * Translated label texts in display order; a label's index here is the position the label view
     * reports for it.
     */
    private List<String> tags;
    /**
     * Keyed by position, so a deselect removes exactly the entry its select added. HashMap
     * iteration order need not match the screen order, so the joined tags may come out in any
     * order.
     */
    private HashMap<Integer, String> tags_checked;
    private AuthInfo.UserBean userInfo;

    @Override
    protected void initData() {
        tags_checked = new HashMap<>();
        tags = new ArrayList<>();
        tags.add(LocaleUtil.getTranslate(R.string.course_content));
        tags.add(LocaleUtil.getTranslate(R.string.teacher_comment));
        tags.add(LocaleUtil.getTranslate(R.string.painting_materials_logistics));
        tags.add(LocaleUtil.getTranslate(R.string.app_use));
        tags.add(LocaleUtil.getTranslate(R.string.other));

        // The user comes from the application's shared auth info, and a null user calls finish().
        userInfo = EduApplication.instance.authInfo.getUser();
        if (userInfo == null)
            finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        initActionBar(LocaleUtil.getTranslate(R.string.feedback), true);

        labelsView.setLabels(tags);
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // data is the label's bound object, here the string from tags, stored through
                // String.valueOf.
                if (isSelect)
                    tags_checked.put(position, String.valueOf(data));
                else
                    tags_checked.remove(position);
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, after 12 typed characters the counter reads "12/300".
                tv_num.setText(s == null ? "0" : s.length() + "/300");
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The category check runs first, so with nothing selected the text is never
                // examined.
                if (tags_checked.size() <= 0) {
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.choose_problem_first));
                    return;
                }
                Iterator it = tags_checked.entrySet().iterator();
                String tag = "";
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    tag += (String) entry.getValue() + ",";
                }
                // The size check above guarantees at least one entry, so the string always ends in
                // a comma to cut; picking "App use" and "Other" gives "App use,Other".
                tag = tag.substring(0, tag.length() - 1);
                String content = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.enter_reason_bad));
                } else {
                    // Produces a body of the form {"content": ..., "tags": ...}.
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("content", content);
                    map.put("tags", tag);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
                    RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                            .feedback(body)
                            .enqueue(new BaseCallback<>(result -> {
                                // The result value is not inspected; reaching this lambda is
                                // enough to toast and close.
                                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.submit_succ));
                                finish();
                            }, e -> {
                                // A failure only writes to the log, so the screen stays open with
                                // the entries kept.
                                MyLog.e(LocaleUtil.getTranslate(R.string.feedback) + e.getMessage());
                            }));

                }
                break;
        }
    }
}

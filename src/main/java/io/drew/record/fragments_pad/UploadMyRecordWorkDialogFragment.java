/*
 * Takes the lecture through the constructor. initData closes the dialog when no lecture was given,
 * onViewCreated fills in the name and cover, and takePhoto hands the lecture on over EventBus. The
 * photo step itself is left to whoever receives the event.
 */
package io.drew.record.fragments_pad;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.activitys.UploadMyRecordWorkActivity;
import io.drew.record.base.BaseDialogFragment;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.bean.response.RecordCourseLecture;
import io.drew.record.util.GlideUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Pad: hands in the work of a lecture. It tells what to do; its button asks the section list for
 * the photo step with event 10037, which carries the lecture's keys, and closes.
 */
public class UploadMyRecordWorkDialogFragment extends BaseDialogFragment {
    private RecordCourseLecture recordCourseInfo;

    /**
     * This constructor is used when Android rebuilds the fragment; such an instance has no lecture
     * and closes itself in initData.
     */
    public UploadMyRecordWorkDialogFragment() {
    }

    public UploadMyRecordWorkDialogFragment(RecordCourseLecture recordCourseInfo) {
        this.recordCourseInfo = recordCourseInfo;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_upload_my_record_work;
    }

    @Override
    protected int getScreenType() {
        // Screen type 2 is the same value WebViewFragment uses for its half-screen panel.
        return 2;
    }

    @Override
    protected void initData() {
        if (recordCourseInfo == null) {
            dismiss();
        }
    }

    @Override
    protected void initView() {
        initActionBar(LocaleUtil.getTranslate(R.string.upload_work_title));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a lecture there is nothing to show, and initData dismisses the dialog.
        if (recordCourseInfo != null) {
            ((TextView) view.findViewById(R.id.tv_name)).setText(recordCourseInfo.getName());
            GlideUtils.loadImg(mContext, recordCourseInfo.getIcon(), view.findViewById(R.id.iv_cover));
        }
        view.findViewById(R.id.tv_take_photo).setOnClickListener(v -> takePhoto());
    }

    private void takePhoto() {
        MessageEvent messageEvent = new MessageEvent(10037);
        // The bundle is built at the moment of the tap from the current lecture, so receivers get
        // whatever keys workBundle derives from it.
        messageEvent.setObjectMessage(UploadMyRecordWorkActivity.workBundle(recordCourseInfo));
        EventBus.getDefault().post(messageEvent);
        dismiss();
    }
}

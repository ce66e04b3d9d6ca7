/*
 * Shows the lecture's name and cover and, on the take-photo tap, lays the photo step over the
 * screen. initData reads the lecture from the intent and initView uses it. workBundle turns it
 * into the keys each later step reads. The screen stays registered for events so the last step can
 * close it.
 */
package io.drew.record.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.drew.base.ToastManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.base.BaseActivity;
import io.drew.record.fragments.SurePictureFragment;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.bean.response.RecordCourseLecture;
import io.drew.record.util.GlideUtils;

/**
 * Phone: hands in the work of a lecture (extra "recordCourseInfo"). It tells what to do, then
 * leads through the steps: the photo (SurePictureFragment, hosted here), the frame
 * (WorkDressActivity) and the voice and upload (route workRecord). A handed-in work (10023)
 * closes it.
 */
public class UploadMyRecordWorkActivity extends BaseActivity {
    private RecordCourseLecture recordCourseInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_upload_my_record_work;
    }

    @Override
    protected void initData() {
        recordCourseInfo = (RecordCourseLecture) getIntent().getSerializableExtra("recordCourseInfo");
        // A missing or wrong extra ends the screen with a toast.
        if (recordCourseInfo == null) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.abnormal_data_error));
            finish();
        }
    }

    @Override
    protected void initView() {
        hideActionBar();
        // Calling finish() in initData does not stop this method from running, so without this
        // return the lines below would read a null lecture.
        if (recordCourseInfo == null) {
            return;
        }
        TextView title = findViewById(R.id.title);
        title.setText(LocaleUtil.getTranslate(R.string.upload_work_title));
        title.setVisibility(View.VISIBLE);
        findViewById(R.id.relay_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_name)).setText(recordCourseInfo.getName());
        GlideUtils.loadImg(this, recordCourseInfo.getIcon(), (ImageView) findViewById(R.id.iv_cover));
        findViewById(R.id.tv_take_photo).setOnClickListener(this::takePhoto);
    }

    private void takePhoto(View view) {
        // The fragment goes into relay_upload with no back-stack entry, so a back press is handled
        // by the activity rather than removing the fragment.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.relay_upload, new SurePictureFragment(workBundle(recordCourseInfo)))
                .commit();
    }

    /**
     * The keys every step of handing in reads.
     */
    public static Bundle workBundle(RecordCourseLecture lecture) {
        Bundle bundle = new Bundle();
        // The lecture id is parsed from its string form, so "42" gives 42, and a non-numeric id
        // throws NumberFormatException. The other two ids stay strings.
        bundle.putInt("courseLectureId", Integer.parseInt(lecture.getId()));
        bundle.putString("lectureId", lecture.getLectureId());
        bundle.putString("courseId", lecture.getCourseId());
        return bundle;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Registration above is what makes this method receive event 10023.
     */
    @Override
    protected void receiveEvent(MessageEvent event) {
        if (event.getCode() == 10023) {
            finish();
        }
    }
}

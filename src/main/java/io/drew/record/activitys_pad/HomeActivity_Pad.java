package io.drew.record.activitys_pad;

import androidx.fragment.app.Fragment;

import io.drew.record.R;
import io.drew.record.activitys.HomeActivity;
import io.drew.record.activitys.MyOrdersActivity;
import io.drew.record.activitys.MyRecordLecturesActivity;
import io.drew.record.fragments_pad.MineFragmentPad;
import io.drew.record.fragments_pad.RecordCourseClassFragment;
import io.drew.record.fragments_pad.TabGalleryFragmentPad;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.bean.response.RecordCourseLecture;

/**
 * The pad's home: the same four tabs in a vertical bar on the left, with the pad's gallery and the
 * two-pane mine page.
 */
public class HomeActivity_Pad extends HomeActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home_pad;
    }

    @Override
    protected Fragment createTabFragment(int tab) {
        switch (tab) {
            case TAB_GALLERY:
                return new TabGalleryFragmentPad();
            case TAB_MINE:
                return new MineFragmentPad();
            default:
                return super.createTabFragment(tab);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // A lecture push handed on by SplashActivity.
        RecordCourseLecture lecture = (RecordCourseLecture) getIntent().getSerializableExtra("lecture");
        if (lecture != null) {
            new RecordCourseClassFragment(lecture).show(getSupportFragmentManager(), "RecordCourseClassFragment");
        }
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        // 10034: the lesson list asks for the mine tab and one of its screens, 10033 from its add
        // teacher button (the orders, as on a phone) and 10035 from its certificates row.
        if (event.getCode() == 10034) {
            showTab(TAB_MINE);
            if (event.getIntMessage() == 10033) {
                startActivity(MyOrdersActivity.class);
            } else if (event.getIntMessage() == 10035) {
                startActivity(MyRecordLecturesActivity.class);
            }
        }
    }
}

/*
 * Drives the my-lectures screen through the real home activities. open taps a home tab, waits for
 * the entry button, taps it and takes the activity that starts. coursesLeadToTheCertificate then
 * checks the two course rows and follows the first row into the certificate screen. The phone and
 * pad tests share that check and differ only in the home class and the button id. The last test
 * signs in as another account and waits for the list's empty view instead of rows.
 */
package io.drew.record.lessons;

import static io.drew.record.TestSupport.text;
import static io.drew.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.activitys.FragmentsContainerActivity;
import io.drew.record.activitys.HomeActivity;
import io.drew.record.activitys.MyRecordLecturesActivity;
import io.drew.record.activitys_pad.HomeActivity_Pad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * My lectures (J19): the user's courses from the server, as the lesson list and the mine page open
 * them; the one with a certificate opens it (J18).
 */
@RunWith(RobolectricTestRunner.class)
public class MyLecturesTest {

    /**
     * My lectures as a tap on the home's tab, then on the button, opens them.
     */
    private static MyRecordLecturesActivity open(Class<? extends HomeActivity> type, int tabId, int buttonId) {
        HomeActivity home = Robolectric.buildActivity(type).setup().get();
        home.findViewById(tabId).performClick();
        // The tab's page may not hold the button right after the tab click, so this polls until
        // findViewById finds it.
        waitUntil(() -> home.findViewById(buttonId) != null);
        home.findViewById(buttonId).performClick();
        // Idling runs the work posted by the click, so that TestSupport.next has an activity to
        // return.
        TestSupport.idle();
        return TestSupport.next(home);
    }

    private static void coursesLeadToTheCertificate(MyRecordLecturesActivity lectures) {
        RecyclerView list = lectures.findViewById(R.id.recyclerView);
        // The rows arrive from the server after the screen opens. This account should get two
        // rows: a system course first, then a trial course.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        View first = Lessons.row(list, 0);
        assertEquals("创意绘画系统课 L1", text(first, R.id.tv_title));
        assertEquals("课程阶段：L1  已学1/3节", text(first, R.id.tv_info));
        assertEquals("绘画体验课", text(Lessons.row(list, 1), R.id.tv_title));

        // the trial course has no certificate
        Lessons.row(list, 1).performClick();
        // A tap on the trial course must start nothing, so no intent is queued.
        assertNull(shadowOf(lectures).getNextStartedActivity());
        Lessons.row(list, 0).performClick();
        // The system course's certificate opens in the fragments container.
        FragmentsContainerActivity certificate = TestSupport.next(lectures);
        // The certificate fills its name field after loading, so the test polls before it reads
        // any other text.
        waitUntil(() -> "李小明".contentEquals(((TextView) certificate.findViewById(R.id.tv_name)).getText()));
        assertTrue(text(certificate.getWindow().getDecorView(), R.id.tv_content).contains("创意绘画系统课 L1"));
        // Each of the three work images loads on its own, so each gets its own wait before the
        // test ends.
        for (int work : new int[]{R.id.iv_product1, R.id.iv_product2, R.id.iv_product3}) {
            waitUntil(() -> ((ImageView) certificate.findViewById(work)).getDrawable() != null);
        }
    }

    @Test
    public void phoneLessonListOpensMyCoursesAndTheCertificate() {
        TestSupport.signIn("13800000001");
        // On the phone, the entry to my courses is the tv_mycertificate view.
        coursesLeadToTheCertificate(open(HomeActivity.class, R.id.lottie_tab_record, R.id.tv_mycertificate));
    }

    @Test
    @Config(qualifiers = TestSupport.PAD)
    public void padLessonListOpensMyCoursesAndTheCertificate() {
        TestSupport.signIn("13800000001");
        // The pad layout has line_mycertificate as its entry instead.
        coursesLeadToTheCertificate(open(HomeActivity_Pad.class, R.id.lottie_tab_record, R.id.line_mycertificate));
    }

    @Test
    public void aUserWithNoCourseSeesTheEmptyView() {
        // This account has no courses, so the list should end with its empty view and no rows.
        TestSupport.signIn("13900000013");
        MyRecordLecturesActivity lectures = open(HomeActivity.class, R.id.lottie_tab_mine, R.id.line_my_lectures);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) lectures.findViewById(R.id.recyclerView)).getAdapter();
        // The empty view is set only once the response arrives, so hasEmptyView is polled.
        waitUntil(adapter::hasEmptyView);
    }
}

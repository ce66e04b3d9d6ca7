/*
 * Checks how the phone section list gates its sections and the report, and the same list as a pad
 * panel. Each phone test opens the list through Lessons.openSections with a lecture id and review
 * flag, then waits for the rows. The pad test shows RecordCourseClassFragment as a dialog fragment
 * on a bare FragmentActivity. The report button's background shows its state: deep green when
 * open, light green when shut. The test also checks whether a tap starts an activity or adds a
 * fragment.
 */
package io.drew.record.lessons;

import static io.drew.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.activitys.FragmentsContainerActivity;
import io.drew.record.activitys.RecordCourseClassActivity;
import io.drew.record.activitys.ReportActivity;
import io.drew.record.fragments.TeacherCommentFragment;
import io.drew.record.fragments_pad.RecordCourseClassFragment;
import io.drew.record.fragments_pad.ReportFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A lecture's sections (J11): a section opens once the one before it is passed, and the report
 * opens once the fourth section is passed.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    @Before
    public void signIn() {
        TestSupport.signIn("13800000001");
    }

    @Test
    public void reviewedLectureOffersItsReportAndReview() {
        RecordCourseClassActivity activity = Lessons.openSections(1001, 1);
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> Lessons.rows(root) == 4);
        TextView report = root.findViewById(R.id.tv_create_report);
        ImageView tip = root.findViewById(R.id.iv_tip);
        // Deep green marks the report as open, and the tip shows the commented image because this
        // lecture has been reviewed.
        assertEquals(R.drawable.shape_green_deep_30, shadowOf(report.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(R.drawable.tip_report_commented, shadowOf(tip.getDrawable()).getCreatedFromResId());

        report.performClick();
        // getNextStartedActivity consumes the queued intent, so it is read only once.
        assertEquals(ReportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Lessons.tapRow(root, 3);
        FragmentsContainerActivity review = TestSupport.next(activity);
        // The container's first fragment has to be the review, not some other route.
        assertTrue(review.getSupportFragmentManager().getFragments().get(0) instanceof TeacherCommentFragment);
    }

    @Test
    public void lockedSectionAndReportStayShut() {
        // In lecture 1003 the first section is not yet passed.
        RecordCourseClassActivity activity = Lessons.openSections(1003, 0);
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> Lessons.rows(root) == 4);
        TextView report = root.findViewById(R.id.tv_create_report);
        assertEquals(R.drawable.shape_green_light_30, shadowOf(report.getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, root.findViewById(R.id.iv_tip).getVisibility());

        Lessons.tapRow(root, 1);
        // The second row stays locked, and tapping it only shows this toast.
        assertEquals(activity.getString(R.string.complete_last_first), ShadowToast.getTextOfLatestToast());
        report.performClick();
        // A shut report starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLectureWithFewerThanFourSectionsKeepsItsReportShut() {
        RecordCourseClassActivity activity = Lessons.openSections(1004, 0);
        View root = activity.getWindow().getDecorView();
        // This lecture never returns four rows, so settle replaces the row-count wait.
        TestSupport.settle();
        TextView report = root.findViewById(R.id.tv_create_report);
        assertEquals(R.drawable.shape_green_light_30, shadowOf(report.getBackground()).getCreatedFromResId());
        report.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = TestSupport.PAD)
    public void padSectionsOpenReviewAndReportAsPanels() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The pad panel takes the lecture object directly instead of an intent.
        RecordCourseClassFragment sections = new RecordCourseClassFragment(Lessons.lecture(1001, 1));
        sections.show(host.getSupportFragmentManager(), "RecordCourseClassFragment");
        TestSupport.idle();
        View root = sections.getView();
        waitUntil(() -> Lessons.rows(root) == 4);

        // On the pad, the review is added as a fragment tagged TeacherCommentFragment in the
        // host's manager, not as a new activity.
        Lessons.tapRow(root, 3);
        TestSupport.idle();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("TeacherCommentFragment") instanceof TeacherCommentFragment);

        root.findViewById(R.id.tv_create_report).performClick();
        TestSupport.idle();
        // The report goes into the sections panel's own child manager.
        assertTrue(sections.getChildFragmentManager().findFragmentByTag("ReportFragment") instanceof ReportFragment);

        // A second panel for lecture 1004 checks that the shut-report look also holds on the pad.
        RecordCourseClassFragment none = new RecordCourseClassFragment(Lessons.lecture(1004, 0));
        none.show(host.getSupportFragmentManager(), "none");
        TestSupport.settle();
        // requireView throws if the panel's view was never created, so this also shows that the
        // panel was created.
        assertEquals(R.drawable.shape_green_light_30, shadowOf(none.requireView().findViewById(R.id.tv_create_report).getBackground()).getCreatedFromResId());
    }
}

/*
 * Covers the teacher's review screen and the report with its share card. Most paths go through the
 * phone section list; one test builds the review container straight from an intent. openReview
 * opens a lecture's sections, waits for the four rows and taps the fourth, which leads to the
 * review. It then waits until the child's name field is filled, which marks the review data as
 * loaded. Playback, dialogs and toasts are checked through Robolectric's shadows.
 */
package io.drew.record.lessons;

import static io.drew.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.activitys.FragmentsContainerActivity;
import io.drew.record.activitys.RecordCourseClassActivity;
import io.drew.record.activitys.ReportActivity;
import io.drew.record.fragments.TeacherCommentFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The teacher's review (J16) and the learning report with its share card (J17).
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewAndReportTest {

    @Before
    public void signIn() {
        TestSupport.signIn("13800000001");
    }

    private static View openReview(int lecture) {
        RecordCourseClassActivity list = Lessons.openSections(lecture, 0);
        View root = list.getWindow().getDecorView();
        waitUntil(() -> Lessons.rows(root) == 4);
        // Row 3, the fourth section, opens the review container rather than a player.
        Lessons.tapRow(root, 3);
        FragmentsContainerActivity review = TestSupport.next(list);
        View reviewRoot = review.getWindow().getDecorView();
        // The name field is used as the sign that the data is in; checks made before it fills
        // would see the layout's defaults.
        waitUntil(() -> !TextUtils.isEmpty(((TextView) reviewRoot.findViewById(R.id.tv_name_child)).getText()));
        return reviewRoot;
    }

    @Test
    public void reviewPlaysTheTeachersVoiceOrSaysItIsComing() {
        View reviewed = openReview(1001);
        // Lecture 1001 has a voice review: the play button shows, and the waiting text is
        // INVISIBLE, so it keeps its space.
        assertEquals(View.VISIBLE, reviewed.findViewById(R.id.iv_play_comment).getVisibility());
        assertEquals(View.INVISIBLE, reviewed.findViewById(R.id.tv_wait).getVisibility());
        // Registering the voice URL with a 5000 ms duration lets the shadow player prepare it when
        // play is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestSupport.server().baseUrl() + "voice/review_1001.mp3"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        ImageView play = reviewed.findViewById(R.id.iv_play_comment);
        play.performClick();
        TestSupport.idle();
        // While the voice plays, the button shows the pause drawable; the drawable is identified
        // by the resource it was created from.
        assertEquals(R.drawable.ic_voice_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Lecture 1002 has no voice yet, so the two views swap visibility.
        View waiting = openReview(1002);
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.tv_wait).getVisibility());
        assertEquals(View.INVISIBLE, waiting.findViewById(R.id.iv_play_comment).getVisibility());
    }

    @Test
    public void reviewShowsAgainWhenTheScreenIsRecreated() {
        Bundle bundle = new Bundle();
        // courseLectureId carries the lecture to the review fragment, and FRAGMENT_ROUTE picks
        // which fragment the container shows.
        bundle.putInt("courseLectureId", 1001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentsContainerActivity.class)
                .putExtra(FragmentsContainerActivity.FRAGMENT_ROUTE, FragmentsContainerActivity.FRAGMENT_TEACHER_COMMENT).putExtras(bundle);
        ActivityController<FragmentsContainerActivity> controller = Robolectric.buildActivity(FragmentsContainerActivity.class, intent).setup();
        waitUntil(() -> !TextUtils.isEmpty(((TextView) controller.get().findViewById(R.id.tv_name_child)).getText()));
        // recreate runs the save and restore cycle that a configuration change would.
        FragmentsContainerActivity review = controller.recreate().get();
        // After the restore there must be exactly one review fragment. A restored one plus a newly
        // added one would count two.
        waitUntil(() -> review.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TeacherCommentFragment).count() == 1
                && !TextUtils.isEmpty(((TextView) review.findViewById(R.id.tv_name_child)).getText()));
    }

    @Test
    public void reportSharesItsCardThroughWeChatWhenThereIsOne() {
        // The reviewed lecture 1001 has its report open, so the report button leads on.
        RecordCourseClassActivity list = Lessons.openSections(1001, 1);
        View root = list.getWindow().getDecorView();
        waitUntil(() -> Lessons.rows(root) == 4);
        root.findViewById(R.id.tv_create_report).performClick();
        ReportActivity report = TestSupport.next(list);
        TextView title = report.findViewById(R.id.tv_title);
        waitUntil(() -> !TextUtils.isEmpty(title.getText()));
        // The teaching goals fill in with the same response as the title.
        assertTrue(!TextUtils.isEmpty(((TextView) report.findViewById(R.id.teachingGoal1)).getText()));

        // The create-image button shows the share card as a dialog, which ShadowDialog returns as
        // the latest one.
        report.findViewById(R.id.btn_img_create).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        // The card copies the report's title.
        assertEquals(title.getText(), ((TextView) card.findViewById(R.id.tv_title)).getText());
        card.findViewById(R.id.tv_wechat).performClick();
        // The test environment has no such app installed, so sharing shows the install-first toast
        // instead.
        assertEquals(report.getString(R.string.install_wechat_first), ShadowToast.getTextOfLatestToast());
    }
}

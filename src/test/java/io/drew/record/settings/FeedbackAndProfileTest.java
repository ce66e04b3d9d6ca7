/*
 * Drives the feedback form and the profile editor through their real activities under Robolectric,
 * then checks both the screens and what reached the server. The feedback test reaches
 * FeedbackActivity from the settings screen on mine. It trips each validation toast in order,
 * first a missing tag and then missing text, and then inspects the request recorded under
 * feedback. The profile test edits gender, birthday and nickname from UserProfileActivity and
 * reads the child record back through kidOnServer after each edit, so every step depends on the
 * same signed-in user.
 */
package io.drew.record.settings;

import static io.drew.record.TestSupport.idle;
import static io.drew.record.TestSupport.next;
import static io.drew.record.TestSupport.server;
import static io.drew.record.TestSupport.signIn;
import static io.drew.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import io.drew.record.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.drew.record.activitys.EditNickNameActivity;
import io.drew.record.activitys.FeedbackActivity;
import io.drew.record.activitys.UserProfileActivity;

import java.time.LocalDate;
import java.time.Period;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback from the settings screen, and the profile edited from mine.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAndProfileTest {

    @Test
    public void feedbackNeedsATagAndATextThenIsSent() {
        signIn("13800000001");
        Activity settings = SettingsTest.openFromMine();
        settings.findViewById(R.id.relay_feedback).performClick();
        Activity feedback = next(settings);
        assertEquals(FeedbackActivity.class, feedback.getClass());

        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先选择问题类型", ShadowToast.getTextOfLatestToast());
        ViewGroup labels = feedback.findViewById(R.id.labelsView);
        // Children 0 and 3 are the two tags expected in the sent tags field; picking two shows
        // that more than one tag can be chosen.
        labels.getChildAt(0).performClick();
        labels.getChildAt(3).performClick();
        idle();
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请描述遇到的问题", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_content)).setText(" 视频打不开 ");
        // The counter counts the text as typed: five characters plus the two spaces give 7. The
        // content sent to the server is expected to be trimmed.
        assertEquals("7/300", ((TextView) feedback.findViewById(R.id.tv_num)).getText().toString());
        idle();
        feedback.findViewById(R.id.btn_submit).performClick();
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> sent = server().received("feedback").get(0);
        assertEquals("视频打不开", sent.get("content"));
        // The tags are joined with a comma, but their order is not fixed, so either order passes.
        assertTrue(sent.get("tags").equals("课程内容,App使用") || sent.get("tags").equals("App使用,课程内容"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The server keeps the user as JSON, and the first entry of studentList is the child whose
     * fields the profile edits.
     */
    private static JsonObject kidOnServer() {
        return new JsonParser().parse(server().user("13800000001")).getAsJsonObject()
                .getAsJsonArray("studentList").get(0).getAsJsonObject();
    }

    @Test
    public void profileEditsAreSavedToTheServer() {
        signIn("13800000001");
        Activity home = SettingsTest.mine();
        home.findViewById(R.id.line_edit).performClick();
        Activity profile = next(home);
        assertEquals(UserProfileActivity.class, profile.getClass());
        assertEquals("小画家", text(profile, R.id.tv_nickname));
        assertEquals("男孩", text(profile, R.id.tv_gender));

        profile.findViewById(R.id.relay_gender).performClick();
        assertTrue(SettingsTest.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女孩"));
        waitUntil(() -> text(profile, R.id.tv_gender).equals("女孩"));
        // Choosing the girl option is expected to be stored on the server as gender 2.
        assertEquals(2, kidOnServer().get("gender").getAsInt());

        profile.findViewById(R.id.relay_birthday).performClick();
        // Confirming the date picker without moving it saves the date it opened on.
        assertTrue(SettingsTest.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                profile.getString(android.R.string.ok)));
        waitUntil(() -> text(profile, R.id.tv_birthday).equals("2015-01-01"));
        assertEquals("2015-01-01", kidOnServer().get("birthday").getAsString());
        // mine takes the saved user from the server
        int age = Period.between(LocalDate.of(2015, 1, 1), LocalDate.now()).getYears();
        waitUntil(() -> text(home, R.id.tv_age).equals(age + "岁"));

        profile.findViewById(R.id.relay_nickname).performClick();
        Activity edit = next(profile);
        assertEquals(EditNickNameActivity.class, edit.getClass());
        edit.findViewById(R.id.btn_submit).performClick();
        // An empty nickname is refused with a toast before anything is saved.
        assertEquals("请先填写昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_nicknake)).setText("小画师");
        idle();
        edit.findViewById(R.id.btn_submit).performClick();
        waitUntil(edit::isFinishing);
        // Once the editor finishes, the new name must appear in three places: the profile, mine
        // and the server.
        assertEquals("小画师", text(profile, R.id.tv_nickname));
        assertEquals("小画师", text(home, R.id.tv_nickname));
        assertEquals("小画师", kidOnServer().get("nickname").getAsString());
    }
}

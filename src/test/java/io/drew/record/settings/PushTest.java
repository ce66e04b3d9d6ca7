/*
 * Exercises push handling through UmengHelper.deliverForTest, whose second argument picks between
 * showing the body as an in-app message (false) and acting on it (true). Acting on a body routes
 * by its action_type. An inner URL opens WebViewActivity and an outer one opens the browser, while
 * home and lecture actions are expected to start a screen only once inBackground() has emptied the
 * process list. Tapped notifications also arrive as PushesActivity carrying the body in its body
 * extra, and pass on through the splash. Started screens are read with nextStarted(), which
 * removes the oldest queued intent and gives null when none is left.
 */
package io.drew.record.settings;

import static io.drew.record.TestSupport.idle;
import static io.drew.record.TestSupport.next;
import static io.drew.record.TestSupport.server;
import static io.drew.record.TestSupport.signIn;
import static io.drew.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.kado.umenglibrary.UmengHelper;

import io.drew.record.R;
import io.drew.record.activitys.HomeActivity;
import io.drew.record.activitys.PushesActivity;
import io.drew.record.activitys.RecordCourseClassActivity;
import io.drew.record.activitys.SplashActivity;
import io.drew.record.activitys.WebViewActivity;
import io.drew.record.activitys_pad.HomeActivity_Pad;
import io.drew.record.fragments_pad.RecordCourseClassFragment;
import io.drew.record.service.bean.response.RecordCourseLecture;
import io.drew.record.util.PrivacyPolicyUtil;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Push: registered after consent, a message shown at the top, a notification's tap routed.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The action_params value is JSON text nested inside the JSON, hence the double escaping; its
     * id field is what the lecture extra's getId is expected to return.
     */
    private static final String LECTURE = "{\"action_type\":\"go_ai_course_lecture_list\",\"action_params\":"
            + "\"{\\\"icon\\\":\\\"i.png\\\",\\\"name\\\":\\\"L1\\\",\\\"id\\\":1001,\\\"category\\\":\\\"ai\\\","
            + "\\\"openTime\\\":\\\"2024-01-01\\\",\\\"courseId\\\":\\\"101\\\",\\\"lectureId\\\":\\\"1\\\"}\"}";

    private static void start() {
        PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
        // Only the launch matters here: the screen next() returns is not kept.
        next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void inBackground() {
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // With no running processes listed, a foreground check through ActivityManager finds the
        // app not in front.
        shadowOf(manager).setProcesses(Collections.emptyList());
    }

    @Test
    public void afterConsentTheTokenIsUploadedAndAMessageShowsAtTheTop() {
        signIn("13800000001");
        start();
        // The token upload is asynchronous, so the test waits for the first pushTokens request
        // before reading it.
        waitUntil(() -> !server().received("pushTokens").isEmpty());
        assertEquals("android", server().received("pushTokens").get(0).get("type"));

        UmengHelper.deliverForTest("新课上线", false);
        // The message shows as a toast with a custom view, so the text is read from its
        // tv_content.
        TextView content = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content);
        assertEquals("新课上线", content.getText().toString());
    }

    @Test
    public void aTappedNotificationOpensItsPageThroughTheSplash() {
        PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
        Intent tap = new Intent().putExtra("body", "{\"action_type\":\"go_inner_url\",\"action_url\":\"https://a.example/p\"}");
        PushesActivity pushes = Robolectric.buildActivity(PushesActivity.class, tap).setup().get();
        idle();
        // PushesActivity only routes the tap: once the posted work has run it is finishing, and
        // next() gives the screen it moved on to.
        assertTrue(pushes.isFinishing());
        next(pushes);
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://a.example/p", page.getStringExtra("url"));
        assertTrue(page.getBooleanExtra("fromPush", false));

        UmengHelper.deliverForTest("{\"action_type\":\"go_out_url\",\"action_url\":\"https://b.example/\"}", true);
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://b.example/", browser.getDataString());
    }

    @Test
    public void homeAndLecturePushesOpenOnlyFromTheBackground() {
        start();
        // Drops the intent that start-up left queued, so the assertNull below sees only what the
        // four pushes started.
        nextStarted();
        UmengHelper.deliverForTest("{\"action_type\":\"go_app_home\"}", true);
        UmengHelper.deliverForTest(LECTURE, true);
        UmengHelper.deliverForTest("{\"action_url\":\"https://c.example/\"}", true);
        UmengHelper.deliverForTest("", true);
        // One null proves that none of the four started anything: a body without an action type
        // and an empty body are ignored, and home and lecture wait for the background.
        assertNull(nextStarted());

        inBackground();
        UmengHelper.deliverForTest("{\"action_type\":\"go_app_home\"}", true);
        // go_app_home restarts at the splash rather than opening the home directly.
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        UmengHelper.deliverForTest(LECTURE, true);
        Intent lecture = nextStarted();
        assertEquals(RecordCourseClassActivity.class.getName(), lecture.getComponent().getClassName());
        assertEquals("1001", ((RecordCourseLecture) lecture.getSerializableExtra("lecture")).getId());
        assertTrue(lecture.getBooleanExtra("fromPush", false));
    }

    @Test
    @Config(qualifiers = io.drew.record.TestSupport.PAD)
    public void aPadHandsALecturePushToTheSplash() {
        start();
        nextStarted();
        inBackground();
        UmengHelper.deliverForTest(LECTURE, true);
        Intent splash = nextStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // On a pad the lecture is not opened here: the raw body is handed to the splash in
        // push_message_body.
        assertEquals(LECTURE, splash.getStringExtra("push_message_body"));

        HomeActivity_Pad home = next(Robolectric.buildActivity(SplashActivity.class, splash).setup().get());
        RecordCourseClassFragment sections = (RecordCourseClassFragment) home.getSupportFragmentManager()
                .findFragmentByTag("RecordCourseClassFragment");
        // The pad home shows the lecture's sections as a dialog fragment, found by its tag.
        assertTrue(sections.getShowsDialog());
    }

    @Test
    public void aTappedLecturePushOpensTheLectureOverThePhoneHome() {
        PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
        Intent tap = new Intent().putExtra("body", LECTURE);
        SplashActivity splash = next(Robolectric.buildActivity(PushesActivity.class, tap).setup().get());
        // The splash starts the lecture itself, and the phone home is started too, with the
        // lecture expected over it.
        Intent lecture = shadowOf(splash).getNextStartedActivity();
        assertEquals(RecordCourseClassActivity.class.getName(), lecture.getComponent().getClassName());
        assertEquals("1001", ((RecordCourseLecture) lecture.getSerializableExtra("lecture")).getId());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}

package io.drew.record.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.activitys.RecordCourseClassActivity;
import io.drew.record.activitys.SplashActivity;
import io.drew.record.activitys.WebViewActivity;
import io.drew.record.util.OtherUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Web pages in the app (J14): the phone's WebViewActivity and the pad's WebViewFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private final String url = TestSupport.server().baseUrl() + "about";

    @Test
    public void pushedPageLoadsAndItsExitLinkGoesBackToTheStart() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url).putExtra("fromPush", true);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView wv = page.findViewById(R.id.wv);
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());

        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "jsbridge://exitWeb");
        assertTrue(page.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = TestSupport.PAD)
    public void padShowsThePageAsAPanel() {
        TestSupport.signIn("13800000001");
        RecordCourseClassActivity top = Lessons.openSections(1001, 1);
        OtherUtil.loadInnerUrlAdaptDevice(url);
        TestSupport.idle();
        DialogFragment panel = (DialogFragment) top.getSupportFragmentManager().findFragmentByTag("webViewFragment");
        assertEquals(url, shadowOf((WebView) panel.getView().findViewById(R.id.wv)).getLastLoadedUrl());
    }
}

/*
 * Robolectric tests for the in-app web page screens. WebViewActivity is opened by an intent
 * carrying a "url" extra, and its WebViewClient and WebChromeClient are reached through the
 * WebView's shadow and called directly. On a pad the same page is shown as a dialog fragment over
 * the lesson screen. Each test loads the test server's "about" address and compares it with what
 * the shadow WebView last loaded. The camera test feeds the chrome client a hand-made
 * PermissionRequest and answers the dialog it raises. It then follows the file chooser through the
 * runtime-permission result and the activity result.
 */
package io.drew.record.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.activitys.RecordCourseClassActivity;
import io.drew.record.activitys.SplashActivity;
import io.drew.record.activitys.WebViewActivity;
import io.drew.record.util.OtherUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Web pages in the app (J14): the phone's WebViewActivity and the pad's WebViewFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * Built from the test server's base URL for each test instance; every test loads this exact
     * string and asserts against it.
     */
    private final String url = TestSupport.server().baseUrl() + "about";

    @Test
    public void pushedPageLoadsAndItsExitLinkGoesBackToTheStart() {
        // The page is opened as if from a push ("fromPush" true), which is the case in which this
        // test expects the exit link to start SplashActivity.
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
    public void thePageGetsTheCameraOnlyWhenTheUserAgreesAndAPhotoOnceThePermissionsCome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebChromeClient client = shadowOf((WebView) page.findViewById(R.id.wv)).getWebChromeClient();
        List<String> answers = new ArrayList<>();
        // Stub request that records each answer: grant adds every granted resource and deny adds
        // the marker "denied", so the list shows both the order and the kind of the answers.
        PermissionRequest camera = new PermissionRequest() {
            public Uri getOrigin() {
                return Uri.parse(url);
            }

            public String[] getResources() {
                return new String[]{RESOURCE_VIDEO_CAPTURE};
            }

            public void grant(String[] resources) {
                answers.addAll(Arrays.asList(resources));
            }

            public void deny() {
                answers.add("denied");
            }
        };
        client.onPermissionRequest(camera);
        // Asking alone decides nothing; the page first puts an AlertDialog to the user.
        assertTrue(answers.isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The first request is refused with the dialog's negative button, and idling runs what
        // that click posted before the same request is made again and accepted.
        TestSupport.idle();
        client.onPermissionRequest(camera);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // Traced: first request leads to "denied", second to the granted video-capture resource,
        // in that order.
        assertEquals(Arrays.asList("denied", PermissionRequest.RESOURCE_VIDEO_CAPTURE), answers);

        List<Uri[]> chosen = new ArrayList<>();
        // True means the page takes over the chooser; chosen::add is the value callback, so each
        // Uri[] the page delivers is kept in chosen.
        assertTrue(client.onShowFileChooser(null, chosen::add, null));
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // The permissions are granted in the shadow application before the result is delivered, so
        // the page finds them held when it reacts to request code 99.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        page.onRequestPermissionsResult(99, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The next started activity is the one the page launched once the permissions came;
        // returning RESULT_OK with the photo as data completes the chooser.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(1, chosen.size());
        assertEquals(photo, chosen.get(0)[0]);
    }

    @Test
    @Config(qualifiers = TestSupport.PAD)
    public void padShowsThePageAsAPanel() {
        // Under the pad qualifiers a signed-in user is on the sections screen of course 1001. From
        // there the URL is expected to open as a "webViewFragment" panel on that activity rather
        // than as a new activity.
        TestSupport.signIn("13800000001");
        RecordCourseClassActivity top = Lessons.openSections(1001, 1);
        OtherUtil.loadInnerUrlAdaptDevice(url);
        TestSupport.idle();
        DialogFragment panel = (DialogFragment) top.getSupportFragmentManager().findFragmentByTag("webViewFragment");
        // The panel's own WebView is the one that loaded the URL.
        assertEquals(url, shadowOf((WebView) panel.getView().findViewById(R.id.wv)).getLastLoadedUrl());
    }
}

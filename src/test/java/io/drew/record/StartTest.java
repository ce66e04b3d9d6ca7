/*
 * Runs SplashActivity under Robolectric and checks what follows it. launch builds the splash and
 * lets queued work run. consent returns the latest dialog after asserting it is a showing
 * PrivacyDialog. TestSupport.next gives the activity started after a given one. The tests cover
 * agreeing, a second launch, refusing, and the same start under tablet qualifiers.
 */
package io.drew.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import io.drew.record.activitys.HomeActivity;
import io.drew.record.activitys.SplashActivity;
import io.drew.record.activitys_pad.HomeActivity_Pad;
import io.drew.record.dialog.PrivacyDialog;
import io.drew.record.dialog.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: privacy consent on the first start, then the home of the phone or the pad.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Activity launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idle();
        return splash;
    }

    private static Dialog consent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstStartAsksConsentThenGoesHomeAndTheSecondGoesStraightHome() {
        Activity splash = launch();
        // Agreeing opens the phone home and finishes the splash.
        consent().findViewById(R.id.btn_sure_qq).performClick();
        Activity home = TestSupport.next(splash);
        assertEquals(HomeActivity.class, home.getClass());
        assertTrue(splash.isFinishing());
        // the home's own update check answers first (the server has a newer version)
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        // reset clears the remembered dialog, so a null latest dialog after the second launch
        // shows no consent was asked again within this test.
        ShadowDialog.reset();
        Activity again = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(HomeActivity.class, TestSupport.next(again).getClass());
    }

    @Test
    public void refusingConsentClosesTheApp() {
        Activity splash = launch();
        // Refusing finishes the splash without starting any activity.
        consent().findViewById(R.id.btn_cancel_qq).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = TestSupport.PAD)
    public void padStartOpensThePadHome() {
        Activity splash = launch();
        consent().findViewById(R.id.btn_sure_qq).performClick();
        assertEquals(HomeActivity_Pad.class, TestSupport.next(splash).getClass());
    }
}

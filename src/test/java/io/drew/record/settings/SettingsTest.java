/*
 * Drives SettingsActivity and the home's own update checks under Robolectric, with the server from
 * TestSupport answering the requests. The static helpers openFromMine, mine and tapText are shared
 * with the other settings tests, and openFromMine builds on mine. Update tests steer two clocks.
 * tenMinutesLater winds back UpdateHelper's private lastCheckUpdateTime through reflection, and
 * offeredHoursAgo rewrites the time of the last offer in LocalStorage. In these tests a fresh
 * offer appears only after both have been moved. Dialogs are found through
 * ShadowDialog.getLatestDialog, so an unchanged latest dialog is taken to mean that nothing new
 * was shown.
 */
package io.drew.record.settings;

import static io.drew.record.TestSupport.idle;
import static io.drew.record.TestSupport.next;
import static io.drew.record.TestSupport.settle;
import static io.drew.record.TestSupport.signIn;
import static io.drew.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.InstallStatus;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.activitys.HomeActivity;
import io.drew.record.activitys.SettingsActivity;
import io.drew.record.activitys.SplashActivity;
import io.drew.record.activitys_pad.HomeActivity_Pad;
import io.drew.record.dialog.CustomDialog;
import io.drew.record.dialog.DialogHelper;
import io.drew.record.dialog.UpdateDialog;
import io.drew.record.logic.LocaleMan;
import io.drew.record.purchase.CoursePageTest;
import io.drew.record.util.LocalStorage;
import io.drew.record.util.PrivacyPolicyUtil;
import io.drew.record.util.UpdateHelper;
import io.drew.record.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen: opened from mine, its rows against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Settings as the app opens it: the home's mine tab, then its settings row.
     */
    static Activity openFromMine() {
        Activity home = mine();
        home.findViewById(R.id.line_setting_record).performClick();
        return next(home);
    }

    /**
     * The phone home showing its mine tab.
     */
    static Activity mine() {
        // Consent is recorded first so that the splash moves on to the home that next() returns.
        PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
        Activity home = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        home.findViewById(R.id.lottie_tab_mine).performClick();
        // Runs idle() so the tab switch has taken effect before callers use the rows on mine.
        idle();
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void openedFromMineItShowsTheNewVersionAndClearsTheCache() throws Exception {
        signIn("13800000001");
        Activity settings = openFromMine();
        assertEquals(SettingsActivity.class, settings.getClass());
        // The version label fills in only after the server's answer arrives, hence the wait.
        waitUntil(() -> text(settings, R.id.tv_newVersion).equals("发现新版本 1.4.0"));

        // A 4096-byte file gives the clear something to delete, so an empty cache dir afterwards
        // shows that files were removed, not that none existed.
        try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "old.bin"))) {
            out.write(new byte[4096]);
        }
        settings.findViewById(R.id.relay_clear).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0M", text(settings, R.id.tv_size));
        assertEquals(0, settings.getCacheDir().list().length);
    }

    private static Activity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void anUpdateIsOfferedAndDownloadedOrTheAppIsTheLatest() {
        Activity settings = settings();
        settings.findViewById(R.id.relay_checkUpdate).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming closes the dialog at once while the download goes on, so the test waits for
        // the APK, named after the offered version, to appear in the cache dir.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        File apk = new File(settings.getCacheDir(), "drawing-1.4.0.apk");
        waitUntil(apk::exists);

        // Robolectric's package info is mutable, so setting versionName to the offered version
        // makes the app count as the latest without a reinstall.
        PackageInfo info = shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName());
        info.versionName = "1.4.0";
        settings.findViewById(R.id.relay_checkUpdate).performClick();
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("当前版本 1.4.0", text(settings, R.id.tv_newVersion));
    }

    @Test
    public void theLoadingLeftByAClosedScreenIsNotShownOnTheNext() {
        // The first screen is set up and settled, then the loading dialog is shown, then the
        // screen is destroyed while that dialog is still up.
        ActivityController<SettingsActivity> closed = Robolectric.buildActivity(SettingsActivity.class).setup();
        settle();
        DialogHelper.showLoadingDialog();
        closed.pause().stop().destroy();
        Activity next = settings();
        DialogHelper.showLoadingDialog();
        // Dialog wraps its context, so the base context is unwrapped; it must be the new screen,
        // not the destroyed one.
        assertSame(next, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    /**
     * The home coming to the front again.
     */
    private static void resume(ActivityController<? extends HomeActivity> home) {
        home.pause().resume();
        settle();
    }

    /**
     * As if ten minutes had passed since the update check the home made last.
     */
    private static void tenMinutesLater() throws ReflectiveOperationException {
        // The field is private, so it is reached by reflection on UpdateHelper's single instance.
        Field last = UpdateHelper.class.getDeclaredField("lastCheckUpdateTime");
        last.setAccessible(true);
        // Moves the last check back by 601. If the field counts seconds, that is ten minutes and
        // one second, so the ten-minute limit is passed whether it is compared with > or >=.
        last.setLong(UpdateHelper.getInstance(), last.getLong(UpdateHelper.getInstance()) - 10 * 60 - 1);
    }

    private static void offeredHoursAgo(int hours) {
        // The key holds epoch seconds as an int, so for 7 hours the stored time is now minus
        // 25200.
        LocalStorage.setInt(LocalStorage.KEY_LAST_CHECK_VERSION_TIME, (int) (System.currentTimeMillis() / 1000) - hours * 3600);
    }

    @Test
    public void theHomeOffersANewerVersionByItselfAtMostEveryTenMinutesAndAgainAfterSixHours() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog offered = ShadowDialog.getLatestDialog();
        // Cancelling leaves the installed version older, so later checks still find an update.
        offered.findViewById(R.id.tv_cancel).performClick();

        offeredHoursAgo(7);
        resume(home);
        // Seven hours is past the six-hour wait, but the ten-minute limit since the last check
        // still holds, so no new dialog appears.
        assertSame(offered, ShadowDialog.getLatestDialog());

        tenMinutesLater();
        resume(home);
        // With both limits past, a resume shows a fresh dialog, told apart from the first by
        // identity.
        waitUntil(() -> ShadowDialog.getLatestDialog() != offered);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof UpdateDialog);
        again.findViewById(R.id.tv_cancel).performClick();

        // offered just now and not forced
        tenMinutesLater();
        resume(home);
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(qualifiers = TestSupport.PAD)
    public void thePadHomeOffersANewerVersionAndNothingOnceItIsInstalled() throws Exception {
        ActivityController<HomeActivity_Pad> home = Robolectric.buildActivity(HomeActivity_Pad.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog offered = ShadowDialog.getLatestDialog();
        offered.findViewById(R.id.tv_cancel).performClick();

        PackageInfo info = shadowOf(home.get().getPackageManager()).getInternalMutablePackageInfo(home.get().getPackageName());
        info.versionName = "1.4.0";
        offeredHoursAgo(7);
        tenMinutesLater();
        // The installed version now equals the offered one, so even with both limits past there is
        // nothing to offer.
        resume(home);
        assertSame(offered, ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(application = CoursePageTest.GooglePlayApp.class)
    public void onTheGoogleChannelAPlayUpdateAlreadyDownloadedIsOfferedToInstallOnResume() {
        // The Play update hook is static, so the finally block resets it; otherwise a downloaded
        // update would carry over into later tests.
        AppUpdateManager.setUpdateForTest(false, InstallStatus.DOWNLOADED);
        try {
            Robolectric.buildActivity(HomeActivity.class).setup();
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
            // An update already downloaded through Play is offered in the app's CustomDialog,
            // asking whether to go and update.
            assertEquals("发现新版本，是否前往更新？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        } finally {
            AppUpdateManager.setUpdateForTest(false, 0);
        }
    }

    @Test
    public void aSwitchTurnsOffOnlyWhenConfirmed() {
        Activity settings = settings();
        SwitchCompat noti = settings.findViewById(R.id.switch_noti);
        noti.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertFalse(noti.isChecked());
        // The default is false, so reading true proves the flag was written.
        assertTrue(LocalStorage.getBool("closedNotify", false));

        SwitchCompat recommend = settings.findViewById(R.id.switch_personal_recommend);
        recommend.performClick();
        // Turning recommendations off asks first, and cancelling leaves the switch checked.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(recommend.isChecked());
        // The default is true, so reading false proves a false value was stored, not that the key
        // is absent.
        assertFalse(LocalStorage.getBool("closedPersonalPromote", true));
    }

    @Test
    public void logoutAfterConfirmingLeavesASignedOutSettingsScreen() {
        signIn("13800000001");
        Activity settings = settings();
        // When signed in, the reset-password row shows; after logout, a fresh screen hides both it
        // and the logout button.
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.relay_reset_psw).getVisibility());
        settings.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertNull(EduApplication.instance.authInfo);
        assertTrue(settings.isFinishing());

        Activity signedOut = settings();
        assertEquals(android.view.View.GONE, signedOut.findViewById(R.id.btn_logout).getVisibility());
        assertEquals(android.view.View.GONE, signedOut.findViewById(R.id.relay_reset_psw).getVisibility());
    }

    /**
     * WeChat answers a sign-in request by starting the app's WXEntryActivity with the code.
     */
    private static void weChatAnswers(Activity from, String code) {
        // Builds the auth response WeChat would send and lets MMessageActV2 start the target
        // activity with it.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = from.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(from, args);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The captured intent gets the token extra before WXEntryActivity is built from it, and
        // the activity is expected to finish once it has handled the answer.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void weChatAbsentIsReportedItsSignInBindsAndUnbindIsConfirmed() {
        signIn("13800000001");
        Activity settings = settings();
        settings.findViewById(R.id.line_bind_wechat).performClick();
        // No WeChat app is installed under Robolectric, so the bind row only reports that; the
        // answer is then injected directly.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        weChatAnswers(settings, "wx-code");
        waitUntil(() -> text(settings, R.id.tv_status_wechat).equals("已绑定"));
        assertEquals("绑定微信成功", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.line_bind_wechat).performClick();
        // Tapping the row once bound asks to unbind, and confirming clears the user's bound flag
        // to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        waitUntil(() -> text(settings, R.id.tv_status_wechat).equals("未绑定"));
        assertEquals(0, EduApplication.instance.authInfo.getUser().getIsBandWx());
    }

    /**
     * Taps the view showing the text, searched from the root.
     */
    static boolean tapText(View view, String text) {
        // A match returns its performClick result as is. A TextView with the text but no click
        // listener therefore gives false, and the search goes on through later siblings.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            // Searches depth first in child order, so the first match that handles the click wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void choosingTraditionalChineseRestartsTheAppInIt() {
        PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
        Activity settings = settings();
        settings.findViewById(R.id.relay_changeLan).performClick();
        // The language dialog lists each language by its own name, and tapping the traditional one
        // is expected to restart the app.
        assertTrue(tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "繁體中文"));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The app kills its own process after queueing the splash; Robolectric only records the
        // kill, so the test carries on.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // The new process starts as EduApplication does: in the stored language.
        LocaleMan.getInstance().setupLocale(EduApplication.instance);
        // The restart intent is reused, so the splash starts as it would after the real restart.
        Activity home = next(Robolectric.buildActivity(SplashActivity.class, restart).setup().get());
        ViewGroup tab = home.findViewById(R.id.lottie_tab_home);
        // The home tab's second child holds its label, now in traditional characters.
        assertEquals("首頁", ((TextView) tab.getChildAt(1)).getText().toString());
        home.findViewById(R.id.lottie_tab_mine).performClick();
        idle();
        home.findViewById(R.id.line_setting_record).performClick();
        assertEquals("設置", text(next(home), R.id.base_action_bar_title));
    }

    @Test
    public void contactUsSheetCallsTheServiceOrCloses() {
        // The sheet check lives in TestSupport; here only the row and the number it should dial
        // are given.
        TestSupport.callSheetCallsOrCloses(openFromMine(), R.id.line_contactUs, "400-555-0100");
    }

    @Test
    public void customerServiceAsksSignInOrReportsNoAgent() {
        Activity home = mine();
        home.findViewById(R.id.line_customer_record).performClick();
        idle();
        // Signed out, customer service opens FragmentsContainerActivity instead, where sign-in is
        // asked for.
        assertEquals(io.drew.record.activitys.FragmentsContainerActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        signIn("13800000001");
        home.findViewById(R.id.line_customer_record).performClick();
        // Signed in, the server's answer that the skill group has no agents is shown as a toast.
        assertEquals("技能组无坐席", ShadowToast.getTextOfLatestToast());
    }
}

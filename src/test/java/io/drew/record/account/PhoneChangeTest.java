/*
 * Drives the change-phone flow through the app's own views against the stub server:
 * sendAndCheckCode asks for a code, types the one the server last issued to that number and
 * submits it, and proveOldNumber and bindNewNumber are the two steps built on it. On a phone the
 * page is a separate activity opened from mine; on a pad it fills the home's second container
 * beside mine. Each new binding is checked in the app's user, on the server, on mine, on a second
 * opening of the page and after Account.restart reads the store again.
 */
package io.drew.record.account;

import static io.drew.record.TestSupport.server;
import static io.drew.record.TestSupport.text;
import static io.drew.record.TestSupport.waitUntil;
import static io.drew.record.account.Account.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.activitys.FragmentsContainerActivity;
import io.drew.record.activitys.HomeActivity;
import io.drew.record.activitys_pad.HomeActivity_Pad;
import io.drew.record.logic.UserMan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Changing the phone (J7): the old number is proved by a code, then the new one is bound.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneChangeTest {

    /**
     * The page is any view holding the form, so the same steps serve the phone activity's decor
     * view and the pad's second container.
     */
    private static void sendAndCheckCode(View page, String phone) {
        page.findViewById(R.id.btn_send_code).performClick();
        TestSupport.idle();
        // The code row shows only once the server has answered the send, so the wait also makes
        // sure the server has issued the code read next.
        waitUntil(() -> page.findViewById(R.id.line_code).getVisibility() == View.VISIBLE);
        ((TextView) page.findViewById(R.id.et_code)).setText(server().lastCode(phone));
        page.findViewById(R.id.btn_code_check).performClick();
        TestSupport.idle();
    }

    /**
     * The page offers the account's number and the server accepts it: the page asks for the new one.
     */
    private static void proveOldNumber(View page, String phone) {
        // The first step only proves the number the page fills in, so nothing is typed here.
        assertEquals(phone, text(page, R.id.et_phone));
        sendAndCheckCode(page, phone);
        // The phone row and the bind-new title together mark that the page moved on to the second
        // step.
        waitUntil(() -> page.findViewById(R.id.line_phone).getVisibility() == View.VISIBLE);
        assertEquals(page.getContext().getString(R.string.bind_new_number), text(page, R.id.tv_title));
    }

    /**
     * Binds the new number and waits for the app's user to hold it.
     */
    private static void bindNewNumber(View page, String phone) {
        ((TextView) page.findViewById(R.id.et_phone)).setText(phone);
        sendAndCheckCode(page, phone);
        // The wait is on UserMan's user rather than the page, since the page finishes once the
        // number is bound.
        waitUntil(() -> phone.equals(UserMan.getInstance().getUserInfo().getPhone()));
        // The server holds an account under the new number.
        assertNotNull(server().user(phone));
    }

    /**
     * The phone's change-phone screen, opened from mine.
     */
    private static FragmentsContainerActivity changePhone(HomeActivity home) {
        tap(home, R.id.line_changePhone);
        // The activity the tap started, built and resumed.
        return TestSupport.next(home);
    }

    @Test
    public void oldNumberProvedThenNewNumberBoundAndKept() {
        TestSupport.signIn("13800000001");
        HomeActivity home = Account.mine(HomeActivity.class);
        FragmentsContainerActivity page = changePhone(home);
        proveOldNumber(page.getWindow().getDecorView(), "13800000001");
        bindNewNumber(page.getWindow().getDecorView(), "13800000077");
        // Binding the new number closes the page.
        assertTrue(page.isFinishing());
        // Mine shows the new number without being reopened.
        assertEquals("13800000077", text(home.getWindow().getDecorView(), R.id.tv_phone));

        // A second opening must fill in and accept the new number, so both the app and the server
        // hold it; the code goes to the new number.
        proveOldNumber(changePhone(home).getWindow().getDecorView(), "13800000077");
        // The restart drops the user from memory, so what follows reads only what was stored.
        Account.restart();
        assertEquals("13800000077", EduApplication.instance.authInfo.getUser().getPhone());
        assertEquals("13800000077", text(Account.mine(HomeActivity.class).getWindow().getDecorView(), R.id.tv_phone));
    }

    @Test
    public void pageRecreatedStillProvesTheOldNumber() {
        TestSupport.signIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentsContainerActivity.class)
                .putExtra(FragmentsContainerActivity.FRAGMENT_ROUTE, FragmentsContainerActivity.FRAGMENT_CHANGE_PHONE);
        // recreate() rebuilds the activity after setup, so the change-phone form must come back
        // filled in and still working.
        FragmentsContainerActivity page = Robolectric.buildActivity(FragmentsContainerActivity.class, intent).setup().recreate().get();
        TestSupport.idle();
        proveOldNumber(page.getWindow().getDecorView(), "13800000001");
    }

    @Test
    public void serviceSheetCallsTheServiceOrCloses() {
        TestSupport.signIn("13800000001");
        // On a phone the sheet is the call-or-cancel one that TestSupport checks.
        TestSupport.callSheetCallsOrCloses(changePhone(Account.mine(HomeActivity.class)), R.id.tv_service, "400-000-0000");
    }

    @Test
    @Config(qualifiers = TestSupport.PAD)
    public void padShowsTheServiceNumberThenBindsTheNewNumberBesideMine() {
        TestSupport.signIn("13800000001");
        HomeActivity_Pad home = Account.mine(HomeActivity_Pad.class);
        // On a pad no activity starts: the page opens in the second container.
        tap(home, R.id.line_changePhone);
        View page = home.findViewById(R.id.secondContainer);
        page.findViewById(R.id.tv_service).performClick();
        TestSupport.idle();
        Dialog service = ShadowDialog.getLatestDialog();
        // The pad's sheet shows the number on its call row, hides cancel and shows only a sure
        // button, which closes it.
        assertEquals("400-000-0000", ((TextView) service.findViewById(R.id.tv_call)).getText().toString());
        assertEquals(View.GONE, service.findViewById(R.id.tv_cancle).getVisibility());
        assertEquals(View.VISIBLE, service.findViewById(R.id.btn_sure).getVisibility());
        service.findViewById(R.id.btn_sure).performClick();
        assertFalse(service.isShowing());

        proveOldNumber(page, "13800000001");
        bindNewNumber(page, "13800000077");
        // Mine in the main container shows the new number.
        assertEquals("13800000077", text(home.findViewById(R.id.mainContainer), R.id.tv_phone));
        tap(home, R.id.line_changePhone);
        // Tapping again opens a fresh page that must offer the new number.
        proveOldNumber(home.findViewById(R.id.secondContainer), "13800000077");
        Account.restart();
        assertEquals("13800000077", EduApplication.instance.authInfo.getUser().getPhone());
    }
}

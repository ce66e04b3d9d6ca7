/*
 * Each test fills a form a field at a time and reads the latest toast after each submit, so the
 * order in which the app checks its fields decides which message appears. Refusals made on the
 * device are asserted right after idle; those the server makes are awaited with waitUntil, because
 * its answers reach the main looper later. The sign-in test uses a number with no account, and the
 * reset test signs in first and ends by reading the stored password from the server.
 */
package io.drew.record.account;

import static io.drew.record.TestSupport.server;
import static io.drew.record.TestSupport.waitUntil;
import static io.drew.record.account.Account.tap;
import static io.drew.record.account.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.activitys.FragmentsContainerActivity;
import io.drew.record.activitys.HomeActivity;
import io.drew.record.activitys.SettingsActivity;
import io.drew.record.dialog.NoticeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the sign-in (J4) and password reset (J6) forms refuse, in the order they check it.
 */
@RunWith(RobolectricTestRunner.class)
public class RefusalsTest {

    /**
     * The toast is compared with the resource, so the check holds whatever strings the resources
     * resolve to.
     */
    private static void assertToast(Activity activity, int text) {
        assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInRefusesAMissingPhoneOrCodeAWrongCodeAndAClosedAccount() {
        HomeActivity home = Account.mine(HomeActivity.class);
        tap(home, R.id.tv_nickname);
        FragmentsContainerActivity login = TestSupport.next(home);
        // With the phone empty, next is refused before any request.
        tap(login, R.id.btn_next);
        assertToast(login, R.string.input_phone_first);

        type(login, R.id.et_phone, "13800000009");
        tap(login, R.id.btn_next);
        waitUntil(() -> login.findViewById(R.id.line_step2).getVisibility() == View.VISIBLE);
        String code = server().lastCode("13800000009");
        // An empty code is refused without a request.
        tap(login, R.id.btn_login);
        assertToast(login, R.string.input_code_first);
        // Appending a digit makes the code surely wrong; the server's refusal is awaited.
        type(login, R.id.et_code, code + "1");
        tap(login, R.id.btn_login);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_code, code);
        tap(login, R.id.btn_login);
        // The right code for a number with no account is refused: nobody is signed in and the page
        // stays open.
        waitUntil(() -> login.getString(R.string.account_not_exists).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(EduApplication.instance.authInfo);
        assertFalse(login.isFinishing());

        // With the phone cleared on the second step, login gives its own message, not step one's.
        type(login, R.id.et_phone, "");
        tap(login, R.id.btn_login);
        assertToast(login, R.string.input_phone_first2);
    }

    @Test
    public void resetRefusesEachRuleInTurnThenSetsThePassword() {
        TestSupport.signIn("13800000001");
        HomeActivity home = Account.mine(HomeActivity.class);
        tap(home, R.id.line_setting_record);
        SettingsActivity settings = TestSupport.next(home);
        tap(settings, R.id.relay_reset_psw);
        FragmentsContainerActivity reset = TestSupport.next(settings);

        // The code is refused first for an empty address, then by the server for an address it
        // does not know.
        tap(reset, R.id.tv_getCode);
        assertToast(reset, R.string.input_email);
        type(reset, R.id.et_email, "nobody@example.com");
        tap(reset, R.id.tv_getCode);
        waitUntil(() -> reset.getString(R.string.code_error_5).equals(ShadowToast.getTextOfLatestToast()));

        // Row i, as address, password and repeat, must give toasts[i]; each row mends the previous
        // row's fault, so the rows trace the order of the checks: empty address, malformed
        // address, missing passwords, fewer than six characters, a repeat that differs, then a
        // six-character matching pair refused by pass_format_error1.
        String[][] refused = {{"", "", ""}, {"parent1", "", ""}, {"parent1@example.com", "", ""},
                {"parent1@example.com", "abc12", "abc12"}, {"parent1@example.com", "abc123", "abc124"},
                {"parent1@example.com", "123456", "123456"}};
        int[] toasts = {R.string.input_email_first, R.string.email_format_error, R.string.input_pass2,
                R.string.pass_than6, R.string.pass2_not_same, R.string.pass_format_error1};
        // The code field stays empty throughout, so every check here comes before anything about
        // the code.
        for (int i = 0; i < refused.length; i++) {
            type(reset, R.id.et_email, refused[i][0]);
            type(reset, R.id.et_psw1, refused[i][1]);
            type(reset, R.id.et_psw2, refused[i][2]);
            tap(reset, R.id.btn_submit);
            assertToast(reset, toasts[i]);
        }

        // The address left by the last row is now accepted: a NoticeDialog confirms the send and
        // its sure button closes it.
        tap(reset, R.id.tv_getCode);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.btn_sure).performClick();
        assertFalse(notice.isShowing());
        String code = server().lastCode("parent1@example.com");
        type(reset, R.id.et_psw1, "abc123");
        type(reset, R.id.et_psw2, "abc123");
        type(reset, R.id.et_code, code + "1");
        tap(reset, R.id.btn_submit);
        // A wrong code changes nothing to wait on, so the looper just runs a while and the page
        // must still be open.
        TestSupport.settle();
        assertFalse(reset.isFinishing());
        type(reset, R.id.et_code, code);
        tap(reset, R.id.btn_submit);
        // The right code closes the page with the success toast.
        waitUntil(reset::isFinishing);
        assertToast(reset, R.string.pass_alter_succ);
        // The new password is stored on the account of the signed-in phone, which owns the
        // address.
        assertTrue(server().user("13800000001").contains("\"password\":\"abc123\""));
    }
}

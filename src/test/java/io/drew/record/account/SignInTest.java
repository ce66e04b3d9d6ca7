package io.drew.record.account;

import static io.drew.record.TestSupport.server;
import static io.drew.record.TestSupport.waitUntil;
import static io.drew.record.account.Account.tap;
import static io.drew.record.account.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.activitys.FragmentsContainerActivity;
import io.drew.record.activitys.HomeActivity;
import io.drew.record.activitys_pad.HomeActivity_Pad;
import io.drew.record.fragments.CompleteInfoFragment;
import io.drew.record.fragments_pad.CompleteInfoFragmentPad;
import io.drew.record.fragments_pad.LoginChooseFragmentPad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Sign-in by phone (J4) and profile completion (J5).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void newAccountSignsInCompletesItsProfileAndLandsHome() throws Exception {
        HomeActivity home = Account.mine(HomeActivity.class);
        tap(home, R.id.tv_nickname);
        FragmentsContainerActivity login = TestSupport.next(home);
        Account.signIn(login, "13800000003");
        assertEquals("13800000003", EduApplication.instance.authInfo.getUser().getPhone());

        FragmentsContainerActivity complete = TestSupport.next(login);
        assertTrue(Account.shown(complete) instanceof CompleteInfoFragment);
        Account.completeProfile(complete);
        // the picture is stored under a name that carries the account
        waitUntil(() -> server().user("13800000003").contains("fourm_13800000003_"));
        String user = server().user("13800000003");
        assertTrue(user.contains("\"nickname\":\"小画家\"") && user.contains("\"gender\":2") && !user.contains("\"birthday\":\"\""));

        tap(complete, R.id.btn_finish);
        assertTrue(complete.isFinishing());
        assertEquals(HomeActivity.class, TestSupport.next(complete).getClass());
    }

    @Test
    @Config(qualifiers = TestSupport.PAD)
    public void padSignsInFromItsDialogAndCompletesTheProfileInThePadPanel() throws Exception {
        HomeActivity_Pad home = Account.mine(HomeActivity_Pad.class);
        tap(home, R.id.tv_nickname);
        LoginChooseFragmentPad choose = (LoginChooseFragmentPad) home.getSupportFragmentManager().findFragmentByTag("LoginChooseFragmentPad");
        choose.getView().findViewById(R.id.btn_phone_login).performClick();
        TestSupport.idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("LoginChooseFragmentPad"));

        FragmentsContainerActivity login = TestSupport.next(home);
        Account.signIn(login, "13800000003");
        FragmentsContainerActivity complete = TestSupport.next(login);
        assertTrue(Account.shown(complete) instanceof CompleteInfoFragmentPad);
        Account.completeProfile(complete);
        waitUntil(() -> server().user("13800000003").contains("fourm_13800000003_"));
        tap(complete, R.id.btn_finish);
        assertTrue(complete.isFinishing());
        assertEquals(HomeActivity_Pad.class, TestSupport.next(complete).getClass());
    }
}

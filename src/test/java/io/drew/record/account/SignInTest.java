/*
 * Walks sign-in by phone and profile completion as a user does, on phone and pad layouts, with the
 * stub server handing out codes and showing what it saved. A number the server knows ends sign-in
 * with no further screen, while 13800000003 leads on to the completion screen; those tests then
 * check the server's record, mine's header at once and the header after Account.restart. The last
 * tests cover a user refresh that leaves no kid and the area-code picker's search and letter
 * index.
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

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.activitys.FragmentsContainerActivity;
import io.drew.record.activitys.HomeActivity;
import io.drew.record.activitys_pad.HomeActivity_Pad;
import io.drew.record.adapters.CountriesAdapter;
import io.drew.record.fragments.CompleteInfoFragment;
import io.drew.record.fragments_pad.CompleteInfoFragmentPad;
import io.drew.record.fragments_pad.LoginChooseFragmentPad;
import io.drew.record.logic.UserMan;
import io.drew.record.purchase.PurchaseScreens;
import io.drew.record.service.bean.response.AuthInfo;
import io.drew.record.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign-in by phone (J4) and profile completion (J5).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void newAccountSignsInCompletesItsProfileAndLandsHome() throws Exception {
        HomeActivity home = Account.mine(HomeActivity.class);
        tap(home, R.id.tv_nickname);
        // Signed out, tapping the name on mine opens the sign-in page as its own activity.
        FragmentsContainerActivity login = TestSupport.next(home);
        Account.signIn(login, "13800000003");
        // The account is signed in before its profile exists.
        assertEquals("13800000003", EduApplication.instance.authInfo.getUser().getPhone());

        FragmentsContainerActivity complete = TestSupport.next(login);
        // Sign-in starts the completion screen, with the phone layout's fragment.
        assertTrue(Account.shown(complete) instanceof CompleteInfoFragment);
        Account.completeProfile(complete, "小画家", R.id.line_girl, 2015);
        // the picture is stored under a name that carries the account
        waitUntil(() -> server().user("13800000003").contains("fourm_13800000003_"));
        String user = server().user("13800000003");
        // The tapped girl row is stored as gender 2, and the birthday is no longer an empty
        // string.
        assertTrue(user.contains("\"nickname\":\"小画家\"") && user.contains("\"gender\":2") && !user.contains("\"birthday\":\"\""));

        tap(complete, R.id.btn_finish);
        assertTrue(complete.isFinishing());
        // Finishing the profile closes its screen and starts the home again.
        assertEquals(HomeActivity.class, TestSupport.next(complete).getClass());
        // mine shows what the server saved, at once and after a restart
        Account.showsProfile(home, "小画家", 2015);
        Account.restart();
        Account.showsProfile(Account.mine(HomeActivity.class), "小画家", 2015);
    }

    @Test
    @Config(qualifiers = TestSupport.PAD)
    public void padSignsInFromItsDialogAndCompletesTheProfileInThePadPanel() throws Exception {
        HomeActivity_Pad home = Account.mine(HomeActivity_Pad.class);
        tap(home, R.id.tv_nickname);
        // On a pad the sign-in choice opens in a fragment under this tag; choosing phone removes
        // it and starts the sign-in page.
        LoginChooseFragmentPad choose = (LoginChooseFragmentPad) home.getSupportFragmentManager().findFragmentByTag("LoginChooseFragmentPad");
        choose.getView().findViewById(R.id.btn_phone_login).performClick();
        TestSupport.idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("LoginChooseFragmentPad"));

        FragmentsContainerActivity login = TestSupport.next(home);
        Account.signIn(login, "13800000003");
        FragmentsContainerActivity complete = TestSupport.next(login);
        // The completion screen hosts the pad fragment.
        assertTrue(Account.shown(complete) instanceof CompleteInfoFragmentPad);
        Account.completeProfile(complete, "小画师", R.id.line_boy, 2013);
        waitUntil(() -> server().user("13800000003").contains("fourm_13800000003_"));
        tap(complete, R.id.btn_finish);
        assertTrue(complete.isFinishing());
        // The pad flow returns to the pad home.
        assertEquals(HomeActivity_Pad.class, TestSupport.next(complete).getClass());
        Account.showsProfile(home, "小画师", 2013);
        Account.restart();
        Account.showsProfile(Account.mine(HomeActivity_Pad.class), "小画师", 2013);
    }

    @Test
    public void profileCompletedAfterABuyShowsWhenMineFirstOpens() throws Exception {
        completeAfterABuyThenOpenMine(HomeActivity.class, "小雨", R.id.line_boy, 2018);
    }

    @Test
    @Config(qualifiers = TestSupport.PAD)
    public void padProfileCompletedAfterABuyShowsWhenMineFirstOpens() throws Exception {
        completeAfterABuyThenOpenMine(HomeActivity_Pad.class, "小雪", R.id.line_girl, 2016);
    }

    /**
     * A course's buy button asks a new user to sign in; the profile is completed before the mine
     * page was ever created, and mine shows it when first opened and after a restart.
     */
    private static <T extends HomeActivity> void completeAfterABuyThenOpenMine(Class<T> type, String name, int gender, int year) throws Exception {
        // The mine tab is never opened before the profile is completed.
        T home = Robolectric.buildActivity(type).setup().get();
        View page = PurchaseScreens.openHotCourse(home).getView();
        // The order button shows only once the course has loaded.
        waitUntil(() -> page.findViewById(R.id.btn_order).getVisibility() == View.VISIBLE);
        // Tapped while signed out, the buy asks for sign-in.
        page.findViewById(R.id.btn_order).performClick();
        TestSupport.idle();
        // A pad first shows the sign-in choice, as in the pad test above.
        if (AppUtil.isPad()) {
            ((LoginChooseFragmentPad) home.getSupportFragmentManager().findFragmentByTag("LoginChooseFragmentPad"))
                    .getView().findViewById(R.id.btn_phone_login).performClick();
            TestSupport.idle();
        }
        FragmentsContainerActivity login = TestSupport.next(home);
        Account.signIn(login, "13800000003");
        FragmentsContainerActivity complete = TestSupport.next(login);
        Account.completeProfile(complete, name, gender, year);
        waitUntil(() -> server().user("13800000003").contains("fourm_13800000003_"));
        tap(complete, R.id.btn_finish);

        // The home that finishing starts; its mine page is created only now, after the profile was
        // saved.
        T shown = TestSupport.next(complete);
        shown.onClick(shown.findViewById(R.id.lottie_tab_mine));
        TestSupport.idle();
        Account.showsProfile(shown, name, year);
        Account.restart();
        Account.showsProfile(Account.mine(type), name, year);
    }

    @Test
    public void storedSignInIsRestoredOnRestart() {
        HomeActivity home = Account.mine(HomeActivity.class);
        tap(home, R.id.tv_nickname);
        FragmentsContainerActivity login = TestSupport.next(home);
        Account.signIn(login, "13800000001");
        // A number the server already knows starts no completion screen.
        assertNull(TestSupport.next(login));
        String token = EduApplication.instance.authInfo.getToken();

        Account.restart();
        // The restart keeps the token, read back from the store.
        assertEquals(token, EduApplication.instance.authInfo.getToken());
        // The current kid is restored as the kid the server holds for this account.
        assertEquals("小画家", EduApplication.instance.currentKid.getNickname());
        HomeActivity again = Account.mine(HomeActivity.class);
        assertEquals("13800000001", ((TextView) again.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void aRefreshThatLeavesNoKidLeavesNoKidCurrent() {
        // The Gson round trip yields a separate copy of the user, so clearing its kid list leaves
        // the signed-in info untouched.
        AuthInfo.UserBean user = new Gson().fromJson(new Gson().toJson(TestSupport.signIn("13800000001").getUser()), AuthInfo.UserBean.class);
        user.getStudentList().clear();
        UserMan.getInstance().refreshUserInfo(user);
        // A refresh with no kids clears the current kid rather than keeping the old one.
        assertNull(EduApplication.instance.currentKid);
    }

    @Test
    public void areaCodeIsPickedBySearchOrByTheLetterIndex() {
        HomeActivity home = Account.mine(HomeActivity.class);
        tap(home, R.id.tv_nickname);
        FragmentsContainerActivity login = TestSupport.next(home);
        tap(login, R.id.line_area);
        Dialog countries = ShadowDialog.getLatestDialog();
        // The search view holds the text field as its first child and the result list as its
        // second.
        ViewGroup search = countries.findViewById(R.id.searchView);
        ((EditText) search.getChildAt(0)).setText("日本");
        ListView found = (ListView) search.getChildAt(1);
        // Typing the name leaves one row; picking it closes the dialog and the area ends with its
        // code.
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        assertFalse(countries.isShowing());
        assertTrue(((TextView) login.findViewById(R.id.tv_area)).getText().toString().endsWith("+81"));

        tap(login, R.id.line_area);
        countries = ShadowDialog.getLatestDialog();
        View index = countries.findViewById(R.id.liv_letters);
        // Taking the index as 27 rows of equal height, 18.5 rows down is the middle of the row the
        // test expects to hold R; for a height of 540 that is 540 × 18.5 / 27 = 370.
        float rowOfR = index.getHeight() * (18 + 0.5f) / 27;
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, rowOfR, 0));
        // Touching the index shows its letter in the hint at once.
        assertEquals("R", ((TextView) countries.findViewById(R.id.tv_hint)).getText().toString());
        // The list scrolls on the main looper, so it is run before reading its position.
        TestSupport.idle();
        RecyclerView list = countries.findViewById(R.id.recycle_view);
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals("R", ((CountriesAdapter) list.getAdapter()).getData().get(first).header);
        // The row above the first visible one sorts before R, so the list stopped at the very
        // start of the R section.
        assertTrue(((CountriesAdapter) list.getAdapter()).getData().get(first - 1).header.compareTo("R") < 0);
    }
}

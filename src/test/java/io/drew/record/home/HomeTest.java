/*
 * Exercises the home screens on phone and on the pad qualifier against the test server. Small
 * helpers build and idle an activity, click a tab and return the visible fragment, call a list's
 * item click listener directly, and report which activity a tap starts. Two helpers reach into the
 * server's state by reflection, one to add lectures and one to change the questionnaire address,
 * before a screen loads. The tests cover tab switching, the home page's banners and courses,
 * paging, refresh and failure in the lesson list, the questionnaire button, and the mine page's
 * rows and nickname updates.
 */
package io.drew.record.home;

import static io.drew.record.TestSupport.idle;
import static io.drew.record.TestSupport.signIn;
import static io.drew.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import io.drew.base.Global;
import io.drew.base.network.RetrofitManager;
import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.activitys.FeedbackActivity;
import io.drew.record.activitys.FragmentsContainerActivity;
import io.drew.record.activitys.HomeActivity;
import io.drew.record.activitys.MyOrdersActivity;
import io.drew.record.activitys.MyRecordLecturesActivity;
import io.drew.record.activitys.SettingsActivity;
import io.drew.record.activitys.UserProfileActivity;
import io.drew.record.activitys.WebViewActivity;
import io.drew.record.activitys_pad.HomeActivity_Pad;
import io.drew.record.fragments.AllLecturesFragment;
import io.drew.record.fragments.ChangePhoneFragment;
import io.drew.record.fragments.GalleryFragment;
import io.drew.record.fragments.HomeFragment;
import io.drew.record.fragments_pad.AddressListFragment;
import io.drew.record.fragments_pad.MineFragmentMain;
import io.drew.record.fragments_pad.MineFragmentPad;
import io.drew.record.fragments_pad.RecordCourseInfoFragment;
import io.drew.record.fragments_pad.TabGalleryFragmentPad;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.AuthInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The home: its tabs on phone and pad, the home page, the lesson list and the mine page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Creates, starts and resumes the activity, then idles, so that work posted during setup has
     * run before any assertion.
     */
    private static <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    /**
     * Returns the first visible fragment in the activity's own manager, in the manager's order, or
     * null if none is visible. Child fragments are not searched.
     */
    private static Fragment shown(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Fails the test if the tab did not become selected after the click, otherwise returns
     * whichever fragment is now visible.
     */
    private static Fragment tab(FragmentActivity activity, int tabId) {
        activity.findViewById(tabId).performClick();
        idle();
        assertTrue(activity.findViewById(tabId).isSelected());
        return shown(activity);
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity activity, int listId) {
        // Assumes the list with this id uses a BaseQuickAdapter; any other adapter makes the cast
        // throw.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(listId)).getAdapter();
    }

    private static void tapItem(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Calls the adapter's click listener with the list as the view, so no row has to be laid
        // out. The position is an adapter position.
        adapter.getOnItemClickListener().onItemClick(adapter, list, position);
        idle();
    }

    /**
     * The class of the activity a tap on the view starts, null when it starts none.
     */
    private static Class<?> started(Activity activity, int viewId) throws ClassNotFoundException {
        activity.findViewById(viewId).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Uses the next intent the shadow recorded, so any earlier started activity still queued
        // would be returned first.
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    @Test
    public void phoneTabsSwitchAndTheEmptyLessonListLeadsToTheHomeTab() {
        signIn("13800000003");
        HomeActivity home = open(HomeActivity.class);
        assertTrue(shown(home) instanceof HomeFragment);
        // Each tab click swaps the visible fragment: gallery, mine, then the lesson list.
        assertTrue(tab(home, R.id.lottie_tab_gallery) instanceof GalleryFragment);
        assertTrue(tab(home, R.id.lottie_tab_mine) instanceof MineFragmentMain);
        assertTrue(tab(home, R.id.lottie_tab_record) instanceof AllLecturesFragment);
        // Selecting the record tab has cleared the home tab's selection.
        assertFalse(home.findViewById(R.id.lottie_tab_home).isSelected());

        // A new account has no lectures: the empty list's button posts 10026.
        waitUntil(() -> home.findViewById(R.id.btn_empty) != null && home.findViewById(R.id.btn_empty).isShown());
        // The empty view only appears after the lecture request has answered, hence the wait
        // above. Clicking it brings back the home fragment with its tab selected.
        home.findViewById(R.id.btn_empty).performClick();
        idle();
        assertTrue(shown(home) instanceof HomeFragment);
        assertTrue(home.findViewById(R.id.lottie_tab_home).isSelected());
    }

    @Test
    @Config(qualifiers = TestSupport.PAD)
    public void padTabsSwitchAndTheLessonListOpensMineScreens() throws Exception {
        signIn("13800000001");
        HomeActivity_Pad home = open(HomeActivity_Pad.class);
        // On the pad the gallery tab shows the pad's own gallery fragment.
        assertTrue(tab(home, R.id.lottie_tab_gallery) instanceof TabGalleryFragmentPad);
        // The pad's mine tab hosts two child containers: mainContainer for the main page, and
        // secondContainer where a row opens its screen, here change phone.
        MineFragmentPad mine = (MineFragmentPad) tab(home, R.id.lottie_tab_mine);
        assertTrue(mine.getChildFragmentManager().findFragmentById(R.id.mainContainer) instanceof MineFragmentMain);
        home.findViewById(R.id.line_changePhone).performClick();
        idle();
        assertTrue(mine.getChildFragmentManager().findFragmentById(R.id.secondContainer) instanceof ChangePhoneFragment);

        assertTrue(tab(home, R.id.lottie_tab_record) instanceof AllLecturesFragment);
        // From the lesson list, iv_add_teacher starts the orders activity and leaves the mine tab
        // selected.
        assertEquals(MyOrdersActivity.class, started(home, R.id.iv_add_teacher));
        assertTrue(home.findViewById(R.id.lottie_tab_mine).isSelected());
        tab(home, R.id.lottie_tab_record);
        // The certificate row shows only once the list has loaded, so the test waits for it before
        // tapping.
        waitUntil(() -> home.findViewById(R.id.line_mycertificate) != null);
        assertEquals(MyRecordLecturesActivity.class, started(home, R.id.line_mycertificate));
    }

    @Test
    public void homePageShowsTheServersBannersAndCoursesAndOpensTheCoursePage() {
        // Opened signed out, so the home page data comes without an account.
        HomeActivity home = open(HomeActivity.class);
        // A filled hot list shows that the home page has its data; the 3 banners and the 1
        // experience course come from the server's seed.
        waitUntil(() -> adapter(home, R.id.recycleView_hot).getItemCount() > 0);
        assertEquals(3, ((Banner<?, ?>) home.findViewById(R.id.banner)).getRealCount());
        assertEquals(1, adapter(home, R.id.recycleView_experience).getItemCount());

        tapItem(home, R.id.recycleView_hot, 0);
        // Tapping the first hot course shows the course sheet under this tag, and its title fills
        // in once the course info arrives.
        RecordCourseInfoFragment course = (RecordCourseInfoFragment) home.getSupportFragmentManager().findFragmentByTag("RecordCourseInfoFragment");
        waitUntil(() -> "创意绘画系统课 L1".contentEquals(((TextView) course.requireView().findViewById(R.id.tv_lectureName)).getText()));
        // Dismissed and idled so the next lookup by the same tag finds the sheet that the buy
        // button opens, not this one.
        course.dismiss();
        idle();

        // The buy button opens the first experience course.
        home.findViewById(R.id.line_buy).performClick();
        idle();
        RecordCourseInfoFragment trial = (RecordCourseInfoFragment) home.getSupportFragmentManager().findFragmentByTag("RecordCourseInfoFragment");
        waitUntil(() -> "绘画体验课".contentEquals(((TextView) trial.requireView().findViewById(R.id.tv_lectureName)).getText()));
    }

    @SuppressWarnings("unchecked")
    private static void addLecturesOnTheServer(int count) throws ReflectiveOperationException {
        Object state = field(field(TestSupport.server(), "api"), "state");
        List<Object> lectures = (List<Object>) field(state, "lectures");
        Object locked = lectures.get(2);
        for (int i = 0; i < count; i++) {
            // The Gson round trip builds a new object of the same class, so setting its id leaves
            // the seeded lecture unchanged.
            Object copy = new Gson().fromJson(new Gson().toJson(locked), locked.getClass());
            Field id = copy.getClass().getDeclaredField("id");
            id.setAccessible(true);
            id.setInt(copy, 2000 + i);
            lectures.add(copy);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // Only fields declared on the owner's own class are found; an inherited field makes
        // getDeclaredField throw.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void lessonListPagesRefreshesAndRefusesALockedLecture() throws Exception {
        // 5 lectures of the seed and 7 more: two pages of 10.
        addLecturesOnTheServer(7);
        signIn("13800000001");
        HomeActivity home = open(HomeActivity.class);
        Fragment list = tab(home, R.id.lottie_tab_record);
        View lessons = list.requireView();
        BaseQuickAdapter<?, ?> lectures = adapter(home, R.id.article_recycleView);
        // The first page holds 10 of the 12 lectures. Forcing a load asks for the second page,
        // which adds 2 and ends paging.
        waitUntil(() -> lectures.getData().size() == 10);
        lectures.getLoadMoreModule().loadMoreToLoading();
        waitUntil(() -> lectures.getData().size() == 12);
        assertEquals(LoadMoreStatus.End, lectures.getLoadMoreModule().getLoadMoreStatus());

        // A refresh starts again from the first page.
        ((SmartRefreshLayout) lessons.findViewById(R.id.refreshLayout)).autoRefresh();
        // Advancing the main looper by a second lets the refresh layout start its refresh, and the
        // list goes back to the first page's 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> lectures.getData().size() == 10);

        // With the server out of reach the second page fails and the footer says so; a sign-in
        // then starts again from the first page.
        Field service = AllLecturesFragment.class.getDeclaredField("appService");
        service.setAccessible(true);
        Object reachable = service.get(list);
        service.set(list, RetrofitManager.instance().getService("http://127.0.0.1:1/", AppService.class));
        lectures.getLoadMoreModule().loadMoreToLoading();
        waitUntil(() -> lectures.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        service.set(list, reachable);
        // Signing in again makes the list reload from the first page, leaving 10 items and a
        // footer out of the failed state.
        signIn("13800000001");
        waitUntil(() -> lectures.getLoadMoreModule().getLoadMoreStatus() != LoadMoreStatus.Fail);
        assertEquals(10, lectures.getData().size());

        // Lecture 1003 is not open yet.
        tapItem(home, R.id.article_recycleView, 2);
        assertEquals("还没到上课时间哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static void questionnaireOnTheServer(String url) throws ReflectiveOperationException {
        // Sets the questionnaire address in the server's state by reflection; passing null makes a
        // home opened afterwards hide the button.
        Object state = field(field(TestSupport.server(), "api"), "state");
        Field field = state.getClass().getDeclaredField("questionnaireUrl");
        field.setAccessible(true);
        field.set(state, url);
    }

    /**
     * The lesson list's questionnaire button, once the home page has had the server's answer.
     */
    private static View questionnaireButton(HomeActivity home, int buttonId) {
        waitUntil(() -> adapter(home, R.id.recycleView_hot).getItemCount() > 0);
        tab(home, R.id.lottie_tab_record);
        View button = home.findViewById(buttonId);
        // When the activity's view tree does not hold the button, it is looked up in the lesson
        // list adapter's header layout.
        return button != null ? button : adapter(home, R.id.article_recycleView).getHeaderLayout().findViewById(buttonId);
    }

    private static void questionnaireOpensTheServersPageUnlessNone(Class<? extends HomeActivity> type, int buttonId) throws Exception {
        // Checks one layout end to end: the button is visible, and its click opens the web page
        // activity on the server's questionnaire page.
        HomeActivity home = open(type);
        View button = questionnaireButton(home, buttonId);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        WebViewActivity page = TestSupport.next(home);
        assertEquals(TestSupport.server().baseUrl() + "page/questionnaire.html", shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());

        // A new home is opened after clearing the address, because the first one already holds the
        // server's earlier answer.
        questionnaireOnTheServer(null);
        assertEquals(View.GONE, questionnaireButton(open(type), buttonId).getVisibility());
    }

    @Test
    public void phoneQuestionnaireButtonOpensTheServersPageAndHidesWithNone() throws Exception {
        // On the phone the button is fram_question.
        questionnaireOpensTheServersPageUnlessNone(HomeActivity.class, R.id.fram_question);
    }

    @Test
    @Config(qualifiers = TestSupport.PAD)
    public void padQuestionnaireButtonOpensTheServersPageAndHidesWithNone() throws Exception {
        // On the pad the button is iv_question.
        questionnaireOpensTheServersPageUnlessNone(HomeActivity_Pad.class, R.id.iv_question);
    }

    @Test
    public void mineShowsTheUserAndItsRowsOpenTheirScreens() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        tab(home, R.id.lottie_tab_mine);
        // Signed out, a row asks for sign-in.
        assertEquals(FragmentsContainerActivity.class, started(home, R.id.line_orders));

        // Signing in while the mine page shows fills in the nickname, phone number and an age that
        // ends in the age unit.
        signIn("13800000001");
        TextView nickname = home.findViewById(R.id.tv_nickname);
        assertEquals("小画家", nickname.getText().toString());
        assertEquals("13800000001", ((TextView) home.findViewById(R.id.tv_phone)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.tv_age)).getText().toString().endsWith("岁"));
        MessageEvent renamed = new MessageEvent(10002);
        renamed.setMessage("小小画家");
        // The assertion right after the post shows the nickname changes within the post call
        // itself, with no idle in between.
        EventBus.getDefault().post(renamed);
        assertEquals("小小画家", nickname.getText().toString());

        assertEquals(UserProfileActivity.class, started(home, R.id.line_edit));
        assertEquals(FeedbackActivity.class, started(home, R.id.line_feedback));
        assertEquals(MyRecordLecturesActivity.class, started(home, R.id.line_my_lectures));
        assertEquals(MyOrdersActivity.class, started(home, R.id.line_orders));
        assertEquals(SettingsActivity.class, started(home, R.id.line_setting_record));
        home.findViewById(R.id.line_changePhone).performClick();
        idle();
        // The change phone row starts an activity carrying the changePhone route, not a screen of
        // its own.
        assertEquals("changePhone", shadowOf(home).getNextStartedActivity().getStringExtra("fragment_route"));
        home.findViewById(R.id.line_addres).performClick();
        idle();
        // The address row adds AddressListFragment by tag instead of starting an activity.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("AddressListFragment") instanceof AddressListFragment);
    }

    @Test
    public void minePullToRefreshShowsTheNicknameSavedOnTheServer() throws Exception {
        // Keeps the user object from sign-in, so a different reference later shows that the mine
        // page replaced it with the server's copy.
        AuthInfo.UserBean signedIn = signIn("13800000001").getUser();
        HomeActivity home = open(HomeActivity.class);
        Fragment mine = tab(home, R.id.lottie_tab_mine);
        TextView nickname = home.findViewById(R.id.tv_nickname);
        assertEquals("小画家", nickname.getText().toString());
        // mine, once created, has taken the user from the server
        waitUntil(() -> EduApplication.instance.authInfo.getUser() != signedIn);
        // the account renamed on the server, as another device does
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .aiUserUpdate(TestSupport.json("{\"nickname\":\"小画师\"}")).execute();

        ((SmartRefreshLayout) mine.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        // Pull to refresh has to fetch the user again, because the new nickname exists only on the
        // server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> nickname.getText().toString().equals("小画师"));
    }
}

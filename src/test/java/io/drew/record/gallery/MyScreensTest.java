/*
 * Covers the member's own screens, which are reached from the gallery home's three buttons, and
 * the badge of new messages on one of them. memberWithPostsCollectionAndComments builds the data
 * for the tests that need it: it posts, collects and comments through the service while switching
 * between MEMBER and OTHER, and ends signed in as MEMBER. open taps a button and catches the
 * started intent through IntentMonitorRegistry. It passes the intent through a Parcel and then
 * builds the named activity with that copy. list finds each screen's article_recycleView, and
 * badge reads the badge's number by reflection.
 */
package io.drew.record.gallery;

import static io.drew.record.TestSupport.json;
import static io.drew.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.intent.IntentCallback;
import androidx.test.runner.intent.IntentMonitorRegistry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.adapters.CommentedAdapter;
import io.drew.record.service.bean.response.Articles;
import io.drew.record.service.bean.response.CommentedListInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import q.rorbin.badgeview.QBadgeView;

/**
 * The member's own gallery screens (J24): the badge of new messages, my posts, my collections and
 * my messages, opened from the gallery's three buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {
    /**
     * The account that owns the two posts and the collection in these tests.
     */
    private static final String MEMBER = "13900000041";
    /**
     * The second account: it leaves the comments on MEMBER's post, and in the badge test it likes
     * post 4.
     */
    private static final String OTHER = "13900000042";

    @After
    public void closeHome() {
        Gallery.close();
    }

    @Test
    public void badgeAndCountsAreThereForAMemberSignedInAtStartAndReadInMyMessages() throws IOException {
        // 2 new likes and 1 new comment wait on the server
        TestSupport.signIn("13800000001");
        FragmentActivity home = Gallery.open(false);
        View button = home.findViewById(R.id.iv_mymsg);
        // 2 likes and 1 comment add up to the 3 the badge shows.
        waitUntil(() -> badge(button) == 3);
        FragmentActivity messages = open(home, R.id.iv_mymsg);
        // The screen formats the likes and comments it was given, 2 and 1 here.
        assertEquals(messages.getString(R.string.home_message_count, 2, 1), ((TextView) messages.findViewById(R.id.tv_message_count)).getText().toString());
        waitUntil(() -> ((CommentedAdapter) list(messages).getAdapter()).getData().size() > 0);

        // seen there: a refresh finds nothing new, and one more like then counts alone
        SmartRefreshLayout refresh = home.findViewById(R.id.smartRefreshLayout);
        // The messages were opened, so a refresh finds nothing new and the badge shows 0.
        refresh.autoRefresh();
        TestSupport.settle();
        assertEquals(0, badge(button));
        // OTHER likes post 4, which gives the first account exactly one new like; the first
        // account signs in again before the next refresh.
        TestSupport.signIn(OTHER);
        Gallery.service().like(4).execute();
        TestSupport.signIn("13800000001");
        refresh.autoRefresh();
        waitUntil(() -> badge(button) == 1);
        FragmentActivity again = open(home, R.id.iv_mymsg);
        // The count handed over now is 1 like and 0 comments.
        assertEquals(again.getString(R.string.home_message_count, 1, 0), ((TextView) again.findViewById(R.id.tv_message_count)).getText().toString());
    }

    @Test
    public void myPostsListsTheOwnPostsWhereLikeAndDeleteWork() throws IOException {
        // The ids come back in ascending order, with posts[1] being the second post written.
        int[] posts = memberWithPostsCollectionAndComments();
        FragmentActivity mine = open(Gallery.open(false), R.id.iv_myarticles);
        waitUntil(() -> Gallery.rows(mine, 0) == 2);
        // Sets are compared because the order of the two rows is not checked.
        assertEquals(Set.of(posts[0], posts[1]), Set.of(Gallery.article(mine, 0, 0).getId(), Gallery.article(mine, 0, 1).getId()));
        Gallery.tap(mine, 0, 0, R.id.tv_like);
        waitUntil(() -> Gallery.article(mine, 0, 0).getIsLiked() == 1);
        int kept = Gallery.article(mine, 0, 0).getId();
        Gallery.tap(mine, 0, 1, R.id.iv_delect);
        Gallery.confirm();
        waitUntil(() -> Gallery.rows(mine, 0) == 1);
        // The same query the helper uses to list MEMBER's posts; one post is left, and it is the
        // one kept.
        List<Articles.RecordsBean> onServer = Gallery.service().getArticles(1, 10, 3, 2, 1).execute().body().data.getRecords();
        assertEquals(1, onServer.size());
        assertEquals(kept, onServer.get(0).getId());
    }

    @Test
    public void myCollectionsListsTheCollectedPostWhereLikeWorks() throws IOException {
        memberWithPostsCollectionAndComments();
        FragmentActivity collections = open(Gallery.open(false), R.id.iv_mycollection);
        waitUntil(() -> Gallery.rows(collections, 0) == 1);
        // Post 23 is the one the helper collected.
        assertEquals(23, Gallery.article(collections, 0, 0).getId());
        Gallery.tap(collections, 0, 0, R.id.tv_like);
        waitUntil(() -> Gallery.article(collections, 0, 0).getIsLiked() == 1);
    }

    @Test
    public void myMessagesListsTheCommentsReceivedAndMarksThemRead() throws IOException {
        memberWithPostsCollectionAndComments();
        FragmentActivity messages = open(Gallery.open(false), R.id.iv_mymsg);
        CommentedAdapter listed = (CommentedAdapter) list(messages).getAdapter();
        waitUntil(() -> listed.getData().size() == 2);
        // The comment written last is listed first.
        assertEquals("再画一张", listed.getData().get(0).getContent());
        assertEquals("我的第二张画", listed.getData().get(0).getArticleContent());
        // The list still shows the comment as unread, yet the server's new-comment count is
        // already 0 and a re-read marks it read. Loading the list therefore marked the comments
        // read on the server without changing the copy delivered.
        assertEquals(0, listed.getData().get(0).getIsRead());
        assertEquals(0, Gallery.service().getNewMessageCount().execute().body().data.getCommentNum());
        List<CommentedListInfo.RecordsBean> again = Gallery.service().getCommentedList(1, 10).execute().body().data.getRecords();
        // Index 1 is the first comment written, which is now read as well.
        assertEquals(1, again.get(1).getIsRead());
    }

    @Test
    public void aMemberWithNoneSeesTheEmptyViewOnEachScreen() {
        // A third account that has no posts, collections or messages.
        TestSupport.signIn("13900000043");
        FragmentActivity home = Gallery.open(false);
        for (int button : new int[]{R.id.iv_myarticles, R.id.iv_mycollection, R.id.iv_mymsg}) {
            FragmentActivity screen = open(home, button);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list(screen).getAdapter();
            // an empty answer changes nothing to wait on
            TestSupport.settle();
            assertEquals(0, adapter.getData().size());
            assertTrue(adapter.hasEmptyView());
        }
    }

    /**
     * A new member with two posts, who collected post 23, and two comments another new member left
     * on the second post; the member is signed in again at the end. Returns the two posts' ids in
     * the order they were written.
     */
    private static int[] memberWithPostsCollectionAndComments() throws IOException {
        TestSupport.signIn(MEMBER);
        for (String content : new String[]{"我的第一张画", "我的第二张画"}) {
            // Posts go straight to the service with an empty image list; no screen is involved.
            Gallery.service().addArticle(json("{\"content\":\"" + content + "\",\"imageList\":[]}")).execute();
        }
        Gallery.service().collect(23).execute();
        // Sorting the ids puts them in the order the posts were written, as the callers rely on.
        int[] posts = Gallery.service().getArticles(1, 10, 3, 2, 1).execute().body().data.getRecords().stream()
                .mapToInt(post -> post.getId()).sorted().toArray();
        TestSupport.signIn(OTHER);
        for (String content : new String[]{"真好看", "再画一张"}) {
            // Both comments go on posts[1], the second post, from OTHER.
            Gallery.service().comment(json("{\"articleId\":\"" + posts[1] + "\",\"content\":\"" + content + "\",\"id\":\"0\",\"status\":\"0\"}")).execute();
        }
        // MEMBER signs in again, so the callers open their screens as the owner.
        TestSupport.signIn(MEMBER);
        return posts;
    }

    /**
     * Taps one of the gallery's buttons and returns the screen it opened, its intent handed over as
     * Android does: written to a parcel when it is started (the feed zeroes its own message count
     * right after).
     */
    private static FragmentActivity open(FragmentActivity home, int button) {
        List<Intent> started = new ArrayList<>();
        // The round trip through a Parcel rebuilds the extras as Android does on a real start. A
        // Serializable such as messageCount arrives as a copy, so the feed zeroing its own object
        // afterwards cannot change what the screen received.
        IntentCallback delivery = intent -> {
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            started.add(Intent.CREATOR.createFromParcel(parcel));
            parcel.recycle();
        };
        // The callback is registered only around the click, so only the intent this button started
        // is collected.
        IntentMonitorRegistry.getInstance().addIntentCallback(delivery);
        home.findViewById(button).performClick();
        IntentMonitorRegistry.getInstance().removeIntentCallback(delivery);
        try {
            // The first intent started names the screen's class, which is built with that
            // parcelled intent and then idled until it has loaded.
            Class<? extends FragmentActivity> type = Class.forName(started.get(0).getComponent().getClassName()).asSubclass(FragmentActivity.class);
            FragmentActivity screen = Robolectric.buildActivity(type, started.get(0)).setup().get();
            TestSupport.idle();
            return screen;
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test instead of throwing a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    private static RecyclerView list(FragmentActivity screen) {
        return screen.findViewById(R.id.article_recycleView);
    }

    /**
     * The number the badge over the target shows (the badge sits in the overlay of its parent).
     */
    private static int badge(View target) {
        // The badge is drawn in the overlay of the button's parent; the overlay's host view is not
        // public, so it is fetched by reflection.
        ViewGroup overlay = ReflectionHelpers.callInstanceMethod(((ViewGroup) target.getParent()).getOverlay(), "getOverlayView");
        QBadgeView badge = (QBadgeView) overlay.getChildAt(0);
        // The badge keeps its number in a private field, which is also read by reflection.
        return ReflectionHelpers.getField(badge, "badgeNumber");
    }
}

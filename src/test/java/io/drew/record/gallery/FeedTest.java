/*
 * Exercises the feed: loading, paging and refreshing both tabs, the banner's image binding and
 * links, and the my-buttons. Most tests open the home through Gallery.open and poll with waitUntil
 * until the server's answers land. The banner image test builds ArticlesBannerAdapter alone on a
 * bare FragmentActivity, with images served by the test server. click lays out the banner's inner
 * RecyclerView so a page's view holder exists to be tapped. bannerFailsAfterTheScreenHasGone
 * points the API at an address where no server answers, then adds and removes a fragment. That
 * fragment's banner request can therefore only fail after the fragment is gone.
 */
package io.drew.record.gallery;

import static io.drew.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import io.drew.base.Global;
import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.activitys.FragmentsContainerActivity;
import io.drew.record.activitys.MyMessageActivity;
import io.drew.record.adapters.ArticlesBannerAdapter;
import io.drew.record.fragments.ArticlesFragment;
import io.drew.record.fragments_pad.TabGalleryFragmentPad;
import io.drew.record.service.bean.response.HomeRecords;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The feed (J20): both tabs, paging and refresh, the banner's links, the message count and the
 * my-buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    @After
    public void closeHome() {
        Gallery.close();
    }


    @Test
    public void aBannerPageBoundAgainKeepsTheImageOfItsNewPage() {
        // A bare activity with no feed, used only as the adapter's context.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Two banner pages whose images are files on the test server.
        List<HomeRecords.BannerBean> pages = new Gson().fromJson("[{\"image\":\"" + TestSupport.server().baseUrl() + "img/banner_a.png\"},"
                + "{\"image\":\"" + TestSupport.server().baseUrl() + "img/banner_b.png\"}]", new TypeToken<List<HomeRecords.BannerBean>>() { }.getType());
        // The raw cast lets the test call onCreateViewHolder and onBindViewHolder with plain
        // ViewHolders.
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) new ArticlesBannerAdapter(activity, pages);
        FrameLayout parent = new FrameLayout(activity);
        // Two holders from one adapter stand for a page on screen and a recycled holder.
        RecyclerView.ViewHolder shown = adapter.onCreateViewHolder(parent, 0);
        RecyclerView.ViewHolder recycled = adapter.onCreateViewHolder(parent, 0);
        for (RecyclerView.ViewHolder holder : new RecyclerView.ViewHolder[]{shown, recycled}) {
            // Each image view gets a 100 by 100 size before any image is bound into it.
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            holder.itemView.layout(0, 0, 100, 100);
        }
        // page b is loaded once, so it comes from memory when it is bound again
        adapter.onBindViewHolder(shown, 2);
        // Once shown holds a bitmap, page b has been loaded.
        waitUntil(() -> ((ImageView) shown.itemView).getDrawable() instanceof BitmapDrawable);
        // Holding the test server's monitor, recycled is bound to page a and then at once to page
        // b, so the later bind replaces the earlier one before the server can answer.
        synchronized (TestSupport.server()) {
            adapter.onBindViewHolder(recycled, 1);
            adapter.onBindViewHolder(recycled, 2);
        }
        TestSupport.settle();
        // assertSame needs the very same Bitmap instance, not just equal pixels. That proves page
        // b was taken from memory and that page a's earlier load did not land in the recycled
        // holder.
        assertSame(((BitmapDrawable) ((ImageView) shown.itemView).getDrawable()).getBitmap(),
                ((BitmapDrawable) ((ImageView) recycled.itemView).getDrawable()).getBitmap());
    }

    @Test
    public void bothTabsLoadPageAndRefresh() {
        FragmentActivity home = Gallery.open(false);
        // The newest tab starts at post 23.
        assertEquals(23, Gallery.article(home, Gallery.NEWEST, 0).getId());
        // recommend: the most liked first
        assertEquals(15, Gallery.article(home, Gallery.RECOMMEND, 0).getId());
        // One page holds 10 rows: loading more gives 20, then 23, the whole list. A refresh goes
        // back to the first 10.
        Gallery.adapter(home, Gallery.NEWEST).getLoadMoreModule().loadMoreToLoading();
        waitUntil(() -> Gallery.rows(home, Gallery.NEWEST) == 20);
        Gallery.adapter(home, Gallery.NEWEST).getLoadMoreModule().loadMoreToLoading();
        waitUntil(() -> Gallery.rows(home, Gallery.NEWEST) == 23);
        ((SmartRefreshLayout) home.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        waitUntil(() -> Gallery.rows(home, Gallery.NEWEST) == 10);
    }

    @Test
    public void refreshReloadsTheTabSwipedTo() {
        refreshReloadsTheTabSwipedTo(false);
    }

    @Test
    @Config(qualifiers = TestSupport.PAD)
    public void padRefreshReloadsTheTabSwipedTo() {
        refreshReloadsTheTabSwipedTo(true);
    }

    /**
     * A swipe turns the pager's page without a tap on a tab title; the refresh that follows reloads
     * the tab shown (back to its first page) and leaves the other one.
     */
    private static void refreshReloadsTheTabSwipedTo(boolean pad) {
        FragmentActivity home = Gallery.open(pad);
        // Both tabs load a second page, so a reload shows as a drop from 20 to 10 and an untouched
        // tab stays at 20.
        for (int tab : new int[]{Gallery.RECOMMEND, Gallery.NEWEST}) {
            Gallery.adapter(home, tab).getLoadMoreModule().loadMoreToLoading();
            waitUntil(() -> Gallery.rows(home, tab) == 20);
        }
        ViewPager pager = home.findViewById(R.id.viewPager);
        SmartRefreshLayout refresh = home.findViewById(R.id.smartRefreshLayout);
        // setCurrentItem turns the page the way a swipe does, without going through a tab title.
        pager.setCurrentItem(Gallery.RECOMMEND);
        refresh.autoRefresh();
        // reloaded, and the banner's answer has ended the refresh
        waitUntil(() -> Gallery.rows(home, Gallery.RECOMMEND) == 10 && refresh.getState() != RefreshState.Refreshing);
        // The tab that was not shown keeps both its pages.
        assertEquals(20, Gallery.rows(home, Gallery.NEWEST));
        // the header closes on the looper's clock before it can be pulled again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The header must be closed before the second autoRefresh, so the reload below comes from
        // a new pull.
        assertEquals(RefreshState.None, refresh.getState());
        pager.setCurrentItem(Gallery.NEWEST);
        refresh.autoRefresh();
        waitUntil(() -> Gallery.rows(home, Gallery.NEWEST) == 10);
    }

    @Test
    public void bannerOpensItsLinks() {
        FragmentActivity home = Gallery.open(false);
        Banner<?, ?> banner = home.findViewById(R.id.banner);
        // Three banner pages arrive with the home's banner answer.
        waitUntil(() -> banner.getRealCount() == 3);
        // Page 0 carries a web link, which opens as a VIEW intent for that page on the test
        // server.
        click(banner, 0);
        Intent browser = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(TestSupport.server().baseUrl() + "page/summer.html", browser.getDataString());
        // go_app: the app is not installed here
        click(banner, 2);
        assertEquals(home.getString(R.string.app_not_install), ShadowToast.getTextOfLatestToast());
        // Reuses this home to run the unreachable-server path with the phone's fragment.
        bannerFailsAfterTheScreenHasGone(home, new ArticlesFragment());
    }

    private static void click(Banner<?, ?> banner, int position) {
        // The banner's adapter positions are one ahead of the page index, so page 0 sits at
        // position 1.
        banner.setCurrentItem(position + 1, false);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // The inner RecyclerView is sized and laid out, so the holder for that position exists and
        // can be clicked.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 400);
        pages.findViewHolderForAdapterPosition(position + 1).itemView.performClick();
        // Idle lets the click's activity start or toast happen before the caller checks it.
        TestSupport.idle();
    }

    @Test
    public void myButtonsAskSignInThenOpenTheirScreensWithTheMessageCount() {
        FragmentActivity home = Gallery.open(false);
        // Tapped as a guest, the button opens the login route instead of the member's posts.
        home.findViewById(R.id.iv_myarticles).performClick();
        Activity login = TestSupport.next(home);
        assertEquals("login", login.getIntent().getStringExtra(FragmentsContainerActivity.FRAGMENT_ROUTE));
        login.finish();

        TestSupport.signIn("13800000001");
        // Settle lets the sign-in finish its requests, the message count among them, before the
        // button is tapped.
        TestSupport.settle();
        home.findViewById(R.id.iv_mymsg).performClick();
        MyMessageActivity messages = TestSupport.next(home);
        // the count the sign-in fetched (the feed zeroes its own copy once the screen is open)
        assertNotNull(messages.getIntent().getSerializableExtra("messageCount"));
    }

    @Test
    @Config(qualifiers = TestSupport.PAD)
    public void padShowsBothTabsWithoutTheMyButtons() {
        FragmentActivity home = Gallery.open(true);
        assertEquals(23, Gallery.article(home, Gallery.NEWEST, 0).getId());
        // Finding no my-articles button shows that the pad layout leaves the my-buttons out.
        assertNull(home.findViewById(R.id.iv_myarticles));
        bannerFailsAfterTheScreenHasGone(home, new TabGalleryFragmentPad());
    }

    /**
     * With the server out of reach, the banner's failure arrives after the screen has gone.
     */
    private static void bannerFailsAfterTheScreenHasGone(FragmentActivity home, Fragment gone) {
        // Every request this test makes from here on goes to an address where no server answers.
        Global.API_URL = "http://127.0.0.1:1/";
        FragmentManager fragments = home.getSupportFragmentManager();
        // commitNow adds and then at once removes the fragment, so its views are gone before its
        // banner request fails. settle lets that failure arrive, and the test passes as long as
        // nothing throws.
        fragments.beginTransaction().add(android.R.id.content, gone).commitNow();
        fragments.beginTransaction().remove(gone).commitNow();
        TestSupport.settle();
    }
}

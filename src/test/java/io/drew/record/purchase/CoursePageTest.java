/*
 * Tests the course page opened from home's first hot course. It checks the title, price and lesson
 * menu. It collects and uncollects the course as seen in the server's stored user, and opens the
 * phase sheet behind the order button. Then it closes the page while requests are still out. A
 * second test runs under GooglePlayApp, which stores the channel before the app starts up, and
 * expects the price and buy areas hidden.
 */
package io.drew.record.purchase;

import static io.drew.record.TestSupport.server;
import static io.drew.record.TestSupport.settle;
import static io.drew.record.TestSupport.signIn;
import static io.drew.record.TestSupport.text;
import static io.drew.record.TestSupport.waitUntil;
import static io.drew.record.purchase.PurchaseScreens.home;
import static io.drew.record.purchase.PurchaseScreens.openHotCourse;
import static io.drew.record.purchase.PurchaseScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mmkv.MMKV;

import io.drew.record.R;
import io.drew.record.fragments_pad.RecordCourseInfoFragment;
import io.drew.record.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CoursePageTest {

    @Test
    public void courseFromHomeShowsCollectsAndOpensThePhaseSheet() {
        signIn("13800000002");
        RecordCourseInfoFragment page = openHotCourse(home());
        View root = page.getView();
        assertEquals("创意绘画系统课 L1", text(root, R.id.tv_lectureName));
        assertEquals("¥1999.00", text(root, R.id.tv_price_new));
        assertTrue(text(root, R.id.tv_menu).contains("第2课 线条的魔法"));

        tap(root, R.id.tv_collect);
        // Collecting toggles: the first tap puts course "101" in the server-side user's collected
        // list and the second empties it; waitUntil polls the stored JSON for each state.
        waitUntil(() -> server().user("13800000002").contains("\"collectedCourses\":[\"101\"]"));
        tap(root, R.id.tv_collect);
        waitUntil(() -> server().user("13800000002").contains("\"collectedCourses\":[]"));

        tap(root, R.id.btn_order);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView phases = sheet.findViewById(R.id.recycle_view);
        // The sheet lists the course's three phases and offers the buy button.
        assertEquals(3, phases.getAdapter().getItemCount());
        assertEquals("立即购买", text(sheet.getWindow().getDecorView(), R.id.tv_buy));

        // The page is closed while a phase's reload and a collect are still on their way.
        BaseQuickAdapter<?, ?> phaseList = (BaseQuickAdapter<?, ?>) phases.getAdapter();
        // Picking the phase at position 1 starts a reload of the page, and the collect click
        // starts another request; the page is dismissed before either answers.
        phaseList.getOnItemClickListener().onItemClick(phaseList, phases, 1);
        root.findViewById(R.id.tv_collect).performClick();
        page.dismiss();
        // Running pending transactions removes the page now; settle then delivers the late answers
        // to it, and the test passes only if their handlers cope with a removed page.
        page.getParentFragmentManager().executePendingTransactions();
        settle();
        // Either still being removed or already detached is accepted.
        assertTrue(page.isRemoving() || !page.isAdded());
    }

    @Test
    @Config(application = GooglePlayApp.class)
    public void googleChannelHidesPriceAndBuy() {
        View root = openHotCourse(home()).getView();
        assertEquals(View.GONE, root.findViewById(R.id.line_price).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.buylayout).getVisibility());
    }

    /**
     * The app as built for the Google channel.
     */
    public static class GooglePlayApp extends TestApp {
        @Override
        public void onCreate() {
            // MMKV is set up and the channel written before super.onCreate, so the app reads
            // "google_play" from the first thing it does; the key is spelled as the app reads it.
            MMKV.initialize(this);
            MMKV.defaultMMKV().putString("cached_chanel", "google_play");
            super.onCreate();
        }
    }
}

package io.drew.record.gallery;

import static io.drew.record.TestSupport.waitUntil;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import io.drew.base.Global;
import io.drew.base.network.RetrofitManager;
import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.activitys.HomeActivity;
import io.drew.record.activitys_pad.HomeActivity_Pad;
import io.drew.record.adapters.ArticlesAdapter;
import io.drew.record.adapters.FragmentAdapter;
import io.drew.record.fragments.TabGalleryFragment;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.Articles;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the gallery tests share: the home with its gallery tab showing, the feed's two tabs
 * (0 recommend, 1 newest) and taps on their rows.
 */
final class Gallery {
    static final int RECOMMEND = 0;
    static final int NEWEST = 1;
    private static ActivityController<? extends HomeActivity> opened;

    /**
     * The phone's (or, with the pad qualifiers, the pad's) home on its gallery tab, both tabs loaded.
     */
    static FragmentActivity open(boolean pad) {
        Class<? extends HomeActivity> type = pad ? HomeActivity_Pad.class : HomeActivity.class;
        opened = Robolectric.buildActivity(type).setup();
        HomeActivity home = opened.get();
        home.showTab(HomeActivity.TAB_GALLERY);
        waitUntil(() -> home.findViewById(R.id.viewPager) != null && rows(home, NEWEST) > 0 && rows(home, RECOMMEND) > 0);
        return home;
    }

    /**
     * Ends the home a test opened, so that no frame of its window (the feed's keyboard listener)
     * is left to run while the next test sets up, before it has an application.
     */
    static void close() {
        if (opened != null) {
            opened.pause().stop().destroy();
            opened = null;
        }
    }

    /**
     * A tab of the feed, or the one list of my posts / my collections (index unused there).
     */
    static TabGalleryFragment tab(FragmentActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        if (pager == null) {
            return (TabGalleryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_container);
        }
        return (TabGalleryFragment) ((FragmentAdapter) pager.getAdapter()).getItem(index);
    }

    static RecyclerView list(FragmentActivity activity, int index) {
        return tab(activity, index).getView().findViewById(R.id.article_recycleView);
    }

    static ArticlesAdapter adapter(FragmentActivity activity, int index) {
        return (ArticlesAdapter) list(activity, index).getAdapter();
    }

    static int rows(FragmentActivity activity, int index) {
        TabGalleryFragment tab = tab(activity, index);
        return tab.getView() == null ? 0 : adapter(activity, index).getData().size();
    }

    static Articles.RecordsBean article(FragmentActivity activity, int index, int position) {
        return adapter(activity, index).getData().get(position);
    }

    /**
     * The row at position of a tab, the list laid out tall enough to hold it.
     */
    static View row(FragmentActivity activity, int index, int position) {
        RecyclerView list = list(activity, index);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps a child of the row at position (like, comment, collect...).
     */
    static void tap(FragmentActivity activity, int index, int position, int childId) {
        row(activity, index, position).findViewById(childId).performClick();
        TestSupport.idle();
    }

    /**
     * Confirms the SureDialog showing.
     */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        TestSupport.idle();
    }

    static AppService service() {
        return RetrofitManager.instance().getService(Global.API_URL, AppService.class);
    }

    private Gallery() {
    }
}

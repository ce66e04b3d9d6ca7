/*
 * Shows the pad gallery screen: a banner of articles above a two-page pager of TabGalleryFragment
 * lists, inside a nested scrolling layout wrapped in a pull-to-refresh layout. initData builds the
 * page list and starts the banner request; initView, which reads that list, attaches the pager,
 * tabs and scroll link and selects the second page. Pull-to-refresh is enabled only while the
 * nested layout is scrolled to the top, and a refresh reloads the banner and calls fresh() on the
 * page shown. The banner callback rebuilds the banner and ends the refresh indicator.
 */
package io.drew.record.fragments_pad;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.adapters.ArticlesBannerAdapter;
import io.drew.record.adapters.FragmentAdapter;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseFragment;
import io.drew.record.fragments.TabGalleryFragment;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.HomeRecords;
import io.drew.record.util.AppUtil;
import io.drew.record.util.NestedScrollingParent2LayoutImpl1;

import java.util.ArrayList;
import java.util.List;

public class TabGalleryFragmentPad extends BaseFragment {
    @BindView(R.id.smartRefreshLayout)
    protected SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.nested_scrolling_parent2_layout_impl1)
    protected NestedScrollingParent2LayoutImpl1 nested_scrolling_parent2_layout_impl1;
    @BindView(R.id.line_head)
    protected LinearLayout line_head;
    @BindView(R.id.banner)
    protected Banner banner;
    @BindView(R.id.tab)
    protected SlidingTabLayout tab;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;

    /**
     * Titles are resolved once when the fragment is created; their order must match fragmentList,
     * since the adapter and the tab strip pair them by index.
     */
    private String[] titles = new String[]{LocaleUtil.getTranslate(R.string.recommend), LocaleUtil.getTranslate(R.string.newest)};
    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;
    private List<HomeRecords.BannerBean> bannerList;
    /**
     * Index into fragmentList of the tab title last tapped (a swipe leaves it); the refresh takes
     * the pager's current page.
     */
    public int lastIndex;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_articles;
    }

    /**
     * Mirrors getUserVisibleHint() each time the hint changes and stays false until the first
     * call.
     */
    protected boolean isVisible;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    @Override
    protected void initData() {
        // Page 0 sits under the recommend title and page 1 under the newest title; the refresh
        // handler casts every entry to TabGalleryFragment, so no other type may be added.
        fragmentList = new ArrayList<>();
        TabGalleryFragment fragment_recommend = new TabGalleryFragment(2);
        fragmentList.add(fragment_recommend);
        TabGalleryFragment fragment_newest = new TabGalleryFragment(1);
        fragmentList.add(fragment_newest);
        getArticlesBanner();
    }

    @Override
    protected void initView() {
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(fragmentAdapter);
        tab.setViewPager(viewPager, titles);

        nested_scrolling_parent2_layout_impl1.setTopView(line_head);
        nested_scrolling_parent2_layout_impl1.setTabLayout(tab);
        nested_scrolling_parent2_layout_impl1.setViewPager(viewPager);

        // Example: with the header scrolled 120 px up, scrollY is 120 and refresh is off, so a
        // downward drag scrolls the header back instead of refreshing; at 0 refresh is on again.
        nested_scrolling_parent2_layout_impl1.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    smartRefreshLayout.setEnableRefresh(true);
                } else {
                    smartRefreshLayout.setEnableRefresh(false);
                }
            }
        });
        // Opens on page 1 (newest) and records it in lastIndex; the select listener is attached
        // afterwards, so only later taps overwrite it.
        tab.setCurrentTab(lastIndex = 1);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                lastIndex = position;
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // The refresh indicator is ended by the banner callback, not by the page's fresh(), so it
        // stops when the banner request completes.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                getArticlesBanner();
                ((TabGalleryFragment)fragmentList.get(viewPager.getCurrentItem())).fresh();
            }
        });
    }

    /**
     * Enqueued asynchronously, both from initData and on every refresh; each successful response
     * replaces bannerList and rebuilds the banner.
     */
    private void getArticlesBanner() {
        // A response can arrive after unbind() has set banner to null. Both paths check for that
        // and return; the error path hides the banner and the success path shows it again.
        RetrofitManager.instance().getService(Global.API_URL, AppService.class).getArticlesBanner(2, AppUtil.getCurrentDeviceType(context)).enqueue(new BaseCallback<>(bannerBeans -> {
            // view already unbound
            if (banner == null)
                return;
            // bannerList is set before initBanner because both the adapter and the click handler
            // read it.
            bannerList = bannerBeans;
            banner.setVisibility(View.VISIBLE);
            initBanner();
            smartRefreshLayout.finishRefresh();
        },e->{
            // view already unbound
            if (banner == null)
                return;
            banner.setVisibility(View.GONE);
            smartRefreshLayout.finishRefresh();
        }));
    }

    /**
     * Requires banner and bannerList to be set. The first chain supplies the adapter, a corner
     * radius of R.dimen.dp_5, a loop time of 5 * 1000 = 5000 ms and the click handler; the second
     * sets the indicator colours and position and starts the carousel.
     */
    private void initBanner() {
        banner.setAdapter(new ArticlesBannerAdapter(context, bannerList))
                .setIndicator(new CircleIndicator(context))
                .setBannerRound(context.getResources().getDimensionPixelOffset(R.dimen.dp_5))
                .setLoopTime(5 * 1000)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // Reads the field at click time, so position indexes the list given in the
                        // latest initBanner call. Items without a param are skipped, since every
                        // branch below needs it.
                        HomeRecords.BannerBean item = bannerList.get(position);
                        if(item==null||TextUtils.isEmpty(item.getParam()))
                            return;
                        // "go_url" opens param in an outside browser, "go_activity" in the app's
                        // own browser, and "go_app" treats param as a package name; any other
                        // value does nothing.
                        switch (item.getAfterOpen()){
                            case "go_url":
                                AppUtil.loadUrlWithBrowser(item.getParam());
                                break;
                            case "go_activity":
                                AppUtil.loadUrlWithInnerBrowser(context, item.getParam());
                                break;
                            case "go_app":
                                Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(item.getParam());
                                // getLaunchIntentForPackage returns null when the package is not
                                // installed or has no launcher entry, and that case becomes a
                                // toast; FLAG_ACTIVITY_NEW_TASK starts the other app in its own
                                // task.
                                if(launchIntentForPackage!=null) {
                                    launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(launchIntentForPackage);
                                }else
                                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.app_not_install));
                                break;
                        }
                    }
                });
        // gravity 1: centered indicator
        banner.setIndicator(new CircleIndicator(context))
                .setIndicatorSelectedColorRes(R.color.white)
                .setIndicatorNormalColorRes(R.color.gray_CCCCCC)
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .start();
    }


}

package io.drew.record.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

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
import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.activitys.HomeActivity;
import io.drew.record.activitys.MyArticlesActivity;
import io.drew.record.activitys.MyCollectionsActivity;
import io.drew.record.activitys.MyMessageActivity;
import io.drew.record.adapters.FragmentAdapter;
import io.drew.record.adapters.HomeBannerAdapter;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseFragment;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.HomeRecords;
import io.drew.record.service.bean.response.MessageCount;
import io.drew.record.util.AppUtil;
import io.drew.record.util.NestedScrollingParent2LayoutImpl1;
import io.drew.record.view.MyLog;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class ArticlesFragment extends BaseFragment implements View.OnClickListener {
    private String[] titles = {LocaleUtil.getTranslate(R.string.recommend), LocaleUtil.getTranslate(R.string.newest)};
    @BindView(R.id.smartRefreshLayout)
    protected SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.nested_scrolling_parent2_layout_impl1)
    protected NestedScrollingParent2LayoutImpl1 nested_scrolling_parent2_layout_impl1;
    @BindView(R.id.line_head)
    protected LinearLayout line_head;
    @BindView(R.id.banner)
    protected Banner banner;
    @BindView(R.id.iv_myarticles)
    protected ImageView iv_myarticles;
    @BindView(R.id.iv_mymsg)
    protected ImageView iv_mymsg;
    @BindView(R.id.iv_mycollection)
    protected ImageView iv_mycollection;
    @BindView(R.id.tab)
    protected SlidingTabLayout tab;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;
    protected boolean isVisible;
    public int lastIndex;
    private HomeActivity homeActivity;
    private QBadgeView badge;
    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;
    private List<HomeRecords.BannerBean> bannerList;
    private MessageCount messageCount;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_articles;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onEventBusMessage(MessageEvent messageEvent) {
        if (messageEvent.getCode() == 10005) {
            getMessageData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            this.onLazyLoad();
        } else {
            isVisible = false;
        }
    }

    private void onLazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        isPrepared = false;
        if (EduApplication.instance.authInfo != null) {
            getMessageData();
        }
    }

    private void getMessageData() {
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .getNewMessageCount()
                .enqueue(new BaseCallback<MessageCount>(message -> {
                    if (message != null) {
                        messageCount = message;
                        if (messageCount.getLikeNum() + messageCount.getCommentNum() > 0) {
                            badge.setBadgeNumber(messageCount.getLikeNum() + messageCount.getCommentNum());
                        } else {
                            badge.hide(false);
                        }
                    }
                }, throwable -> {
                    MyLog.e("新消息总数获取失败" + throwable.getMessage());
                }));
    }

    private boolean isFirstLoad = true;
    private boolean isPrepared = false;

    @Override
    protected void initData() {
        homeActivity = (HomeActivity) getActivity();
        fragmentList = new ArrayList<>();
        fragmentList.add(new TabGalleryFragment(2));
        fragmentList.add(new TabGalleryFragment(1));
        isPrepared = true;
        // A visibility set before this setup loads the message count now.
        onLazyLoad();
        getArticlesBanner();
    }

    @Override
    protected void initView() {
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(fragmentAdapter);
        tab.setViewPager(viewPager, titles);
        badge = new QBadgeView(getActivity());
        badge.setBadgeBackgroundColor(Color.parseColor("#F24724"));
        badge.setBadgeGravity(Gravity.TOP | Gravity.END);//显示在右上
        badge.bindTarget(iv_mymsg);
        nested_scrolling_parent2_layout_impl1.setTopView(line_head);
        nested_scrolling_parent2_layout_impl1.setTabLayout(tab);
        nested_scrolling_parent2_layout_impl1.setViewPager(viewPager);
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

        tab.setCurrentTab(1);
        lastIndex = 1;
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                lastIndex = position;
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getArticlesBanner();
                getMessageData();
                ((TabGalleryFragment) fragmentList.get(viewPager.getCurrentItem())).fresh();
            }
        });
    }

    private void getArticlesBanner() {
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .getArticlesBanner(2, AppUtil.getCurrentDeviceType(context))
                .enqueue(new BaseCallback<List<HomeRecords.BannerBean>>(result -> {
                    // view already unbound
                    if (banner == null)
                        return;
                    if (result != null) {
                        bannerList = result;
                        banner.setVisibility(View.VISIBLE);
                        initBanner();
                    } else {
                        banner.setVisibility(View.GONE);
                    }
                    smartRefreshLayout.finishRefresh();
                }, throwable -> {
                    // view already unbound
                    if (banner == null)
                        return;
                    banner.setVisibility(View.GONE);
                    smartRefreshLayout.finishRefresh();
                }));
    }

    private void initBanner() {
        banner.setAdapter(new HomeBannerAdapter(context, bannerList))
                .setIndicator(new CircleIndicator(context))
                .setBannerRound(context.getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setLoopTime(5000)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        HomeRecords.BannerBean bannerBean = bannerList.get(position);
                        if (bannerBean != null && !TextUtils.isEmpty(bannerBean.getParam())) {
                            switch (bannerBean.getAfterOpen()) {
                                case "go_url":
                                    AppUtil.loadUrlWithBrowser(bannerBean.getParam());
                                    break;
                                case "go_activity":
                                    AppUtil.loadUrlWithInnerBrowser(context, bannerBean.getParam());
                                    break;
                                case "go_app":
                                    PackageManager packageManager = context.getPackageManager();
                                    Intent app = packageManager.getLaunchIntentForPackage(bannerBean.getParam());
                                    if (app != null) {
                                        app.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(app);
                                    } else {
                                        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.app_not_install));
                                    }
                                    break;
                            }
                        }
                    }
                });
        banner.setIndicator(new CircleIndicator(context));
        banner.setIndicatorSelectedColorRes(R.color.white);
        banner.setIndicatorNormalColorRes(R.color.gray_CCCCCC);
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        banner.start();
    }

    @Override
    @OnClick({R.id.iv_myarticles, R.id.iv_mymsg, R.id.iv_mycollection})
    public void onClick(View v) {
        if (EduApplication.instance.authInfo == null) {
            goLogin();
            return;
        }
        switch (v.getId()) {
            case R.id.iv_myarticles:
                startActivity(new Intent(context, MyArticlesActivity.class));
                break;

            case R.id.iv_mymsg:
                badge.hide(false);
                Intent intent = new Intent();
                intent.setClass(context, MyMessageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("messageCount", messageCount);
                intent.putExtras(bundle);
                startActivity(intent);
                if (messageCount != null) {
                    messageCount.setCommentNum(0);
                    messageCount.setLikeNum(0);
                }
                break;

            case R.id.iv_mycollection:
                startActivity(new Intent(context, MyCollectionsActivity.class));
                break;
        }
    }

}

/*
 * Shows the home tab by filling a banner and two course lists from one home-records request.
 * initView builds both course lists through the same helper, sends banner taps to openBanner and
 * makes pull-to-refresh re-run getHomeRecords; initData fires the first request. Each answer
 * refills the banner list in place, hands the experience and hot courses to their adapters, and
 * hides the banner and each section title when its data is empty. The answer's questionnaire URL
 * is also stored on the application instance for use elsewhere.
 */
package io.drew.record.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.adapters.HomeBannerAdapter;
import io.drew.record.adapters.HomeCourseAdapter;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseFragment;
import io.drew.record.fragments_pad.RecordCourseInfoFragment;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.HomeRecords;
import io.drew.record.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: the banner, the experience and the hot courses from one home call, pull to
 * refresh. A course, or the buy button (the first experience course), opens the course page.
 */
public class HomeFragment extends BaseFragment {
    Banner banner;
    RecyclerView recycleView_experience;
    RecyclerView recyclerView_hot;
    SmartRefreshLayout refreshLayout;
    TextView tv_title;
    TextView tv_title_experience;

    private HomeCourseAdapter experienceAdapter;
    private HomeCourseAdapter hotAdapter;
    /**
     * The same list object is given to HomeBannerAdapter and read by the banner click listener, so
     * responses clear and refill it rather than replace it; the click position indexes straight
     * into it.
     */
    private List<HomeRecords.BannerBean> bannerList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        getHomeRecords();
    }

    @Override
    protected void initView() {
        experienceAdapter = initCourseList(recycleView_experience);
        hotAdapter = initCourseList(recyclerView_hot);
        banner.setAdapter(new HomeBannerAdapter(context, bannerList))
                .setIndicator(new CircleIndicator(context))
                .setOnBannerListener((data, position) -> openBanner(bannerList.get(position)));
        // Only pull-to-refresh is used; there is no paging, and each refresh reloads the whole
        // home data.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getHomeRecords());
    }

    /**
     * The click listener reads the adapter captured here, so a position always maps to whatever
     * data the latest setNewData gave that adapter.
     */
    private HomeCourseAdapter initCourseList(RecyclerView recyclerView) {
        HomeCourseAdapter adapter = new HomeCourseAdapter(context, new ArrayList<>());
        adapter.setOnItemClickListener((quickAdapter, view, position) -> openCourse(adapter.getData().get(position)));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    private void getHomeRecords() {
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .getHomeRecords()
                .enqueue(new BaseCallback<HomeRecords>(result -> {
                    // The refresh indicator is finished on every answer: as success even when the
                    // result is null, as failure when the call throws.
                    refreshLayout.finishRefresh(true);
                    if (result != null) {
                        EduApplication.instance.questionnaireUrl = result.questionnaireUrl;
                        bannerList.clear();
                        if (result.bannerList != null) {
                            bannerList.addAll(result.bannerList);
                        }
                        // A missing or empty bannerList hides the banner instead of showing an
                        // empty carousel.
                        banner.setVisibility(bannerList.isEmpty() ? View.GONE : View.VISIBLE);
                        banner.setDatas(bannerList);
                        experienceAdapter.setNewData(result.experienceCourses);
                        hotAdapter.setNewData(result.hotCourses);
                        // Visibility is read from the adapter data after setNewData, so a section
                        // with no courses also shows no heading.
                        tv_title_experience.setVisibility(experienceAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
                        tv_title.setVisibility(hotAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
                    }
                }, throwable -> refreshLayout.finishRefresh(false)));
    }

    /**
     * The course page: the pad's right-hand panel (2) or a full screen (0) on a phone.
     */
    private void openCourse(HomeRecords.CourseBean course) {
        // Passes 2 on a pad and 0 on a phone, as the method comment describes, with the course id
        // for the page to load.
        new RecordCourseInfoFragment(AppUtil.isPad(context) ? 2 : 0, course.id)
                .myShow(getParentFragmentManager(), "RecordCourseInfoFragment");
    }

    /**
     * A banner acts on afterOpen: go_url in the browser, go_activity in the in-app browser,
     * go_app launches the app named by param.
     */
    private void openBanner(HomeRecords.BannerBean bannerBean) {
        // A null banner or an empty param does nothing; an afterOpen value not matched below also
        // falls through without any action.
        if (bannerBean == null || TextUtils.isEmpty(bannerBean.getParam())) {
            return;
        }
        switch (bannerBean.getAfterOpen()) {
            case "go_url":
                AppUtil.loadUrlWithBrowser(bannerBean.getParam());
                break;
            case "go_activity":
                AppUtil.loadUrlWithInnerBrowser(context, bannerBean.getParam());
                break;
            case "go_app":
                PackageManager packageManager = context.getPackageManager();
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launchable activity, which leads to the toast below.
                Intent app = packageManager.getLaunchIntentForPackage(bannerBean.getParam());
                if (app != null) {
                    // NEW_TASK makes the other app start in a task of its own rather than on top
                    // of this app's stack.
                    app.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(app);
                } else {
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.app_not_install));
                }
                break;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_buy:
                // With no experience courses loaded yet, the buy button does nothing.
                if (!experienceAdapter.getData().isEmpty()) {
                    openCourse(experienceAdapter.getData().get(0));
                }
                break;
            case R.id.line_how_start:
            case R.id.line_commond:
                // Nothing in the app names a screen for these two buttons.
                break;
        }
    }
}

/*
 * Shows a paged list of lectures from AppService.getAllLectures, in two columns on a pad and one
 * on a phone. Pull-to-refresh reloads from page 1, and the adapter's load-more module fetches
 * later pages. currentPage is the state these paths share: getLectures requests it, its callback
 * moves it forward while more pages remain, and refresh or a 10005 event resets it to 1. Other
 * EventBus messages raise one lecture's studyIndex or empty the list. Tapping an item opens the
 * lecture in a way that depends on its category and on the device type.
 */
package io.drew.record.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.activitys.AiPlayerActivity;
import io.drew.record.activitys.MyOrdersActivity;
import io.drew.record.activitys.MyRecordLecturesActivity;
import io.drew.record.activitys.RecordCourseClassActivity;
import io.drew.record.adapters.AllLecturesAdapter;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseFragment;
import io.drew.record.fragments_pad.RecordCourseClassFragment;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.AllLecturesData;
import io.drew.record.service.bean.response.RecordCourseLecture;
import io.drew.record.util.AppUtil;
import io.drew.record.view.CustomLoadView;
import io.drew.record.view.MyLog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Lecture list screen built on BaseFragment. It lays out its views in initView, loads data in
 * initData, and reacts to MessageEvent codes in receiveEvent.
 */
public class AllLecturesFragment extends BaseFragment {

    @BindView(R.id.article_recycleView)
    protected RecyclerView recycleView;

    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout refreshLayout;

    /**
     * Holds the lecture records. It also has one header view, which shifts the adapter position of
     * each record by one.
     */
    private AllLecturesAdapter mAdapter;
    private GridLayoutManager gridLayoutManager;

    /**
     * The next page to request, counting from 1. Only a successful answer that reports more pages
     * moves it forward.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * The last page answer that was accepted. It is null before the first answer and again after a
     * pull-to-refresh, and loadMore makes no request while it is null.
     */
    private AllLecturesData allLecturesData;
    private AppService appService;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_all_lectures;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        // The service must exist before getLectures runs, because every page request goes through
        // it.
        appService = RetrofitManager.instance().getService(Global.API_URL, AppService.class);
        getLectures();
    }

    @Override
    public void receiveEvent(MessageEvent event) {
        switch (event.getCode()) {
            // The event carries the lecture and a progress index. studyIndex only ever moves up to
            // process + 1: a record at 3 with process 4 becomes 5, while with process 1 it stays
            // at 3. The search stops at the first record whose id matches.
            case 10032://接收课时学习
                if (mAdapter != null && mAdapter.getData() != null) {
                    int process = event.getIntMessage();
                    RecordCourseLecture mRecordCourseLecture = (RecordCourseLecture) event.getObjectMessage();
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        if (mRecordCourseLecture.getId().equals(String.valueOf(mAdapter.getData().get(i).id))) {
                            if (mAdapter.getData().get(i).studyIndex < (process + 1)) {
                                mAdapter.getData().get(i).studyIndex = (process + 1);
                                // The header count is added because the header sits ahead of the
                                // records. With one header, record i is at adapter position i + 1.
                                mAdapter.notifyItemChanged(mAdapter.getHeaderLayoutCount() + i);
                            }
                            return;
                        }
                    }
                }
                break;
            case 10005:
                // A sign-in reloads the list from the first page.
                currentPage = 1;
                getLectures();
                break;
            // Empties the list so that the adapter shows its empty view. currentPage is left as it
            // was.
            case 10006:
                mAdapter.setNewData(null);
                break;
        }
    }

    @Override
    protected void initView() {
        // On a pad the list has two columns plus floating add-teacher and question buttons. On a
        // phone it has one column plus a certificate link.
        if (AppUtil.isPad(context)) {
            gridLayoutManager = new GridLayoutManager(context, 2);
            ImageView iv_add_teacher = view.findViewById(R.id.iv_add_teacher);
            ImageView iv_question = view.findViewById(R.id.iv_question);
            iv_add_teacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts event 10034 with 10033 as its int payload. Whoever listens for it
                    // decides what happens.
                    MessageEvent tab = new MessageEvent(10034);
                    tab.setIntMessage(10033);
                    EventBus.getDefault().post(tab);
                }
            });
            // The question button, and the scroll listener that hides it, are only set up when a
            // questionnaire URL is present.
            if (TextUtils.isEmpty(EduApplication.instance.questionnaireUrl)){
                iv_question.setVisibility(View.GONE);
            }else {
                iv_question.setVisibility(View.VISIBLE);
                iv_question.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtil.loadUrlWithInnerBrowser(context, EduApplication.instance.questionnaireUrl);
                    }
                });
                // Hides the question button while the list is dragged or settling, and shows it
                // again once it is idle. Checking the current visibility first keeps the animation
                // from replaying on repeated state changes.
                recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        switch (newState) {
                            case RecyclerView.SCROLL_STATE_DRAGGING: //正在被外部拖拽,一般为用户正在用手指滚动
                            case RecyclerView.SCROLL_STATE_SETTLING: {
                                // 第一次为拖动，第二次为被惯性滑动
                                if (iv_question.getVisibility() == View.VISIBLE) {
                                    iv_question.setVisibility(View.INVISIBLE);
                                    iv_question.setAnimation(AnimationUtils.makeOutAnimation(getActivity(), true));
                                }
                            }
                            break;
                            case RecyclerView.SCROLL_STATE_IDLE: {
                                // 第三次为停稳
                                if (iv_question.getVisibility() == View.INVISIBLE) {
                                    iv_question.setVisibility(View.VISIBLE);
                                    iv_question.setAnimation(AnimationUtils.makeInAnimation(getActivity(), false));
                                }
                            }
                            break;
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                    }
                });
            }

        } else {
            gridLayoutManager = new GridLayoutManager(context, 1);
            TextView tv_mycertificate = view.findViewById(R.id.tv_mycertificate);
            tv_mycertificate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the certificate list only when authInfo is set; otherwise it starts
                    // the login flow.
                    if (EduApplication.instance.authInfo != null) {
                        startActivity(new Intent(context, MyRecordLecturesActivity.class));
                    } else {
                        goLogin();
                    }
                }
            });
        }
        mAdapter = new AllLecturesAdapter(context, R.layout.item_all_lecture, new ArrayList<>());
        recycleView.setLayoutManager(gridLayoutManager);
        recycleView.setAdapter(mAdapter);
        ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Loading starts by itself when the list is within one item of its end. It does not start
        // while the first page is too short to fill the screen.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        mAdapter.getLoadMoreModule().setPreLoadNumber(1);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        // This empty-state view fills the list area, and its button posts event 10026.
        View emptyBtnView = getLayoutInflater().inflate(R.layout.view_empty_button, null);
        emptyBtnView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button btn_empty = emptyBtnView.findViewById(R.id.btn_empty);
        btn_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MessageEvent(10026));
            }
        });
        mAdapter.setEmptyView(emptyBtnView);
        // The header differs by device. On a pad its certificate row posts 10034 with 10035. On a
        // phone it has the add-teacher button, which opens the orders screen, and the question
        // frame.
        View headView = getLayoutInflater().inflate(R.layout.head_all_lectures, null);
        if (AppUtil.isPad(context)) {
            LinearLayout line_mycertificate = headView.findViewById(R.id.line_mycertificate);
            line_mycertificate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageEvent tab = new MessageEvent(10034);
                    tab.setIntMessage(10035);
                    EventBus.getDefault().post(tab);
                }
            });
        } else {
            ImageView iv_add_teacher = headView.findViewById(R.id.iv_add_teacher);
            FrameLayout fram_question = headView.findViewById(R.id.fram_question);
            iv_add_teacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(context, MyOrdersActivity.class));
                }
            });

            if(TextUtils.isEmpty(EduApplication.instance.questionnaireUrl)){
                fram_question.setVisibility(View.GONE);
            }else {
                fram_question.setVisibility(View.VISIBLE);
                fram_question.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtil.loadUrlWithInnerBrowser(context, EduApplication.instance.questionnaireUrl);
                    }
                });
            }

        }
        mAdapter.setHeaderView(headView);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadView(false));
        // SmartRefreshLayout's own load-more is switched off because the adapter's load-more
        // module handles paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing allLecturesData here makes loadMore ignore footer triggers until page 1
                // answers.
                currentPage = 1;
                allLecturesData = null;
                getLectures();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the tapped record's fields into a RecordCourseLecture, the form that both
                // the class fragment and the class activity take.
                AllLecturesData.RecordsBean recordsBean = (AllLecturesData.RecordsBean) adapter.getData().get(position);
                RecordCourseLecture recordCourseLecture = new RecordCourseLecture();
                recordCourseLecture.setId(String.valueOf(recordsBean.id));
                recordCourseLecture.setIcon(recordsBean.icon);
                recordCourseLecture.setName(recordsBean.name);
                recordCourseLecture.setOpenTime(recordsBean.openTime);
                recordCourseLecture.setCourseId(recordsBean.courseId);
                recordCourseLecture.setLectureId(recordsBean.lectureId);
                recordCourseLecture.setPeriod(recordsBean.period);
                recordCourseLecture.setPhase(recordsBean.phase);
                recordCourseLecture.setTypeName(recordsBean.typeName);
                recordCourseLecture.setIsReview(recordsBean.isReview);

                // Only records with isOpen equal to 1 can be opened. Any other value shows the
                // not-yet-time toast.
                if (recordsBean.isOpen == 1) {
                    if (AppUtil.isPad(context)) {
                        // Writing "ai".equals puts a null category on the player path instead of
                        // throwing. An "ai" record opens a dialog fragment on a pad; on a phone it
                        // opens an activity that gets the lecture under "lecture".
                        if("ai".equals(recordsBean.category)){
                            RecordCourseClassFragment recordCourseClassFragment = new RecordCourseClassFragment(recordCourseLecture);
                            recordCourseClassFragment.show(getParentFragmentManager(), "RecordCourseClassFragment");
                        }else {
                            AiPlayerActivity.launchTv(context, recordsBean.id, recordsBean.courseId, recordsBean.lectureId, recordsBean.name, recordsBean.startVideoUrl);
                        }

                    } else {
                        if("ai".equals(recordsBean.category)){
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, RecordCourseClassActivity.class);
                            bundle.putSerializable("lecture", recordCourseLecture);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else {
                            AiPlayerActivity.launchTv(context, recordsBean.id, recordsBean.courseId, recordsBean.lectureId, recordsBean.name, recordsBean.startVideoUrl);
                        }

                    }
                } else {
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.not_lecture_time));
                }
            }
        });
    }


    /**
     * Fetches page currentPage. Page 1 replaces the list and ends the refresh; later pages append.
     * An answer for a page other than currentPage (one still on its way when a refresh or sign-in
     * started again from page 1) is dropped.
     */
    private void getLectures() {
        // Trace with pages = 3: the page 1 answer replaces the list and sets currentPage to 2. The
        // page 2 answer appends and sets it to 3. The page 3 answer appends and calls loadMoreEnd,
        // because 3 < 3 is false.
        int page = currentPage;
        BaseCallback<AllLecturesData> baseCallback = new BaseCallback<>(allLecturesData -> {
            // A null body is ignored. The refresh indicator and the footer are then left as they
            // were.
            if (allLecturesData != null && page == currentPage) {
                this.allLecturesData = allLecturesData;
                // Because page has to equal currentPage here, this branch follows the page that
                // was actually requested.
                if (currentPage == 1) {
                    refreshLayout.finishRefresh(true);
                    mAdapter.setNewData(allLecturesData.records);
                } else {
                    mAdapter.addData(allLecturesData.records);
                }
                if (currentPage < allLecturesData.pages) {
                    currentPage++;
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        }, throwable -> {
            // Every failure ends a refresh that may be running. A failed page 1 leaves the current
            // list on screen.
            refreshLayout.finishRefresh(false);
            // A failed later page lets the load-more footer offer a retry.
            if (page > 1) {
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
        // currentPage still equals page at this point, so the request and the check in the
        // callback refer to the same page.
        appService.getAllLectures(currentPage, pageSize).enqueue(baseCallback);
    }
    /**
     * Only fetches once a page has been accepted and currentPage is not past the reported page
     * count. With pages = 2 and currentPage = 2, page 2 is fetched.
     */
    private void loadMore() {
        if (allLecturesData == null || allLecturesData.pages < currentPage) {
            MyLog.e("loadMore--------没有更多数据了");
        } else {
            getLectures();
        }
    }
}

/*
 * Shows the classes of one recorded lecture, fetched from the server, and opens each class
 * according to its type. The report button is enabled only once the fourth class is passed.
 * initData reads the lecture from the intent and calls getSections. Its response replaces
 * recordCourseClasses and the adapter data, then enableReportCreateBtn restyles the button.
 * EventBus events 10023, 10030 and 10038 reload or patch the list. Opening a class posts event
 * 10032 carrying the lecture and the position. Every back path goes through back().
 */
package io.drew.record.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.adapters.RecordLecturesClassAdapter;
import io.drew.record.base.BaseActivity;
import io.drew.record.base.BaseCallback;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.RecordCourseClass;
import io.drew.record.service.bean.response.RecordCourseLecture;
import io.drew.record.service.bean.response.SingleWorkInfo;
import io.drew.record.util.AppUtil;
import io.drew.record.util.AudioPlayer;
import io.drew.record.util.GlideUtils;
import io.drew.record.view.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecordCourseClassActivity extends BaseActivity {

    @BindView(R.id.bar)
    protected RelativeLayout bar;
    @BindView(R.id.iv_back)
    protected ImageView iv_back;

    @BindView(R.id.title)
    protected TextView title;

    @BindView(R.id.iv_cover)
    protected ImageView iv_cover;

    @BindView(R.id.tv_name)
    protected TextView tv_name;

    @BindView(R.id.tv_phase)
    protected TextView tv_phase;

    @BindView(R.id.tv_create_report)
    protected TextView tv_create_report;

    @BindView(R.id.recycleView)
    protected RecyclerView recycleView;

    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout refreshLayout;

    @BindView(R.id.iv_tip)
    protected ImageView iv_tip;


    private LinearLayoutManager layoutManager;

    private RecordCourseLecture recordCourseInfo;

    private RecordLecturesClassAdapter recordLecturesAdapter;
    private AppService appService;

    /**
     * Holds the most recent non-null getSections response; it stays null until the first one
     * arrives, which the index-3 checks guard against.
     */
    private List<RecordCourseClass> recordCourseClasses;//课

    private boolean fromPush = false;//从push打开课程界面，需要在返回时返回到splash页面


    @Override
    protected void initData() {
        // The lecture must arrive as a Serializable under "lecture". If it is missing, the
        // activity toasts and leaves, and appService is never created.
        recordCourseInfo = (RecordCourseLecture) getIntent().getExtras().getSerializable("lecture");
        fromPush = getIntent().getBooleanExtra("fromPush", false);
        if (recordCourseInfo == null) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.abnormal_data_error));
            back();
            return;
        }
        // appService is created only here. getSections and checkTeacherComment both depend on it.
        appService = RetrofitManager.instance().getService(Global.API_URL, AppService.class);
        getSections();
    }

    private void back(){
        // Starts SplashActivity before finish() so that the activity stack is not left empty.
        if(fromPush){
            startActivity(new Intent(this, SplashActivity.class));
        }
        finish();
    }

    private void enableReportCreateBtn() {
        // Requires at least four classes, with the one at index 3 passed. With five classes and
        // get(3).getIsPass() == 1, the button turns deep green and the tip appears. With three
        // classes, it stays light and the tip is hidden. onClick repeats this exact test.
        if (recordCourseClasses != null && recordCourseClasses.size() > 3 && recordCourseClasses.get(3) != null && recordCourseClasses.get(3).getIsPass() == 1) {
            //隐藏灰色
            tv_create_report.setBackground(getDrawable(R.drawable.shape_green_deep_30));
            iv_tip.setVisibility(View.VISIBLE);

            // getIsReview() == 1 selects the commented tip image; any other value selects the
            // uncommented one.
            if (recordCourseInfo.getIsReview() == 1) {
                iv_tip.setImageResource(R.drawable.tip_report_commented);
            } else {
                iv_tip.setImageResource(R.drawable.tip_report_uncomment);
            }

        } else {
            //显示灰色
            iv_tip.setVisibility(View.GONE);
            tv_create_report.setBackground(getDrawable(R.drawable.shape_green_light_30));
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        switch (event.getCode()) {
            // Reloads the list from the server, then plays the upload sound one second later. The
            // Handler is created here, so it posts to the thread handling the event.
            case 10023:
                getSections();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AudioPlayer.getInstance().playSound(RecordCourseClassActivity.this, R.raw.work_uploaded);
                    }
                }, 1000);
                break;
            case 10030://视频已完成
                // The event's int message is an index into recordCourseClasses. The item is marked
                // passed locally and the change is re-posted as 10032 for other listeners. The
                // button is then re-evaluated, because index 3 may just have passed.
                recordCourseClasses.get(event.getIntMessage()).setIsPass(1);
                recordLecturesAdapter.notifyDataSetChanged();
                MessageEvent messageEvent = new MessageEvent(10032);
                messageEvent.setObjectMessage(recordCourseInfo);
                messageEvent.setIntMessage(event.getIntMessage());
                EventBus.getDefault().post(messageEvent);
                enableReportCreateBtn();
                break;

            case 10038://已评价
                // The object message must be an Integer, or the cast throws. The adapter is not
                // notified, so visible rows update only on the next refresh.
                recordCourseClasses.get(event.getIntMessage()).setIsLike((Integer) event.getObjectMessage());
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Also stops a sound still pending from the delayed 10023 playback if it has started.
        AudioPlayer.getInstance().stopPlayAudio();
    }

    @Override
    protected void initView() {
        hideActionBar();
        setStatusBarFullTransparent();
        iv_back.setImageResource(R.drawable.ic_back_white);
        ((RelativeLayout.LayoutParams) bar.getLayoutParams()).topMargin = AppUtil.getStatusBarHeight(this);
        title.setVisibility(View.VISIBLE);
        title.setText(LocaleUtil.getTranslate(R.string.lesson_details));
        title.setTextColor(getResources().getColor(R.color.white));
        if (recordCourseInfo != null) {
            tv_phase.setText(LocaleUtil.getTranslate(R.string.lecture_level2) + recordCourseInfo.getPhase());
            GlideUtils.loadImg(this, recordCourseInfo.getIcon(), iv_cover);
            tv_name.setText(recordCourseInfo.getName());
        }

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter starts with an empty list; getSections fills it through setNewData.
        recordLecturesAdapter = new RecordLecturesClassAdapter(this, R.layout.item_record_class, new ArrayList<>());
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(recordLecturesAdapter);
        ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        View view = getLayoutInflater().inflate(R.layout.view_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recordLecturesAdapter.setEmptyView(view);

        // The list comes in one response, so only pull-to-refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getSections();
            }
        });

        recordLecturesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's isClickAble() gates opening. A locked class only shows a toast asking
                // to finish the previous class first.
                if (((RecordCourseClass) adapter.getData().get(position)).isClickAble()) {
                    openClass(position);
                } else {
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.complete_last_first));
                }

            }
        });


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recordcourseclass;
    }

    @OnClick({R.id.iv_back, R.id.tv_create_report})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.tv_create_report:
                // Uses the same gate as enableReportCreateBtn, so tapping the light button does
                // nothing.
                if (recordCourseClasses != null && recordCourseClasses.size() > 3 && recordCourseClasses.get(3) != null && recordCourseClasses.get(3).getIsPass() == 1) {
                    Intent intent = new Intent();
                    // The lecture id is held as a String and parsed here, so it must be numeric or
                    // parseInt throws.
                    intent.putExtra("courseLectureId", Integer.parseInt(recordCourseInfo.getId()));
                    intent.setClass(RecordCourseClassActivity.this, ReportActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    private void openClass(int position) {
        RecordCourseClass recordCourseClass = recordLecturesAdapter.getData().get(position);

        // Types 1 and 2 open the player with the whole list and the position, and are marked
        // passed at once. Type 3 checks for a teacher review before uploading. Type 4 opens the
        // teacher comment screen. Any other type opens nothing.
        switch (recordCourseClass.getType()) {
            case 1://预习
            case 2://技巧
                AiPlayerActivity.launchAI(RecordCourseClassActivity.this, Integer.parseInt(recordCourseInfo.getId()), recordCourseInfo.getCourseId(), recordCourseInfo.getLectureId(), recordCourseClasses, position, recordCourseClass.getStartVideoUrl());
                recordCourseClass.setIsPass(1);
                recordLecturesAdapter.notifyDataSetChanged();
                break;
            case 3://作品

                checkTeacherComment();
                break;
            case 4://老师点评
                Bundle bundle = new Bundle();
                bundle.putInt("courseLectureId", Integer.parseInt(recordCourseInfo.getId()));
                FragmentsContainerActivity.launch(RecordCourseClassActivity.this, FragmentsContainerActivity.FRAGMENT_TEACHER_COMMENT, bundle);
                break;
        }

        // Posted after every type, including types that open nothing, so listeners always learn
        // which position was opened.
        MessageEvent messageEvent = new MessageEvent(10032);
        messageEvent.setObjectMessage(recordCourseInfo);
        messageEvent.setIntMessage(position);
        EventBus.getDefault().post(messageEvent);
        enableReportCreateBtn();
    }

    private void checkTeacherComment() {
        // Asynchronous. Upload is blocked only when the work already has a non-empty review voice.
        // A null body or a failed request both fall through to toUploadWork.
        appService.getSingleRecordWorkInfo(recordCourseInfo.getId()).enqueue(new BaseCallback<SingleWorkInfo>(workInfo -> {
            //老师已点评， 禁止修改作品
            if (workInfo != null) {
                if (!TextUtils.isEmpty(workInfo.getReviewVoice())) {
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.work_modify_error1));
                } else {
                    toUploadWork();
                }
            } else {
                toUploadWork();
            }
        }, error -> {
            toUploadWork();
            MyLog.e("我的作品获取失败" + error.getMessage());
        }));
    }

    private void toUploadWork() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("recordCourseInfo", recordCourseInfo);
        intent.putExtras(bundle);
        intent.setClass(RecordCourseClassActivity.this, UploadMyRecordWorkActivity.class);
        startActivity(intent);
    }

    private void getSections() {
        // The lambda parameter shadows the field, hence the explicit this. On error, the refresh
        // ends as failed and the old list stays.
        appService.getRecordCourseSections(recordCourseInfo.getId()).enqueue(new BaseCallback<List<RecordCourseClass>>(recordCourseClasses -> {
            if (recordCourseClasses != null) {
                this.recordCourseClasses = recordCourseClasses;
                refreshLayout.finishRefresh(true);
                // Sets the adapter data before enableReportCreateBtn runs, so the list and the
                // button reflect the same response.
                recordLecturesAdapter.setNewData(recordCourseClasses);
                enableReportCreateBtn();
            }
        }, error -> refreshLayout.finishRefresh(false)));
    }
}

/*
 * Shows the sections of one recorded course in a pull-to-refresh list inside a dialog fragment,
 * with a header for cover, name and phase and a report button. initData creates the API service
 * and calls getSections, which stores the returned list in recordCourseClasses, gives it to the
 * adapter and recomputes the report button; pull-to-refresh and event code 10023 run the same
 * fetch. Tapping a clickable row goes to openClass, which picks an action by section type (launch
 * the player, check for a teacher comment before opening the upload dialog, or show the teacher
 * comment dialog) and then posts event 10032. recordCourseClasses is read by the click handlers,
 * the event handler and the player launch, and it stays null until the first successful fetch.
 */
package io.drew.record.fragments_pad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import io.drew.record.activitys.AiPlayerActivity;
import io.drew.record.activitys.WebViewActivity;
import io.drew.record.adapters.RecordLecturesClassAdapter;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseDialogFragment;
import io.drew.record.fragments.SurePictureFragment;
import io.drew.record.fragments.TeacherCommentFragment;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.RecordCourseClass;
import io.drew.record.service.bean.response.RecordCourseLecture;
import io.drew.record.service.bean.response.SingleWorkInfo;
import io.drew.record.util.AudioPlayer;
import io.drew.record.util.DownloadUtil;
import io.drew.record.util.FileUtils;
import io.drew.record.util.GlideUtils;
import io.drew.record.util.ZipUtils;
import io.drew.record.view.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 录播课节列表
 */
public class RecordCourseClassFragment extends BaseDialogFragment {

    @BindView(R.id.recycleView)
    protected RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;
    private RecordLecturesClassAdapter recordLecturesAdapter;
    @BindView(R.id.iv_back)
    protected ImageView iv_back;

    @BindView(R.id.title)
    protected TextView title;

    @BindView(R.id.tv_phase)
    protected TextView tv_phase;

    @BindView(R.id.iv_cover)
    protected ImageView iv_cover;

    @BindView(R.id.tv_name)
    protected TextView tv_name;


    @BindView(R.id.iv_tip)
    protected ImageView iv_tip;

    @BindView(R.id.tv_create_report)
    protected TextView tv_create_report;

    /**
     * Course whose sections are listed. Its getId() is sent with both API requests and is parsed
     * with Integer.parseInt for the report, player, comment and web page extras, so a non-numeric
     * id throws NumberFormatException there.
     */
    private RecordCourseLecture recordCourseInfo;
    /**
     * List from the last successful getSections call, also passed to the adapter with setNewData;
     * null before that call succeeds. The report checks and event 10038 index into it.
     */
    private List<RecordCourseClass> recordCourseClasses;
    /**
     * Set in initData; getSections and checkTeacherComment both need it to be set before they run.
     */
    private AppService appService;


    /**
     * No-argument constructor for recreation by the fragment manager. recordCourseInfo then stays
     * null because onSaveInstanceState stores nothing, so getSections and checkTeacherComment
     * check for null first.
     */
    public RecordCourseClassFragment() {
    }


    /**
     * The only way the course is supplied. The header, the section fetch and every action depend
     * on this value.
     */
    public RecordCourseClassFragment(RecordCourseLecture recordCourseInfo) {
        this.recordCourseInfo = recordCourseInfo;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initData() {
        // Must come before getSections, which calls appService straight away.
        appService = RetrofitManager.instance().getService(Global.API_URL, AppService.class);

        getSections();
    }

    @Override
    protected void receiveEvent(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {

            case 10038:
                // Sets isLike on the section at the event's int index to the event's Integer
                // payload. This needs recordCourseClasses to be loaded and the index to be in
                // range; otherwise it throws a NullPointerException or IndexOutOfBoundsException.
                recordCourseClasses.get(messageEvent.getIntMessage()).setIsLike((Integer) messageEvent.getObjectMessage());
                break;
            case 10037:
                Bundle bundle = (Bundle) messageEvent.getObjectMessage();
                // Treats the payload as a Bundle and shows SurePictureFragment with it and the
                // argument 2 as a child dialog of this fragment.
                new SurePictureFragment(bundle, 2).myShow(getChildFragmentManager(), "SurePictureFragment");
                break;

            case 10023:
                // Reloads the list, then plays the work_uploaded sound 1000 ms later through a
                // Handler on the calling thread's Looper.
                getSections();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        AudioPlayer.getInstance().playSound(mContext, R.raw.work_uploaded);
                    }
                }, 1000);
                break;

            default:
                break;
        }
    }

    /**
     * 是否启用报告创建按钮
     */
    private void enableReportCreateBtn() {
        // The report becomes available only when at least four sections are loaded and the fourth
        // (index 3) has isPass == 1. For example, a list of 3 sections keeps the light background
        // and hides the tip.
        if (recordCourseClasses != null && recordCourseClasses.size() > 3 && recordCourseClasses.get(3) != null && recordCourseClasses.get(3).getIsPass() == 1) {
            tv_create_report.setBackground(mContext.getDrawable(R.drawable.shape_green_deep_30));
            iv_tip.setVisibility(View.VISIBLE);
            // recordCourseInfo is non-null here, because this method only runs from getSections'
            // success callback, which comes after its null check. The tip image follows the
            // course's isReview flag.
            if (recordCourseInfo.getIsReview() == 1) {
                iv_tip.setImageResource(R.drawable.tip_report_commented);
            } else {
                iv_tip.setImageResource(R.drawable.tip_report_uncomment);
            }
        } else {
            tv_create_report.setBackground(mContext.getDrawable(R.drawable.shape_green_light_30));
            iv_tip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        title.setText(LocaleUtil.getTranslate(R.string.lesson_details));
        // After recreation through the no-argument constructor the header stays blank and only the
        // title is set.
        if (recordCourseInfo != null) {
            GlideUtils.loadImg(mContext, recordCourseInfo.getIcon(), iv_cover);
            tv_name.setText(recordCourseInfo.getName());
            tv_phase.setText(LocaleUtil.getTranslate(R.string.lecture_level2) + recordCourseInfo.getPhase());
            GlideUtils.loadImg(mContext, recordCourseInfo.getIcon(), iv_cover);

        }


        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // The adapter starts empty; each successful getSections call replaces its data.
        recordLecturesAdapter = new RecordLecturesClassAdapter(mContext, R.layout.item_record_class, new ArrayList<>());
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(recordLecturesAdapter);

        ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);


        // Full-size view that the adapter shows while its data list is empty, for example before
        // the first load or after a failed one.
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recordLecturesAdapter.setEmptyView(emptyView);

        // Only refresh is used, since getSections fetches the whole section list in one request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getSections();
            }
        });
        recordLecturesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<RecordCourseClass> recordsBeans = adapter.getData();
                // Rows whose isClickAble is false open nothing and show the complete_last_first
                // message instead.
                if (recordsBeans.get(position).isClickAble()) {
                    openClass(position);
                } else {
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.complete_last_first));
                }
            }
        });
    }

    @OnClick({R.id.tv_create_report})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_create_report:
                // Same condition as enableReportCreateBtn, so a tap on the light-styled button
                // does nothing.
                if (recordCourseClasses != null && recordCourseClasses.size() > 3 && recordCourseClasses.get(3) != null && recordCourseClasses.get(3).getIsPass() == 1) {
                    new ReportFragment(Integer.parseInt(recordCourseInfo.getId())).myShow(getChildFragmentManager(), "ReportFragment");
                }
                break;
            default:
                break;

        }
    }

    private void openClass(int pos) {
        RecordCourseClass recordsBean = recordLecturesAdapter.getData().get(pos);
        // Types 1 and 2 launch the player, 3 runs the upload check and 4 shows the teacher
        // comment; any other type opens nothing but still posts the event below.
        switch (recordsBean.getType()) {
            case 1:
            case 2:

                // Passes the whole recordCourseClasses list together with the tapped position, and
                // the section's start video URL.
                AiPlayerActivity.launchAI(mContext, Integer.parseInt(recordCourseInfo.getId()), recordCourseInfo.getCourseId(), recordCourseInfo.getLectureId(), recordCourseClasses, pos, recordsBean.getStartVideoUrl());
                // Marks the tapped section as passed on the device and redraws every row without a
                // reload. The report button is not recomputed until the next getSections.
                recordsBean.setIsPass(1);
                recordLecturesAdapter.notifyDataSetChanged();
                break;
            case 3:
                checkTeacherComment();
                break;
            case 4:
                Bundle bundle = new Bundle();
                bundle.putInt("courseLectureId", Integer.parseInt(recordCourseInfo.getId()));

                // Shown on the parent fragment manager, unlike ReportFragment, which is a child of
                // this fragment.
                new TeacherCommentFragment(bundle).show(getParentFragmentManager(), "TeacherCommentFragment");
                break;

        }

        // Posted after every tap that reaches openClass, whatever the type, carrying the course
        // object and the tapped position.
        MessageEvent messageEvent = new MessageEvent(10032);
        messageEvent.setObjectMessage(recordCourseInfo);
        messageEvent.setIntMessage(pos);

        EventBus.getDefault().post(messageEvent);

    }

    private void checkTeacherComment() {
        if (recordCourseInfo == null) return;
        Call<io.drew.base.network.ResponseBody<SingleWorkInfo>> call = appService.getSingleRecordWorkInfo(recordCourseInfo.getId());
        // A null work info and a failed request both lead to toUploadWork, so only a non-empty
        // review voice blocks the upload.
        call.enqueue(new BaseCallback<>((SingleWorkInfo myShareWork) -> {
            if (myShareWork != null) {
                if (!TextUtils.isEmpty(myShareWork.getReviewVoice())) {//作品已有老师点评
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.work_modify_error1));
                } else {
                    toUploadWork();

                }
            } else {
                toUploadWork();
            }
        }, (Throwable e) -> {
            toUploadWork();
            MyLog.e("我的作品获取失败" + e.getMessage());
        }));
    }

    private void toUploadWork() {
        new UploadMyRecordWorkDialogFragment(recordCourseInfo).show(getParentFragmentManager(), "UploadMyRecordWorkDialogFragment");
    }

    /**
     * 获取课程所有课节
     */
    private void getSections() {
        // With no course there is nothing to fetch. The refresh is ended as failed so the
        // indicator stops.
        if (recordCourseInfo == null) {
            refreshLayout.finishRefresh(false);
            return;
        }
        Call<io.drew.base.network.ResponseBody<List<RecordCourseClass>>> call = appService.getRecordCourseSections(recordCourseInfo.getId());
        call.enqueue(new BaseCallback<>((List<RecordCourseClass> recordsBeans) -> {
            // A null list changes nothing. finishRefresh is called only for a non-null list or on
            // failure.
            if (recordsBeans != null) {
                recordCourseClasses = recordsBeans;
                refreshLayout.finishRefresh(true);
                recordLecturesAdapter.setNewData(recordsBeans);
                // Recomputed after every load because the button state depends on the section at
                // index 3.
                enableReportCreateBtn();
            }
        }, (Throwable e) -> {
            refreshLayout.finishRefresh(false);
        }));
    }

    /**
     * 获取课程文件文件夹名称
     */
    public String getFileName(String filePath) {
        // Takes the text between the last '/' and the last '.'. For "dir/lesson1.zip" that is
        // start 3 and end 11, giving "lesson1". A missing '/' or '.' returns null. A '.' only
        // before the last '/' (as in "a.b/c") makes end smaller than start + 1, and substring
        // throws.
        int start = filePath.lastIndexOf("/");
        int end = filePath.lastIndexOf(".");
        if (start != -1 && end != -1) {
            return filePath.substring(start + 1, end);
        } else {
            return null;
        }
    }

    private void openH5(RecordCourseClass recordsBean) {
        // Needs a source path and a folder name that can be derived from it. Either failure shows
        // a message and stops.
        if (TextUtils.isEmpty(recordsBean.getSource())) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.resource_not_exists));
            return;
        }
        if (TextUtils.isEmpty(getFileName(recordsBean.getSource()))) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.file_exception));
            return;
        }
        // Cache layout: the archive sits in saveDir and is extracted into saveDir/<name>/, where
        // index.html is expected.
        String saveDir = mContext.getCacheDir().getAbsolutePath() + "/h5Course/";

        String unzipPath = saveDir + getFileName(recordsBean.getSource());

        // The name is taken from the source with ".zip" appended. For "dir/lesson1.zip" the input
        // is "dir/lesson1.zip.zip", the last '.' comes before the added suffix, and the result is
        // "lesson1.zip", so filePath is saveDir + "lesson1.zip".
        String filePath = saveDir + getFileName(recordsBean.getSource() + ".zip");

        String htmlPath = saveDir + getFileName(recordsBean.getSource()) + "/index.html";
        if (FileUtils.fileIsExists(filePath)) {
            MyLog.e("文件存在" + filePath);
            checkHtml(recordsBean, htmlPath, filePath, unzipPath);
        } else {
            MyLog.e("文件不存在");
            // On success checkHtml receives the path reported by the downloader rather than
            // filePath.
            DownloadUtil.getInstance().download(recordsBean.getSource(), saveDir, true, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String path) {
                    MyLog.d("下载成功" + path);
                    checkHtml(recordsBean, htmlPath, path, unzipPath);
                }

                @Override
                public void onDownloading(int progress) {
                    MyLog.d("下载...." + progress);
                }

                @Override
                public void onDownloadFailed() {
                    MyLog.d(LocaleUtil.getTranslate(R.string.download_fail));
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.material_download_fail));
                }
            });
        }

    }

    private void checkHtml(RecordCourseClass recordsBean, String htmlPath, String path, String unzipPath) {
        // An already extracted page opens directly. Otherwise the archive is extracted first and
        // the same page opens. An extraction error shows a toast and returns without opening
        // anything.
        if (FileUtils.fileIsExists(htmlPath)) {
            MyLog.e("目标网页存在" + htmlPath);
            Intent intent = new Intent();
            intent.putExtra("url", "file:////" + htmlPath);
            intent.putExtra("isVerticalScreen", recordsBean.getIsVerticalScreen() == 1);
            intent.putExtra("isFullScreen", true);
            intent.putExtra("courseLectureId", Integer.parseInt(recordCourseInfo.getId()));
            intent.putExtra("sectionId", recordsBean.getId());

            intent.setClass(mContext, WebViewActivity.class);
            startActivity(intent);
        } else {
            MyLog.e("目标网页不存在" + htmlPath);
            try {
                // Extracts into unzipPath. htmlPath assumes index.html lies at the top level of
                // that folder.
                ZipUtils.UnZipFolder(path, unzipPath);
            } catch (Exception e) {
                MyLog.e("解压异常" + e.getMessage());
                e.printStackTrace();
                ToastManager.showShort(LocaleUtil.getTranslate(R.string.uncompress_fail));
                return;
            }
            MyLog.d("解压成功");

            Intent intent = new Intent();
            intent.putExtra("url", "file:////" + htmlPath);
            intent.putExtra("isVerticalScreen", recordsBean.getIsVerticalScreen() == 1);
            intent.putExtra("isFullScreen", true);
            intent.putExtra("courseLectureId", Integer.parseInt(recordCourseInfo.getId()));
            intent.putExtra("sectionId", recordsBean.getId());

            intent.setClass(mContext, WebViewActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recordcourseclass;
    }

    @Override
    protected int getScreenType() {
        return 2;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

}

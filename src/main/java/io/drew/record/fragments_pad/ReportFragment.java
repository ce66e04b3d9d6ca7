/*
 * Shows a report for one course lecture in a dialog fragment. initData checks the lecture id,
 * builds the service and requests the teacher comment. The callback fills the bound views and
 * stores the result in teacherComment, which the rest of the class reads. The two play buttons
 * stream its voice URLs through the shared AudioPlayer, and the create button opens a second
 * dialog that copies the same fields into a separate layout. From that dialog, share captures the
 * layout as a bitmap and either passes it to WxShareUtil or saves it to the gallery.
 */
package io.drew.record.fragments_pad;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseDialogFragment;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.AuthInfo;
import io.drew.record.service.bean.response.TeacherComment;
import io.drew.record.util.AppUtil;
import io.drew.record.util.AudioPlayer;
import io.drew.record.util.GlideUtils;
import io.drew.record.util.ShotUtils;
import io.drew.record.util.TimeUtil;
import io.drew.record.util.WxShareUtil;

public class ReportFragment extends BaseDialogFragment {
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.tv_title)
    protected TextView tv_title;
    @BindView(R.id.iv_product)
    protected ImageView iv_product;
    @BindView(R.id.line_des)
    protected LinearLayout line_des;
    @BindView(R.id.tv_time_des)
    protected TextView tv_time_des;
    @BindView(R.id.iv_play_des)
    protected ImageView iv_play_des;
    @BindView(R.id.iv_head_des_child)
    protected ImageView iv_head_des_child;
    @BindView(R.id.tv_des_name)
    protected TextView tv_des_name;
    @BindView(R.id.line_comment)
    protected LinearLayout line_comment;
    @BindView(R.id.iv_play_comment)
    protected ImageView iv_play_comment;
    @BindView(R.id.tv_time_comment)
    protected TextView tv_time_comment;
    @BindView(R.id.tv_wait)
    protected TextView tv_wait;
    @BindView(R.id.teachingGoal1)
    protected TextView teachingGoal1;
    @BindView(R.id.teachingGoal2)
    protected TextView teachingGoal2;
    @BindView(R.id.teachingGoal3)
    protected TextView teachingGoal3;
    @BindView(R.id.btn_img_create)
    protected Button btn_img_create;
    @BindView(R.id.relay_content)
    protected RelativeLayout relay_content;
    @BindView(R.id.relay_actionbar)
    protected RelativeLayout relay_actionbar;
    @BindView(R.id.tv_create_time)
    protected TextView tv_create_time;
    @BindView(R.id.tv_child_name)
    protected TextView tv_child_name;
    @BindView(R.id.tv_des)
    protected TextView tv_des;
    @BindView(R.id.tv_num_lectures)
    protected TextView tv_num_lectures;
    @BindView(R.id.tv_num_products)
    protected TextView tv_num_products;
    @BindView(R.id.tv_num_days)
    protected TextView tv_num_days;
    @BindView(R.id.iv_head)
    protected ImageView iv_head;


    /**
     * Created only in initData after the id check passes; getTeacherComment relies on it being set
     * before it is called.
     */
    private AppService appService;
    /**
     * Stays null until the request returns a non-null body; onClick and createImgDialog test it
     * before reading any field, so both do nothing before the data arrives.
     */
    private TeacherComment teacherComment;
    /**
     * Stays 0 when the no-argument constructor is used, which initData treats as invalid: it shows
     * a toast and dismisses instead of sending a request.
     */
    private int courseLectureId;

    public ReportFragment() {
    }

    public ReportFragment(int courseLectureId) {
        this.courseLectureId = courseLectureId;
    }

    @Override
    protected int getScreenType() {
        return 2;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initData() {
        // Ids of zero or below are rejected before any request is sent. The early return means
        // appService is never created and getTeacherComment never runs.
        if (courseLectureId <= 0) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.abnormal_data_error));
            dismiss();
            return;
        }
        appService = RetrofitManager.instance().getService(Global.API_URL, AppService.class);
        getTeacherComment();
    }

    @Override
    protected void initView() {
        title.setText(LocaleUtil.getTranslate(R.string.my_report));
        title.setVisibility(View.VISIBLE);
        // The listener is set here in code rather than through @OnClick; createImgDialog itself
        // returns without showing anything while teacherComment is still null.
        btn_img_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createImgDialog();
            }
        });
    }

    /**
     * The request runs asynchronously. The success lambda receives the parsed body and fills the
     * page. The error lambda is empty, so on a failed call no toast appears and the views keep
     * their layout defaults.
     */
    private void getTeacherComment() {
        appService.getTeacherComment(courseLectureId).
                enqueue(new BaseCallback<>(teacherComment -> {
                    if (teacherComment != null) {
                        // The result is stored before any view is updated, so the play buttons and
                        // the image dialog can use it as soon as any part of the report is
                        // visible.
                        this.teacherComment = teacherComment;
                        tv_title.setText(teacherComment.lectureName);
                        tv_create_time.setText(LocaleUtil.getTranslate(R.string.created_on, teacherComment.productTime));
                        tv_child_name.setText(teacherComment.studentName + "");
                        GlideUtils.loadImg(mContext, teacherComment.productImage, iv_product);
                        // The avatar in the description row comes from the first student in the
                        // logged-in user's list, while iv_head further down uses currentKid's
                        // avatar.
                        List<AuthInfo.UserBean.StudentListBean> students = EduApplication.instance.authInfo.getUser().getStudentList();
                        String head = students.get(0).getAvatar();
                        GlideUtils.loadUserHead(mContext, head, iv_head_des_child);
                        tv_des_name.setText(teacherComment.studentName);
                        // The student's own recording row is hidden entirely when there is no
                        // voice URL.
                        if (TextUtils.isEmpty(teacherComment.productVoice)) {
                            line_des.setVisibility(View.GONE);
                        } else {
                            line_des.setVisibility(View.VISIBLE);
                            // Seconds are converted to milliseconds for TimeUtil.getVideoTime; for
                            // example, 65 seconds is passed as 65000.
                            tv_time_des.setText(TimeUtil.getVideoTime(teacherComment.productVoiceSeconds * 1000));
                        }

                        // With no review recording, the waiting text replaces the play icon and
                        // the duration. INVISIBLE, rather than GONE, keeps their space so the row
                        // does not shift when the review arrives.
                        if (TextUtils.isEmpty(teacherComment.reviewVoice)) {
                            tv_wait.setVisibility(View.VISIBLE);
                            iv_play_comment.setVisibility(View.INVISIBLE);
                            tv_time_comment.setVisibility(View.INVISIBLE);
                        } else {
                            tv_wait.setVisibility(View.INVISIBLE);
                            iv_play_comment.setVisibility(View.VISIBLE);
                            tv_time_comment.setVisibility(View.VISIBLE);
                            tv_time_comment.setText(TimeUtil.getVideoTime(teacherComment.reviewVoiceSeconds * 1000));
                        }

                        GlideUtils.loadImg(mContext, EduApplication.instance.currentKid.getAvatar(), iv_head);
                        tv_des.setText(LocaleUtil.getTranslate(R.string.join_qingyouzi_day, teacherComment.joinDays));
                        // Prefixing with "" forces the String overload of setText, because an int
                        // passed directly would be looked up as a string resource id.
                        teachingGoal1.setText("" + teacherComment.teachingGoal1);
                        teachingGoal2.setText("" + teacherComment.teachingGoal2);
                        teachingGoal3.setText("" + teacherComment.teachingGoal3);
                        tv_num_lectures.setText("" + teacherComment.studyLectures);
                        tv_num_products.setText("" + teacherComment.productNum);
                        tv_num_days.setText("" + teacherComment.studyDay);
                    } else {
                        // A successful call with an empty body shows a load-failure toast and
                        // leaves every view unchanged.
                        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.date_get_fail));
                    }
                }, e -> {
                }));
    }

    /**
     * Both play buttons share this handler. Each passes its own URL and a listener that shows the
     * pause icon while playing and restores the play icon on completion.
     */
    @OnClick({R.id.iv_play_comment, R.id.iv_play_des})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play_des:
                // Ignored until the report has loaded, because the URL to play comes from
                // teacherComment.
                if (teacherComment != null)
                    AudioPlayer.getInstance().playAudio(teacherComment.productVoice, new AudioPlayer.AudioPlayerStatusListener() {
                        @Override
                        public void onComplete() {
                            iv_play_des.setImageResource(R.drawable.ic_voice_play);
                        }

                        @Override
                        public void onPlaying() {
                            iv_play_des.setImageResource(R.drawable.ic_voice_pause);
                        }
                    });
                break;
            case R.id.iv_play_comment:
                if (teacherComment != null)
                    AudioPlayer.getInstance().playAudio(teacherComment.reviewVoice, new AudioPlayer.AudioPlayerStatusListener() {
                        @Override
                        public void onComplete() {
                            iv_play_comment.setImageResource(R.drawable.ic_voice_play);
                        }

                        @Override
                        public void onPlaying() {
                            iv_play_comment.setImageResource(R.drawable.ic_voice_pause);
                        }
                    });
                break;
        }
    }

    /**
     * Builds an independent dialog from dialog_create_img_comment and fills it from the same
     * teacherComment. The local variables shadow the bound fields of the same names, so the
     * fragment's own views are never touched.
     */
    public void createImgDialog() {
        // report data not loaded yet
        if (teacherComment == null) {
            return;
        }
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View createView = inflater.inflate(R.layout.dialog_create_img_comment, null);
        TextView tv_title = createView.findViewById(R.id.tv_title);
        TextView tv_create_time = createView.findViewById(R.id.tv_create_time);
        ImageView iv_product = createView.findViewById(R.id.iv_product);
        ImageView iv_head = createView.findViewById(R.id.iv_head);
        TextView tv_des = createView.findViewById(R.id.tv_des);
        TextView tv_num_lectures = createView.findViewById(R.id.tv_num_lectures);
        TextView tv_num_products = createView.findViewById(R.id.tv_num_products);
        TextView tv_num_days = createView.findViewById(R.id.tv_num_days);
        TextView tv_child_name = createView.findViewById(R.id.tv_child_name);
        tv_title.setText(teacherComment.lectureName);
        GlideUtils.loadImg(mContext, teacherComment.productImage, iv_product);
        tv_create_time.setText(LocaleUtil.getTranslate(R.string.created_on, teacherComment.productTime));
        GlideUtils.loadImg(mContext, EduApplication.instance.currentKid.getAvatar(), iv_head);
        tv_des.setText(LocaleUtil.getTranslate(R.string.join_qingyouzi_day, teacherComment.joinDays));
        tv_child_name.setText(teacherComment.studentName + "");
        tv_num_lectures.setText(teacherComment.studyLectures + "");
        tv_num_products.setText(teacherComment.productNum + "");
        tv_num_days.setText(teacherComment.studyDay + "");

        /*
         * Set Action.
         */
        TextView tv_wechat = createView.findViewById(R.id.tv_wechat);
        TextView tv_pyq = createView.findViewById(R.id.tv_pyq);
        TextView tv_save = createView.findViewById(R.id.tv_save);
        ImageView iv_cancle = createView.findViewById(R.id.iv_cancle);
        // This is the dialog's own container, not the bound field; it is the view that each share
        // button captures as an image.
        RelativeLayout relay_content = createView.findViewById(R.id.relay_content);
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Codes 1 and 2 are passed unchanged to WxShareUtil.shareImage, and 3 saves the image to
        // the gallery; share switches on this value.
        tv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(relay_content, 1);
            }
        });
        tv_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(relay_content, 2);
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(relay_content, 3);
            }
        });
        //将布局设置给Dialog
        dialog.setContentView(createView);
        //获取Dialog的窗体
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;//设置Dialog距离底部的距离
        // The width is half of the screen width minus the dp_47 offset, with integer division. For
        // example, a 2000 px screen with a 94 px offset gives (2000 - 94) / 2 = 953 px.
        lp.width = (AppUtil.getScreenWidth(getActivity()) - getContext().getResources().getDimensionPixelOffset(R.dimen.dp_47)) / 2;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }

    /**
     * ShotUtils captures the view to a bitmap asynchronously, and the chosen action runs only in
     * onShotComplete. A type outside 1 to 3 matches no case, so the bitmap goes unused.
     */
    private void share(View relay_content, final int type) {
        ShotUtils.viewShot(relay_content, new ShotUtils.ShotCallback() {
            @Override
            public void onShotComplete(String path, Bitmap bitmap) {
                switch (type) {
                    case 1://wechat
                        WxShareUtil.getInstance().shareImage(mContext, bitmap, 1);
                        break;
                    case 2://pyq
                        WxShareUtil.getInstance().shareImage(mContext, bitmap, 2);
                        break;
                    case 3://save
                        ShotUtils.saveImageToGallery(mContext, bitmap);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the singleton player when the view is destroyed, so audio started from this report
        // does not keep playing after it closes.
        AudioPlayer.getInstance().stopPlayAudio();
    }
}

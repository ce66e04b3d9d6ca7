/*
 * Shows a teacher's report on one course lecture. initData reads the lecture id from the intent
 * and finishes on a missing or non-positive id; otherwise it fetches the comment through
 * AppService and fills the screen in the callback. The fetched TeacherComment is kept in a field
 * and read later by the two voice buttons and by the share dialog, which do nothing until a fetch
 * has returned a body. A scroll listener switches the action bar between a transparent style and a
 * white style based on where the lecture title sits on screen. The share dialog copies the report
 * into its own layout and hands that layout to share, which captures it as a bitmap and then
 * shares it or saves it.
 */
package io.drew.record.activitys;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.base.BaseActivity;
import io.drew.record.base.BaseCallback;
import io.drew.record.logic.ShareMan;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.TeacherComment;
import io.drew.record.util.AppUtil;
import io.drew.record.util.AudioPlayer;
import io.drew.record.util.GlideUtils;
import io.drew.record.util.ShotUtils;
import io.drew.record.util.TimeUtil;
import io.drew.record.util.WxShareUtil;
import io.drew.record.view.ListenedScrollView;

public class ReportActivity extends BaseActivity {

    /**
     * Every view field is injected by ReportActivity_ViewBinding and set back to null by its
     * unbind, so these references are only usable while the binding is active.
     */
    @BindView(R.id.iv_back) protected ImageView iv_back;
    @BindView(R.id.title) protected TextView title;

    @BindView(R.id.tv_title) protected TextView tv_title;
    @BindView(R.id.iv_product) protected ImageView iv_product;

    @BindView(R.id.line_des) protected LinearLayout line_des;
    @BindView(R.id.tv_time_des) protected TextView tv_time_des;

    @BindView(R.id.iv_play_des) protected ImageView iv_play_des;
    @BindView(R.id.iv_head_des_child) protected ImageView iv_head_des_child;
    @BindView(R.id.tv_des_name) protected TextView tv_des_name;

    @BindView(R.id.line_comment) protected LinearLayout line_comment;
    @BindView(R.id.iv_play_comment) protected ImageView iv_play_comment;
    @BindView(R.id.tv_time_comment) protected TextView tv_time_comment;
    @BindView(R.id.tv_wait) protected TextView tv_wait;

    @BindView(R.id.teachingGoal1) protected TextView teachingGoal1;
    @BindView(R.id.teachingGoal2) protected TextView teachingGoal2;
    @BindView(R.id.teachingGoal3) protected TextView teachingGoal3;

    @BindView(R.id.btn_img_create) protected Button btn_img_create;
    @BindView(R.id.relay_content) protected RelativeLayout relay_content;
    @BindView(R.id.scrollView) protected ListenedScrollView scrollView;
    @BindView(R.id.relay_actionbar) protected RelativeLayout relay_actionbar;

    @BindView(R.id.tv_create_time) protected TextView tv_create_time;
    @BindView(R.id.tv_child_name) protected TextView tv_child_name;
    @BindView(R.id.tv_des) protected TextView tv_des;
    @BindView(R.id.tv_num_lectures) protected TextView tv_num_lectures;
    @BindView(R.id.tv_num_products) protected TextView tv_num_products;
    @BindView(R.id.tv_num_days) protected TextView tv_num_days;
    @BindView(R.id.iv_head) protected ImageView iv_head;

    /**
     * Created only after the id check passes, so it stays null if the screen finishes early.
     */
    private AppService appService;
    private int courseLectureId;
    /**
     * Null until the request returns a non-null body; the play buttons and createImgDialog check
     * it and return without acting while it is null.
     */
    private TeacherComment teacherComment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initData() {
        // A missing extra yields the default 0, which the check below treats the same as an
        // invalid id.
        courseLectureId = getIntent().getIntExtra("courseLectureId", 0);
        if(courseLectureId <= 0){
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.abnormal_data_error));
            // The screen finishes before appService is created, so getTeacherComment never runs
            // without a valid id.
            finish();
            return;
        }
        appService = RetrofitManager.instance().getService(Global.API_URL, AppService.class);
        getTeacherComment();
    }

    @Override
    protected void initView() {
        hideActionBar();
        setStatusBarFullTransparent();
        // White icon, transparent bar and hidden title are the starting style; the scroll listener
        // restores exactly this combination in its else branch.
        iv_back.setImageResource(R.drawable.ic_back_white);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText(LocaleUtil.getTranslate(R.string.my_report));
        title.setVisibility(View.INVISIBLE);

        btn_img_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createImgDialog();
            }
        });

        // Runs on every scroll change and measures tv_title's absolute screen position rather than
        // using the scroll offsets it receives.
        scrollView.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                int[] location = new int[2];
                tv_title.getLocationOnScreen(location);
                // A negative y means the top of tv_title is above the screen's top edge, for
                // example -20 after scrolling slightly past it. The bar then turns white with the
                // dark back icon and a visible title. Both branches run on every scroll event, so
                // the style is reapplied on each event, not only when the title crosses the edge.
                if(location[1] < 0){
                    relay_actionbar.setBackgroundColor(Color.WHITE);
                    iv_back.setImageResource(R.drawable.ic_back);
                    title.setVisibility(View.VISIBLE);
                    customStatusBar();
                }else{
                    relay_actionbar.setBackgroundColor(Color.TRANSPARENT);
                    iv_back.setImageResource(R.drawable.ic_back_white);
                    title.setVisibility(View.INVISIBLE);
                    setStatusBarFullTransparent();
                }
            }

            // Required by the listener interface but unused on this screen.
            @Override
            public void onScrollStateChanged(ListenedScrollView scrollView, int scrollState) {

            }

            @Override
            public void onBottomArrived() {

            }
        });
    }

    /**
     * The request is enqueued asynchronously. The first lambda receives the parsed body, and the
     * second receives the failure, which is ignored, so a failed request shows no message and
     * leaves the layout defaults. Only a null body produces the failure toast.
     */
    private void getTeacherComment(){
        appService.getTeacherComment(courseLectureId)
                .enqueue(new BaseCallback<>(bean -> {
                    if(bean != null){
                        // Stored so later clicks on the play buttons and the create button can
                        // read the same data without another request.
                        ReportActivity.this.teacherComment = bean;
                        tv_title.setText(bean.lectureName);
                        tv_create_time.setText(LocaleUtil.getTranslate(R.string.created_on, bean.productTime));
                        tv_child_name.setText(bean.studentName + "");
                        GlideUtils.loadImg(ReportActivity.this, bean.productImage, iv_product);
                        // The description row uses the avatar of the first student in the
                        // logged-in account, while iv_head below uses the current kid's avatar, so
                        // the two images can differ.
                        GlideUtils.loadUserHead(ReportActivity.this,
                                EduApplication.instance.authInfo.getUser().getStudentList().get(0).getAvatar(),
                                iv_head_des_child);
                        tv_des_name.setText(bean.studentName);
                        //描述语音
                        if(TextUtils.isEmpty(bean.productVoice)){
                            // GONE removes the whole description row from the layout when no
                            // recording URL is present.
                            line_des.setVisibility(View.GONE);
                        }else{
                            line_des.setVisibility(View.VISIBLE);
                            // Seconds are multiplied by 1000 before formatting; for example, 65
                            // becomes 65000.
                            tv_time_des.setText(TimeUtil.getVideoTime(bean.productVoiceSeconds * 1000));
                        }
                        //点评语音
                        if(TextUtils.isEmpty(bean.reviewVoice)){
                            // Without a review recording, the waiting text takes the place of the
                            // play icon and duration. INVISIBLE keeps their space, so the row
                            // keeps its size.
                            tv_wait.setVisibility(View.VISIBLE);
                            iv_play_comment.setVisibility(View.INVISIBLE);
                            tv_time_comment.setVisibility(View.INVISIBLE);
                        }else{
                            tv_wait.setVisibility(View.INVISIBLE);
                            iv_play_comment.setVisibility(View.VISIBLE);
                            tv_time_comment.setVisibility(View.VISIBLE);
                            tv_time_comment.setText(TimeUtil.getVideoTime(bean.reviewVoiceSeconds * 1000));
                        }
                        GlideUtils.loadImg(ReportActivity.this, EduApplication.instance.currentKid.getAvatar(), iv_head);
                        tv_des.setText(LocaleUtil.getTranslate(R.string.join_qingyouzi_day, bean.joinDays));
                        // Appending an empty string hands setText a CharSequence. For int fields
                        // this avoids setText(int), which would look the number up as a string
                        // resource id.
                        teachingGoal1.setText(bean.teachingGoal1 + "");
                        teachingGoal2.setText(bean.teachingGoal2 + "");
                        teachingGoal3.setText(bean.teachingGoal3 + "");
                        tv_num_lectures.setText(bean.studyLectures+"");
                        tv_num_products.setText(bean.productNum+"");
                        tv_num_days.setText(bean.studyDay+"");
                    }else{
                        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.date_get_fail));
                    }
                }, e -> {
                }));
    }

    /**
     * Both buttons drive the same AudioPlayer singleton. Each listener switches that button's icon
     * to pause while playing and back to play on completion. Clicks arrive through the debouncing
     * listeners set in the binding class.
     */
    @OnClick({R.id.iv_play_des, R.id.iv_play_comment})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_play_des:
                if(teacherComment != null){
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
                }
                break;
            case R.id.iv_play_comment:
                if(teacherComment != null){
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
                }
                break;
        }
    }

    /**
     * Builds the shareable card from a separate layout. It carries the same header, avatar and
     * counters as the screen but has no voice rows or teaching goals.
     */
    public void createImgDialog(){
        // report data not loaded yet
        if(teacherComment == null){
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_create_img_comment, null);
        // These locals shadow the activity fields with the same names, so every write below goes
        // to the dialog's views, not the screen's.
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_create_time = contentView.findViewById(R.id.tv_create_time);
        ImageView iv_product = contentView.findViewById(R.id.iv_product);
        ImageView iv_head = contentView.findViewById(R.id.iv_head);
        TextView tv_des = contentView.findViewById(R.id.tv_des);
        TextView tv_num_lectures = contentView.findViewById(R.id.tv_num_lectures);
        TextView tv_num_products = contentView.findViewById(R.id.tv_num_products);
        TextView tv_num_days = contentView.findViewById(R.id.tv_num_days);
        TextView tv_child_name = contentView.findViewById(R.id.tv_child_name);
        tv_title.setText(teacherComment.lectureName);
        GlideUtils.loadImg(this, teacherComment.productImage, iv_product);
        tv_create_time.setText(LocaleUtil.getTranslate(R.string.created_on, teacherComment.productTime));
        GlideUtils.loadImg(this, EduApplication.instance.currentKid.getAvatar(), iv_head);
        tv_des.setText(LocaleUtil.getTranslate(R.string.join_qingyouzi_day, teacherComment.joinDays));
        tv_child_name.setText(teacherComment.studentName + "");
        tv_num_lectures.setText(teacherComment.studyLectures+"");
        tv_num_products.setText(teacherComment.productNum+"");
        tv_num_days.setText(teacherComment.studyDay+"");

        TextView tv_wechat = contentView.findViewById(R.id.tv_wechat);
        TextView tv_pyq = contentView.findViewById(R.id.tv_pyq);
        TextView tv_save = contentView.findViewById(R.id.tv_save);
        ImageView iv_cancle = contentView.findViewById(R.id.iv_cancle);
        // The dialog's own relay_content, not the screen's, is the view that all three share
        // actions capture.
        final RelativeLayout relay_content = contentView.findViewById(R.id.relay_content);

        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(relay_content, ShareMan.PLATFORM_WECHAT);
            }
        });

        tv_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(relay_content, ShareMan.PLATFORM_PENGYOUQUAN);
            }
        });

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(relay_content, ShareMan.PLATFORM_LOCAL);
            }
        });

        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        // The window first matches its parent and is anchored at the bottom with no vertical
        // offset; its width is then pinned to the screen width returned by AppUtil.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        lp.width = AppUtil.getScreenWidth(this);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    //1 微信 2 朋友圈
    private void share(View view, final int type){
        // Work happens only inside the capture callback, so the bitmap is used once ShotUtils
        // delivers it. The two share platforms pass the literal 1 or 2 to shareImage,
        // PLATFORM_LOCAL saves the bitmap to the gallery, and any other type is ignored.
        ShotUtils.viewShot(view, new ShotUtils.ShotCallback() {
            @Override
            public void onShotComplete(String path, Bitmap bitmap) {
                switch (type){
                    case ShareMan.PLATFORM_WECHAT:
                        WxShareUtil.getInstance().shareImage(ReportActivity.this, bitmap, 1);
                        break;
                    case ShareMan.PLATFORM_PENGYOUQUAN:
                        WxShareUtil.getInstance().shareImage(ReportActivity.this, bitmap, 2);
                        break;
                    case ShareMan.PLATFORM_LOCAL:
                        ShotUtils.saveImageToGallery(ReportActivity.this, bitmap);
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared AudioPlayer so that audio started from this screen does not keep
        // playing after the screen is destroyed.
        AudioPlayer.getInstance().stopPlayAudio();
    }
}

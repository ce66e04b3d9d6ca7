/*
 * Shows the teacher's review of one lecture's artwork in a dialog, with playable voice notes from
 * the student and from the teacher. The lecture id comes in through a Bundle, and initData either
 * fetches the review or closes the dialog at once. The fetched TeacherComment is kept in a field
 * so that the two play buttons in onClick can pick their audio URL from it. Playback goes through
 * the shared AudioPlayer singleton, and onDestroyView stops that player when the view is torn
 * down.
 */
package io.drew.record.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import io.drew.record.service.bean.response.TeacherComment;
import io.drew.record.util.AppUtil;
import io.drew.record.util.AudioPlayer;
import io.drew.record.util.GlideUtils;
import io.drew.record.util.TimeUtil;

public class TeacherCommentFragment extends BaseDialogFragment {

    @BindView(R.id.iv_head_child)
    protected ImageView iv_head_child;

    @BindView(R.id.tv_name_child)
    protected TextView tv_name_child;

    @BindView(R.id.tv_create_time)
    protected TextView tv_create_time;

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

    /**
     * Stays null until the request succeeds, so taps on either play button before then do nothing.
     */
    private TeacherComment teacherComment;

    /**
     * Read from the Bundle, where a missing "courseLectureId" key yields 0; any value of 0 or
     * below makes initData close the dialog.
     */
    private int courseLectureId;

    /**
     * For the fragment manager, which builds the fragment again after a rotation or a process
     * restore. courseLectureId then stays 0, so initData closes this copy; on a phone the hosting
     * screen adds a new one from its intent.
     */
    public TeacherCommentFragment() {
    }

    public TeacherCommentFragment(Bundle bundle) {
        this.courseLectureId = bundle.getInt("courseLectureId", 0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_teacher_comment;
    }

    /**
     * The value depends only on AppUtil.isPad: pads get 2 and other devices get 4.
     */
    @Override
    protected int getScreenType() {
        if (AppUtil.isPad(mContext)) {
            return 2;
        }
        return 4;
    }

    @Override
    protected void initData() {
        // Covers both the no-argument constructor and a Bundle without the key. The user sees a
        // toast, the dialog is dismissed and no request is sent.
        if (courseLectureId <= 0) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.abnormal_data_error));
            this.dismiss();
        } else {
            getTeacherComment();
        }
    }

    @Override
    protected void initView() {
        title.setText(LocaleUtil.getTranslate(R.string.teacher_comment));
        relay_actionbar.setBackgroundColor(Color.WHITE);
        title.setVisibility(View.VISIBLE);
    }

    /**
     * Both play buttons and the back bar share this one handler and are told apart by view id.
     */
    @OnClick({R.id.relay_back, R.id.iv_play_des, R.id.iv_play_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play_comment: {
                if (teacherComment != null) {
                    // Each button passes the URL it owns to the player. The listener shows the
                    // pause icon while audio plays and restores the play icon when it completes,
                    // and only that button's icon changes.
                    AudioPlayer.getInstance().playAudio(teacherComment.reviewVoice, new AudioPlayer.AudioPlayerStatusListener() {
                        @Override
                        public void onPlaying() {
                            iv_play_comment.setImageResource(R.drawable.ic_voice_pause);
                        }

                        @Override
                        public void onComplete() {
                            iv_play_comment.setImageResource(R.drawable.ic_voice_play);
                        }
                    });
                }
                break;
            }
            case R.id.iv_play_des: {
                if (teacherComment != null) {
                    AudioPlayer.getInstance().playAudio(teacherComment.productVoice, new AudioPlayer.AudioPlayerStatusListener() {
                        @Override
                        public void onPlaying() {
                            iv_play_des.setImageResource(R.drawable.ic_voice_pause);
                        }

                        @Override
                        public void onComplete() {
                            iv_play_des.setImageResource(R.drawable.ic_voice_play);
                        }
                    });
                }
                break;
            }
            case R.id.relay_back: {
                // On a pad this fragment is a dialog, so only the dialog closes; on a phone the
                // whole hosting activity is finished.
                if (AppUtil.isPad(mContext)) {
                    this.dismiss();
                } else {
                    getActivity().finish();
                }
                break;
            }
        }
    }

    private void getTeacherComment() {
        // The call is asynchronous, so the views below are filled only once the response arrives.
        RetrofitManager.instance().getService(Global.API_URL, AppService.class).getTeacherComment(courseLectureId).enqueue(
                new BaseCallback<>(teacherComment -> {
                    // The lambda parameter shadows the field, which is why the field is assigned
                    // through this.
                    if (teacherComment != null) {
                        this.teacherComment = teacherComment;
                        // The avatar is taken from the first student of the signed-in user, not
                        // from the response.
                        GlideUtils.loadUserHead(mContext, EduApplication.instance.authInfo.getUser().getStudentList().get(0).getAvatar(), iv_head_child);
                        tv_name_child.setText(teacherComment.studentName);
                        tv_des_name.setText(teacherComment.studentName);
                        tv_create_time.setText(LocaleUtil.getTranslate(R.string.created_on, teacherComment.productTime));
                        GlideUtils.loadImg(mContext, teacherComment.productImage, iv_product);
                        // With no student voice note, the whole description row is removed from
                        // the layout.
                        if (TextUtils.isEmpty(teacherComment.productVoice)) {
                            line_des.setVisibility(View.GONE);
                        } else {
                            line_des.setVisibility(View.VISIBLE);
                            // The voice length arrives in seconds and is scaled to milliseconds
                            // before formatting, so 75 becomes 75000.
                            tv_time_des.setText(TimeUtil.getVideoTime(teacherComment.productVoiceSeconds * 1000));
                        }
                        // Without a teacher voice note, the waiting text is shown. INVISIBLE keeps
                        // the space of the play icon and the duration, so the row does not shift
                        // once a review exists.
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
                    } else {
                        // A successful call with an empty body gets a different message from a
                        // failed call.
                        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.comment_get_fail));
                    }
                }, e -> {
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.abnormal_data_error));
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any clip the shared player would otherwise keep playing after this view is gone.
        AudioPlayer.getInstance().stopPlayAudio();
    }
}

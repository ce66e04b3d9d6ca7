/*
 * Lets a child record up to a minute of voice for a framed picture, then uploads the picture and
 * the optional voice and hands the work in. A non-null mediaRecorder means a take is running; the
 * record button switches between startRecord, once RECORD_AUDIO is granted, and stopRecord. A
 * main-thread ticker refreshes the seconds label every second and ends the take at the limit.
 * Submit stops any running take, then chains STS credentials, the picture upload, the voice upload
 * when voicePath is set, and the hand-in call; any failure on the chain ends in uploadFailed.
 */
package io.drew.record.fragments;

import android.Manifest;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseDialogFragment;
import io.drew.record.interfaces.OnOssFileUploadListener;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.StsInfo;
import io.drew.record.util.AudioPlayer;
import io.drew.record.util.FileUtils;
import io.drew.record.util.GlideUtils;
import io.drew.record.util.OSSManager;
import io.drew.record.util.PermissionUtil;
import io.drew.record.view.MyLog;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Last step of handing in a work: the framed picture (bundle "path_picture") is shown, the child
 * may record a voice about it, and both are uploaded and handed in for the lecture (bundle
 * "courseLectureId", "lectureId", "courseId"). A handed-in work is posted as event 10023.
 */
public class WorkRecordFragment extends BaseDialogFragment {
    /**
     * Upper limit of one take in seconds; the ticker calls stopRecord once this many whole seconds
     * have passed.
     */
    private static final int MAX_RECORD_SECONDS = 60;

    private TextView tv_record;
    private ImageView iv_play_voice;

    private final String pathPicture;
    private final int courseLectureId;
    private final String lectureId;
    private final String courseId;
    private int screenType = 4;
    private MediaRecorder mediaRecorder;
    /**
     * Path of the last usable take, or null when there is none; submit decides from it whether a
     * voice is uploaded.
     */
    private String voicePath;
    /**
     * Length of the last take in whole seconds, never below 1; sent only when a voice is handed
     * in.
     */
    private int voiceSeconds;
    /**
     * Taken from elapsedRealtime, which keeps counting steadily even if the wall clock is changed.
     */
    private long recordStart;
    private StsInfo stsInfo;
    private String pictureUrl;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable recordTicker = new Runnable() {
        @Override
        public void run() {
            // For example at 60.3 s elapsed, seconds is 60, so the take is stopped instead of the
            // label being updated; the check runs only once per tick, so the stop can come a
            // little after the limit.
            int seconds = recordedSeconds();
            if (seconds >= MAX_RECORD_SECONDS) {
                stopRecord();
                return;
            }
            tv_record.setText(LocaleUtil.getTranslate(R.string.work_recording, seconds));
            // Reposts itself each second until stopRecord removes it.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * The bundle must not be null; a missing "courseLectureId" reads as 0 and missing strings read
     * as null.
     */
    public WorkRecordFragment(Bundle bundle) {
        pathPicture = bundle.getString("path_picture");
        courseLectureId = bundle.getInt("courseLectureId");
        lectureId = bundle.getString("lectureId");
        courseId = bundle.getString("courseId");
    }

    public WorkRecordFragment(Bundle bundle, int screenType) {
        this(bundle);
        this.screenType = screenType;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work_record;
    }

    @Override
    protected int getScreenType() {
        return screenType;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initActionBar(LocaleUtil.getTranslate(R.string.work_record_title));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_record = view.findViewById(R.id.tv_record);
        iv_play_voice = view.findViewById(R.id.iv_play_voice);
        GlideUtils.loadImg(mContext, pathPicture, view.findViewById(R.id.iv_work));
        iv_play_voice.setVisibility(View.GONE);
        tv_record.setText(LocaleUtil.getTranslate(R.string.work_record_start));
        tv_record.setOnClickListener(this::onClick);
        iv_play_voice.setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_submit).setOnClickListener(this::onClick);
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_record:
                // A tap while recording ends the take; otherwise recording starts only after the
                // permission is granted, and a denial does nothing since no denied callback is
                // given.
                if (mediaRecorder != null) {
                    stopRecord();
                } else {
                    PermissionUtil.grantPermissions(getActivity(), Collections.singletonList(Manifest.permission.RECORD_AUDIO), this::startRecord, null);
                }
                break;
            case R.id.iv_play_voice:
                // The play button is only visible after a take was accepted, so voicePath holds a
                // non-empty file here.
                AudioPlayer.getInstance().playAudio(voicePath, new AudioPlayer.AudioPlayerStatusListener() {
                    @Override
                    public void onComplete() {
                        if (iv_play_voice != null) {
                            iv_play_voice.setImageResource(R.drawable.ic_voice_play);
                        }
                    }

                    @Override
                    public void onPlaying() {
                        iv_play_voice.setImageResource(R.drawable.ic_voice_pause);
                    }
                });
                break;
            case R.id.tv_submit:
                // The take is stopped first so the file is finished and voiceSeconds is set before
                // it is uploaded.
                if (mediaRecorder != null) {
                    stopRecord();
                }
                submit();
                break;
        }
    }

    private void startRecord() {
        // The permission answer can arrive after the view is destroyed; then no recording is
        // started.
        if (tv_record == null) {
            return;
        }
        AudioPlayer.getInstance().stopPlayAudio();
        // The timestamp gives each take its own file in the cache directory; a new take replaces
        // voicePath, so an earlier take is no longer used.
        File file = new File(mContext.getCacheDir(), "work_voice_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder, output file, prepare, start; a
        // call out of order throws and lands in the catch.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            MyLog.e("录音失败" + e.getMessage());
            // On failure the recorder is released and no state is changed, so mediaRecorder stays
            // null and any earlier take is kept.
            recorder.release();
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.work_record_fail));
            return;
        }
        // Recording state is set only after start succeeded, so the button and submit never see a
        // recorder that is not running.
        mediaRecorder = recorder;
        voicePath = file.getAbsolutePath();
        recordStart = SystemClock.elapsedRealtime();
        iv_play_voice.setVisibility(View.GONE);
        handler.post(recordTicker);
    }

    private int recordedSeconds() {
        // Integer division truncates, e.g. 2900 ms gives 2 seconds.
        return (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000);
    }

    private void stopRecord() {
        // The ticker is removed first so it cannot call stopRecord a second time once
        // mediaRecorder is null.
        handler.removeCallbacks(recordTicker);
        MediaRecorder recorder = mediaRecorder;
        // Clearing the field before stop makes the fragment read as not recording even if stop
        // throws.
        mediaRecorder = null;
        // A very short take still counts one second: 400 ms gives 0, raised to 1.
        voiceSeconds = Math.max(1, recordedSeconds());
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded;
            // catching it lets release below still run.
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any sound was taken
            MyLog.e("录音太短" + e.getMessage());
        }
        recorder.release();
        if (tv_record == null) {
            return;
        }
        // The take is kept only if its file exists and is not empty; otherwise voicePath is
        // cleared so submit hands in no voice.
        if (FileUtils.fileIsExists(voicePath) && new File(voicePath).length() > 0) {
            tv_record.setText(LocaleUtil.getTranslate(R.string.work_record_again, voiceSeconds));
            iv_play_voice.setVisibility(View.VISIBLE);
        } else {
            voicePath = null;
            tv_record.setText(LocaleUtil.getTranslate(R.string.work_record_start));
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.work_record_fail));
        }
    }

    /**
     * Uploads the picture, then the voice when there is one, then hands the work in.
     */
    private void submit() {
        // Without the local picture nothing is uploaded and no loading dialog is shown.
        if (!FileUtils.fileIsExists(pathPicture)) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.pickture_error_try));
            return;
        }
        AudioPlayer.getInstance().stopPlayAudio();
        showLoadingDialig();
        pictureUrl = null;
        // A null STS answer and a failed STS call both end in uploadFailed; the credentials are
        // stored for both uploads.
        appService().getSts().enqueue(new BaseCallback<>(sts -> {
            if (sts == null) {
                uploadFailed();
                return;
            }
            stsInfo = sts;
            upload(pathPicture, url -> {
                pictureUrl = url;
                // The voice is chosen when the picture upload finishes, so handIn gets null and
                // sends no voice when there is no take.
                if (voicePath == null) {
                    handIn(null);
                } else {
                    upload(voicePath, this::handIn);
                }
            });
        }, e -> uploadFailed()));
    }

    private interface Uploaded {
        void onUploaded(String url);
    }

    private void upload(String localPath, Uploaded uploaded) {
        // The remote name joins the lecture id, the current milliseconds and the local file name,
        // so two uploads in the same work get distinct names.
        String objectName = "work_" + courseLectureId + "_" + System.currentTimeMillis() + "_" + FileUtils.getFileName(localPath);
        OSSManager.instance().upload(mContext, stsInfo, objectName, localPath, new OnOssFileUploadListener() {
            @Override
            public void onUploadSuccess(String remotePath) {
                uploaded.onUploaded(remotePath);
            }

            @Override
            public void onUploadFail() {
                uploadFailed();
            }
        });
    }

    private void handIn(String voiceUrl) {
        Map<String, Object> map = new HashMap<>();
        map.put("courseLectureId", courseLectureId);
        map.put("lectureId", lectureId);
        map.put("courseId", courseId);
        map.put("productImage", pictureUrl);
        // Without a voice an empty string and 0 seconds are sent, so the length of a discarded
        // take is never handed in.
        map.put("productVoice", voiceUrl == null ? "" : voiceUrl);
        map.put("productVoiceSeconds", voiceUrl == null ? 0 : voiceSeconds);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        appService().submitRecordWork(body).enqueue(new BaseCallback<Boolean>(done -> {
            // Only a true answer counts as handed in; null or false falls to uploadFailed, which
            // also closes the loading dialog.
            if (done != null && done) {
                cancleLoadingDialig();
                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.upload_successful));
                EventBus.getDefault().post(new MessageEvent(10023));
                // Shown as a dialog it is dismissed; embedded in an activity it finishes that
                // activity.
                if (getShowsDialog()) {
                    dismiss();
                } else if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                uploadFailed();
            }
        }, e -> uploadFailed()));
    }

    private void uploadFailed() {
        cancleLoadingDialig();
        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.upload_fail_long));
    }

    private AppService appService() {
        return RetrofitManager.instance().getService(Global.API_URL, AppService.class);
    }

    @Override
    public void onDestroyView() {
        // A running take is ended while the views still exist, which releases the microphone and
        // keeps the file usable.
        if (mediaRecorder != null) {
            stopRecord();
        }
        AudioPlayer.getInstance().stopPlayAudio();
        tv_record = null;
        iv_play_voice = null;
        super.onDestroyView();
    }
}

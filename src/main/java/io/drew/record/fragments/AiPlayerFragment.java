/*
 * Drives one MediaPlayer through open, prepare, play, pause and completion; every control checks
 * the prepared and completed flags first. openVideo starts async preparation, playback begins once
 * ready, and a main-thread handler refreshes the seek bar every 500 ms while playing. watchedMs
 * keeps the furthest position reached. For a section video, a RecordVideoTag keeps the first start
 * time. onDestroyView releases the player and onDestroy uploads the watch record. The host must be
 * AiPlayerActivity, which the fragment casts to and notifies on completion; likes go out over
 * EventBus.
 */
package io.drew.record.fragments;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import io.drew.base.Global;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.activitys.AiPlayerActivity;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseFragment;
import io.drew.record.model.MessageEvent;
import io.drew.record.model.RecordVideoTag;
import io.drew.record.service.AppService;
import io.drew.record.util.TimeUtil;
import io.drew.record.view.AISeekBar;
import io.drew.record.view.MyLog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Plays one video of a lecture with Android's MediaPlayer on the SurfaceView: play and pause, a
 * seek bar, the sharpness, a like for the section and back. A watch record is sent when it closes.
 */
public class AiPlayerFragment extends BaseFragment implements SurfaceHolder.Callback {
    /**
     * Milliseconds between progress refreshes while playing.
     */
    private static final int PROGRESS_INTERVAL = 500;

    @BindView(R.id.surface_view)
    protected SurfaceView surface_view;
    @BindView(R.id.tv_totalTime)
    protected TextView tv_totalTime;
    @BindView(R.id.tv_currentTime)
    protected TextView tv_currentTime;
    @BindView(R.id.tv_sharpness)
    protected TextView tv_sharpness;
    @BindView(R.id.seekBar)
    protected AISeekBar seekBar;
    @BindView(R.id.relay_top)
    protected RelativeLayout relay_top;
    @BindView(R.id.relay_bottom)
    protected RelativeLayout relay_bottom;
    @BindView(R.id.iv_back)
    protected ImageView iv_back;
    @BindView(R.id.tv_title)
    protected TextView tv_title;
    @BindView(R.id.iv_play)
    protected ImageView iv_play;
    @BindView(R.id.tv_tip)
    protected TextView tv_tip;

    private final int courseLectureId;
    private final int sectionId;
    private final String url;
    private final String videoTitle;
    private final int index;
    private final boolean isStartVideo;
    private MediaPlayer mediaPlayer;
    /**
     * True from preparation until an error or release; guards every call that needs a ready
     * player.
     */
    private boolean prepared;
    /**
     * Set on completion, so the next start rewinds to 0 and progress shows the full duration.
     */
    private boolean completed;
    private boolean liked;
    /**
     * Highest playback position seen, in ms. It never goes down, so seeking back does not lower
     * the reported watch time.
     */
    private int watchedMs;
    private RecordVideoTag recordVideoTag;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself only while the player is playing, so the loop stops on its own after pause or
     * completion; start begins it again.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            showProgress();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    /**
     * @param sectionId    0 for a TV lecture, which has no sections
     * @param isStartVideo the video that opens an H5 section
     */
    public AiPlayerFragment(int courseLectureId, int sectionId, String url, String videoTitle, int index, boolean isStartVideo) {
        // All arguments arrive through the constructor and are kept in final fields.
        this.courseLectureId = courseLectureId;
        this.sectionId = sectionId;
        this.url = url;
        this.videoTitle = videoTitle;
        this.index = index;
        this.isStartVideo = isStartVideo;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ai_player;
    }

    @Override
    protected void initData() {
        // Only a positive section id gets a tag, so a TV lecture (sectionId 0) never sends a watch
        // record.
        if (sectionId > 0) {
            recordVideoTag = new RecordVideoTag(String.valueOf(courseLectureId), String.valueOf(sectionId));
        }
    }

    @Override
    protected void initView() {
        tv_title.setText(videoTitle);
        // The sharpness label is read from the activity, so one choice carries across videos.
        tv_sharpness.setText(playerActivity().currentSharpness);
        tv_currentTime.setText(TimeUtil.getVideoTime(0));
        tv_totalTime.setText(TimeUtil.getVideoTime(0));
        // The like button is shown only in the section player.
        view.findViewById(R.id.tv_feedback).setVisibility(playerActivity().isSectionPlayer() ? View.VISIBLE : View.GONE);
        surface_view.getHolder().addCallback(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // While the user drags, only the time text follows the thumb; the player seeks
                // once, on release.
                if (fromUser) {
                    tv_currentTime.setText(TimeUtil.getVideoTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Ignored before preparation. Clearing completed stops start from rewinding to 0
                // over the chosen position.
                if (prepared) {
                    completed = false;
                    mediaPlayer.seekTo(bar.getProgress());
                }
            }
        });
        openVideo();
    }

    private AiPlayerActivity playerActivity() {
        return (AiPlayerActivity) getActivity();
    }

    private void openVideo() {
        // For an empty url, mediaPlayer stays null and prepared stays false, so every control does
        // nothing.
        if (TextUtils.isEmpty(url)) {
            showTip(LocaleUtil.getTranslate(R.string.resource_not_exists));
            return;
        }
        showTip(LocaleUtil.getTranslate(R.string.video_loading));
        mediaPlayer = new MediaPlayer();
        // The duration in ms becomes the seek bar's max, so progress values are positions in ms.
        // Playback starts as soon as the player is ready.
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            seekBar.setMax(mp.getDuration());
            tv_totalTime.setText(TimeUtil.getVideoTime(mp.getDuration()));
            showTip(null);
            start();
        });
        mediaPlayer.setOnCompletionListener(mp -> onComplete());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            MyLog.e("视频播放失败" + what + "/" + extra);
            prepared = false;
            showTip(LocaleUtil.getTranslate(R.string.video_play_fail));
            // Returning true marks the error as handled, so MediaPlayer does not call the
            // completion listener afterwards.
            return true;
        });
        // setDataSource can throw for a bad source. The tip then shows failure and prepared stays
        // false.
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            MyLog.e("视频打开失败" + e.getMessage());
            showTip(LocaleUtil.getTranslate(R.string.video_play_fail));
        }
    }

    private void start() {
        if (!prepared) {
            return;
        }
        // Playing again after completion starts from the beginning.
        if (completed) {
            completed = false;
            mediaPlayer.seekTo(0);
        }
        mediaPlayer.start();
        // Only the first start is stamped, and later starts keep that time. An empty string counts
        // as unset, as in addWatchRecord.
        if (recordVideoTag != null && TextUtils.isEmpty(recordVideoTag.getStartTime())) {
            recordVideoTag.setStartTime(TimeUtil.getCurrentStringTime());
        }
        iv_play.setImageResource(R.drawable.ic_voice_pause);
        // Removing the updater first keeps a single refresh loop when start runs while already
        // playing.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    private void pause() {
        // onPause can come before or without a prepared player, so the player is touched only when
        // prepared and playing.
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        showProgress();
        iv_play.setImageResource(R.drawable.ic_voice_play);
    }

    private void onComplete() {
        completed = true;
        showProgress();
        iv_play.setImageResource(R.drawable.ic_voice_play);
        if (!isStartVideo) {
            showTip(LocaleUtil.getTranslate(R.string.section_finished));
        }
        // The activity is told even for the start video, which shows no finished tip.
        playerActivity().onVideoComplete(this, index, isStartVideo);
    }

    private void showProgress() {
        // Skipped before preparation and once tv_currentTime is cleared, which happens when the
        // views are unbound.
        if (!prepared || tv_currentTime == null) {
            return;
        }
        // After completion the full duration is shown and counted. For example, a 90,000 ms video
        // raises watchedMs to 90,000, which is later sent as 90 seconds.
        int current = completed ? mediaPlayer.getDuration() : mediaPlayer.getCurrentPosition();
        watchedMs = Math.max(watchedMs, current);
        seekBar.setProgress(current);
        tv_currentTime.setText(TimeUtil.getVideoTime(current));
    }

    private void showTip(String tip) {
        tv_tip.setText(tip);
        tv_tip.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }

    /**
     * Picks the action by the clicked view's id.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_play:
                // A playing player pauses. Otherwise start is tried, which does nothing before
                // preparation.
                if (prepared && mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    start();
                }
                break;
            case R.id.tv_sharpness:
                chooseSharpness();
                break;
            case R.id.tv_feedback:
                like((TextView) view);
                break;
        }
    }

    private void chooseSharpness() {
        String[] sharpness = {LocaleUtil.getTranslate(R.string.sharpness_standard),
                LocaleUtil.getTranslate(R.string.sharpness_high),
                LocaleUtil.getTranslate(R.string.sharpness_super)};
        // The choice changes only the label stored in the activity and shown here; the player
        // keeps the same url.
        new AlertDialog.Builder(getActivity())
                .setItems(sharpness, (dialog, which) -> {
                    playerActivity().currentSharpness = sharpness[which];
                    tv_sharpness.setText(sharpness[which]);
                })
                .show();
    }

    /**
     * Likes the section or takes the like back; the section list hears it as event 10038.
     */
    private void like(TextView tv_feedback) {
        // The like state lives only in this fragment and starts false for each new one.
        liked = !liked;
        tv_feedback.setText(LocaleUtil.getTranslate(liked ? R.string.section_liked : R.string.section_like));
        // intMessage carries this video's index, and objectMessage carries 1 for liked or 0 for
        // not.
        MessageEvent messageEvent = new MessageEvent(10038);
        messageEvent.setIntMessage(index);
        messageEvent.setObjectMessage(liked ? 1 : 0);
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The player's output is attached once the surface exists; before that it has no display.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // Detached so the player does not draw to a destroyed surface.
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses and refreshes progress; playback does not resume by itself.
        pause();
    }

    @Override
    public void onDestroyView() {
        // The loop is stopped first. A last showProgress then records the final position into
        // watchedMs before the player is released.
        handler.removeCallbacks(progressUpdater);
        showProgress();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulled, with prepared cleared, so later pause and progress calls skip the player.
            mediaPlayer = null;
            prepared = false;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after onDestroyView has captured the final watchedMs.
        addWatchRecord();
    }

    /**
     * Sends how long the section's video was watched; nothing when it never played.
     */
    private void addWatchRecord() {
        // Nothing is sent without a tag (a TV lecture) or without a start time (never played, or
        // already sent).
        if (recordVideoTag == null || TextUtils.isEmpty(recordVideoTag.getStartTime())) {
            return;
        }
        // Milliseconds become whole seconds by integer division; for example, 65,800 ms gives 65.
        recordVideoTag.setViewSeconds(watchedMs / 1000);
        Map<String, Object> map = new HashMap<>();
        map.put("courseLectureId", Integer.parseInt(recordVideoTag.getCourseLectureId()));
        map.put("sectionId", Integer.parseInt(recordVideoTag.getSectionId()));
        map.put("endTime", TimeUtil.getCurrentStringTime());
        map.put("startTime", recordVideoTag.getStartTime());
        map.put("viewSeconds", recordVideoTag.getViewSeconds());
        // Clearing the start time makes any later call send nothing.
        recordVideoTag.setStartTime("");
        // The map is sent as a JSON body, and the reply, success or failure, is only logged.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        RetrofitManager.instance().getService(Global.API_URL, AppService.class).addWatchRecord(body)
                .enqueue(new BaseCallback<Boolean>(data -> MyLog.d("观看记录上传" + data),
                        error -> MyLog.e("观看记录上传失败")));
    }
}

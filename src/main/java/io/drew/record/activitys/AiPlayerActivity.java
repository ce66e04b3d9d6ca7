package io.drew.record.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.base.BaseActivity;
import io.drew.record.fragments.AiPlayerFragment;
import io.drew.record.fragments.H5PlayerFragment;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.bean.response.RecordCourseClass;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays the sections of a lecture one after another, or a single TV lecture. A section with a
 * source is an H5 page (H5PlayerFragment), shown after its start video when it has one; a section
 * without one is the video startVideoUrl (AiPlayerFragment). A finished section is posted as event
 * 10030 with its position, for the section list.
 */
public class AiPlayerActivity extends BaseActivity {
    private static final String EXTRA_SECTIONS = "sections";

    /**
     * The sharpness chosen in the player; H5 pages read and set it through the JS bridge.
     */
    public String currentSharpness;

    private int courseLectureId;
    private List<RecordCourseClass> sections = new ArrayList<>();
    private int position;
    private boolean isTv;
    private String tvName;
    private String tvVideoUrl;
    private H5PlayerFragment waitingH5Fragment;
    private AiPlayerFragment startVideoFragment;

    public static void launchAI(Context context, int courseLectureId, String courseId, String lectureId, List<RecordCourseClass> sections, int position, String startVideoUrl) {
        Intent intent = new Intent(context, AiPlayerActivity.class);
        intent.putExtra("courseLectureId", courseLectureId);
        intent.putExtra(EXTRA_SECTIONS, new Gson().toJson(sections));
        intent.putExtra("position", position);
        start(context, intent);
    }

    public static void launchTv(Context context, int id, String courseId, String lectureId, String name, String videoUrl) {
        Intent intent = new Intent(context, AiPlayerActivity.class);
        intent.putExtra("courseLectureId", id);
        intent.putExtra("isTv", true);
        intent.putExtra("name", name);
        intent.putExtra("videoUrl", videoUrl);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ai_player;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        courseLectureId = intent.getIntExtra("courseLectureId", 0);
        position = intent.getIntExtra("position", 0);
        isTv = intent.getBooleanExtra("isTv", false);
        tvName = intent.getStringExtra("name");
        tvVideoUrl = intent.getStringExtra("videoUrl");
        String json = intent.getStringExtra(EXTRA_SECTIONS);
        if (!TextUtils.isEmpty(json)) {
            List<RecordCourseClass> list = new Gson().fromJson(json, new TypeToken<List<RecordCourseClass>>() {
            }.getType());
            if (list != null) {
                sections = list;
            }
        }
        currentSharpness = LocaleUtil.getTranslate(R.string.sharpness_high);
    }

    @Override
    protected void initView() {
        hideActionBar();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (isTv) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.player_container, new AiPlayerFragment(courseLectureId, 0, tvVideoUrl, tvName, 0, false))
                    .commit();
        } else if (position >= 0 && position < sections.size()) {
            play(position);
        } else {
            finish();
        }
    }

    /**
     * Shows the section at index: its H5 page, with its start video over it first when it has one,
     * or its video.
     */
    private void play(int index) {
        position = index;
        RecordCourseClass section = sections.get(index);
        waitingH5Fragment = null;
        startVideoFragment = null;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        boolean hasStartVideo = !TextUtils.isEmpty(section.getStartVideoUrl());
        if (!TextUtils.isEmpty(section.getSource())) {
            H5PlayerFragment h5PlayerFragment = new H5PlayerFragment(courseLectureId, section, index, hasStartVideo);
            transaction.replace(R.id.player_container, h5PlayerFragment);
            if (hasStartVideo) {
                waitingH5Fragment = h5PlayerFragment;
                startVideoFragment = new AiPlayerFragment(courseLectureId, section.getId(), section.getStartVideoUrl(), section.getTitle(), index, true);
                transaction.add(R.id.player_container, startVideoFragment);
            }
        } else {
            transaction.replace(R.id.player_container, new AiPlayerFragment(courseLectureId, section.getId(), section.getStartVideoUrl(), section.getTitle(), index, false));
        }
        transaction.commit();
    }

    /**
     * True when the section after index can be played here (a preview or a technique section).
     */
    public boolean hasNextLecture(int index) {
        int next = index + 1;
        if (next >= sections.size()) {
            return false;
        }
        int type = sections.get(next).getType();
        return type == 1 || type == 2;
    }

    /**
     * The section at index is finished: the section list hears it, and the next one plays.
     */
    public void playNextLecture(int index) {
        sectionFinished(index);
        if (hasNextLecture(index)) {
            play(index + 1);
        }
    }

    /**
     * Called by the player when its video has played to the end.
     */
    public void onVideoComplete(AiPlayerFragment fragment, int index, boolean isStartVideo) {
        if (isStartVideo) {
            if (fragment == startVideoFragment && waitingH5Fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                startVideoFragment = null;
                waitingH5Fragment.loadUrl();
            }
        } else if (!isTv) {
            playNextLecture(index);
        }
    }

    private void sectionFinished(int index) {
        if (isTv) {
            return;
        }
        MessageEvent messageEvent = new MessageEvent(10030);
        messageEvent.setIntMessage(index);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Whether the player shows a lecture's sections (false for a single TV lecture).
     */
    public boolean isSectionPlayer() {
        return !isTv;
    }
}

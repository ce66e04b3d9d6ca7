/*
 * Plays sections through AiPlayerActivity and records which finished sections are announced on the
 * default EventBus. The test object subscribes in setUp and unsubscribes in tearDown. Meanwhile it
 * keeps the int message of each event with code 10030 in finished, which the tests compare with
 * the expected section indexes. Each video URL is given 3000 ms of media, so idling the main
 * looper for four seconds plays it to its end. H5 sections are moved on by handing a jsbridge link
 * to the WebView's client.
 */
package io.drew.record.lessons;

import static io.drew.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.activitys.AiPlayerActivity;
import io.drew.record.activitys.RecordCourseClassActivity;
import io.drew.record.adapters.RecordLecturesClassAdapter;
import io.drew.record.fragments.AiPlayerFragment;
import io.drew.record.fragments.H5PlayerFragment;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.bean.response.RecordCourseClass;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The player (J12, J13): a video section and an H5 section each play on to the next section, and
 * the section list hears each finished one (event 10030).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * JUnit makes a new test object for each test method, so this list starts empty every time.
     */
    private final List<Integer> finished = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Only the section-finished code is kept; other events on the bus are ignored.
        if (event.getCode() == 10030) {
            finished.add(event.getIntMessage());
        }
    }

    @Before
    public void setUp() {
        TestSupport.signIn("13800000001");
        // Registration has to happen before any player runs, or its finish events would reach no
        // subscriber here.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus lives for the whole process, so unregistering stops this object from
        // collecting a later test's events.
        EventBus.getDefault().unregister(this);
    }

    private static List<RecordCourseClass> sections(RecordCourseClassActivity list) {
        RecyclerView recyclerView = list.findViewById(R.id.recycleView);
        // Casts to the section adapter; getData gives the sections in row order, so index 0 is the
        // first row.
        return ((RecordLecturesClassAdapter) recyclerView.getAdapter()).getData();
    }

    private static void video(String url) {
        // Without media info the shadow player cannot prepare the URL. MediaInfo(3000, 0) gives a
        // 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private static Fragment shown(AiPlayerActivity player) {
        List<Fragment> fragments = player.getSupportFragmentManager().getFragments();
        // The most recently added fragment is taken to be the one now showing.
        return fragments.get(fragments.size() - 1);
    }

    /**
     * Waits until the H5 section's zip is downloaded and unpacked and its page is loading.
     */
    private static WebView pageOf(H5PlayerFragment h5) {
        WebView wv = h5.getView().findViewById(R.id.wv);
        // getLastLoadedUrl is null until a page loads, so String.valueOf lets the endsWith check
        // run while the test polls.
        waitUntil(() -> String.valueOf(shadowOf(wv).getLastLoadedUrl()).endsWith("/index.html"));
        // Turning the file URL's four-slash prefix back into one slash gives a local path. That
        // file must exist, which shows the zip was unpacked.
        assertTrue(new File(shadowOf(wv).getLastLoadedUrl().replace("file:////", "/")).isFile());
        return wv;
    }

    @Test
    public void videoSectionPlaysOnToTheH5SectionWhoseEndClosesThePlayer() {
        // Lecture 1001 is opened with its review flag set; its first section is a video.
        RecordCourseClassActivity list = Lessons.openSections(1001, 1);
        View root = list.getWindow().getDecorView();
        waitUntil(() -> Lessons.rows(root) == 4);
        // The media is registered before the tap, so the player can prepare the URL as soon as
        // playback starts.
        video(sections(list).get(0).getStartVideoUrl());
        Lessons.tapRow(root, 0);
        AiPlayerActivity player = TestSupport.next(list);
        assertTrue(shown(player) instanceof AiPlayerFragment);

        // Four seconds outlasts the 3000 ms video. Completion announces section 0 and hands over
        // to the next section.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of(0), finished);
        H5PlayerFragment h5 = (H5PlayerFragment) shown(player);
        // index is the H5 fragment's section position: 1, the second row.
        assertEquals(1, h5.index);
        WebView wv = pageOf(h5);

        // The page's last link: the section after it is the work, which the player does not play.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "jsbridge://nextSection");
        // No playable section comes next, so the player shows the no-next toast and finishes
        // itself.
        assertEquals(player.getString(R.string.no_next_lecture), ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void h5SectionGoesOnToTheVideoSection() {
        // In lecture 1002 the first section is H5 and the second is a video.
        RecordCourseClassActivity list = Lessons.openSections(1002, 0);
        View root = list.getWindow().getDecorView();
        waitUntil(() -> Lessons.rows(root) == 4);
        // Here the video is section 1, so its URL gets media info before the H5 page hands over to
        // it.
        video(sections(list).get(1).getStartVideoUrl());
        Lessons.tapRow(root, 0);
        AiPlayerActivity player = TestSupport.next(list);
        WebView wv = pageOf((H5PlayerFragment) shown(player));

        // Feeding the next-section link to the client is how the test plays the H5 page's end.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "jsbridge://nextSection");
        TestSupport.idle();
        // The end of the H5 section is announced as index 0, just as a video's end would be.
        assertEquals(List.of(0), finished);
        assertTrue(shown(player) instanceof AiPlayerFragment);
        // A next section exists, so the player stays open and shows the video fragment.
        assertTrue(!player.isFinishing());
    }

    @Test
    public void tvLectureIsOneVideoThatNoSectionListHears() {
        String url = TestSupport.server().baseUrl() + "video/lecture_1004.mp4";
        video(url);
        // launchTv only queues an intent on the application. The next line takes that intent from
        // the shadow application and builds the activity from it.
        AiPlayerActivity.launchTv(org.robolectric.RuntimeEnvironment.getApplication(), 1004, "104", "L1004", "TV", url);
        AiPlayerActivity player = Robolectric.buildActivity(AiPlayerActivity.class,
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestSupport.idle();
        assertTrue(shown(player) instanceof AiPlayerFragment);
        // A TV lecture hides the feedback view entirely.
        assertEquals(View.GONE, player.findViewById(R.id.tv_feedback).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // After the video runs out nothing is announced, and the player is not closed.
        assertTrue(finished.isEmpty());
        assertTrue(!player.isFinishing());
    }
}

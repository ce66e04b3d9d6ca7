/*
 * Hands in a photographed work on phone and pad with native graphics, so drawn pixels can be read
 * back. The photo helper writes a PNG filled with one known colour, and takePhoto skips the
 * selector's camera screen and passes that file to the selector's static result listener.
 * pickBorder clicks a border and draws the work view. sides samples the middle of each padding
 * band and the centre, mapping near colours through alike to the work, wood or gold constants.
 * handedInSides downloads the image the server stored for lecture 1002, checks its corner against
 * the screen's colour beside the frame, and samples it where the work sits.
 */
package io.drew.record.lessons;

import static io.drew.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.drew.base.Global;
import io.drew.base.network.RetrofitManager;
import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.activitys.FragmentsContainerActivity;
import io.drew.record.activitys.RecordCourseClassActivity;
import io.drew.record.activitys.UploadMyRecordWorkActivity;
import io.drew.record.activitys.WorkDressActivity;
import io.drew.record.adapters.RecordLecturesClassAdapter;
import io.drew.record.fragments.SurePictureFragment;
import io.drew.record.fragments.WorkDressFragment;
import io.drew.record.fragments.WorkRecordFragment;
import io.drew.record.fragments_pad.RecordCourseClassFragment;
import io.drew.record.service.AppService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Handing in a work (J15): photo, frame, voice and upload, on phone and pad; the section list
 * reloads when the work is in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandInTest {
    /**
     * The photo's fill colour, which the centre sample shows whatever the border.
     */
    private static final int WORK = Color.rgb(40, 200, 120);
    /**
     * The colours of border_work_wood (position 2) and border_work_gold (position 3).
     */
    private static final int WOOD = Color.rgb(160, 82, 45);
    private static final int GOLD = Color.rgb(212, 175, 55);

    @Before
    public void setUp() {
        TestSupport.signIn("13800000001");
        // Camera, storage and microphone are granted up front for the photo and voice steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * The camera's shot as the picture selector hands it to its result listener.
     */
    private static void takePhoto() throws IOException {
        // the picture selector's own camera screen is not followed
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // A 40 by 30 shot, handed to the listener as the only item.
        File photo = photo("shot.png", 40, 30);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        TestSupport.idle();
    }

    private static File photo(String name, int width, int height) throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap work = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            work.eraseColor(WORK);
            work.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    private static boolean framed(View root) {
        TestSupport.idle();
        // A null drawable means the dress screen has not yet loaded the photo; the idle beforehand
        // lets pending work set it.
        return ((ImageView) root.findViewById(R.id.iv_center)).getDrawable() != null;
    }

    /**
     * Picks the border at position: what the work shows on screen (see sides).
     */
    private static List<Integer> pickBorder(View root, int position) {
        RecyclerView borders = root.findViewById(R.id.recycleView_border);
        borders.findViewHolderForAdapterPosition(position).itemView.performClick();
        ImageView work = root.findViewById(R.id.iv_center);
        // Waits for the layout that the border click requested, so the size and padding match the
        // chosen border before drawing.
        waitUntil(() -> !work.isLayoutRequested());
        Bitmap shown = Bitmap.createBitmap(work.getWidth(), work.getHeight(), Bitmap.Config.ARGB_8888);
        work.draw(new Canvas(shown));
        // The view is drawn at 0, 0 of its own bitmap, so no offset applies.
        return sides(shown, work, 0, 0);
    }

    /**
     * The colours in the middle of the work's left, top, right and bottom padding (where a border
     * shows its band) and at its centre, the work drawn at x, y of the picture; a colour near one
     * of the test's colours (a JPEG's) counts as that one.
     */
    private static List<Integer> sides(Bitmap picture, View work, int x, int y) {
        int w = work.getWidth();
        int h = work.getHeight();
        // For a view 100 wide with left padding 10 and right padding 10, the left sample is at x +
        // 5 and the right at x + 94, each on the vertical middle; the top and bottom work the same
        // way.
        int[] colours = {picture.getPixel(x + work.getPaddingLeft() / 2, y + h / 2), picture.getPixel(x + w / 2, y + work.getPaddingTop() / 2),
                picture.getPixel(x + w - 1 - work.getPaddingRight() / 2, y + h / 2), picture.getPixel(x + w / 2, y + h - 1 - work.getPaddingBottom() / 2),
                picture.getPixel(x + w / 2, y + h / 2)};
        List<Integer> named = new ArrayList<>();
        for (int colour : colours) {
            // A colour near none of the three stays as read, so it fails the list comparison; if
            // it is near more than one, the last match in WORK, WOOD, GOLD order wins.
            int near = colour;
            for (int known : new int[]{WORK, WOOD, GOLD}) {
                if (alike(colour, known)) {
                    near = known;
                }
            }
            named.add(near);
        }
        return named;
    }

    /**
     * Two colours that differ no more than a JPEG's rendering of one does.
     */
    private static boolean alike(int colour, int other) {
        // Sums the absolute channel differences and ignores alpha: gold 212, 175, 55 against 200,
        // 170, 60 gives 12 + 5 + 5 = 22, under 40, so they count as alike.
        return Math.abs(Color.red(colour) - Color.red(other)) + Math.abs(Color.green(colour) - Color.green(other))
                + Math.abs(Color.blue(colour) - Color.blue(other)) < 40;
    }

    /**
     * What the server received of the framed work: the picture of the framed area, with the work
     * at its place there.
     */
    private static List<Integer> handedInSides(View dressRoot) throws IOException {
        byte[] bytes;
        // Reads the whole image from the address the server reports for the handed-in work.
        try (InputStream in = new URL(handedInImage()).openStream()) {
            bytes = in.readAllBytes();
        }
        Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertBesideTheFrame(besideTheFrame(dressRoot), picture);
        View work = dressRoot.findViewById(R.id.iv_center);
        // The work's place in the picture is its parent's offset in the framed area plus its own
        // offset in the parent.
        View shadow = (View) work.getParent();
        return sides(picture, work, shadow.getLeft() + work.getLeft(), shadow.getTop() + work.getTop());
    }

    /**
     * The colour that the dress screen shows in the top left corner of the framed area, beside
     * the frame.
     */
    private static int besideTheFrame(View dressRoot) {
        View area = dressRoot.findViewById(R.id.relay_img);
        Bitmap screen = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
        area.draw(new Canvas(screen));
        View shot = dressRoot.findViewById(R.id.relay_shot);
        // Samples one pixel in from the shot area's top left, measured inside relay_img because
        // only that area is drawn into the bitmap.
        return screen.getPixel(shot.getLeft() + 1, shot.getTop() + 1);
    }

    /**
     * The picture of the framed area has the screen's colour in its top left corner, not the black
     * of a transparent shot saved as JPEG.
     */
    private static void assertBesideTheFrame(int onScreen, Bitmap picture) {
        int inPicture = picture.getPixel(1, 1);
        // The message shows both colours in hex when they are not alike.
        assertTrue(Integer.toHexString(inPicture) + " where the screen shows " + Integer.toHexString(onScreen), alike(onScreen, inPicture));
    }

    private static List<?> sections(View root) {
        // Returns the adapter's own data list; the tests keep this reference and wait until the
        // adapter holds a different list after the reload.
        return ((RecordLecturesClassAdapter) ((RecyclerView) root.findViewById(R.id.recycleView)).getAdapter()).getData();
    }

    private static String handedInImage() throws IOException {
        // Reads lecture 1002's product image address straight from the service, outside any
        // screen.
        return RetrofitManager.instance().getService(Global.API_URL, AppService.class).getTeacherComment(1002).execute().body().data.productImage;
    }

    @Test
    public void phoneHandsInAWorkAndTheListReloads() throws IOException {
        // Recorded before the upload so the end can show that the server's image changed.
        String before = handedInImage();
        RecordCourseClassActivity list = Lessons.openSections(1002, 0);
        View listRoot = list.getWindow().getDecorView();
        // Four section rows; tapping the third starts the upload screen, which the test waits for
        // before taking it.
        waitUntil(() -> Lessons.rows(listRoot) == 4);
        List<?> shown = sections(listRoot);
        Lessons.tapRow(listRoot, 2);
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        UploadMyRecordWorkActivity upload = TestSupport.next(list);

        upload.findViewById(R.id.tv_take_photo).performClick();
        TestSupport.idle();
        takePhoto();
        upload.findViewById(R.id.tv_next).performClick();
        WorkDressActivity dress = TestSupport.next(upload);
        View dressRoot = dress.getWindow().getDecorView();
        waitUntil(() -> framed(dressRoot));
        // Border 2 puts wood on all four bands and border 0 puts none, so all five samples show
        // the work; border 3, gold, is picked last and is the one handed in.
        assertEquals(Arrays.asList(WOOD, WOOD, WOOD, WOOD, WORK), pickBorder(dressRoot, 2));
        assertEquals(Arrays.asList(WORK, WORK, WORK, WORK, WORK), pickBorder(dressRoot, 0));
        assertEquals(Arrays.asList(GOLD, GOLD, GOLD, GOLD, WORK), pickBorder(dressRoot, 3));
        dress.findViewById(R.id.tv_right).performClick();
        FragmentsContainerActivity record = TestSupport.next(dress);
        record.findViewById(R.id.tv_submit).performClick();

        // Submitting finishes the record, dress and upload screens together, and then the success
        // toast shows.
        waitUntil(() -> record.isFinishing() && dress.isFinishing() && upload.isFinishing());
        assertEquals(upload.getString(R.string.upload_successful), ShadowToast.getTextOfLatestToast());
        // The reload installs a new data list, which is checked by reference.
        waitUntil(() -> sections(listRoot) != shown);
        assertTrue(!handedInImage().equals(before));
        // The stored picture shows gold bands, matching the last border picked.
        assertEquals(Arrays.asList(GOLD, GOLD, GOLD, GOLD, WORK), handedInSides(dressRoot));
    }

    @Test
    @Config(qualifiers = TestSupport.PAD)
    public void padHandsInAWorkThroughPanels() throws IOException {
        String before = handedInImage();
        // On the pad each step is a fragment: the sections sheet in a plain host, the upload
        // dialog by tag, then the photo panel, the dress panel and the record panel, each in the
        // child manager of the one before.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordCourseClassFragment sections = new RecordCourseClassFragment(Lessons.lecture(1002, 0));
        sections.show(host.getSupportFragmentManager(), "RecordCourseClassFragment");
        TestSupport.idle();
        View listRoot = sections.getView();
        waitUntil(() -> Lessons.rows(listRoot) == 4);
        List<?> shown = sections(listRoot);
        Lessons.tapRow(listRoot, 2);
        waitUntil(() -> host.getSupportFragmentManager().findFragmentByTag("UploadMyRecordWorkDialogFragment") != null);
        Fragment upload = host.getSupportFragmentManager().findFragmentByTag("UploadMyRecordWorkDialogFragment");
        TestSupport.idle();

        upload.getView().findViewById(R.id.tv_take_photo).performClick();
        TestSupport.idle();
        SurePictureFragment picture = (SurePictureFragment) sections.getChildFragmentManager().findFragmentByTag("SurePictureFragment");
        takePhoto();
        picture.getView().findViewById(R.id.tv_next).performClick();
        TestSupport.idle();
        WorkDressFragment dress = (WorkDressFragment) picture.getChildFragmentManager().findFragmentByTag("WorkDressFragment");
        View dressRoot = dress.getView();
        waitUntil(() -> framed(dressRoot));
        // Here gold is picked before wood, so wood is what the upload must show.
        assertEquals(Arrays.asList(GOLD, GOLD, GOLD, GOLD, WORK), pickBorder(dressRoot, 3));
        assertEquals(Arrays.asList(WOOD, WOOD, WOOD, WOOD, WORK), pickBorder(dressRoot, 2));
        dress.getView().findViewById(R.id.tv_right).performClick();
        TestSupport.idle();
        WorkRecordFragment record = (WorkRecordFragment) dress.getChildFragmentManager().findFragmentByTag("WorkRecordFragment");
        record.getView().findViewById(R.id.tv_submit).performClick();

        waitUntil(() -> sections(listRoot) != shown);
        TestSupport.idle();
        // The photo panel is being removed or is already gone after the submit.
        assertTrue(picture.isRemoving() || !picture.isAdded());
        assertTrue(!handedInImage().equals(before));
        assertEquals(Arrays.asList(WOOD, WOOD, WOOD, WOOD, WORK), handedInSides(dressRoot));
    }

    @Test
    public void photoScreenWithoutItsBundleStillGoesOnToTheFrame() throws IOException {
        // as the fragment manager builds it again after the process was ended
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Added with no arguments, the photo fragment still has to take the shot and start the
        // dress activity with a path to a file that exists.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SurePictureFragment()).commitNow();
        takePhoto();
        host.findViewById(R.id.tv_next).performClick();
        Intent dress = shadowOf(host).getNextStartedActivity();
        assertEquals(WorkDressActivity.class.getName(), dress.getComponent().getClassName());
        assertTrue(new File(dress.getStringExtra("path")).exists());
    }

    @Test
    public void failedUploadKeepsTheWorkOnScreen() {
        android.os.Bundle bundle = new android.os.Bundle();
        // The picture path points at no file, so submitting fails with the picture error toast and
        // the screen stays open.
        bundle.putString("path_picture", "/no/such/picture.jpg");
        bundle.putInt("courseLectureId", 1002);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentsContainerActivity.class)
                .putExtra(FragmentsContainerActivity.FRAGMENT_ROUTE, "workRecord").putExtras(bundle);
        FragmentsContainerActivity record = Robolectric.buildActivity(FragmentsContainerActivity.class, intent).setup().get();
        TestSupport.idle();
        record.findViewById(R.id.tv_submit).performClick();
        assertEquals(record.getString(R.string.pickture_error_try), ShadowToast.getTextOfLatestToast());
        assertTrue(!record.isFinishing());
    }

    @Test
    @Config(qualifiers = TestSupport.PAD)
    public void padFramedPictureComesBackAsTheResult() throws IOException {
        // wide enough to leave room above and below its frame on the pad's screen
        File photo = photo("post.png", 60, 20);
        // With needClear set, the right button finishes the dress screen with RESULT_OK and the
        // framed file's path as its result.
        Intent intent = new Intent().putExtra("path", photo.getAbsolutePath()).putExtra("needClear", true);
        WorkDressActivity dress = Robolectric.buildActivity(WorkDressActivity.class, intent).setup().get();
        View root = dress.getWindow().getDecorView();
        waitUntil(() -> framed(root));
        pickBorder(root, 3);
        // Read before the click, while the dress screen is still laid out.
        int onScreen = besideTheFrame(root);
        dress.findViewById(R.id.tv_right).performClick();
        TestSupport.idle();
        assertTrue(dress.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dress).getResultCode());
        byte[] framed = Files.readAllBytes(Paths.get(shadowOf(dress).getResultIntent().getStringExtra("path")));
        // Compares the saved file's top left corner with the colour the screen showed beside the
        // frame.
        assertBesideTheFrame(onScreen, BitmapFactory.decodeByteArray(framed, 0, framed.length));
    }
}

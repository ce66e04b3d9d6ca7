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

    @Before
    public void setUp() {
        TestSupport.signIn("13800000001");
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
        File photo = photo("shot.png");
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        TestSupport.idle();
    }

    private static File photo(String name) throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    private static boolean framed(View root) {
        TestSupport.idle();
        return ((ImageView) root.findViewById(R.id.iv_center)).getDrawable() != null;
    }

    private static List<?> sections(View root) {
        return ((RecordLecturesClassAdapter) ((RecyclerView) root.findViewById(R.id.recycleView)).getAdapter()).getData();
    }

    private static String handedInImage() throws IOException {
        return RetrofitManager.instance().getService(Global.API_URL, AppService.class).getTeacherComment(1002).execute().body().data.productImage;
    }

    @Test
    public void phoneHandsInAWorkAndTheListReloads() throws IOException {
        String before = handedInImage();
        RecordCourseClassActivity list = Lessons.openSections(1002, 0);
        View listRoot = list.getWindow().getDecorView();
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
        dress.findViewById(R.id.tv_right).performClick();
        FragmentsContainerActivity record = TestSupport.next(dress);
        record.findViewById(R.id.tv_submit).performClick();

        waitUntil(() -> record.isFinishing() && dress.isFinishing() && upload.isFinishing());
        assertEquals(upload.getString(R.string.upload_successful), ShadowToast.getTextOfLatestToast());
        waitUntil(() -> sections(listRoot) != shown);
        assertTrue(!handedInImage().equals(before));
    }

    @Test
    @Config(qualifiers = TestSupport.PAD)
    public void padHandsInAWorkThroughPanels() throws IOException {
        String before = handedInImage();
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
        waitUntil(() -> framed(dress.getView()));
        dress.getView().findViewById(R.id.tv_right).performClick();
        TestSupport.idle();
        WorkRecordFragment record = (WorkRecordFragment) dress.getChildFragmentManager().findFragmentByTag("WorkRecordFragment");
        record.getView().findViewById(R.id.tv_submit).performClick();

        waitUntil(() -> sections(listRoot) != shown);
        TestSupport.idle();
        assertTrue(picture.isRemoving() || !picture.isAdded());
        assertTrue(!handedInImage().equals(before));
    }

    @Test
    public void failedUploadKeepsTheWorkOnScreen() {
        android.os.Bundle bundle = new android.os.Bundle();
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
        File photo = photo("post.png");
        Intent intent = new Intent().putExtra("path", photo.getAbsolutePath()).putExtra("needClear", true);
        WorkDressActivity dress = Robolectric.buildActivity(WorkDressActivity.class, intent).setup().get();
        View root = dress.getWindow().getDecorView();
        waitUntil(() -> framed(root));
        dress.findViewById(R.id.tv_right).performClick();
        TestSupport.idle();
        assertTrue(dress.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dress).getResultCode());
        assertTrue(new File(shadowOf(dress).getResultIntent().getStringExtra("path")).isFile());
    }
}

/*
 * Drives the post editor under Robolectric, reached from the gallery home's add button after a
 * fixed account signs in and camera and storage permissions are granted. The pick helper skips the
 * picture selector's screen and passes PNG files, written to the editor's cache directory,
 * straight to the selector's static result listener. The publish helper taps the action bar's
 * right button. The tests check the grid's cell count after picking and deleting pictures, the
 * toast and the editor finishing on publish, the refusal of a post with no text, and that a single
 * picture goes to the framing screen first.
 */
package io.drew.record.gallery;

import static io.drew.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.activitys.ArticleEditActivity;
import io.drew.record.activitys.WorkDressActivity;
import io.drew.record.service.bean.response.Articles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Writing a post (J22): text and pictures, uploaded and published, then on top of the newest tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PostTest {
    /**
     * Runs after each test and pairs with the Gallery.open call in openEditor.
     */
    @After
    public void closeHome() {
        Gallery.close();
    }

    private FragmentActivity home;
    private ArticleEditActivity edit;

    /**
     * Signs in before the home opens, so the editor acts as the account whose number the first
     * test later looks for in the uploaded picture names.
     */
    @Before
    public void openEditor() {
        TestSupport.signIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Gallery.open(false);
        home.findViewById(R.id.btn_add_article).performClick();
        // The editor is whatever activity the add button started from the home.
        edit = TestSupport.next(home);
    }

    private GridView grid() {
        return edit.findViewById(R.id.gridView);
    }

    /**
     * Taps the add cell and picks these pictures in the picture selector.
     */
    private void pick(String... names) throws IOException {
        // The add cell is the last one, at count minus 1: with three pictures the count is 4 and
        // the add cell sits at position 3.
        grid().getOnItemClickListener().onItemClick(grid(), null, grid().getAdapter().getCount() - 1, 0);
        // the picture selector's own screen is not followed
        while (shadowOf(edit).getNextStartedActivity() != null) {
        }
        // Each name becomes a 40 by 30 PNG in the editor's cache directory, wrapped in a
        // LocalMedia with only its path set, in the order given.
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            File file = new File(edit.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            picked.add(media);
        }
        // The list goes to the editor through the selector's static listener, the callback the
        // selector's own screen would call. Idling lets the grid update before the caller counts
        // its cells.
        PictureSelectionConfig.listener.onResult(picked);
        TestSupport.idle();
    }

    private void publish() {
        // Publishing starts with the action bar's right button, and idling lets the content check
        // and any toast run.
        edit.findViewById(R.id.base_action_bar_right).performClick();
        TestSupport.idle();
    }

    @Test
    public void postWithTwoPicturesIsPublishedOnTopOfTheNewestTab() throws IOException {
        ((EditText) edit.findViewById(R.id.et_content)).setText("我画的小猫");
        pick("a.png", "b.png", "c.png");
        // Three pictures plus the add cell give 4.
        assertEquals(4, grid().getAdapter().getCount());
        // the second picture is taken out again
        grid().getAdapter().getView(1, null, grid()).findViewById(R.id.iv_delete).performClick();
        // Deleting one picture leaves two pictures and the add cell.
        assertEquals(3, grid().getAdapter().getCount());
        publish();
        // Publishing runs asynchronously, and the editor finishing marks it done; only then is the
        // success toast checked.
        waitUntil(edit::isFinishing);
        assertEquals(edit.getString(R.string.publish_succ), ShadowToast.getTextOfLatestToast());
        // The newest tab may refresh after the editor closes, so the test waits until its first
        // article carries this text before reading it.
        waitUntil(() -> "我画的小猫".equals(Gallery.article(home, Gallery.NEWEST, 0).getContent()));
        Articles.RecordsBean post = Gallery.article(home, Gallery.NEWEST, 0);
        // a.png and c.png remain, so index 1 is c.png.
        assertEquals(2, post.getImageList().size());
        // uploaded under the signed-in account's name
        assertTrue(post.getImageList().get(1).contains("fourm_13800000001_"));
        assertTrue(post.getImageList().get(1).endsWith("c.png"));
    }

    @Test
    public void emptyTextIsRefused() {
        // With no text typed, publish stops at the content check and shows its toast, and the
        // editor stays open.
        publish();
        assertEquals(edit.getString(R.string.enter_content_first), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aSinglePictureIsFramedFirst() throws IOException {
        pick("one.png");
        // With one picture the editor starts the framing screen instead of adding the picture to
        // the grid at once.
        Intent dress = shadowOf(edit).getNextStartedActivity();
        assertEquals(WorkDressActivity.class.getName(), dress.getComponent().getClassName());
        assertTrue(dress.getBooleanExtra("needClear", false));
        // Returning the same path with RESULT_OK ends the framing step, and the grid then holds
        // the picture and the add cell, 2 in all.
        shadowOf(edit).receiveResult(dress, Activity.RESULT_OK, new Intent().putExtra("path", dress.getStringExtra("path")));
        assertEquals(2, grid().getAdapter().getCount());
    }
}

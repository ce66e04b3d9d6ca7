/*
 * Drives the buttons on the newest tab's feed rows and checks both the row's bean and what the
 * server stored. Most tests sign in first with openSignedIn. They tap a child of a row through
 * Gallery.tap and accept any dialog with Gallery.confirm. They then poll with waitUntil until the
 * asynchronous server call has written its result back into the bean the adapter holds. closeHome
 * runs after every test, so each test starts without a home left running.
 */
package io.drew.record.gallery;

import static io.drew.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.service.bean.response.Articles;
import io.drew.record.service.bean.response.CommentsInfo;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What a member does to a post in the feed (J21): like, collect and uncollect, delete an own post,
 * comment, like a comment, the share card.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest {
    /**
     * Gallery.close destroys the controller that Gallery.open stored, so no window of this test's
     * home can still run while the next test sets up.
     */
    @After
    public void closeHome() {
        Gallery.close();
    }

    /**
     * Index 1 in Gallery's numbering, the newest-first tab; every row position in these tests is a
     * position in that tab.
     */
    private static final int NEWEST = Gallery.NEWEST;

    /**
     * Signs in before the home is built, so the feed is loaded already knowing the member;
     * ownPostIsNotCollected needs the reverse order and calls the two steps itself.
     */
    private static FragmentActivity openSignedIn(String phone) {
        TestSupport.signIn(phone);
        return Gallery.open(false);
    }

    @Test
    public void likeAndCollectToggleOnTheServer() {
        FragmentActivity home = openSignedIn("13800000001");
        // The waits below read this object directly, so they pass only once the tap's handler
        // writes the result into this same bean.
        Articles.RecordsBean post = Gallery.article(home, NEWEST, 0);
        Gallery.tap(home, NEWEST, 0, R.id.tv_like);
        // The first tap raises the flag and the count from 0 to 1; the second tap brings both back
        // to 0, so the newest post starts unliked with no likes.
        waitUntil(() -> post.getIsLiked() == 1 && post.getLikeNum() == 1);
        Gallery.tap(home, NEWEST, 0, R.id.tv_like);
        waitUntil(() -> post.getIsLiked() == 0 && post.getLikeNum() == 0);

        Gallery.tap(home, NEWEST, 0, R.id.iv_collection);
        waitUntil(() -> post.getIsCollected() == 1);
        // Checked after the wait, so this is the toast shown when the server answered.
        assertEquals(home.getString(R.string.collected), ShadowToast.getTextOfLatestToast());
        // uncollecting asks first
        Gallery.tap(home, NEWEST, 0, R.id.iv_collection);
        // Without the confirm, the uncollect never reaches the server and the wait below runs out.
        Gallery.confirm();
        waitUntil(() -> post.getIsCollected() == 0);
    }

    @Test
    public void ownPostIsNotCollected() {
        // signed in after the feed was drawn: the own post still shows its collect button
        FragmentActivity home = Gallery.open(false);
        TestSupport.signIn("13800000001");
        // Position 3 of the newest tab belongs to the signed-in account, and the id check guards
        // that fixture.
        Articles.RecordsBean own = Gallery.article(home, NEWEST, 3);
        assertEquals(20, own.getId());
        Gallery.tap(home, NEWEST, 3, R.id.iv_collection);
        // The refusal changes no state that can be waited on, so the test settles instead; the
        // outcome is the toast and the unchanged flag.
        TestSupport.settle();
        assertEquals(home.getString(R.string.can_not_favorite), ShadowToast.getTextOfLatestToast());
        assertEquals(0, own.getIsCollected());
    }

    @Test
    public void ownPostIsDeletedAfterConfirming() throws IOException {
        FragmentActivity home = openSignedIn("13800000001");
        Gallery.tap(home, NEWEST, 3, R.id.iv_delect);
        Gallery.confirm();
        // Post 19 moving up into position 3 shows that the deleted row left the adapter's list.
        waitUntil(() -> Gallery.article(home, NEWEST, 3).getId() == 19);
        assertEquals(home.getString(R.string.delete_succ), ShadowToast.getTextOfLatestToast());
        // Asks the server directly, so the check covers what was stored and not only what was
        // drawn.
        Articles onServer = Gallery.service().getArticles(1, 10, 1, 2, 1).execute().body().data;
        assertEquals(19, onServer.getRecords().get(3).getId());
    }

    @Test
    public void emptyCommentIsRefusedAndACommentCounts() {
        FragmentActivity home = openSignedIn("13800000001");
        Articles.RecordsBean post = Gallery.article(home, NEWEST, 0);
        Gallery.tap(home, NEWEST, 0, R.id.tv_comment);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("  ");
        input.findViewById(R.id.tv_send).performClick();
        assertEquals(home.getString(R.string.enter_the_reply), ShadowToast.getTextOfLatestToast());
        assertEquals(3, post.getCommentNum());

        ((EditText) input.findViewById(R.id.et_input)).setText("真好看");
        input.findViewById(R.id.tv_send).performClick();
        // Real text is sent, and the count goes from 3 to 4.
        waitUntil(() -> post.getCommentNum() == 4);
        assertEquals(home.getString(R.string.comment_succ), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentLikeToggledOffNeverGoesBelowZero() throws IOException {
        FragmentActivity home = openSignedIn("13800000001");
        // Index 1 is the comment drawn in the row's second comment slot, which is why the tap
        // below uses the views ending in 2.
        CommentsInfo.RecordsBean second = Gallery.article(home, NEWEST, 0).getCommentList().get(1);
        assertEquals(0, second.getLikeNum());
        // liked elsewhere after the feed was loaded: this tap takes the like back
        Gallery.service().likeComment(second.getId()).execute();
        Gallery.tap(home, NEWEST, 0, R.id.iv_like_comment2);
        // Waits on the redrawn text view, because the bean's count is expected to stay 0
        // throughout.
        waitUntil(() -> "0".equals(((TextView) Gallery.row(home, NEWEST, 0).findViewById(R.id.tv_like_comment2)).getText().toString()));
        assertEquals(0, second.getLikeNum());
    }

    @Test
    public void ownPostWithPicturesOpensItsShareCard() {
        // The second account owns the newest post, and the share card is only checked for an own
        // post.
        FragmentActivity home = openSignedIn("13800000002");
        Gallery.tap(home, NEWEST, 0, R.id.iv_share);
        Dialog card = ShadowDialog.getLatestDialog();
        // A third picture view in the card shows that the post's pictures were laid out.
        assertNotNull(card.findViewById(R.id.iv_work_3));
        assertEquals("一盆向日葵（23）", ((TextView) card.findViewById(R.id.tv_content)).getText().toString());
    }
}

/*
 * Opens a post's detail from its feed row and checks that it lists the comments and that its
 * actions carry back to the feed. On a phone, the row click starts ArticleInfoActivity, which
 * TestSupport.next picks up. Under the pad qualifiers, it shows an ArticleInfoFragment dialog
 * tagged "articleInfo" in the tab's parent fragment manager. openDetail hides that difference, and
 * comments counts the comments in either view. The shared helper
 * commentsWrittenAreListedAndAgainWhenReopened runs on both forms.
 */
package io.drew.record.gallery;

import static io.drew.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import io.drew.record.R;
import io.drew.record.TestSupport;
import io.drew.record.activitys.ArticleInfoActivity;
import io.drew.record.adapters.CommentAdapter;
import io.drew.record.fragments_pad.ArticleInfoFragment;
import io.drew.record.service.bean.response.Articles;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The article detail (J23): every comment of a post, and its actions kept in step with the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    @After
    public void closeHome() {
        Gallery.close();
    }

    private static final int NEWEST = Gallery.NEWEST;

    /**
     * The adapter holds one more item than there are comments, so four items mean three comments;
     * the newest post starts with three.
     */
    private static int comments(View root) {
        return ((RecyclerView) root.findViewById(R.id.recycleView_comment)).getAdapter().getItemCount() - 1;
    }

    @Test
    public void phoneDetailShowsAllCommentsAndItsLikeAndCommentReachTheFeedRow() {
        TestSupport.signIn("13800000001");
        FragmentActivity home = Gallery.open(false);
        Articles.RecordsBean post = Gallery.article(home, NEWEST, 0);
        Gallery.row(home, NEWEST, 0).performClick();
        // next returns the activity that the row's click started, and the articleId extra of 23 is
        // the newest post.
        ArticleInfoActivity detail = TestSupport.next(home);
        assertEquals(23, detail.getIntent().getIntExtra("articleId", 0));
        assertEquals(3, comments(detail.getWindow().getDecorView()));

        EditText input = detail.findViewById(R.id.et_input);
        // the like beside the input (each comment row has its own)
        ((View) input.getParent()).findViewById(R.id.iv_like).performClick();
        waitUntil(() -> post.getIsLiked() == 1);
        // Sending with an empty box is refused with the same toast as the feed's comment dialog.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(detail.getString(R.string.enter_the_reply), ShadowToast.getTextOfLatestToast());
        input.setText("我也喜欢");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The wait reads the feed's own bean, so it passes only once the detail's comment has
        // reached the feed's copy.
        waitUntil(() -> post.getCommentNum() == 4);
        // the feed row shows what the detail did
        View row = Gallery.row(home, NEWEST, 0);
        // The row is laid out again, so these texts come from a fresh bind of the updated bean: 1
        // like and 4 comments.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_like)).getText().toString());
        assertEquals("4", ((TextView) row.findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void deletingFromTheDetailRemovesThatRowAfterMorePages() {
        TestSupport.signIn("13800000001");
        FragmentActivity home = Gallery.open(false);
        // Each pass loads one more page: 10 rows, then 20, then 23. The lambda can capture rows
        // because it is a new variable in each pass.
        for (int rows : new int[]{20, 23}) {
            Gallery.adapter(home, NEWEST).getLoadMoreModule().loadMoreToLoading();
            waitUntil(() -> Gallery.rows(home, NEWEST) == rows);
        }
        // post 12 is on the second page
        assertEquals(12, Gallery.article(home, NEWEST, 11).getId());
        Gallery.row(home, NEWEST, 11).performClick();
        ArticleInfoActivity detail = TestSupport.next(home);
        detail.findViewById(R.id.iv_delect).performClick();
        Gallery.confirm();
        // Deleting from the detail closes it, and the wait ends once the activity is finishing.
        waitUntil(detail::isFinishing);
        // 23 rows drop to 22. Index 1 still holds post 22, so the first page is untouched, and
        // post 11 moves up into index 11.
        assertEquals(22, Gallery.rows(home, NEWEST));
        assertEquals(22, Gallery.article(home, NEWEST, 1).getId());
        assertEquals(11, Gallery.article(home, NEWEST, 11).getId());
    }

    @Test
    @Config(qualifiers = TestSupport.PAD)
    public void padDetailOpensAsAPanel() {
        FragmentActivity home = Gallery.open(true);
        Gallery.row(home, NEWEST, 0).performClick();
        // Lets the fragment transaction that shows the panel run before the lookup below.
        TestSupport.idle();
        ArticleInfoFragment detail = (ArticleInfoFragment) Gallery.tab(home, NEWEST).getParentFragmentManager().findFragmentByTag("articleInfo");
        // The pad detail is a dialog fragment, so a showing dialog is the proof that it opened as
        // a panel.
        assertTrue(detail.getDialog().isShowing());
        assertEquals(3, comments(detail.getView()));
    }

    @Test
    public void phoneListsTheCommentsWrittenInTheDetailAndAgainWhenReopened() {
        commentsWrittenAreListedAndAgainWhenReopened(false);
    }

    @Test
    @Config(qualifiers = TestSupport.PAD)
    public void padListsTheCommentsWrittenInTheDetailAndAgainWhenReopened() {
        commentsWrittenAreListedAndAgainWhenReopened(true);
    }

    /**
     * Writes two comments and waits after each for the list to grow by one. It then closes the
     * detail and opens it again, so the list is loaded afresh: 3 comments plus 2 gives 5.
     */
    private static void commentsWrittenAreListedAndAgainWhenReopened(boolean pad) {
        TestSupport.signIn("13800000001");
        FragmentActivity home = Gallery.open(pad);
        View detail = openDetail(home, pad);
        for (String text : new String[]{"第一条", "第二条"}) {
            int before = comments(detail);
            EditText input = detail.findViewById(R.id.et_input);
            input.setText(text);
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            waitUntil(() -> comments(detail) == before + 1);
        }
        // relay_back is the detail's back control in both forms; idle lets the close finish before
        // the row is tapped again.
        detail.findViewById(R.id.relay_back).performClick();
        TestSupport.idle();
        View again = openDetail(home, pad);
        assertEquals(5, comments(again));
        CommentAdapter listed = (CommentAdapter) ((RecyclerView) again.findViewById(R.id.recycleView_comment)).getAdapter();
        // Index 4, the last, holds the second comment written, so new comments are listed at the
        // end.
        assertEquals("第二条", listed.getData().get(4).getContent());
    }

    /**
     * The detail of the newest post, opened from its feed row: a screen on a phone, a panel on a pad.
     */
    private static View openDetail(FragmentActivity home, boolean pad) {
        Gallery.row(home, NEWEST, 0).performClick();
        if (!pad) {
            // On a phone the detail is an activity, and its decor view is the root that
            // findViewById and comments search.
            return TestSupport.next(home).getWindow().getDecorView();
        }
        // The panel is attached on the main looper, so the fragment can only be found after
        // idling.
        TestSupport.idle();
        return Gallery.tab(home, NEWEST).getParentFragmentManager().findFragmentByTag("articleInfo").getView();
    }
}

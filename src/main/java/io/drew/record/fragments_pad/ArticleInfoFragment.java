/*
 * Shows one community article with its comments and the actions on it, working on the row object
 * held by the static feed adapter. initData picks that row by id; onViewCreated finds the views,
 * builds a CommentAdapter with the article body as a header, and puts every action behind a login
 * check. Each server answer changes fields of the shared row and then calls articleChanged, which
 * redraws the header and notifies the feed. If no row matches the id, a toast is shown and the
 * detail closes.
 */
package io.drew.record.fragments_pad;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.adapters.ArticlesAdapter;
import io.drew.record.adapters.CommentAdapter;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseDialogFragment;
import io.drew.record.dialog.SureDialog;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.Articles;
import io.drew.record.service.bean.response.CommentsInfo;
import io.drew.record.util.AppUtil;
import io.drew.record.util.GlideUtils;
import io.drew.record.util.MySharedPreferencesUtils;
import io.drew.record.util.SoftKeyBoardListener;
import io.drew.record.view.CreateImgDialog;
import io.drew.record.view.MyLog;
import io.drew.record.view.MyNineGridLayout;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * One article with all its comments: like, collect / uncollect, delete and share it, like a
 * comment, write a comment. A pad shows it as a right-hand panel; a phone shows it inside
 * ArticleInfoActivity. The article is the feed's own row (the feed hands itself over in
 * {@link #feed} before opening the detail), so every change shows in the feed row at once;
 * a deletion is posted as 10008 with the article id.
 */
public class ArticleInfoFragment extends BaseDialogFragment {

    /**
     * The feed the detail was opened from.
     */
    public static ArticlesAdapter feed;

    /**
     * Stays 0 with the no-argument constructor, which then finds a row only if one has id 0.
     */
    private int articleId;
    private Articles.RecordsBean article;
    /**
     * Created in initData and shared by all the calls below.
     */
    private AppService appService;
    private CommentAdapter commentAdapter;
    private View headView;

    protected RecyclerView recycleView_comment;
    protected EditText et_input;
    protected ImageView iv_like;
    protected ImageView iv_collection;
    protected ImageView iv_delect;
    protected ImageView iv_share;

    public ArticleInfoFragment() {
    }

    public ArticleInfoFragment(int articleId) {
        this.articleId = articleId;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_article_info;
    }

    @Override
    protected int getScreenType() {
        return AppUtil.isPad(mContext) ? 2 : 4;
    }

    @Override
    protected void initData() {
        appService = RetrofitManager.instance().getService(Global.API_URL, AppService.class);
        // With no feed or no match the article stays null and onViewCreated closes; the loop does
        // not stop at a match, so with duplicate ids the last row wins.
        if (feed != null) {
            for (Articles.RecordsBean row : feed.getData()) {
                if (row.getId() == articleId) {
                    article = row;
                }
            }
        }
    }

    /**
     * The views are looked up once the layout is returned, in onViewCreated.
     */
    @Override
    protected void initView() {
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        recycleView_comment = root.findViewById(R.id.recycleView_comment);
        et_input = root.findViewById(R.id.et_input);
        iv_like = root.findViewById(R.id.iv_like);
        iv_collection = root.findViewById(R.id.iv_collection);
        iv_delect = root.findViewById(R.id.iv_delect);
        iv_share = root.findViewById(R.id.iv_share);
        // The check comes after the lookups so the close path runs before anything reads article.
        if (article == null) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.abnormal_data_error));
            close();
            return;
        }
        commentAdapter = new CommentAdapter(mContext, R.layout.item_article_comment,
                article.getCommentList() != null ? article.getCommentList() : new ArrayList<>());
        headView = View.inflate(mContext, R.layout.head_article_info, null);
        // The header takes the first adapter position, while child-click positions count comments
        // only.
        commentAdapter.addHeaderView(headView);
        recycleView_comment.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView_comment.setAdapter(commentAdapter);
        commentAdapter.addChildClickViewIds(R.id.iv_like);
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // checkLogin opens sign-in and refuses the action when nobody is signed in.
            if (checkLogin()) {
                likeComment(commentAdapter.getData().get(position), position);
            }
        });
        iv_like.setOnClickListener(v -> {
            if (checkLogin()) {
                like();
            }
        });
        iv_collection.setOnClickListener(v -> {
            if (checkLogin()) {
                collect();
            }
        });
        iv_delect.setOnClickListener(v -> {
            if (checkLogin()) {
                delete();
            }
        });
        iv_share.setOnClickListener(v -> {
            if (checkLogin()) {
                CreateImgDialog.showCreateImgDialog(mContext, article);
            }
        });
        // Only the send action is consumed; other editor actions return false so the editor
        // handles them.
        et_input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (checkLogin()) {
                    comment();
                }
                return true;
            }
            return false;
        });
        showArticle();
    }

    private void close() {
        if (getShowsDialog()) {
            dismiss();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private boolean checkLogin() {
        // Signed in means the application holds auth info.
        if (EduApplication.instance.authInfo == null) {
            goLogin();
            return false;
        }
        return true;
    }

    /**
     * The article header and the action icons; the author sees delete (and share when the article
     * has pictures) but not collect, as in the feed.
     */
    private void showArticle() {
        GlideUtils.loadImg(mContext, article.getHeadImage(), headView.findViewById(R.id.iv_head));
        ((TextView) headView.findViewById(R.id.tv_name)).setText(article.getNickname());
        ((TextView) headView.findViewById(R.id.tv_time)).setText(article.getFormatTime());
        ((TextView) headView.findViewById(R.id.tv_content)).setText(article.getContent());
        ((TextView) headView.findViewById(R.id.tv_like)).setText(String.valueOf(article.getLikeNum()));
        ((TextView) headView.findViewById(R.id.tv_comment)).setText(String.valueOf(article.getCommentNum()));
        MyNineGridLayout nineGridLayout = headView.findViewById(R.id.layout_nine_grid);
        nineGridLayout.setSpacing(5);
        nineGridLayout.setUrlList(article.getImageList());
        iv_like.setImageResource(article.getIsLiked() == 1 ? R.drawable.ic_article_liked : R.drawable.ic_article_like);
        iv_collection.setImageResource(article.getIsCollected() == 1 ? R.drawable.ic_item_collectioned : R.drawable.ic_item_collection);
        // The author is recognised by comparing the article's user id with the stored "id"
        // preference, read as an empty string when absent.
        boolean mine = article.getUserId().equals(MySharedPreferencesUtils.get(mContext, "id", ""));
        boolean hasImages = article.getImageList() != null && article.getImageList().size() > 0;
        iv_delect.setVisibility(mine ? View.VISIBLE : View.GONE);
        iv_share.setVisibility(mine && hasImages ? View.VISIBLE : View.GONE);
        iv_collection.setVisibility(mine ? View.GONE : View.VISIBLE);
    }

    /**
     * Redraws the header and the feed row after a change to the article.
     */
    private void articleChanged() {
        showArticle();
        // feed is not null here, since article was taken from it; a row no longer in the feed
        // gives -1 and is skipped.
        int row = feed.getItemPosition(article);
        if (row >= 0) {
            feed.notifyItemChanged(row);
        }
    }

    private void like() {
        appService.like(article.getId()).enqueue(new BaseCallback<>(data -> {
            // The same call toggles: "true" means now liked, any other answer means unliked, and
            // the count never drops below 0, e.g. 0 stays 0.
            if ("true".equals(data)) {
                article.setIsLiked(1);
                article.setLikeNum(article.getLikeNum() + 1);
            } else {
                article.setIsLiked(0);
                article.setLikeNum(article.getLikeNum() > 0 ? article.getLikeNum() - 1 : 0);
            }
            articleChanged();
        }, error -> MyLog.e("点赞失败" + error.getMessage())));
    }

    /**
     * The same collect call toggles; uncollecting is confirmed first and an own article cannot be
     * collected.
     */
    private void collect() {
        if (article.getIsCollected() == 1) {
            SureDialog collectDialog = new SureDialog(mContext, LocaleUtil.getTranslate(R.string.ok_to_unfavorite));
            collectDialog.setOnSureListener(view -> {
                collectDialog.dismiss();
                appService.collect(article.getId()).enqueue(new BaseCallback<>(data -> {
                    // Only a "false" answer clears the flag; any other answer leaves the article
                    // marked as collected.
                    if ("false".equals(data)) {
                        article.setIsCollected(0);
                        articleChanged();
                    }
                }, error -> MyLog.e("取消收藏失败" + error.getMessage())));
            });
            collectDialog.show();
        } else {
            if (article.getUserId().equals(MySharedPreferencesUtils.get(mContext, "id", ""))) {
                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.can_not_favorite));
                return;
            }
            appService.collect(article.getId()).enqueue(new BaseCallback<>(data -> {
                // Only a "true" answer sets the flag and shows the toast.
                if ("true".equals(data)) {
                    article.setIsCollected(1);
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.collected));
                    articleChanged();
                }
            }, error -> MyLog.e("收藏失败" + error.getMessage())));
        }
    }

    private void delete() {
        SureDialog sureDialog = new SureDialog(mContext, LocaleUtil.getTranslate(R.string.ok_to_delete));
        sureDialog.setOnSureListener(view -> {
            sureDialog.dismiss();
            // Once the call answers, the id is posted and the detail closes; a failed call is only
            // logged and the detail stays open.
            appService.delect(article.getId()).enqueue(new BaseCallback<>(data -> {
                MessageEvent event = new MessageEvent(10008);
                event.setIntMessage(article.getId());
                EventBus.getDefault().post(event);
                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.delete_succ));
                close();
            }, error -> MyLog.e("删除帖子失败" + error.getMessage())));
        });
        sureDialog.show();
    }

    private void likeComment(CommentsInfo.RecordsBean comment, int position) {
        appService.likeComment(comment.getId()).enqueue(new BaseCallback<>(data -> {
            if ("true".equals(data)) {
                comment.setIsLiked(1);
                comment.setLikeNum(comment.getLikeNum() + 1);
            } else {
                comment.setIsLiked(0);
                comment.setLikeNum(comment.getLikeNum() > 0 ? comment.getLikeNum() - 1 : 0);
            }
            // Adapter positions include the header, e.g. the first comment with one header is
            // redrawn at 1.
            commentAdapter.notifyItemChanged(position + commentAdapter.getHeaderLayoutCount());
            // Also refreshes the feed row, since it shows the same article object.
            articleChanged();
        }, error -> MyLog.e("点赞失败" + error.getMessage())));
    }

    /**
     * Trimmed empty text is refused with a toast; a sent comment clears the input, is listed and
     * counts one more comment. The server's comment joins the list of the article itself (the
     * feed's row, whose list the comment adapter holds), so the detail opened again lists it too.
     */
    private void comment() {
        // Whitespace-only text trims to empty and only shows the toast.
        String str = et_input.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.enter_the_reply));
            return;
        }
        // The keyboard is hidden before the request goes out.
        SoftKeyBoardListener.hideInput(getActivity());
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("articleId", String.valueOf(article.getId()));
        paramsMap.put("content", str);
        paramsMap.put("id", "0");
        paramsMap.put("status", "0");
        // Every value goes into the JSON as a string, since the map holds strings only.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(paramsMap).toString());
        appService.comment(body).enqueue(new BaseCallback<>(data -> {
            et_input.setText("");
            // addData appends to the adapter's list, which is the article's own list when it had
            // one.
            commentAdapter.addData(data);
            // The count is raised locally instead of being fetched again, and the feed row shows
            // it through articleChanged.
            article.setCommentNum(article.getCommentNum() + 1);
            articleChanged();
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.comment_succ));
        }, error -> MyLog.e("评论失败" + error.getMessage())));
    }
}

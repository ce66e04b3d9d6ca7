/*
 * Shows a paged, scrolling list of articles from the app service and lets a signed-in user
 * favorite, like, delete, share and comment on them from the list. initData registers a local
 * broadcast receiver, creates the service and asks for the first page. initView builds the
 * adapter, its load-more hook and its click handlers. Paging state lives in currentPage and
 * articles: getArticles replaces the list on page 1 and appends later pages. Event-bus codes and
 * the new-article broadcast reset that state and reload from page 1, and each server reply changes
 * the tapped record in place before its row is redrawn.
 */
package io.drew.record.fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.activitys.ArticleInfoActivity;
import io.drew.record.adapters.ArticlesAdapter;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseFragment;
import io.drew.record.dialog.CommentDialog;
import io.drew.record.dialog.SureDialog;
import io.drew.record.fragments_pad.ArticleInfoFragment;
import io.drew.record.model.MessageEvent;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.Articles;
import io.drew.record.util.AppUtil;
import io.drew.record.util.CustomLinearLayoutManager;
import io.drew.record.util.MySharedPreferencesUtils;
import io.drew.record.util.SoftKeyBoardListener;
import io.drew.record.view.CreateImgDialog;
import io.drew.record.view.MyLog;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class TabGalleryFragment extends BaseFragment {
    @BindView(R.id.article_recycleView)
    protected RecyclerView article_recycleView;
    /**
     * Kept as a field so showInput can turn an adapter position into a child index through
     * findFirstVisibleItemPosition.
     */
    private CustomLinearLayoutManager layoutManager;
    /**
     * Page number the next getArticles call requests; it starts at 1 and only goes up after a
     * successful reply that reports more pages.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private AppService appService;
    private ArticlesAdapter articlesAdapter;
    /**
     * Last page response received, or null before the first reply and after a reset; loadMore
     * reads its page count and event 10008 needs it to be non-null.
     */
    private Articles articles;
    /**
     * Passed straight to getArticles as its third query argument; a value of 1 also lets event
     * 10007 and the new-article broadcast reload this list.
     */
    private int from;
    /**
     * Views of the comment dialog that is open now; each showInput call replaces all four, and the
     * keyboard-hide listener dismisses commentInputDialog.
     */
    private EditText et_input;
    private Dialog commentInputDialog;
    private LinearLayout line_item_comment;
    /**
     * Row of the article being commented on, captured when the dialog opens so the list can later
     * be scrolled to it.
     */
    private View itemView;
    //标志位，标志已经初始化完成
    private boolean isPrepared = false;
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver localReceiver;
    protected boolean isVisible;
    private boolean isFirstLoad = true; // 第一次加载
    /**
     * The no-argument form leaves from at 0, so event 10007 and the new-article broadcast never
     * reload such an instance.
     */
    public TabGalleryFragment() {
    }

    public TabGalleryFragment(int from) {
        this.from = from;
    }

    /**
     * Code 10005 refreshes the user id the adapter compares posts against, 10007 reloads from page
     * 1 when from is 1, and 10008 removes the row whose article id equals the event's integer.
     */
    @Override
    public void onEventBusMessage(MessageEvent event) {
        switch (event.getCode()) {
            case 10005:
                if (articlesAdapter != null)
                    articlesAdapter.loacalUserId = (String) MySharedPreferencesUtils.get(context, "id", "");
                break;
            case 10007:
                if (from == 1) {
                    currentPage = 1;
                    articles = null;
                    getArticles();
                }
                break;
            case 10008:
                int position = event.getIntMessage();
                if (position > 0) {
                    // Nothing can be removed before the first page has arrived.
                    if (articles == null || articles.getRecords() == null) return;
                    for (int i = 0; i < articlesAdapter.getData().size(); i++) {
                        if (articlesAdapter.getData().get(i).getId() == position) {
                            // Returns at the first matching id, so at most one row is removed per
                            // event.
                            articlesAdapter.remove(i);
                            return;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Public reset: drops the cached page and requests page 1, which getArticles puts in place of
     * the adapter's data instead of appending it.
     */
    public void fresh() {
        currentPage = 1;
        articles = null;
        getArticles();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab_gallery;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration done in initData.
        localBroadcastManager.unregisterReceiver(localReceiver);
    }

    @Override
    protected void initData() {
        // Only action_new_article causes a reload, and only for the from == 1 list; the other
        // action in the filter reaches this method and is ignored.
        localReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("action_new_article")) {
                    if (from == 1) {
                        currentPage = 1;
                        articles = null;
                        getArticles();
                    }
                }
            }
        };
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        //发贴
        intentFilter.addAction("action_new_article");
        intentFilter.addAction("action_delect_article");
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);

        isPrepared = true;
        // appService has to exist before getArticles runs, because every request in this class
        // goes through it.
        appService = RetrofitManager.instance().getService(Global.API_URL, AppService.class);
        getArticles();
    }

    @Override
    protected void initView() {
        layoutManager = new CustomLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        articlesAdapter = new ArticlesAdapter(getContext(), R.layout.item_articles, new ArrayList<>());
        /**footView*/
        View footerView = View.inflate(context, R.layout.view_footer, null);
        articlesAdapter.addFooterView(footerView);
        article_recycleView.setLayoutManager(layoutManager);
        article_recycleView.setAdapter(articlesAdapter);
        // a list with no post (my posts, my collections) shows the empty view
        articlesAdapter.setEmptyView(R.layout.view_empty);
        article_recycleView.setItemViewCacheSize(5);
        /**解决无效刷新问题，都会回调change方法**/
        ((SimpleItemAnimator) article_recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        articlesAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // 当自动加载开启，同时数据不满一屏时，是否继续执行自动加载更多(默认为true)
        articlesAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // Load-more requests go through loadMore, and getArticles ends each one with
        // loadMoreComplete, loadMoreEnd or loadMoreFail.
        articlesAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                MyLog.e("加载更多-------kkk");
                loadMore();
            }
        });
        articlesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Articles.RecordsBean recordsBean = (Articles.RecordsBean) adapter.getData().get(position);
                // Stores this adapter in a static field of ArticleInfoFragment before either
                // branch opens the article.
                ArticleInfoFragment.feed = articlesAdapter;
                // Tablets get a dialog fragment built from the article id; phones start
                // ArticleInfoActivity with the article id and the row position in its extras.
                if (AppUtil.isPad(context)) {
                    ArticleInfoFragment articleInfoFragment = new ArticleInfoFragment(recordsBean.getId());
                    articleInfoFragment.show(getParentFragmentManager(), "articleInfo");
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("articleId", recordsBean.getId());
                    bundle.putInt("position", position);
                    intent.setClass(context, ArticleInfoActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // Only these child view ids reach the child-click listener below.
        articlesAdapter.addChildClickViewIds(R.id.iv_share, R.id.iv_delect, R.id.iv_collection, R.id.tv_comment, R.id.tv_like, R.id.iv_like_comment1, R.id.iv_like_comment2);
        articlesAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Every child action first needs a signed-in user; without authInfo the user is
                // sent to login and nothing else happens.
                if (EduApplication.instance.authInfo == null) {
                    goLogin();
                    return;
                }
                Articles.RecordsBean recordsBean = articlesAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_collection:
                        // Already favorited: after confirmation the same collect call is made, and
                        // a reply of the string false means the article is now unfavorited.
                        if (recordsBean.getIsCollected() == 1) {
                            SureDialog collectDialog = new SureDialog(getContext(), LocaleUtil.getTranslate(R.string.ok_to_unfavorite));
                            collectDialog.setOnSureListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    collectDialog.dismiss();
                                    appService.collect(recordsBean.getId()).enqueue(new BaseCallback<>(data -> {
                                        if ("false".equals(data)) {
                                            recordsBean.setIsCollected(0);
                                            articlesAdapter.notifyItemChanged(position);
                                        }
                                    }, error -> {
                                        MyLog.e("取消收藏失败" + error.getMessage());
                                    }));
                                }
                            });
                            collectDialog.show();
                        } else {
                            /**判断文章是不是自己的，，不能自己收藏自己*/
                            if (recordsBean.getUserId().equals(articlesAdapter.loacalUserId)) {
                                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.can_not_favorite));
                                articlesAdapter.notifyItemChanged(position);
                                return;
                            }
                            // collect works as a toggle here too, and a reply of true marks the
                            // record as favorited.
                            appService.collect(recordsBean.getId()).enqueue(new BaseCallback<>(data -> {
                                if ("true".equals(data)) {
                                    recordsBean.setIsCollected(1);
                                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.collected));
                                }
                                // The row is rebound whatever the reply, so any reply other than
                                // true leaves the icon matching the record's stored state.
                                articlesAdapter.notifyItemChanged(position);
                            }, error -> {
                                MyLog.e("收藏失败" + error.getMessage());
                            }));
                        }
                        break;
                    case R.id.iv_share:
                        /**生成图片分享*/
                        CreateImgDialog.showCreateImgDialog(context, recordsBean);
                        break;
                    case R.id.iv_delect:
                        SureDialog sureDialog = new SureDialog(getContext(), LocaleUtil.getTranslate(R.string.ok_to_delete));
                        sureDialog.setOnSureListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                sureDialog.dismiss();
                                // On success the row is removed at the position captured when it
                                // was tapped; a failure is only logged and the row stays.
                                appService.delect(recordsBean.getId()).enqueue(new BaseCallback<>(data -> {
                                    articlesAdapter.remove(position);
                                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.delete_succ));
                                }, error -> {
                                    MyLog.e("删除帖子失败" + error.getMessage());
                                }));
                            }
                        });
                        sureDialog.show();
                        break;
                    case R.id.tv_like:
                        // like works as a toggle: a reply of true adds one like, anything else
                        // marks the record unliked and lowers the count without going below 0, so
                        // 3 becomes 2 and 0 stays 0.
                        appService.like(recordsBean.getId()).enqueue(new BaseCallback<>(data -> {
                            if ("true".equals(data)) {
                                recordsBean.setIsLiked(1);
                                recordsBean.setLikeNum(recordsBean.getLikeNum() + 1);
                            } else {
                                recordsBean.setIsLiked(0);
                                recordsBean.setLikeNum(recordsBean.getLikeNum() > 0 ? recordsBean.getLikeNum() - 1 : 0);
                            }
                            articlesAdapter.notifyItemChanged(position);
                        }, error -> {
                            MyLog.e("点赞失败" + error.getMessage());
                        }));
                        break;
                    case R.id.tv_comment:
                        // Opens the comment dialog for this row; the comment is sent from the
                        // dialog's send button.
                        showInput(getActivity(), position);
                        break;
                    case R.id.iv_like_comment1:
                        // Likes the first comment shown under the article by its id, using the
                        // same true-or-else toggle and floor of 0 as the article like;
                        // iv_like_comment2 does the same for the second comment.
                        appService.likeComment(recordsBean.getCommentList().get(0).getId()).enqueue(new BaseCallback<>(data -> {
                            if ("true".equals(data)) {
                                recordsBean.getCommentList().get(0).setIsLiked(1);
                                recordsBean.getCommentList().get(0).setLikeNum(recordsBean.getCommentList().get(0).getLikeNum() + 1);

                            } else {
                                recordsBean.getCommentList().get(0).setIsLiked(0);
                                recordsBean.getCommentList().get(0).setLikeNum(recordsBean.getCommentList().get(0).getLikeNum() > 0 ? recordsBean.getCommentList().get(0).getLikeNum() - 1 : 0);
                            }
                            articlesAdapter.notifyItemChanged(position);
                        }, error -> {
                            MyLog.e("点赞失败" + error.getMessage());
                        }));
                        break;
                    case R.id.iv_like_comment2:
                        appService.likeComment(recordsBean.getCommentList().get(1).getId()).enqueue(new BaseCallback<>(data -> {
                            if ("true".equals(data)) {
                                recordsBean.getCommentList().get(1).setIsLiked(1);
                                recordsBean.getCommentList().get(1).setLikeNum(recordsBean.getCommentList().get(1).getLikeNum() + 1);

                            } else {
                                recordsBean.getCommentList().get(1).setIsLiked(0);
                                recordsBean.getCommentList().get(1).setLikeNum(recordsBean.getCommentList().get(1).getLikeNum() > 0 ? recordsBean.getCommentList().get(1).getLikeNum() - 1 : 0);
                            }
                            articlesAdapter.notifyItemChanged(position);
                        }, error -> {
                            MyLog.e("点赞失败" + error.getMessage());
                        }));
                        break;
                    default:
                        break;
                }
            }
        });
        /**监听软键盘*/
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                MyLog.e("键盘高度=" + height);
            }

            @Override
            public void keyBoardHide(int height) {
                if (commentInputDialog != null && commentInputDialog.isShowing()) {
                    commentInputDialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks for currentPage with pageSize 10, the list selector from and two fixed arguments. Page
     * 1 replaces the adapter's data and later pages are appended. If the reply reports more pages,
     * for example page 2 of 5, currentPage becomes 3 and load-more stays open; on page 5 of 5
     * currentPage stays 5 and load-more is ended. A null body changes nothing, while a failure
     * marks the load-more footer as failed.
     */
    private void getArticles() {
        appService.getArticles(currentPage, pageSize, from, 2, 1).enqueue(new BaseCallback<>(data -> {
            if (data != null) {
                articles = data;
                MyLog.e("画廊列表获取成功");
                if (currentPage == 1) {
                    articlesAdapter.setNewData(data.getRecords());
                } else {
                    articlesAdapter.addData(data.getRecords());
                }
                if (currentPage < data.getPages()) {
                    currentPage++;
                    articlesAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    articlesAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        }, error -> {
            MyLog.e("画廊列表获取失败" + error.getMessage());
            articlesAdapter.getLoadMoreModule().loadMoreFail();
        }));
    }

    /**
     * Requests the next page only once a reply exists and its page count is at least currentPage;
     * for example 5 pages with currentPage 3 sends a request.
     */
    private void loadMore() {
        if (articles != null && articles.getPages() >= currentPage) {
            getArticles();
        } else {
            MyLog.e("loadMore--------没有更多数据了");
        }
    }

    /**
     * Opens a comment dialog for the row at position, sends the trimmed text as a JSON body, and
     * scrolls the list so that row ends just above the input area.
     */
    private void showInput(Context context, int position) {
        // getChildAt takes an index among the attached children, so the adapter position is
        // shifted by the first visible position; position 7 with first visible 5 gives child 2.
        itemView = article_recycleView.getChildAt(position - layoutManager.findFirstVisibleItemPosition());
        commentInputDialog = new CommentDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        commentInputDialog.setContentView(R.layout.dialog_comment_input);
        et_input = commentInputDialog.findViewById(R.id.et_input);
        TextView tv_send = commentInputDialog.findViewById(R.id.tv_send);
        ScrollView scrollView = commentInputDialog.findViewById(R.id.scrollView);
        /**解决软键盘不隐藏的bug**/
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        SoftKeyBoardListener.hideSoftKeyBoardDialog(getActivity());
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = et_input.getText().toString().trim();
                // Blank or whitespace-only input only shows a toast and sends nothing.
                if (TextUtils.isEmpty(str)) {
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.enter_the_reply));
                } else {
                    SoftKeyBoardListener.hideSoftKeyBoardDialog(getActivity());
                    // The record is read at send time from the position captured when the dialog
                    // opened.
                    Articles.RecordsBean recordsBean = articlesAdapter.getData().get(position);
                    HashMap<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("articleId", String.valueOf(recordsBean.getId()));
                    paramsMap.put("content", str);
                    // id and status are sent as 0, next to the article id and the trimmed text.
                    paramsMap.put("id", "0");
                    paramsMap.put("status", "0");
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(paramsMap).toString());
                    // On success the field is cleared and the row's comment count goes up by one
                    // locally; the list is not fetched again.
                    appService.comment(body).enqueue(new BaseCallback<>(data -> {
                        et_input.setText("");
                        et_input.setHint(LocaleUtil.getTranslate(R.string.say_something));
                        recordsBean.setCommentNum(recordsBean.getCommentNum() + 1);
                        articlesAdapter.notifyItemChanged(position);
                        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.comment_succ));
                    }, error -> {
                        MyLog.e("评论失败" + error.getMessage());
                    }));
                }
            }
        });
        line_item_comment = commentInputDialog.findViewById(R.id.line_item_comment);
        commentInputDialog.show();
        et_input.requestFocus();
        // Waits 300 ms so the dialog is laid out before measuring. The scroll distance is the
        // row's bottom on screen minus the top of line_item_comment, so a row ending at 1500 with
        // the input starting at 1100 scrolls the list by 400 pixels and the row ends at the input.
        article_recycleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] listLocation = new int[2];
                int[] itemLocation = new int[2];
                line_item_comment.getLocationOnScreen(listLocation);
                itemView.getLocationOnScreen(itemLocation);
                int locationY = itemLocation[1] + itemView.getHeight() - listLocation[1];
                article_recycleView.smoothScrollBy(0, locationY);
            }
        }, 300);
    }
}

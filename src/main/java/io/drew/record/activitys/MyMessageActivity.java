package io.drew.record.activitys;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.drew.base.Global;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.adapters.CommentedAdapter;
import io.drew.record.base.BaseActivity;
import io.drew.record.base.BaseCallback;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.MessageCount;
import io.drew.record.view.MyLog;

import java.util.ArrayList;

/**
 * The screen of my messages (the gallery's message button): the new likes and comments it is
 * handed in its extra messageCount, and the comments others left on the member's posts, page by
 * page (the server marks those listed read); the empty view when there are none.
 */
public class MyMessageActivity extends BaseActivity {
    private MessageCount messageCount;
    private CommentedAdapter commentedAdapter;
    private int currentPage = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initData() {
        messageCount = (MessageCount) getIntent().getSerializableExtra("messageCount");
    }

    @Override
    protected void initView() {
        initActionBar(LocaleUtil.getTranslate(R.string.home_my_messages), true);
        TextView tv_message_count = findViewById(R.id.tv_message_count);
        int likeNum = messageCount == null ? 0 : messageCount.getLikeNum();
        int commentNum = messageCount == null ? 0 : messageCount.getCommentNum();
        tv_message_count.setText(LocaleUtil.getTranslate(R.string.home_message_count, likeNum, commentNum));
        RecyclerView article_recycleView = findViewById(R.id.article_recycleView);
        commentedAdapter = new CommentedAdapter(this, R.layout.item_commented, new ArrayList<>());
        article_recycleView.setLayoutManager(new LinearLayoutManager(this));
        article_recycleView.setAdapter(commentedAdapter);
        commentedAdapter.setEmptyView(R.layout.view_empty);
        commentedAdapter.getLoadMoreModule().setOnLoadMoreListener(this::getCommentedList);
        getCommentedList();
    }

    /**
     * Page 1 replaces the list and later pages append; currentPage holds the next page to fetch.
     */
    private void getCommentedList() {
        RetrofitManager.instance().getService(Global.API_URL, AppService.class).getCommentedList(currentPage, 10).enqueue(new BaseCallback<>(data -> {
            if (data == null) {
                return;
            }
            if (currentPage == 1) {
                commentedAdapter.setNewData(data.getRecords());
            } else {
                commentedAdapter.addData(data.getRecords());
            }
            if (currentPage < data.getPages()) {
                currentPage++;
                commentedAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                commentedAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }, error -> {
            MyLog.e("收到的评论获取失败" + error.getMessage());
            commentedAdapter.getLoadMoreModule().loadMoreFail();
        }));
    }
}

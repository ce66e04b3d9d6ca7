package io.drew.record.activitys;

import android.widget.TextView;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.base.BaseActivity;
import io.drew.record.service.bean.response.MessageCount;

/**
 * The screen of my messages (the gallery's message button): known only by its name and its extra
 * messageCount, it shows the new likes and comments it is handed and the empty view.
 */
public class MyMessageActivity extends BaseActivity {
    private MessageCount messageCount;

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
    }
}

package io.drew.record.activitys;

import io.drew.record.R;
import io.drew.record.base.BaseActivity;
import io.drew.record.fragments_pad.ArticleInfoFragment;

/**
 * The article detail on a phone: it hosts the pad's ArticleInfoFragment full screen. Extras:
 * articleId (the article to show) and position (its row in the feed; the detail finds the row by
 * the id, which stays right when rows above it go away).
 */
public class ArticleInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_article_info;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        hideActionBar();
        if (getSupportFragmentManager().findFragmentById(R.id.fram_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fram_container, new ArticleInfoFragment(getIntent().getIntExtra("articleId", 0)))
                    .commit();
        }
    }
}

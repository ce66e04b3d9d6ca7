package io.drew.record.activitys;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.base.BaseActivity;
import io.drew.record.fragments.TabGalleryFragment;

/**
 * The screen of my posts (the gallery's my-articles button): the member's own posts as the feed
 * shows them, with its actions (TabGalleryFragment's list 3).
 */
public class MyArticlesActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragments_container;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initActionBar(LocaleUtil.getTranslate(R.string.home_my_articles), true);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frameLayout_container, new TabGalleryFragment(3))
                .commit();
    }
}

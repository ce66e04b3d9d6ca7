package io.drew.record.activitys;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.base.BaseActivity;
import io.drew.record.fragments.TabGalleryFragment;

/**
 * The screen of my collections (the gallery's collections button): the posts the member
 * collected as the feed shows them, with its actions (TabGalleryFragment's list 4).
 */
public class MyCollectionsActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragments_container;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initActionBar(LocaleUtil.getTranslate(R.string.home_my_collections), true);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frameLayout_container, new TabGalleryFragment(4))
                .commit();
    }
}

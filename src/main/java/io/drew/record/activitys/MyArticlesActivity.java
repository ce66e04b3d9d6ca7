package io.drew.record.activitys;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.base.BaseActivity;

/**
 * The screen of my posts (the gallery's my-articles button): known only by its name, it shows its title and the empty view.
 */
public class MyArticlesActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.view_empty;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initActionBar(LocaleUtil.getTranslate(R.string.home_my_articles), true);
    }
}

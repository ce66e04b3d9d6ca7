/*
 * Hosts one subclass-supplied fragment inside the container frame of a shared layout. initView
 * removes any fragment added earlier before adding a new one, so repeated calls leave a single
 * child attached.
 */
package io.drew.record.activitys;

import io.drew.base.utils.FragmentUtil;
import io.drew.record.R;
import io.drew.record.base.BaseActivity;
import io.drew.record.base.BaseFragment;

/**
 * Activity that hosts a single child fragment supplied by subclasses.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
    protected BaseFragment _fragment;

    @Override
    protected void initView() {
        // Null on the first call, so removal is skipped then.
        if (_fragment != null) {
            FragmentUtil.removeFragment(getSupportFragmentManager(),_fragment);
        }
        _fragment = createChildFragment();
        FragmentUtil.addFragment(getSupportFragmentManager(),R.id.frameLayout_container,
                _fragment,null);
    }

    @Override
    protected void initData() {

    }

    /**
     * Invoked on every initView, and the result is added without a tag.
     */
    protected abstract BaseFragment createChildFragment();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragments_container;
    }
}

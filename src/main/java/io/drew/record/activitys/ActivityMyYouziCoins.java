/*
 * Hosts a FragmentMyYouziCoins as this BaseFragmentActivity's child fragment, with the action bar
 * hidden and a fully transparent status bar, and lets the fragment close this activity through a
 * listener.
 */
package io.drew.record.activitys;

import io.drew.record.base.BaseFragment;
import io.drew.record.fragments.FragmentMyYouziCoins;
import io.drew.record.interfaces.ICloseParentListener;

public class ActivityMyYouziCoins extends BaseFragmentActivity {

    @Override
    protected void initView() {
        super.initView();
        hideActionBar();
        setStatusBarFullTransparent();
    }

    @Override
    protected BaseFragment createChildFragment() {
        FragmentMyYouziCoins fragment = new FragmentMyYouziCoins();
        // The fragment calls close() to finish this host activity, not just to remove itself.
        fragment.closeParentListener = new ICloseParentListener() {
            @Override
            public void close() {
                ActivityMyYouziCoins.this.finish();
            }
        };
        return fragment;
    }
}

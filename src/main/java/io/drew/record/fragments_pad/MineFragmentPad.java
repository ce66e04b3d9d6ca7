package io.drew.record.fragments_pad;

import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import io.drew.record.R;
import io.drew.record.base.BaseFragment;

/**
 * The pad's mine tab: MineFragmentMain in mainContainer and, beside it in secondContainer, the
 * screen one of its rows opens.
 */
public class MineFragmentPad extends BaseFragment {
    RelativeLayout mainContainer;
    RelativeLayout secondContainer;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_pad;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.mainContainer, new MineFragmentMain())
                .commitAllowingStateLoss();
    }

    /**
     * Shows the screen in secondContainer in place of the one shown before.
     */
    public void showSecond(Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.secondContainer, fragment)
                .commitAllowingStateLoss();
    }
}

/*
 * Hosts the four profile steps in a fixed order (name, gender, birthday, head) and shows one at a
 * time in its container. Child steps move through the flow by calling next and back, which change
 * the index and swap fragments.
 */
package io.drew.record.fragments;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import io.drew.record.R;
import io.drew.record.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善信息
 */
public class CompleteInfoFragment extends BaseDialogFragment {
    @BindView(R.id.container)
    protected FrameLayout container;
    /**
     * Built once in initData; a step's position in this list is its index.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Index of the shown step, valid from 0 to 3; next and back change it by one without clamping.
     */
    private int indexCurrent = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_container;
    }

    @Override
    protected int getScreenType() {
        return 4;
    }

    @Override
    protected void initData() {
        fragments.add(new CompleteNameFragment());
        fragments.add(new CompleteGenderFragment());
        fragments.add(new CompleteBirthdayFragment());
        fragments.add(new CompleteHeadFragment());
    }

    @Override
    protected void initView() {
        showFragment(indexCurrent);
    }

    private void showFragment(int index) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replace removes the current step from the container; commit schedules the change rather
        // than running it at once.
        fragmentTransaction.replace(R.id.container, fragments.get(index));
        fragmentTransaction.commit();
    }

    public void next() {
        indexCurrent = indexCurrent + 1;
        showFragment(indexCurrent);
    }

    public void back() {
        indexCurrent = indexCurrent - 1;
        showFragment(indexCurrent);
    }


}

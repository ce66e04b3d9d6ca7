package io.drew.record.fragments_pad;

import androidx.fragment.app.Fragment;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.base.BaseDialogFragment;
import io.drew.record.fragments.CompleteBirthdayFragment;
import io.drew.record.fragments.CompleteGenderFragment;
import io.drew.record.fragments.CompleteHeadFragment;
import io.drew.record.fragments.CompleteNameFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善信息 on a pad (FragmentsContainerActivity route "completeInfo"): the same four steps as
 * CompleteInfoFragment under one heading, which the steps hide their own titles for.
 */
public class CompleteInfoFragmentPad extends BaseDialogFragment {
    /**
     * Name, gender, birthday, head; indexCurrent indexes into it, 0 to 3.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private int indexCurrent = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_complete_info_pad;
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
        initActionBar(LocaleUtil.getTranslate(R.string.complete_baby_info));
        showFragment(indexCurrent);
    }

    private void showFragment(int index) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, fragments.get(index))
                .commit();
    }

    /**
     * No bounds check, as on a phone: the steps call next only before the last and back only
     * after the first.
     */
    public void next() {
        indexCurrent = indexCurrent + 1;
        showFragment(indexCurrent);
    }

    public void back() {
        indexCurrent = indexCurrent - 1;
        showFragment(indexCurrent);
    }

    /**
     * Ends the flow: a dialog closes, a page closes its activity.
     */
    @Override
    public void dismiss() {
        if (getShowsDialog()) {
            super.dismiss();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }
}

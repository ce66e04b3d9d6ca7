package io.drew.record.fragments_pad;

import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.fragments.CompleteInfoFragment;

/**
 * 完善信息 on a pad (FragmentsContainerActivity route "completeInfo"): the same four steps as
 * CompleteInfoFragment under one heading, which the steps hide their own titles for.
 */
public class CompleteInfoFragmentPad extends CompleteInfoFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_complete_info_pad;
    }

    @Override
    protected void initView() {
        initActionBar(LocaleUtil.getTranslate(R.string.complete_baby_info));
        super.initView();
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

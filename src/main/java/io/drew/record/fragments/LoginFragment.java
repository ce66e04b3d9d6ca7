package io.drew.record.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.drew.record.R;
import io.drew.record.base.BaseFragment;
import io.drew.record.logic.UserMan;

/**
 * The sign-in page (FragmentsContainerActivity route "login", phone and pad): it hosts
 * PhoneLoginFragment, and closes its activity when PhoneLoginFragment dismisses itself (back on
 * its first step).
 */
public class LoginFragment extends BaseFragment {
    private PhoneLoginFragment phoneLoginFragment;

    /**
     * @param bundle the route's extras, kept as the arguments; may be null
     */
    public LoginFragment(Bundle bundle) {
        setArguments(bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initData() {
        phoneLoginFragment = new PhoneLoginFragment();
    }

    @Override
    protected void initView() {
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f == phoneLoginFragment && getActivity() != null) {
                    getActivity().finish();
                }
            }
        }, false);
        getChildFragmentManager().beginTransaction()
                .add(R.id.container, phoneLoginFragment)
                .commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sign-in is closed: UserMan.goLogin may open it again at once.
        UserMan.getInstance().setLoginDialogShowing(false);
    }
}

/*
 * Runs the shared setup of plain fragments in onCreateView: inflate the layout, bind with
 * ButterKnife, register with EventBus when isRegisterEventBus returns true, then call initData and
 * initView. onDestroyView unregisters and unbinds, so each new view of the same fragment registers
 * and binds again.
 */
package io.drew.record.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.drew.record.logic.UserMan;
import io.drew.record.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's fragments: the layout, ButterKnife, then initData before initView; EventBus on
 * request, with every MessageEvent handed to onEventBusMessage and from there to receiveEvent.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The host context, set in onAttach. The parameter there has the same name, hence
     * this.context.
     */
    protected Context context;
    /**
     * The inflated layout.
     */
    protected View view;
    private Unbinder unbinder;

    protected abstract int getLayoutResId();

    protected abstract void initData();

    protected abstract void initView();

    protected boolean isRegisterEventBus() {
        return false;
    }

    protected void receiveEvent(MessageEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(MessageEvent event) {
        receiveEvent(event);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // The isRegistered check keeps an already registered fragment from registering twice,
        // which EventBus would reject.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initData runs before initView, so views can be filled from prepared data.
        initData();
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so a later call does not unbind again.
            unbinder = null;
        }
        super.onDestroyView();
    }

    public void goLogin() {
        UserMan.getInstance().goLogin();
    }
}

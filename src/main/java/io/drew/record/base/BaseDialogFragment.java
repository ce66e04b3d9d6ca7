/*
 * Gives dialog screens and embedded pages one lifecycle. onCreateView inflates the layout, finds
 * the action-bar views, wires the back button, binds, optionally registers with EventBus, then
 * runs initData and initView; onDestroyView reverses this. As a dialog, onCreateDialog sends the
 * back key to onBackPress and onStart sizes the window from getScreenType. BaseActivity's back
 * handling also calls onBackPress, so one override serves both hosts.
 */
package io.drew.record.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.drew.record.R;
import io.drew.record.dialog.LoadingDialog;
import io.drew.record.logic.UserMan;
import io.drew.record.model.MessageEvent;
import io.drew.record.util.AppUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens that are either a dialog (myShow / show) or a page hosted in an
 * activity's container. As a dialog, getScreenType sizes the window: 2 is the right-hand panel of
 * a pad, any other type is full screen. Every layout has an action bar (relay_actionbar) with
 * relay_back, title and, where used, tv_right.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Set in onAttach and null before attachment, which showLoadingDialig checks.
     */
    protected Context mContext;
    /**
     * Kept for the action-bar-right setters, which look up tv_right inside it.
     */
    private View rootView;
    /**
     * title, relay_actionbar and relay_back are null when a layout lacks them. Only title and
     * relay_back are null-checked here.
     */
    protected TextView title;
    protected RelativeLayout relay_actionbar;
    protected View relay_back;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutResId();

    protected abstract void initData();

    protected abstract void initView();

    /**
     * Return 2 for the pad's right-hand panel; any other value gives a full-screen window.
     */
    protected int getScreenType() {
        return 0;
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    protected void receiveEvent(MessageEvent event) {
    }

    /**
     * Returns true when the back key is handled here.
     */
    protected boolean onBackPress() {
        // By default the key is not handled, so the dialog or the activity goes back as usual.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(MessageEvent event) {
        receiveEvent(event);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with the dialogFullScreen theme takes effect when the fragment is shown
        // as a dialog.
        setStyle(STYLE_NO_TITLE, R.style.dialogFullScreen);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only the key-up of back reaches onBackPress. When onBackPress returns true the event is
        // consumed; otherwise the dialog handles back as usual.
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP && onBackPress());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        title = rootView.findViewById(R.id.title);
        relay_actionbar = rootView.findViewById(R.id.relay_actionbar);
        relay_back = rootView.findViewById(R.id.relay_back);
        // Guarded because some layouts have no relay_back.
        if (relay_back != null) {
            relay_back.setOnClickListener(v -> {
                // How the screen closes depends on its host. It dismisses itself as a dialog,
                // removes itself from the parent's manager when nested, and otherwise finishes the
                // hosting activity.
                if (getShowsDialog()) {
                    dismiss();
                } else if (getParentFragment() != null) {
                    // A panel beside its parent screen (the pad's second pane) closes itself.
                    getParentFragmentManager().beginTransaction().remove(this).commit();
                } else if (getActivity() != null) {
                    getActivity().finish();
                }
            });
        }
        // Bound to rootView, because the fragment's views are not yet in the activity's hierarchy.
        unbinder = ButterKnife.bind(this, rootView);
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Same order as the activity base: data first, then views.
        initData();
        initView();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Sizing applies only when shown as a dialog with a window; embedded pages keep their
        // container's size.
        if (!getShowsDialog() || dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (getScreenType() == 2) {
            window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            // Half of the screen width left after subtracting dp_44, anchored bottom-right. For
            // example, a 2000 px screen with dp_44 at 88 px gives (2000 - 88) / 2 = 956 px.
            lp.width = (AppUtil.getScreenWidth(getActivity()) - getResources().getDimensionPixelOffset(R.dimen.dp_44)) / 2;
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // y of 0 puts the window flush against its gravity edge.
        lp.y = 0;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        // Done here to match the registration in onCreateView, so a recreated view registers
        // again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        cancleLoadingDialig();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so a later onDestroyView does not unbind a second time.
            unbinder = null;
        }
        super.onDestroyView();
    }

    public void myShow(FragmentManager fragmentManager, String tag) {
        // Skipped when the fragment is already added, since show would add it again. Also skipped
        // once the manager's state is saved, where show's commit would throw.
        if (isAdded() || fragmentManager.isStateSaved()) {
            return;
        }
        show(fragmentManager, tag);
    }

    public void initActionBar(String text) {
        // Ignored for layouts without a title view.
        if (title != null) {
            title.setText(text);
            title.setVisibility(View.VISIBLE);
        }
    }

    public void setActionBarRight(String text, View.OnClickListener listener) {
        // tv_right is looked up in the inflated layout on each call, so the view must have been
        // created first.
        TextView right = rootView.findViewById(R.id.tv_right);
        right.setText(text);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(listener);
    }

    public void setActionBarRightColor(String color) {
        TextView right = rootView.findViewById(R.id.tv_right);
        // Color.parseColor takes strings such as "#FF0000" and throws IllegalArgumentException for
        // an unknown color.
        right.setTextColor(Color.parseColor(color));
    }

    public void showLoadingDialig() {
        // Without an attached context no dialog can be built, so the call is ignored.
        if (mContext == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void cancleLoadingDialig() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void goLogin() {
        UserMan.getInstance().goLogin();
    }
}

/*
 * Sets up every activity the same way. attachBaseContext wraps the context in the app's locale.
 * onCreate puts the subclass layout inside activity_base's content area under a shared action bar,
 * binds views, registers with EventBus if asked, then calls initData and initView. onDestroy
 * undoes this: it unregisters, dismisses the managed and loading dialogs, and unbinds. The back
 * key goes first to visible fragments, children before parents. ViewUtil is told this is the top
 * activity on create and on resume.
 */
package io.drew.record.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.drew.record.R;
import io.drew.record.dialog.LoadingDialog;
import io.drew.record.logic.LocaleMan;
import io.drew.record.logic.UserMan;
import io.drew.record.model.MessageEvent;
import io.drew.record.util.PermissionUtil;
import io.drew.record.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's activities: the layout under a plain action bar, ButterKnife, then initData
 * before initView; EventBus on request, with every MessageEvent handed to receiveEvent.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate after the subclass layout is inflated; released in onDestroy.
     */
    private Unbinder unbinder;
    private View actionBar;
    private TextView actionBarTitle;
    private TextView actionBarRight;
    private LoadingDialog loadingDialog;
    /**
     * Dialogs added through addManagedDialog. Any still showing are dismissed in onDestroy, so
     * none outlives the activity's window.
     */
    private final List<Dialog> managedDialogs = new ArrayList<>();

    protected abstract int getLayoutResId();

    protected abstract void initData();

    protected abstract void initView();

    /**
     * Override to return true to receive MessageEvents; it is read once, in onCreate.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    protected void receiveEvent(MessageEvent event) {
    }

    /**
     * EventBus delivers on the main thread, so receiveEvent implementations may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(MessageEvent event) {
        receiveEvent(event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale wrapper has to be applied while the base context is attached, which is before
        // onCreate runs.
        super.attachBaseContext(LocaleMan.getInstance().attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.setTopActivity(this);
        // super.setContentView makes the base frame the window content. The subclass layout is
        // then inflated into base_content below it.
        super.setContentView(R.layout.activity_base);
        actionBar = findViewById(R.id.base_action_bar);
        actionBarTitle = findViewById(R.id.base_action_bar_title);
        actionBarRight = findViewById(R.id.base_action_bar_right);
        findViewById(R.id.base_action_bar_back).setOnClickListener(v -> onBackPressed());
        ViewGroup content = findViewById(R.id.base_content);
        getLayoutInflater().inflate(getLayoutResId(), content, true);
        // Binding after the inflate lets ButterKnife find the subclass views, which are now in the
        // activity's hierarchy.
        unbinder = ButterKnife.bind(this);
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initData runs before initView, so views can be filled from data prepared first.
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume, because returning from another activity makes this one the top
        // again.
        ViewUtil.setTopActivity(this);
        PermissionUtil.closePermissionDialogIfGranted(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onPermissionResult(this, requestCode, permissions, grantResults);
    }

    /**
     * A shown fragment that handles the back key (BaseDialogFragment.onBackPress) keeps the
     * activity open.
     */
    @Override
    public void onBackPressed() {
        // Fragments get the first chance at the key. The activity goes back only when none of them
        // consumes it.
        if (handleBack(getSupportFragmentManager())) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Walks fragments from last added to first and skips hidden ones. For each visible fragment,
     * its children are asked before the fragment itself, so the innermost visible
     * BaseDialogFragment answers first. Example: a visible page holding a visible
     * BaseDialogFragment child whose onBackPress returns true stops the walk at that child, and
     * the method returns true.
     */
    private boolean handleBack(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (!fragment.isVisible()) {
                continue;
            }
            if (handleBack(fragment.getChildFragmentManager())) {
                return true;
            }
            if (fragment instanceof BaseDialogFragment && ((BaseDialogFragment) fragment).onBackPress()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregistered whenever registered, whatever isRegisterEventBus returns now.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        for (Dialog dialog : managedDialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        managedDialogs.clear();
        // Dialogs are dismissed before unbinding and super.onDestroy, so none stays attached to a
        // window that is going away.
        cancleLoadingDialig();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Shows the action bar. A hidden back button is made INVISIBLE rather than GONE, so it keeps
     * its space in the layout.
     */
    public void initActionBar(String title, boolean showBack) {
        actionBar.setVisibility(View.VISIBLE);
        actionBarTitle.setText(title);
        findViewById(R.id.base_action_bar_back).setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The right-hand text stays hidden until this is called.
     */
    public void setActionBarRight(String text, View.OnClickListener listener) {
        actionBarRight.setVisibility(View.VISIBLE);
        actionBarRight.setText(text);
        actionBarRight.setOnClickListener(listener);
    }

    /**
     * colorRes is a color resource id, resolved through the activity's resources.
     */
    public void setActionBarRightColor(int colorRes) {
        actionBarRight.setTextColor(getResources().getColor(colorRes));
    }

    public void hideActionBar() {
        actionBar.setVisibility(View.GONE);
    }

    /**
     * The content is drawn under a transparent status bar.
     */
    public void setStatusBarFullTransparent() {
        // These window calls need API 21; on older devices nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets the content extend under the
            // status bar while the system insets stay constant.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * A white status bar with dark icons over the content.
     */
    public void customStatusBar() {
        // LIGHT_STATUS_BAR needs API 23, so below that nothing changes. Setting these flags
        // replaces any set earlier by setStatusBarFullTransparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    public void goLogin() {
        UserMan.getInstance().goLogin();
    }

    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void addManagedDialog(Dialog dialog) {
        // A dialog added twice is kept only once.
        if (!managedDialogs.contains(dialog)) {
            managedDialogs.add(dialog);
        }
    }

    public void showLoadingDialig() {
        // No dialog is shown on a finishing activity, whose window may already be going away.
        if (isFinishing()) {
            return;
        }
        // One LoadingDialog is created on first use and reused on every later call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was created or it is already hidden, so onDestroy can always
     * call it.
     */
    public void cancleLoadingDialig() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}

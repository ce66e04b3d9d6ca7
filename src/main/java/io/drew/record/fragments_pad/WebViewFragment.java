/*
 * Loads url into a DWebView once the view exists, with WebViewUtil supplying the progress display
 * and the page's close callback, which is dismiss. Back presses go to the web history first. The
 * web view is destroyed together with the fragment's view.
 */
package io.drew.record.fragments_pad;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import io.drew.base.ToastManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.base.BaseActivity;
import io.drew.record.base.BaseDialogFragment;
import io.drew.record.util.WebViewUtil;

import wendu.dsbridge.DWebView;

/**
 * Pad: the in-app browser as a dialog, set up by WebViewUtil like WebViewActivity. halfScreen
 * shows it in the right-hand panel, otherwise it fills the screen.
 */
public class WebViewFragment extends BaseDialogFragment {
    private String url;
    private boolean halfScreen;
    private DWebView wv;

    public WebViewFragment() {
    }

    public WebViewFragment(String url, boolean halfScreen) {
        this.url = url;
        this.halfScreen = halfScreen;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected int getScreenType() {
        // Read from halfScreen, so a fragment rebuilt through the no-argument constructor falls
        // back to 4, full screen.
        return halfScreen ? 2 : 4;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null or empty url, which is also what the no-argument constructor leaves, shows a
        // toast and closes without creating the web view, so wv stays null.
        if (TextUtils.isEmpty(url)) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.resource_not_exists));
            dismiss();
            return;
        }
        wv = view.findViewById(R.id.wv);
        // getActivity() is cast to BaseActivity, so this dialog must be hosted by one.
        WebViewUtil.setupDWebview(wv, (BaseActivity) getActivity(), view.findViewById(R.id.progress), this::dismiss, null);
        wv.loadUrl(url);
    }

    @Override
    protected boolean onBackPress() {
        // Returns false, meaning back is not consumed, when there is no web view (for example
        // after an empty url); otherwise returns whatever onWebViewBack reports.
        return wv != null && WebViewUtil.onWebViewBack(wv);
    }

    @Override
    public void onDestroyView() {
        // wv is destroyed and cleared before super, so a later back press sees null.
        if (wv != null) {
            wv.destroy();
            wv = null;
        }
        super.onDestroyView();
    }
}

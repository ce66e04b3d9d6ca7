/*
 * Reads its options from the intent in initData, then sets up the bars and loads the page in
 * initView. Every way out goes through back: an empty url, the callback handed to WebViewUtil, or
 * a back press the web view does not use. For a page opened from a push, back starts the splash
 * screen before finishing.
 */
package io.drew.record.activitys;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.BindView;

import io.drew.base.ToastManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.base.BaseActivity;
import io.drew.record.util.WebViewUtil;

import wendu.dsbridge.DWebView;

/**
 * The in-app browser: shows extra "url" in a DWebView set up by WebViewUtil, with the JS bridge.
 * "isFullScreen" hides the bars, "isVerticalScreen" fixes the orientation, and a page opened
 * from a push ("fromPush") goes back to the start screen.
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.wv)
    protected DWebView wv;
    @BindView(R.id.progress)
    protected ProgressBar progress;

    private String url;
    private boolean fromPush;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        fromPush = intent.getBooleanExtra("fromPush", false);
        // Without this extra the orientation is left alone. With it, true means portrait and false
        // means landscape.
        if (intent.hasExtra("isVerticalScreen")) {
            setRequestedOrientation(intent.getBooleanExtra("isVerticalScreen", true)
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void initView() {
        if (getIntent().getBooleanExtra("isFullScreen", false)) {
            hideActionBar();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            initActionBar("", true);
        }
        // A null or empty url closes the screen before the web view is set up.
        if (TextUtils.isEmpty(url)) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.resource_not_exists));
            back();
            return;
        }
        WebViewUtil.setupDWebview(wv, this, progress, this::back, null);
        wv.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // When WebViewUtil reports it handled the press, the page stays; otherwise the screen
        // leaves through back.
        if (wv != null && WebViewUtil.onWebViewBack(wv)) {
            return;
        }
        back();
    }

    private void back() {
        // A page opened from a push sends the user to the start screen on leaving, rather than
        // simply closing.
        if (fromPush) {
            startActivity(new Intent(this, SplashActivity.class));
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach WebViewUtil after the base class has seen them.
        WebViewUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy so it is released while the activity
        // still exists.
        if (wv != null) {
            wv.destroy();
        }
        super.onDestroy();
    }
}

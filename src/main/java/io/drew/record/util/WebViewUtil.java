/*
 * Sets up a DWebView for the app's pages and answers what those pages ask of the native side.
 * setupDWebview installs a WebViewClient that routes payment, https and jsbridge exit/next-section
 * links. It also installs a WebChromeClient for progress, camera and microphone prompts, file
 * choosing and confirm dialogs, then applies settings and attaches the JS bridge object. File
 * choosing spans three static members: the page's callback waits in a static field, takePhoto
 * opens a picker with request code 121, and the host activity must pass its result to
 * onActivityResult, which answers the callback and clears it. Because the callback and image Uri
 * are static, one pending file choice is shared by all web views.
 */
package io.drew.record.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.ArrayMap;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.base.BaseActivity;
import io.drew.record.interfaces.ICloseParentListener;
import io.drew.record.model.MessageEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import wendu.dsbridge.DWebView;

public class WebViewUtil
{
    /**
     * Each method returns true when the listener handled the jump itself; false makes
     * setupDWebview blank the page and close the parent.
     */
    public interface ISectionJump
    {
        boolean exitWeb(WebView view, String url);

        boolean nextSection(WebView view, String url);
    }

    /**
     * Pending file-chooser callback of the page, set before takePhoto and cleared in
     * onActivityResult after it is answered.
     */
    private static ValueCallback<Uri[]> asw_file_path;
    /**
     * Set by takePhoto; used for the media-scan broadcast and as the result when the picker
     * returns no Intent.
     */
    private static Uri imageUri;

    /**
     * Returns without effect if webView or activity is null. progressBar and closeParentListener
     * are used unchecked, so they must not be null. sectionJumpListener may be null, and it also
     * chooses the cache setup.
     */
    public static void setupDWebview(DWebView webView, final BaseActivity activity, final ProgressBar progressBar, final ICloseParentListener closeParentListener, final ISectionJump sectionJumpListener)
    {
        if (webView == null || activity == null) return;
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // Decisions about certificate errors are left to the app-wide handler.
                Global.globalInterface.processSSLError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view,int errorCode, String description, String failingUrl)
            {
                // Each load error is logged and uploaded with the failing URL and code; only a
                // host lookup failure closes the parent and shows a network toast.
                super.onReceivedError(view, errorCode, description, failingUrl);
                MyLog.e("error=" + errorCode + "---" + description);
                ArrayMap<String, String> parames = new ArrayMap<>();
                parames.put("failingUrl", failingUrl);
                parames.put("errorCode", String.valueOf(errorCode));
                AliyunLogHelper.getInstance().uploadErrorLog("webview", description, parames);
                if(errorCode == ERROR_HOST_LOOKUP)
                {
                    closeParentListener.close();
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.network_connect_error));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url)
            {
                // Order matters: payment links go to an outside app, and any https URL is reloaded
                // in this view. A jsbridge marker inside an https URL therefore never reaches the
                // checks below.
                if (url.startsWith("weixin://wap/pay?"))
                {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);

                    return true;
                }
                else if (url.startsWith("https://"))
                {
                    view.loadUrl(url);
                    return true;
                }
                // 网页主动代码退出
                else if (url.contains("jsbridge://exitWeb"))
                {
                    boolean backHomeNoHandle = false;
                    if (sectionJumpListener != null)
                    {
                        boolean canExit = sectionJumpListener.exitWeb(view, url);
                        // 监听方已处理跳转，则此处不予处理
                        if (canExit)
                        {
                            backHomeNoHandle = true;
                        }
                    }

                    if (!backHomeNoHandle)
                    {
                        view.loadUrl("about:blank");
                        closeParentListener.close();
                    }

                    return true;
                }
                else if (url.contains("jsbridge://nextSection"))
                {
                    boolean backHomeNoHandle = false;
                    if (sectionJumpListener != null)
                    {
                        boolean canExit = sectionJumpListener.nextSection(view, url);
                        // 监听方已处理跳转，则此处不予处理
                        if (canExit)
                        {
                            backHomeNoHandle = true;
                        }
                    }

                    if (!backHomeNoHandle)
                    {
                        view.loadUrl("about:blank");
                        closeParentListener.close();
                        // Posts event code 10030 with int 1 on the default EventBus after the view
                        // is blanked and closed.
                        MessageEvent messageEvent = new MessageEvent(10030);
                        messageEvent.setIntMessage(1);
                        EventBus.getDefault()
                                .post(messageEvent);
                    }

                    return true;
                }

                // Any other scheme gets the default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                // Shown at each page start and hidden when onProgressChanged reaches 100.
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100)
                {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPermissionRequest(PermissionRequest request)
            {
                // The camera and the microphone are granted to the page's origin only when the user
                // agrees; anything else is refused.
                List<String> resources = new ArrayList<>();
                // The prompt text is the origin followed by the translated name of each accepted
                // device, e.g. the origin plus " camera microphone".
                StringBuilder names = new StringBuilder(String.valueOf(request.getOrigin()));
                for (String resource : request.getResources())
                {
                    boolean camera = PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource);
                    if (camera || PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource))
                    {
                        resources.add(resource);
                        names.append(' ').append(LocaleUtil.getTranslate(camera ? R.string.camera : R.string.microphone));
                    }
                }
                if (resources.isEmpty())
                {
                    request.deny();
                    return;
                }
                DialogInterface.OnClickListener listener = (dialog, which) ->
                {
                    if (which == DialogInterface.BUTTON_POSITIVE) request.grant(resources.toArray(new String[0]));
                    else request.deny();
                };
                // Not cancelable, so the request is always answered through one of the two
                // buttons.
                new AlertDialog.Builder(activity)
                        .setTitle(LocaleUtil.getTranslate(R.string.access_request))
                        .setMessage(names)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .show();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)
            {
                // Both storage writing and the camera must be granted before the picker opens.
                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.CAMERA);

                if (AppUtil.checkPermissions(permissions))
                {
                    // Stored before takePhoto so onActivityResult can answer it.
                    asw_file_path = filePathCallback;
                    takePhoto();
                    return true;
                }
                else
                {
                    // The callback is kept (true), so it is answered once: with the photo when the
                    // permissions come, with nothing when the user gives up.
                    PermissionUtil.grantPermissions(activity, permissions, new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            asw_file_path = filePathCallback;
                            takePhoto();
                        }
                    }, () -> filePathCallback.onReceiveValue(null));
                    return true;
                }
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
            {
                // A finishing or destroyed activity cannot show the dialog, so the confirm is
                // cancelled; true tells WebView the result is being handled.
                if (activity.isFinishing() || activity.isDestroyed())
                {
                    result.cancel();
                    return true;
                }

                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if (which == DialogInterface.BUTTON_POSITIVE)
                        {
                            result.confirm();
                        }
                        else
                        {
                            result.cancel();
                        }
                    }
                };
                // Not cancelable, so the JsResult always gets confirm or cancel.
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .show();
                return true;
            }
        });
        // 捕获网页JS错误
        CrashSDKUtil.catchWebViewJavascriptError(webView);
        // 适应内容大小
        webView.getSettings()
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 使用硬件加速渲染
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 允许JS自动打开窗口
        webView.getSettings()
                .setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings()
                .setJavaScriptEnabled(true);
        webView.getSettings()
                .setSupportZoom(false);
        webView.getSettings()
                .setBuiltInZoomControls(false);
        // 不使用宽视口
        webView.getSettings()
                .setUseWideViewPort(false);
        // 缩放至屏幕的大小
        webView.getSettings()
                .setLoadWithOverviewMode(true);
        // With a section listener the app cache is on; without one it is off, and LOAD_NO_CACHE
        // sends each load to the network.
        if (sectionJumpListener != null)
        {

            //开启缓存
            webView.getSettings()
                .setAppCacheEnabled(true);
        }
        else
        {
            webView.getSettings()
                    .setAppCacheEnabled(false);
            //不使用缓存
            webView.getSettings()
                    .setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        webView.getSettings()
                .setDomStorageEnabled(true);
        // 允许网页自动播放音频
        webView.getSettings()
                .setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings()
                .setAllowFileAccess(true);
        // Exposes JsBridgeInterface to page scripts under the namespace "JsBridges".
        webView.addJavascriptObject(new JsBridgeInterface(activity, webView), "JsBridges");
        // A static switch that applies to every WebView in the process.
        DWebView.setWebContentsDebuggingEnabled(false);
    }

    /**
     * Builds a timestamped file Uri under the external Pictures directory, but the Intent opens
     * the gallery picker for external images. It starts from the top activity with code 121, the
     * code onActivityResult matches.
     */
    private static void takePhoto()
    {
        String filePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        String fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        imageUri = Uri.fromFile(new File(filePath + fileName));
        Intent takePictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ViewUtil.getTopActivity().startActivityForResult(takePictureIntent, 121);
    }

    /**
     *更新相册
     */
    private static void updatePhotos()
    {
        // Asks the media scanner to index the file at imageUri.
        Intent intentBC = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intentBC.setData(imageUri); // 数据
        ViewUtil.getTopActivity().sendBroadcast(intentBC);
    }

    /**
     * Returns true after stepping back in the page history; false tells the caller to handle back
     * itself.
     */
    public static boolean onWebViewBack(WebView webView)
    {
        if (webView.canGoBack())
        {
            webView.goBack();
            return true;
        }

        return false;
    }

    /**
     * Must be called from the host activity's onActivityResult; other request codes and calls with
     * no pending callback are ignored. A picked Uri, null or imageUri is passed on, and the
     * callback is cleared so a later chooser can store a new one.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 121:
                if (asw_file_path == null) return;

                if (Activity.RESULT_OK == resultCode)
                {
                    // Runs for every OK result, even when the picker returned an existing image.
                    updatePhotos();

                    if (data != null)
                    {
                        Uri result = data.getData();//图片本地资源符
                        if (result != null)
                        {
                            Uri[] results = new Uri[]{result};
                            asw_file_path.onReceiveValue(results);
                        }
                        else
                        {
                            asw_file_path.onReceiveValue(null);
                        }
                    }
                    else
                    {
                        // No Intent at all falls back to the Uri built in takePhoto.
                        Uri[] results = new Uri[]{imageUri};
                        asw_file_path.onReceiveValue(results);
                    }
                }
                else
                {
                    // A cancelled or failed pick answers with null, so the page's chooser is
                    // released.
                    asw_file_path.onReceiveValue(null);
                }
                asw_file_path = null;
                break;
        }
    }
}

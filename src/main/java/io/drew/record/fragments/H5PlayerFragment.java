/*
 * Plays an H5 lesson inside an AiPlayerActivity by loading a zipped web package from the app cache
 * into a bridged WebView. openH5 finds the package and downloads it first when the zip is missing.
 * checkHtml then unzips it when index.html is absent, stamps a start time and loads the page. Web
 * pages drive navigation through jsbridge URLs and the JsBridges object, which end the activity or
 * move to the lecture after this fragment's index. The stamped start time is posted as a watch
 * record when the fragment is destroyed, and audio focus is requested at pause and given back at
 * resume or destroy.
 */
package io.drew.record.fragments;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.activitys.AiPlayerActivity;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseFragment;
import io.drew.record.interfaces.ICloseParentListener;
import io.drew.record.model.MessageEvent;
import io.drew.record.model.RecordVideoTag;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.RecordCourseClass;
import io.drew.record.util.AppUtil;
import io.drew.record.util.DownloadUtil;
import io.drew.record.util.FileUtils;
import io.drew.record.util.JsBridgeInterface;
import io.drew.record.util.TimeUtil;
import io.drew.record.util.WebViewUtil;
import io.drew.record.util.ZipUtils;
import io.drew.record.view.MyLog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

/**
 * H5 播放
 */
public class H5PlayerFragment extends BaseFragment {

    @BindView(R.id.wv)
    protected DWebView wv;
    @BindView(R.id.progress)
    protected ProgressBar progress;
    private String url;
    public int index;//在player页面中的排序
    private RecordCourseClass recordCourseClass;
    /**
     * Defaults to false, in which case initView opens the lesson page right away.
     */
    private boolean hasStartVideo = false;
    public int courseLectureId;
    public int sectionId;
    /**
     * Stays null until checkHtml loads a page; it then carries the lecture and section ids and the
     * start time that addWatchRecord sends.
     */
    private RecordVideoTag recordVideoTag;
    public AiPlayerActivity aiPlayerActivity;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;

    /**
     * The section id is read from recordCourseClass here, so that argument must not be null.
     */
    public H5PlayerFragment(int courseLectureId, RecordCourseClass recordCourseClass, int index, boolean hasStartVideo) {
        super();
        this.recordCourseClass = recordCourseClass;
        this.courseLectureId = courseLectureId;
        sectionId = recordCourseClass.getId();
        this.index = index;
        this.hasStartVideo = hasStartVideo;
    }

    /**
     * hasNext and goNext pass this fragment's index so the activity can locate the lecture that
     * follows it.
     */
    public boolean hasNext() {
        return aiPlayerActivity.hasNextLecture(index);
    }

    public void goNext() {
        aiPlayerActivity.playNextLecture(index);
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        // Only code 10005 is handled; it reloads the current page in place without going through
        // openH5, so no new start time is stamped.
        if (event.getCode() == 10005) {
            wv.reload();//重新刷新h5页面
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        // The host must be an AiPlayerActivity or this cast throws; initView, openH5 and onPause
        // all dereference this field.
        aiPlayerActivity = (AiPlayerActivity)getActivity();
    }

    /**
     * 视频观看记录
     */
    private void addWatchRecord() {
        // Nothing is sent before a page has loaded, or after a record was already sent, because
        // the start time is cleared below.
        if (recordVideoTag == null || TextUtils.isEmpty(recordVideoTag.getStartTime())) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("courseLectureId", Integer.parseInt(recordVideoTag.getCourseLectureId()));
        map.put("sectionId", Integer.parseInt(recordVideoTag.getSectionId()));
        map.put("endTime", TimeUtil.getCurrentStringTime());
        map.put("startTime", recordVideoTag.getStartTime());
        // viewSeconds is always sent as 0, so the start and end times alone bound the viewing
        // span.
        map.put("viewSeconds", 0);

        // The tag is reset before the request goes out, so a second call stops at the guard even
        // if this upload fails.
        recordVideoTag.setStartTime("");
        recordVideoTag.setViewSeconds(0);

        JSONObject jsonObject = new JSONObject(map);
        //创建RequestBody
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitManager.instance().getService(Global.API_URL,
                AppService.class).addWatchRecord(body)
                .enqueue(new BaseCallback<Boolean>(data -> {
                    if (data) {
                        MyLog.e("观看记录上传成功");
                    } else {
                        MyLog.e("观看记录上传失败");
                    }

                }, error -> {
                    MyLog.e("观看记录上传失败");
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The focus taken at pause is given back here when no resume came first.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        // Posting here sends at most one record per fragment, covering the span from the last page
        // load to destruction.
        addWatchRecord();
    }

    @Override
    protected void initView() {
        /**设置webview背景为透明**/
        wv.setBackgroundColor(Color.TRANSPARENT);
        // The close listener and the jump handler both finish or advance the host activity rather
        // than this fragment alone.
        WebViewUtil.setupDWebview(wv, aiPlayerActivity, progress, new ICloseParentListener() {
            @Override
            public void close() {
                aiPlayerActivity.finish();
            }
        }, new WebViewUtil.ISectionJump() {
            @Override
            public boolean nextSection(WebView view, String url) {
                // 如果url里面有 jsbridge://exitWeb 说明用户点击课程结束，则退出h5页面
                if (url.contains("jsbridge://exitWeb")) {
                    aiPlayerActivity.finish();
                } else if (url.contains("jsbridge://nextSection")) {//否则进入下一节课
                    // Blanking the page before switching replaces the current lesson so its
                    // scripts and media stop.
                    view.loadUrl("about:blank");
                    // 检查是否有下一集
                    if (aiPlayerActivity.hasNextLecture(index)) {
                        aiPlayerActivity.playNextLecture(index);
                    } else {
                        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.no_next_lecture));
                        aiPlayerActivity.finish();
                    }
                } else {
                    // Only the two jsbridge URLs are consumed with true; every other URL returns
                    // false and is left to the caller.
                    return false;
                }
                return true;
            }

            @Override
            public boolean exitWeb(WebView view, String url) {
                // exitWeb never consumes a URL; the exit URL is matched inside nextSection above.
                return false;
            }
        });
        WebSettings webSettings = wv.getSettings();
        // 运作方式和 NORMAL 一样，除了排版过程，所有节点会被重新安排，重新计算宽度，并调整为适合 WebView 的大小。
        // 注意，不是自适应。
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //支持JS弹出新窗口
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 可以启用或禁用应用程序加载JavaScript脚本
        wv.getSettings().setJavaScriptEnabled(true);
        //设置网站不可以缩放
        wv.getSettings().setSupportZoom(false);
        //不使用内置缩放控件
        wv.getSettings().setBuiltInZoomControls(false);
        //不使用宽视口
        wv.getSettings().setUseWideViewPort(false);
        // 自适应屏幕
        wv.getSettings().setLoadWithOverviewMode(true);
        // Turns on the HTML5 application cache and DOM storage (localStorage and sessionStorage)
        // for the lesson page.
        wv.getSettings().setAppCacheEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);

        //support autoplay
        wv.getSettings().setMediaPlaybackRequiresUserGesture(false);

        //local javascript access
        wv.getSettings().setAllowFileAccess(true);

        // Exposes JsBridgeInterface to page scripts under the JsBridges namespace, handing it the
        // activity, the WebView and this fragment.
        wv.addJavascriptObject(new JsBridgeInterface(aiPlayerActivity, wv, this), "JsBridges");

        // This is a static switch: it turns off remote debugging of web content for every WebView
        // in the app process, not just this one.
        DWebView.setWebContentsDebuggingEnabled(false);
        // With hasStartVideo set, the page stays empty until loadUrl is called.
        if(!hasStartVideo) {
            openH5(recordCourseClass);
        }
    }

    /**
     * Public entry that loads the lesson when initView skipped it; each call builds a new
     * watch-record tag with a fresh start time.
     */
    public void loadUrl() {
        openH5(recordCourseClass);
    }

    @Override
    public void onPause() {
        // Requests transient focus with a listener that ignores every change, so while paused
        // other audio players are asked to pause briefly; focus is held until onResume or
        // onDestroy abandons it.
        audioManager = (AudioManager) aiPlayerActivity.getSystemService(Context.AUDIO_SERVICE);
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int i) {

            }
        };
        audioManager.requestAudioFocus(listener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        super.onPause();
    }

    @Override
    public void onResume() {
        // The null check skips abandoning when no pause came before this resume, such as the first
        // resume after creation; clearing the field keeps onDestroy from abandoning it a second
        // time.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        super.onResume();
    }

    /**
     * 使用webview加载h5课程
     * 1、如果zip已经下载了，则直接检查并打开
     * 2、否则先下载zip，解压然后打开
     *
     * @param rcc
     */
    private void openH5(RecordCourseClass rcc) {
        // A missing source, or one with no file name, ends the activity with a toast, so the paths
        // built below always get a non-empty name.
        if (TextUtils.isEmpty(rcc.getSource())) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.resource_not_exists));
            aiPlayerActivity.finish();
            return;
        }

        if (TextUtils.isEmpty(AppUtil.getFileNameFromUrl(rcc.getSource()))) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.file_exception));
            aiPlayerActivity.finish();
            return;
        }

        // Packages live under cacheDir/h5Course/. The zip path takes the file name of the source
        // with .zip appended, and the extraction folder takes the bare file name, so index.html is
        // expected at that folder's root.
        String fileName = "h5Course";
        String cacheDir = aiPlayerActivity.getCacheDir().getAbsolutePath() + "/"
                + fileName + "/";
        String htmlSaveDir = cacheDir + AppUtil.getFileNameFromUrl(rcc.getSource());
        String zipPath = cacheDir + AppUtil.getFileNameFromUrl(rcc.getSource()
                + ".zip");
        final String path_index = htmlSaveDir + "/index.html";
        // Only the zip's presence decides whether to download; an existing zip is reused even when
        // index.html is missing, and checkHtml unzips it then.
        if (FileUtils.fileIsExists(zipPath)) {
            MyLog.e("文件存在" + zipPath);
            checkHtml(path_index, zipPath, htmlSaveDir);
        } else {
            MyLog.e("文件不存在");
            aiPlayerActivity.showLoadingDialig();
            // Downloads into cacheDir behind a loading dialog; success hands the path reported by
            // the downloader to checkHtml as the zip to extract, while failure closes the dialog
            // and ends the activity.
            DownloadUtil.getInstance().download(rcc.getSource(),
                    cacheDir, true, new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(String path) {
                            MyLog.d("下载成功" + path);
                            aiPlayerActivity.cancleLoadingDialig();
                            checkHtml(path_index, path,
                                    htmlSaveDir);
                        }

                        @Override
                        public void onDownloading(int progress) {
                            MyLog.d("下载...." + progress);
                        }

                        @Override
                        public void onDownloadFailed() {
                            MyLog.d(LocaleUtil.getTranslate(R.string.download_fail));
                            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.material_download_fail));
                            aiPlayerActivity.cancleLoadingDialig();
                            aiPlayerActivity.finish();
                        }
                    });
        }
    }

    private void checkHtml(String path_index, String path, String htmlSaveDir) {

        // An existing index.html skips extraction, so a package is unzipped only once while the
        // cache keeps it.
        if (FileUtils.fileIsExists(path_index)) {
            MyLog.e("目标网页存在" + path_index);
        } else {
            MyLog.e("目标网页不存在" + path_index);
            try {
                MyLog.d("解压----path=" + path);
                MyLog.d("解压目录----saveDir=" + htmlSaveDir);
                ZipUtils.UnZipFolder(path, htmlSaveDir);
            } catch (Exception e) {
                MyLog.e("解压异常" + e.getMessage());
                e.printStackTrace();
                ToastManager.showShort(LocaleUtil.getTranslate(R.string.uncompress_fail));
                aiPlayerActivity.finish();
                return;
            }
            MyLog.d("解压成功");
        }

        // The tag is rebuilt just before loading, so its start time marks the moment this page
        // begins to load.
        url = "file:////" + path_index;
        // 记录startTime
        recordVideoTag = new RecordVideoTag(String.valueOf(courseLectureId), String.valueOf(sectionId));
        recordVideoTag.setStartTime(TimeUtil.getCurrentStringTime());
        wv.loadUrl(url);
        MyLog.d("加载url=" + url);
    }
}

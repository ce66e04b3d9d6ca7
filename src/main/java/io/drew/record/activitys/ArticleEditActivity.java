/*
 * Lets the user write a text post with up to four attached images and publish it. Images come from
 * a gallery picker, from the launching intent's "url" extra, or, when exactly one is picked, back
 * from WorkDressActivity via onActivityResult. Each becomes a LocalImg in the urls list, whose
 * local paths feed the grid adapter. Publishing runs submit; if any images exist, getSts fetches a
 * credential into the stsInfo field and upLoadImgs uploads the images one at a time, storing each
 * returned URL, before send posts the JSON article. On success a local "action_new_article"
 * broadcast is sent and the activity finishes.
 */
package io.drew.record.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.adapters.GridImgAdapter;
import io.drew.record.base.BaseActivity;
import io.drew.record.base.BaseCallback;
import io.drew.record.dialog.LoadingDialog;
import io.drew.record.interfaces.OnImgClickListener;
import io.drew.record.interfaces.OnImgItemClickListener;
import io.drew.record.interfaces.OnOssFileUploadListener;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.LocalImg;
import io.drew.record.service.bean.response.StsInfo;
import io.drew.record.util.BitmapUtil;
import io.drew.record.util.MySharedPreferencesUtils;
import io.drew.record.util.OSSManager;
import io.drew.record.util.PictureSelectorHelper;
import io.drew.record.util.SoftKeyBoardListener;
import io.drew.record.view.GlideEngine;
import io.drew.record.view.MyLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleEditActivity extends BaseActivity implements OnImgClickListener {

    /**
     * Request code that ties the WorkDressActivity result in onActivityResult back to the
     * single-image pick.
     */
    private static final int REQUEST_DRESS = 999;
    /**
     * Cap on attached images; it limits both when the picker can open and how many items it may
     * return.
     */
    private static final int IMG_MAX_NUM = 4;

    /**
     * Images in display order; the grid, the upload loop and the uploaded-URL list all read this
     * list, so a grid position is also an index here.
     */
    private List<LocalImg> urls = new ArrayList<>();

    /**
     * Trimmed text captured by submit and read later by send, which may run only after
     * asynchronous uploads finish.
     */
    private String content;

    @BindView(R.id.gridView)
    protected GridView gridView;
    @BindView(R.id.et_content)
    protected EditText et_content;
    @BindView(R.id.tv_num_tezt)
    protected TextView tv_num_tezt;

    private GridImgAdapter gridImgAdapter;
    private LoadingDialog loadingDialog;

    /**
     * Credential fetched by getSts and passed to every upload in the current publish pass.
     */
    private StsInfo stsInfo;
    private AppService appService;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_article_edit;
    }

    @Override
    protected void initData() {
        // The service is created here; getSts and send both dereference it.
        appService = RetrofitManager.instance().getService(Global.API_URL, AppService.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        initActionBar(LocaleUtil.getTranslate(R.string.post_the_activity), true);
        // The right action-bar button is the publish trigger and goes through submit.
        setActionBarRight(LocaleUtil.getTranslate(R.string.publish), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        setActionBarRightColor(R.color.green_25D2B2);

        loadingDialog = new LoadingDialog(this);
        gridImgAdapter = new GridImgAdapter(this);
        // The adapter receives only local paths, rebuilt by getUrls; every change to urls below is
        // followed by setData and notifyDataSetChanged.
        gridImgAdapter.setData(getUrls());
        gridView.setAdapter(gridImgAdapter);

        gridImgAdapter.setItemOnClickListener(new OnImgItemClickListener() {
            @Override
            public void onImgItemClick(int position) {
                // Deletes the image at the tapped position, which works because the adapter's data
                // was built from urls in the same order.
                urls.remove(position);
                gridImgAdapter.setData(getUrls());
                gridImgAdapter.notifyDataSetChanged();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only the slot just past the last image opens the picker, and only while fewer
                // than IMG_MAX_NUM are attached; e.g. with 3 images, tapping position 3 opens it,
                // while with 4 this listener does nothing.
                if (position == urls.size() && urls.size() < IMG_MAX_NUM) {
                    // The picker is launched only once the helper's permission check runs this
                    // Runnable.
                    PictureSelectorHelper.instance().checkPermissions(ArticleEditActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            // 进入相册
                            PictureSelector.create(ArticleEditActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(R.style.WeChatstyle)
                                    .isWeChatStyle(true)
                                    .loadImageEngine(GlideEngine.createGlideEngine())
                                    .maxSelectNum(IMG_MAX_NUM - urls.size())
                                    .isCamera(true)
                                    .isCompress(true)
                                    .compressQuality(90)
                                    .minimumCompressSize(5000)
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(List<LocalMedia> list) {
                                            // A single pick goes to WorkDressActivity for further
                                            // editing, using the compressed path when available,
                                            // and is added only when that activity returns through
                                            // onActivityResult. With 3 images attached
                                            // maxSelectNum is 1, so a pick then always lands here.
                                            if (list.size() == 1) {
                                                Intent intent = new Intent();
                                                intent.setClass(ArticleEditActivity.this, WorkDressActivity.class);
                                                if (list.get(0).isCompressed()) {
                                                    intent.putExtra("path", list.get(0).getCompressPath());
                                                } else {
                                                    intent.putExtra("path", list.get(0).getRealPath());
                                                }
                                                intent.putExtra("needClear", true);
                                                startActivityForResult(intent, REQUEST_DRESS);
                                            } else {
                                                // 显示已经压缩好的图片信息
                                                for (LocalMedia media : list) {
                                                    LocalImg img = new LocalImg();
                                                    // Falls back to getPath when the real path is null,
                                                    // then compresses separately; the grid shows
                                                    // localPath while the upload sends compressedPath.
                                                    img.localPath = media.getRealPath() == null ? media.getPath() : media.getRealPath();
                                                    img.compressedPath = BitmapUtil.compressImage(img.localPath);
                                                    urls.add(img);
                                                }
                                                gridImgAdapter.setData(getUrls());
                                                gridImgAdapter.notifyDataSetChanged();
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    });
                }
            }
        });

        // Shows the count as "length/200" after each edit; this watcher only displays it.
        et_content.addTextChangedListener(new TextWatcher() {

            private CharSequence wordNum;// 记录输入框输入的字符

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                wordNum = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    tv_num_tezt.setText(s.length() + "/200");
                }
            }
        });

        // An image URL passed in by the caller is pre-attached with ossUrl already set, so
        // getOssUrls includes it as given.
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            LocalImg img = new LocalImg();
            img.compressedPath = url;
            img.localPath = url;
            img.ossUrl = url;
            urls.add(img);
            gridImgAdapter.setData(getUrls());
            gridImgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful WorkDressActivity result adds an image; any other result leaves the
        // list unchanged.
        if (requestCode == REQUEST_DRESS && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The returned path serves as both display and upload path, with no further
                // compression here.
                String path = bundle.getString("path");
                LocalImg img = new LocalImg();
                img.localPath = path;
                img.compressedPath = path;
                urls.add(img);
                gridImgAdapter.setData(getUrls());
                gridImgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the adapter's display paths, one per LocalImg in list order.
     */
    private List<String> getUrls() {
        List<String> paths = new ArrayList<>();
        for (LocalImg img : urls) {
            paths.add(img.localPath);
        }
        return paths;
    }

    /**
     * Collects the uploaded URLs for the request body, skipping any entry whose ossUrl is the
     * "add" marker.
     */
    private List<String> getOssUrls() {
        List<String> paths = new ArrayList<>();
        for (LocalImg img : urls) {
            if (!"add".equals(img.ossUrl)) {
                paths.add(img.ossUrl);
            }
        }
        return paths;
    }

    /**
     * Empty trimmed text stops with a toast; otherwise attached images force the
     * credential-and-upload path, and a text-only post is sent directly.
     */
    private void submit() {
        SoftKeyBoardListener.hideInput(this);
        content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.enter_content_first));
        } else {
            if (urls.size() > 0) {
                getSts();
            } else {
                send();
            }
        }
    }

    private void send() {
        // The body carries content, imageList (uploaded URLs in list order) and a fixed type of
        // "string".
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        for (String url : getOssUrls()) {
            array.put(url);
        }
        try {
            object.put("content", content);
            object.put("imageList", array);
            object.put("type", "string");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        appService.addArticle(requestBody).enqueue(new BaseCallback<>(s -> {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.publish_succ));

            Intent intent = new Intent();
            // Announces the new post to local receivers before the activity closes.
            intent.setAction("action_new_article");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        }, throwable -> {

            // On failure only a log entry is made; the activity stays open with the user's text
            // intact.
            MyLog.e("帖子发送失败" + throwable.getMessage());
        }));
    }

    private void getSts() {
        loadingDialog.show();
        // The callback parameter shadows the field, hence the explicit this.stsInfo assignment;
        // the dialog stays up across the whole upload chain.
        appService.getSts().enqueue(new BaseCallback<>(stsInfo -> {
            if (stsInfo != null) {
                this.stsInfo = stsInfo;
                MyLog.e("getSts()");
                upLoadImgs();
            }
        }, throwable -> {
            loadingDialog.dismiss();
            MyLog.e("Sts获取失败" + throwable.getMessage());
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.publish_fail));
        }));
    }

    /**
     * Uploads recursively: each success records the URL and calls this method again, so images go
     * up one after another and send runs only once getUnUploadImg finds none left. E.g. with two
     * images: upload the first, store its URL, upload the second, store its URL, then dismiss and
     * send.
     */
    private void upLoadImgs() {
        LocalImg img = getUnUploadImg();
        if (img == null) {
            MyLog.e("所有图片都已经上传成功");
            loadingDialog.dismiss();
            send();
        } else {
            MyLog.e("开始上传------" + img.compressedPath);
            // The remote object name comes from the original local path, while the bytes come from
            // the compressed file.
            OSSManager.instance().upload(this, stsInfo, getFileName(img.localPath), img.compressedPath, new OnOssFileUploadListener() {
                @Override
                public void onUploadSuccess(String url) {
                    MyLog.e(url + LocaleUtil.getTranslate(R.string.upload_successful));
                    img.ossUrl = url;
                    upLoadImgs();
                }

                @Override
                public void onUploadFail() {
                    loadingDialog.dismiss();
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.publish_fail));
                }
            });
        }
    }

    /**
     * Returns the first image in list order whose hasUpload is false, or null when none remain.
     */
    private LocalImg getUnUploadImg() {
        for (LocalImg img : urls) {
            if (!img.hasUpload())
                return img;
        }
        return null;
    }

    /**
     * Joins "fourm_", the stored account value, the current time in milliseconds and the last path
     * segment; e.g. "/sdcard/a.jpg" with account "123" at 1000 ms gives "fourm_123_1000_a.jpg". A
     * path without a slash yields null.
     */
    private String getFileName(String path) {
        String phone = (String) MySharedPreferencesUtils.get(this, "account", "");
        int start = path.lastIndexOf("/");
        if (start != -1) {
            String name = path.substring(start + 1);
            return "fourm_" + phone + "_" + System.currentTimeMillis() + "_" + name;
        }
        return null;
    }

    @Override
    public void onImgClick(int position, String url, List<String> urls) {
        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.click_image) + position);
    }
}

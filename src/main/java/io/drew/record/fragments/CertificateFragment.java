/*
 * Shows a course-completion certificate in a dialog fragment. initData checks the id passed in the
 * bundle and fetches the certificate record over Retrofit. The success callback stores the record
 * in graduation and fills the header, product thumbnails and certificate text. The handlers for
 * editing the name, choosing product images, enlarging the certificate and sharing all depend on
 * graduation being loaded. The enlarge and share dialogs inflate their own layouts and reuse
 * createCertificate to fill them, and sharing renders the certificate view to a bitmap before
 * sending or saving it.
 */
package io.drew.record.fragments;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.EduApplication;
import io.drew.record.R;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseDialogFragment;
import io.drew.record.dialog.ChooseProductDialog;
import io.drew.record.dialog.NameEditDialog;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.Graduation;
import io.drew.record.util.AppUtil;
import io.drew.record.util.GlideUtils;
import io.drew.record.util.ShotUtils;
import io.drew.record.util.WxShareUtil;

import java.util.ArrayList;
import java.util.List;

public class CertificateFragment extends BaseDialogFragment {

    /**
     * Record id read from the bundle; it stays 0 when the key is absent or the no-argument
     * constructor is used, and initData then closes the fragment.
     */
    private int id;

    /**
     * Certificate record from the server; null until getGraduation succeeds, so every handler that
     * reads it checks for null first. The name edit listener changes its studentName in place, so
     * later certificate renders show the edited name.
     */
    private Graduation graduation;

    /**
     * Three product thumbnails on the page, filled from graduation.products on load or from the
     * product chooser's selection.
     */
    @BindView(R.id.iv_product1)
    protected ImageView iv_product1;
    @BindView(R.id.iv_product2)
    protected ImageView iv_product2;
    @BindView(R.id.iv_product3)
    protected ImageView iv_product3;
    @BindView(R.id.tv_name)
    protected TextView tv_name;
    @BindView(R.id.tv_name_child)
    protected TextView tv_name_child;
    @BindView(R.id.tv_content)
    protected TextView tv_content;
    @BindView(R.id.tv_time)
    protected TextView tv_time;
    @BindView(R.id.iv_head_child)
    protected ImageView iv_head_child;

    private List<String> checkedImgs = new ArrayList<>();//选中状态的列表
    private static final String KEY_ID = "id";//接收fragment传来的id

    /**
     * For the fragment manager, which builds the fragment again after a rotation or a process
     * restore. id then stays 0, so initData closes this copy; the hosting screen adds a new one from
     * its intent.
     */
    public CertificateFragment() {
    }

    /**
     * Reads the id stored under KEY_ID with a default of 0; a bundle without that key yields 0,
     * which initData treats as invalid.
     */
    public CertificateFragment(Bundle bundle) {
        this.id = bundle.getInt(KEY_ID, 0);
    }

    @Override
    protected int getScreenType() {
        if (AppUtil.isPad(mContext)) {
            return 2;
        }
        return 4;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_certificate;
    }

    @Override
    protected void initData() {
        // Zero or negative means no usable id arrived, as after a restore through the empty
        // constructor; the toast and dismiss stop a request for id 0 from being sent.
        if (id <= 0) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.abnormal_data_error));
            dismiss();
            return;
        }
        getGraduation();
    }

    @Override
    protected void initView() {
        title.setText(LocaleUtil.getTranslate(R.string.finish_certificate));
        relay_actionbar.setBackgroundColor(Color.WHITE);
        title.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.relay_back, R.id.tv_name_edit, R.id.iv_certificate, R.id.tv_product_edit, R.id.tv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relay_back:
                // On tablets only this dialog fragment is dismissed; on phones the hosting
                // activity is finished instead.
                if (AppUtil.isPad(mContext)) {
                    dismiss();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.tv_name_edit:
                if (graduation != null) {
                    // The edit dialog receives graduation itself; the listener writes the new name
                    // back into it and into both name labels.
                    NameEditDialog nameEditDialog = new NameEditDialog(getActivity(), new NameEditDialog.OnEditListener() {
                        @Override
                        public void onEdited(String name) {
                            graduation.studentName = name;
                            tv_name_child.setText(graduation.studentName);
                            tv_name.setText(graduation.studentName);
                        }
                    }, graduation);
                    nameEditDialog.show();
                }
                break;
            case R.id.iv_certificate:
                showBigCertificate();
                break;
            case R.id.tv_product_edit:
                if (graduation == null) return;
                // The listener stores the chosen list and loads its first three entries into the
                // three page thumbnails.
                ChooseProductDialog chooseProductDialog = new ChooseProductDialog(getActivity(), graduation, new ChooseProductDialog.OnCheckListener() {
                    @Override
                    public void onChecked(List<String> checkedImgs) {
                        //将选中的key传进来
                        CertificateFragment.this.checkedImgs = checkedImgs;
                        GlideUtils.loadImg(mContext, checkedImgs.get(0), iv_product1);
                        GlideUtils.loadImg(mContext, checkedImgs.get(1), iv_product2);
                        GlideUtils.loadImg(mContext, checkedImgs.get(2), iv_product3);
                    }
                });
                chooseProductDialog.show();
                break;
            case R.id.tv_share:
                createImgDialog();
                break;
        }
    }

    private void showBigCertificate() {
        // certificate data not loaded yet
        if (graduation == null) return;
        // Full-screen dialog with its own inflated certificate layout, filled by
        // createCertificate; a tap on the content or a touch outside closes it.
        Dialog picDialog = new Dialog(mContext, R.style.dialogFullScreen);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_certificate, null);
        createCertificate(contentView.findViewById(R.id.tv_name),
                contentView.findViewById(R.id.tv_content),
                contentView.findViewById(R.id.tv_time));
        picDialog.setContentView(contentView);
        picDialog.setCanceledOnTouchOutside(true);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picDialog.dismiss();
            }
        });
        // On tablets the window is anchored bottom-right and made half the screen width less the
        // dp_47 offset; for example, a 2000 px screen with a 94 px offset gives (2000 - 94) / 2 =
        // 953 px.
        if (AppUtil.isPad(mContext)) {
            Window window = picDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.y = 0;
            lp.width = (AppUtil.getScreenWidth(getActivity()) - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_47)) / 2;
            window.setAttributes(lp);
        }
        picDialog.show();
    }

    private void getGraduation() {
        // The request runs asynchronously, and BaseCallback hands the result to the first lambda
        // and failures to the second.
        AppService service = RetrofitManager.instance().getService(Global.API_URL, AppService.class);
        service.getGraduation(id)
                .enqueue(new BaseCallback<>(
                        (graduation) -> {
                            // A null body counts as failure and leaves graduation null, so the
                            // click handlers that need it do nothing.
                            if (graduation != null) {
                                this.graduation = graduation;
                                // Concatenating with an empty string makes a null studentName
                                // display as the text null instead of failing.
                                tv_name_child.setText(graduation.studentName + "");
                                // The avatar comes from the application's current kid, not from
                                // the certificate record.
                                GlideUtils.loadBabyHead(mContext, EduApplication.instance.currentKid.getAvatar(), iv_head_child);
                                // Thumbnails load only when the server sends exactly three
                                // products; any other count leaves the three image views
                                // unchanged.
                                if (graduation.products != null && graduation.products.size() == 3) {
                                    GlideUtils.loadImg(mContext, graduation.products.get(0), iv_product1);
                                    GlideUtils.loadImg(mContext, graduation.products.get(1), iv_product2);
                                    GlideUtils.loadImg(mContext, graduation.products.get(2), iv_product3);
                                }
                                createCertificate(tv_name, tv_content, tv_time);
                            } else {
                                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.comment_get_fail));
                            }
                        }, (error) -> {
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.abnormal_data_error));
                }));
    }

    /**
     * Fills a name, body and date view from graduation. The page, the enlarged dialog and the
     * share dialog all use it, each passing its own views, and callers must ensure graduation is
     * non-null first.
     */
    private void createCertificate(TextView tv_name, TextView tv_content, TextView tv_time) {
        tv_name.setText(graduation.studentName + "");
        // Body text is certificate_gen1 formatted with start date, end date, course name, lecture
        // count and product count, in that argument order.
        LocaleUtil.setLocaleString(tv_content, R.string.certificate_gen1,
                graduation.startDate, graduation.endDate, graduation.courseName
                , graduation.lectureNum, graduation.productNum);
        tv_time.setText(graduation.createTime + "");
    }

    /**
     * Builds a bottom-sheet dialog holding a second copy of the certificate plus close, two share
     * and save actions. Each action passes relay_certificate to share, so the image is taken from
     * that view.
     */
    public void createImgDialog() {
        // certificate data not loaded yet
        if (graduation == null) return;
        Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_create_img_certificate, null);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_time = view.findViewById(R.id.tv_time);
        ImageView iv_product1 = view.findViewById(R.id.iv_product1);
        ImageView iv_product2 = view.findViewById(R.id.iv_product2);
        ImageView iv_product3 = view.findViewById(R.id.iv_product3);
        // Same exactly-three rule as the page, using the server's product list.
        if (graduation.products != null && graduation.products.size() == 3) {
            GlideUtils.loadImg(mContext, graduation.products.get(0), iv_product1);
            GlideUtils.loadImg(mContext, graduation.products.get(1), iv_product2);
            GlideUtils.loadImg(mContext, graduation.products.get(2), iv_product3);
        }
        createCertificate(tv_name, tv_content, tv_time);
        TextView tv_wechat = view.findViewById(R.id.tv_wechat);
        TextView tv_pyq = view.findViewById(R.id.tv_pyq);
        TextView tv_save = view.findViewById(R.id.tv_save);
        ImageView iv_cancle = view.findViewById(R.id.iv_cancle);
        RelativeLayout relay_certificate = view.findViewById(R.id.relay_certificate);
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(relay_certificate, 1);
            }
        });
        tv_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(relay_certificate, 2);
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(relay_certificate, 3);
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Tablet gets bottom-right placement and half the screen width less dp_47, as in
        // showBigCertificate; a phone gets bottom placement and the full screen width.
        if (AppUtil.isPad(mContext)) {
            window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            lp.width = (AppUtil.getScreenWidth(getActivity()) - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_47)) / 2;
        } else {
            window.setGravity(Gravity.BOTTOM);
            lp.width = AppUtil.getScreenWidth(getActivity());
        }
        lp.y = 0;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Renders v into a bitmap with ShotUtils, then acts by type in the callback. Types 1 and 2
     * pass the bitmap to WxShareUtil.shareImage with that same number, type 3 saves it to the
     * gallery, and any other value does nothing.
     */
    private void share(View v, final int type) {
        ShotUtils.viewShot(v, new ShotUtils.ShotCallback() {
            @Override
            public void onShotComplete(String path, Bitmap bit) {
                switch (type) {
                    case 1:
                        WxShareUtil.getInstance().shareImage(mContext, bit,
                                1);
                        break;
                    case 2:
                        WxShareUtil.getInstance().shareImage(mContext, bit,
                                2);
                        break;
                    case 3:
                        ShotUtils.saveImageToGallery(mContext, bit);
                        break;
                }
            }
        });
    }
}

/*
 * Shows a full-screen, three-column grid of a course's work images, fetched page by page, and lets
 * the user pick exactly three as the graduation's products. Picks live in a position-to-value map
 * that is also handed to the adapter. Submit sends the whole Graduation with its products
 * replaced. On success the listener gets the three picks and the dialog closes; on a failure or
 * error the old products are put back. On a pad the window is narrowed to about half the screen
 * width and anchored to the bottom right.
 */
package io.drew.record.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.adapters.ProductsAdapter;
import io.drew.record.base.BaseCallback;
import io.drew.record.service.AppService;
import io.drew.record.service.bean.response.Graduation;
import io.drew.record.service.bean.response.ProductImgData;
import io.drew.record.util.AppUtil;
import io.drew.record.view.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChooseProductDialog extends Dialog {
    private RelativeLayout relay_back;
    private TextView title;
    private RecyclerView recycle_view;
    private ProductsAdapter productsAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Next page to request, starting at 1; getData raises it only after a page arrives and more
     * pages remain.
     */
    private int currentPage = 1;
    /**
     * Items asked for in each page request.
     */
    private int pageSize = 30;
    /**
     * Picks keyed by adapter position, each holding the value at that position; it never holds
     * more than three.
     */
    private HashMap<Integer, String> checked = new HashMap<>();
    private TextView tv_submit;
    private Graduation graduation;
    /**
     * Kept so that a submit tap made while a save's loading dialog is showing starts no second
     * save.
     */
    private LoadingDialog loadingDialog;
    private ProductImgData productImgData;

    public interface OnCheckListener {
        void onChecked(List<String> checked);
    }

    /**
     * The listener is called only after a successful save.
     */
    public ChooseProductDialog(Activity context, Graduation graduation,
                               OnCheckListener listener) {
        super(context, R.style.dialogFullScreen);
        this.graduation = graduation;
        View view =
                LayoutInflater.from(getContext())
                              .inflate(R.layout.dialog_choose_product, null);
        relay_back = view.findViewById(R.id.relay_back);
        title = view.findViewById(R.id.title);
        title.setText(LocaleUtil.getTranslate(R.string.work_show));
        title.setVisibility(View.VISIBLE);
        recycle_view = view.findViewById(R.id.recycle_view);
        tv_submit = view.findViewById(R.id.tv_submit);

        // Three items per grid row.
        gridLayoutManager = new GridLayoutManager(context, 3);
        recycle_view.setLayoutManager(gridLayoutManager);
        // Starts with no data until getData fills it; the checked map is passed in so the adapter
        // works from the same picks.
        productsAdapter = new ProductsAdapter(context, R.layout.item_product,
                null, this.checked);
        recycle_view.setAdapter(productsAdapter);
        // Each item gets 5 dp on the left and right, 10 dp on top and none below, so items in a
        // row sit 10 dp apart.
        recycle_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect,
                                       View view,
                                       RecyclerView parent,
                                       RecyclerView.State state) {
                outRect.left =
                        context.getResources().getDimensionPixelSize(R.dimen.dp_5);
                outRect.right =
                        context.getResources().getDimensionPixelSize(R.dimen.dp_5);
                outRect.top =
                        context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                outRect.bottom =
                        context.getResources().getDimensionPixelSize(R.dimen.dp_0);
            }
        });
        // 最多选三个作品，恰好三个时才可提交
        productsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter,
                                    View view,
                                    int position) {
                // Tapping a picked item unpicks it. A new item is added only while fewer than
                // three are held, so a fourth tap does nothing. Only the tapped item is redrawn.
                if (checked.containsKey(position)) {
                    checked.remove(position);
                    productsAdapter.notifyItemChanged(position);
                } else {
                    if (checked.size() < 3) {
                        checked.put(position,
                                productsAdapter.getData().get(position));
                        productsAdapter.notifyItemChanged(position);
                    }
                }
                // Submit uses the deep style and is clickable only at exactly three picks; picking
                // a, b and c enables it, and unpicking b disables it again.
                if (checked.size() == 3) {
                    tv_submit.setClickable(true);
                    tv_submit.setBackground(context.getResources()
                                                   .getDrawable(R.drawable.shape_green_deep_30));
                } else {
                    tv_submit.setClickable(false);
                    tv_submit.setBackground(context.getResources()
                                                   .getDrawable(R.drawable.shape_green_light_30));
                }

            }
        });
        // Further pages load through the adapter's load-more module, which calls getData again.
        productsAdapter.getLoadMoreModule().setOnLoadMoreListener(this::getData);
        // The first page is requested at once.
        getData();
        relay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View submitView) {
                // A save starts only if no loading dialog exists or the last one is no longer
                // showing.
                if (loadingDialog == null || !loadingDialog.isShowing()) {
                    loadingDialog = new LoadingDialog(context);
                    List<String> products = new ArrayList<>();
                    // Picks are read in HashMap order, so the products list does not follow the
                    // order of taps.
                    for (Map.Entry<Integer, String> entry : checked.entrySet()) {
                        MyLog.e("选中了" + entry.getKey() + "|" + entry.getValue());
                        products.add(entry.getValue());
                    }
                    // Nothing is sent or shown unless exactly three picks are held.
                    if (products.size() == 3) {
                        loadingDialog.show();

                        // The whole graduation is sent as the JSON body. Its products get the old
                        // picks back if the save fails.
                        List<String> productsOld = graduation.products;
                        graduation.products = products;
                        // Gson serializes the whole Graduation, now holding the new products, as a
                        // UTF-8 JSON body.
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                new Gson().toJson(graduation));
                        RetrofitManager.instance()
                                       .getService(Global.API_URL,
                                               AppService.class)
                                       .editGraduation(body)
                                       .enqueue(new BaseCallback<>(isSucc -> {
                                           if (isSucc) {
                                               ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.save_succ));
                                               // On success the listener is told first, then the
                                               // loader and the dialog are closed.
                                               listener.onChecked(products);
                                               loadingDialog.cancel();
                                               dismiss();
                                           } else {
                                               graduation.products = productsOld;
                                               ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.save_fail));
                                               loadingDialog.cancel();
                                           }
                                       }, error -> {
                                           // A request error restores the old products and shows
                                           // the same failure toast as a reported failure, and
                                           // also logs the message.
                                           graduation.products = productsOld;
                                           ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.save_fail));
                                           loadingDialog.cancel();
                                           MyLog.e(LocaleUtil.getTranslate(R.string.save_fail) + error.getMessage());
                                       }));
                    }
                }

            }
        });
        setCancelable(true);
        setContentView(view);
        // On a pad the window fills the height and sits bottom-right, with its width set below.
        if (AppUtil.isPad(context)) {
            Window window = getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.y = 0;
            // Width is half of the screen width minus dp_47; with a 2000 px screen and dp_47 at 94
            // px, that is (2000 - 94) / 2 = 953 px.
            lp.width = (AppUtil.getScreenWidth(context) - context.getResources()
                                                                 .getDimensionPixelOffset(R.dimen.dp_47)) / 2;
            window.setAttributes(lp);
        }
    }

    /**
     * Page 1 replaces the adapter data and later pages append to it. A null response leaves the
     * list unchanged; an error also marks the load failed, so it can be tried again.
     */
    private void getData() {
        RetrofitManager.instance()
                       .getService(Global.API_URL, AppService.class)
                       .getProductImgs(currentPage, pageSize,
                        graduation.userCourseId)
                       .enqueue(new BaseCallback<>(productImgData -> {
                           if (productImgData != null) {
                               this.productImgData = productImgData;
                               if (currentPage == 1) {
                                   productsAdapter.setNewData(productImgData.records);
                               } else {
                                   productsAdapter.addData(productImgData.records);
                               }
                               // With pages = 3, loading pages 1 and 2 each advances currentPage
                               // and marks the load complete; page 3 marks the end, so no more
                               // loads are requested.
                               if (currentPage < productImgData.pages) {
                                   currentPage++;
                                   productsAdapter.getLoadMoreModule().loadMoreComplete();
                               } else {
                                   productsAdapter.getLoadMoreModule().loadMoreEnd();
                               }
                           }
                       }, error -> {
                           // currentPage is left unchanged, so the next load-more retries the same
                           // page.
                           productsAdapter.getLoadMoreModule().loadMoreFail();
                       }));

    }
}

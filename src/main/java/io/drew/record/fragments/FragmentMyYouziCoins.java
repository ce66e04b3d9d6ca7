/*
 * Shows the user's coin balance and three purchasable coin packs, and lets the user select one.
 * One path fetches the balance through AppService and writes it into tv_youzi_coin. The other,
 * started from initView, gathers the three pack rows into parallel lists, selects row 0, writes
 * each pack's coin count and then asks GpPurchase for store prices. Position i links the price
 * view, coin view, row layout, youzibiCounts entry and youbiItems entry for the same pack. Clicks
 * go through onClick, which changes the selection, opens the recharge dialog or closes the parent,
 * and logs each handled click.
 */
package io.drew.record.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLLinearLayout;

import io.drew.base.Global;
import io.drew.base.interfaces.ICommonResultCallback;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.GpPurchase;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;
import io.drew.record.base.BaseCallback;
import io.drew.record.base.BaseFragment;
import io.drew.record.dialog.DialogHelper;
import io.drew.record.dialog.Line2RedDialog;
import io.drew.record.interfaces.ICloseParentListener;
import io.drew.record.logic.CustomerMan;
import io.drew.record.service.AppService;
import io.drew.record.util.AliyunLogHelper;
import io.drew.record.util.ClickUtils;
import io.drew.record.util.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentMyYouziCoins extends BaseFragment {
    @BindView(R.id.tv_youzi_coin)
    TextView tv_youzi_coin;
    @BindView(R.id.bl_check0)
    BLLinearLayout bl_check0;
    @BindView(R.id.bl_check1)
    BLLinearLayout bl_check1;
    @BindView(R.id.bl_check2)
    BLLinearLayout bl_check2;
    @BindView(R.id.tv_price0)
    TextView tv_price0;
    @BindView(R.id.tv_price1)
    TextView tv_price1;
    @BindView(R.id.tv_price2)
    TextView tv_price2;
    @BindView(R.id.tv_youzi_coin0)
    TextView tv_youzi_coin0;
    @BindView(R.id.tv_youzi_coin1)
    TextView tv_youzi_coin1;
    @BindView(R.id.tv_youzi_coin2)
    TextView tv_youzi_coin2;

    private AppService appService;
    /**
     * Set by whoever hosts this fragment; when it is null, the back button does nothing beyond
     * logging the click.
     */
    public ICloseParentListener closeParentListener;

    /**
     * Filled only by initChecks, in the order 0, 1, 2, so check and queryPrices must not run
     * before it.
     */
    private List<TextView> priceTextViews, youziCoinTextViews;
    private List<BLLinearLayout> checkLayouts;
    private int checkIndex;

    /**
     * Coin amounts shown for each pack, indexed like youbiItems and the view lists: index 1 shows
     * 1099.
     */
    private int[] youzibiCounts = new int[]{546, 1099, 1651};
    /**
     * Product ids whose prices are queried; the price found for entry i is written into
     * priceTextViews at index i.
     */
    private String[] youbiItems = new String[]{"io.drew.record.coinpack1", "io.drew.record.coinpack2", "io.drew.record.coinpack3"};

    @Override
    protected void initData() {
        appService = RetrofitManager.instance().getService(Global.API_URL, AppService.class);
        featchYouziCoins();
    }

    @Override
    protected void initView() {
        initChecks();
    }

    private void initChecks() {
        priceTextViews = new ArrayList<>();
        youziCoinTextViews = new ArrayList<>();
        checkLayouts = new ArrayList<>();
        priceTextViews.add(tv_price0);
        priceTextViews.add(tv_price1);
        priceTextViews.add(tv_price2);
        youziCoinTextViews.add(tv_youzi_coin0);
        youziCoinTextViews.add(tv_youzi_coin1);
        youziCoinTextViews.add(tv_youzi_coin2);
        checkLayouts.add(bl_check0);
        checkLayouts.add(bl_check1);
        checkLayouts.add(bl_check2);
        // Row 0 is selected by default; this must come after checkLayouts is filled, because check
        // iterates over it.
        check(0);

        for (int i = 0; i < youziCoinTextViews.size(); i++) {
            // Formats the youzi_coins_0 string with the pack's count, so the second row gets 1099
            // and the third 1651.
            LocaleUtil.setLocaleString(youziCoinTextViews.get(i), R.string.youzi_coins_0, youzibiCounts[i]);
        }
        queryPrices();
    }

    private void queryPrices() {
        // The loading dialog is cancelled at the start of the callback on both success and
        // failure, so a retry shows it again.
        DialogHelper.showLoadingDialog(30.0F);
        GpPurchase.getInstance().queryInAppItems(Arrays.asList(youbiItems), new ICommonResultCallback() {
            @Override
            public void onResult(int code, String msg, Object result) {
                DialogHelper.cancelLoadingDialog();
                // A code of 0 means success, and result is then treated as a list of GoodInfo.
                if (code == 0) {
                    List<GpPurchase.GoodInfo> goodInfos = (List<GpPurchase.GoodInfo>) result;
                    // Show the store price of each pack next to its product
                    for (int i = 0; i < priceTextViews.size(); i++) {
                        TextView tv = priceTextViews.get(i);
                        String item = youbiItems[i];
                        // Prices are matched by productId rather than by list position, so the
                        // order of goodInfos does not matter; a pack with no matching entry keeps
                        // its current text.
                        for (GpPurchase.GoodInfo goodInfo : goodInfos) {
                            if (goodInfo.productId.equals(item)) {
                                tv.setText(goodInfo.price);
                                break;
                            }
                        }
                    }
                } else {
                    // On failure the user can retry, which calls queryPrices again; the cancel
                    // button has no listener.
                    DialogHelper.showCommonDialog(LocaleUtil.getTranslate(R.string.warm_prompt),
                            LocaleUtil.getTranslate(R.string.fetch_price_fail),
                            LocaleUtil.getTranslate(R.string.retry), LocaleUtil.getTranslate(R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    queryPrices();
                                }
                            }, null);
                }
            }
        });
    }

    /**
     * Records the selected index and restyles all three rows; any index outside 0 to 2 leaves
     * every row unselected.
     */
    private void check(int index) {
        checkIndex = index;
        // Highlight the selected pack, reset the others
        for (int i = 0; i < checkLayouts.size(); i++) {
            BLLinearLayout layout = checkLayouts.get(i);
            // The selected row and the others get different fill and stroke colours, with the same
            // 10-pt corners and 1-pt stroke.
            if (i == index) {
                layout.setBackground(
                        new DrawableCreator.Builder()
                                .setCornersRadius(ViewUtil.pt2dp(10))
                                .setSolidColor(0x1A25D2B2)
                                .setStrokeColor(0xFF25D2B2)
                                .setStrokeWidth(ViewUtil.pt2dp(1))
                                .build());
            } else {
                layout.setBackground(
                        new DrawableCreator.Builder()
                                .setCornersRadius(ViewUtil.pt2dp(10))
                                .setSolidColor(0xFFFBFBFB)
                                .setStrokeColor(0xFFEAEAEA)
                                .setStrokeWidth(ViewUtil.pt2dp(1))
                                .build());
            }
        }
    }

    /**
     * Loads the coin balance; the loading dialog is dismissed in both the success and the error
     * callback, and an error leaves the balance text unchanged.
     */
    private void featchYouziCoins() {
        DialogHelper.showLoadingDialog();
        appService.fetchQyzCoins().enqueue(new BaseCallback<>(youziCoins -> {
            DialogHelper.cancelLoadingDialog();
            // String.valueOf turns whatever value the service returns into its text form.
            tv_youzi_coin.setText(String.valueOf(youziCoins));
        }, e -> {
            DialogHelper.cancelLoadingDialog();
        }));
    }

    @OnClick({R.id.bl_check0, R.id.bl_check1, R.id.bl_check2, R.id.tv_recharge_now, R.id.relay_back})
    public void onClick(View view) {
        // A rejected fast click returns before both the action and the log upload, so it is not
        // logged.
        if (ClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.tv_recharge_now:
                toPay();
                break;
            case R.id.bl_check0:
                check(0);
                break;
            case R.id.bl_check1:
                check(1);
                break;
            case R.id.bl_check2:
                check(2);
                break;
            case R.id.relay_back:
                if (closeParentListener != null) closeParentListener.close();
                break;
        }
        // Runs after every click that gets past the fast-click check, including back and recharge.
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getClass().getSimpleName());
    }

    /**
     * Builds the recharge dialog: the left button only dismisses it, and the right button
     * dismisses it before opening the customer service screen.
     */
    private void toPay() {
        Line2RedDialog dialog = new Line2RedDialog(getContext());
        dialog.setContent(LocaleUtil.getTranslate(R.string.youzibi_tip4));
        dialog.setContent(LocaleUtil.getTranslate(R.string.youzibi_tip2));
        dialog.setLeftButton(LocaleUtil.getTranslate(R.string.continue_to_pay), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(LocaleUtil.getTranslate(R.string.advisory_service), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CustomerMan.getInstance().gotoCustomUI();
            }
        });
        dialog.show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_youzicoins;
    }
}

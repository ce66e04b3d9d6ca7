/*
 * Singleton wrapper around the Google Play Billing client that reports store results through
 * ICommonResultCallback codes. init stores the purchase listener and creates the client, whose
 * update listener turns store purchases into OrderInfo lists. queryInAppItems first makes sure of
 * a connection through excuteOnConnected, then queries in-app product details as GoodInfo lists,
 * and passes any connection error code straight through. The client and listener are shared state
 * on the single instance, and purchase updates that arrive while no listener is set are dropped.
 */
package io.drew.base.utils;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import io.drew.base.Global;
import io.drew.base.interfaces.ICommonResultCallback;

import java.util.ArrayList;
import java.util.List;

public class GpPurchase {
    /**
     * Error codes passed to ICommonResultCallback, where 0 is success: connection errors are in
     * the 1800s, query, launch and purchase errors in the 1900s.
     */
    public static final int ERROR_DISCONNECT = 1800;
    public static final int ERROR_FAIL_CONNECT = 1801;
    public static final int ERROR_QUERY_ITEMS = 1900;
    public static final int ERROR_LAUNCH_FLOW = 1920;
    public static final int ERROR_PURCHASE = 1940;
    public static final int ERROR_PURCHASE_CANCEL = 1941;


    /**
     * Receives purchase updates; it is null until init, and each init call replaces it.
     */
    private ICommonResultCallback onPurchasedListender;

    /**
     * Created once and reused; every connection and query goes through getBillingClient.
     */
    private BillingClient billingClient;

    /**
     * The store client, made on first use; purchases it reports go to the init listener as
     * OrderInfo (code 0) or ERROR_PURCHASE / ERROR_PURCHASE_CANCEL.
     */
    private BillingClient getBillingClient() {
        if (billingClient == null) {
            // enablePendingPurchases is required here, because the Billing library refuses to
            // build a client without it.
            billingClient = BillingClient.newBuilder(Global.application).enablePendingPurchases()
                    .setListener((result, purchases) -> {
                        if (onPurchasedListender == null) {
                            return;
                        }
                        int code = result.getResponseCode();
                        if (code == BillingClient.BillingResponseCode.OK) {
                            List<OrderInfo> orders = new ArrayList<>();
                            // A successful update can carry a null list; the listener then gets an
                            // empty one.
                            if (purchases != null) {
                                for (Purchase purchase : purchases) {
                                    orders.add(toOrderInfo(purchase));
                                }
                            }
                            onPurchasedListender.onResult(0, "", orders);
                        } else {
                            // Any code other than OK or USER_CANCELED, e.g. ITEM_ALREADY_OWNED, is
                            // reported as ERROR_PURCHASE with the store's debug message.
                            onPurchasedListender.onResult(code == BillingClient.BillingResponseCode.USER_CANCELED
                                    ? ERROR_PURCHASE_CANCEL : ERROR_PURCHASE, result.getDebugMessage(), null);
                        }
                    }).build();
        }
        return billingClient;
    }

    private OrderInfo toOrderInfo(Purchase purchase) {
        OrderInfo order = new OrderInfo();
        order.orderId = purchase.getOrderId();
        // Only the first SKU is kept; a purchase with no SKUs gets a null productId.
        order.productId = purchase.getSkus().isEmpty() ? null : purchase.getSkus().get(0);
        order.purchaseToken = purchase.getPurchaseToken();
        order.signature = purchase.getSignature();
        order.developerPayload = purchase.getDeveloperPayload();
        order.purchaseTime = purchase.getPurchaseTime();
        order.purchaseState = purchase.getPurchaseState();
        order.quantity = purchase.getQuantity();
        return order;
    }

    /**
     * Answers 0 once the store is connected, else ERROR_FAIL_CONNECT (the store refused or is
     * absent) or ERROR_DISCONNECT (the connection was lost before it was set up). Only the first
     * answer is handed on.
     */
    private void excuteOnConnected(final ICommonResultCallback callback) {
        BillingClient client = getBillingClient();
        // A ready client answers at once, before this method returns; otherwise the answer comes
        // later from the store's callback.
        if (client.isReady()) {
            callback.onResult(0, "", null);
            return;
        }
        client.startConnection(new BillingClientStateListener() {
            // Belongs to a single connection attempt and keeps a disconnect after setup, or a
            // repeated callback, from reaching callback twice.
            private boolean answered;

            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (answered) {
                    return;
                }
                answered = true;
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    callback.onResult(0, "", null);
                } else {
                    callback.onResult(ERROR_FAIL_CONNECT, result.getDebugMessage(), null);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                if (answered) {
                    return;
                }
                answered = true;
                callback.onResult(ERROR_DISCONNECT, "disconnected", null);
            }
        });
    }

    /**
     * Answers 0 with a GoodInfo for each product the store knows, else ERROR_QUERY_ITEMS.
     */
    private void queryItems(final List<String> skuList, final String itemType, final ICommonResultCallback callback) {
        // skuList and itemType go to the store as given; names it does not know are left out of
        // the result, so goods can be shorter than skuList or empty.
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType).build();
        getBillingClient().querySkuDetailsAsync(params, (result, skuDetailsList) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null) {
                callback.onResult(ERROR_QUERY_ITEMS, result.getDebugMessage(), null);
                return;
            }
            List<GoodInfo> goods = new ArrayList<>();
            for (SkuDetails details : skuDetailsList) {
                GoodInfo good = new GoodInfo();
                good.productId = details.getSku();
                good.iconUrl = details.getIconUrl();
                good.price = details.getPrice();
                goods.add(good);
            }
            callback.onResult(0, "", goods);
        });
    }

    public void consumeItem(String purchaseToken) {
    }

    /**
     * Connection errors keep their own codes, ERROR_FAIL_CONNECT or ERROR_DISCONNECT; only a
     * connected client goes on to query INAPP products.
     */
    public void queryInAppItems(final List<String> skuList, final ICommonResultCallback callback) {
        excuteOnConnected((code, msg, result) -> {
            if (code != 0) {
                callback.onResult(code, msg, null);
            } else {
                queryItems(skuList, BillingClient.SkuType.INAPP, callback);
            }
        });
    }

    /**
     * Must run before purchases are expected, since the update listener drops results while no
     * listener is set; getBillingClient creates the client here but does not connect it.
     */
    public void init(ICommonResultCallback purchesedCallback) {

        this.onPurchasedListender = purchesedCallback;
        getBillingClient();
    }

    public void launchBillingFlow(Activity parent, String productId, final ICommonResultCallback callback) {
    }

    public void checkOldInAppOrders() {
    }

    /**
     * An inner rather than static class, so each instance belongs to the GpPurchase that created
     * it.
     */
    public class GoodInfo {
        public String productId;
        public String iconUrl;
        public String price;
    }

    /**
     * Filled from a store Purchase by toOrderInfo; purchaseState keeps the Billing library's
     * numeric state.
     */
    public class OrderInfo {
        public String orderId;
        public String productId;
        public String purchaseToken;
        public String signature;
        public String developerPayload;
        public long purchaseTime;
        public int purchaseState;
        public int quantity;
    }

    private GpPurchase() {
    }

    private static GpPurchase s_instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static GpPurchase getInstance() {
        if (s_instance == null) {
            s_instance = new GpPurchase();
        }
        return s_instance;
    }
}

package io.drew.base.utils;

import android.app.Activity;

import io.drew.base.interfaces.ICommonResultCallback;

import java.util.List;

public class GpPurchase {
    /**
     * Connection errors are in the 1800s; query, billing-flow and purchase errors are in the
     * 1900s.
     */
    public static final int ERROR_DISCONNECT = 1800;
    public static final int ERROR_FAIL_CONNECT = 1801;
    public static final int ERROR_QUERY_ITEMS = 1900;
    public static final int ERROR_LAUNCH_FLOW = 1920;
    public static final int ERROR_PURCHASE = 1940;
    public static final int ERROR_PURCHASE_CANCEL = 1941;


    /**
     * Set by init; a later init replaces the earlier listener.
     */
    private ICommonResultCallback onPurchasedListender;

    private void excuteOnConnected(final ICommonResultCallback callback) {
    }

    private void queryItems(final List<String> skuList, final String itemType, final ICommonResultCallback callback) {
    }

    public void consumeItem(String purchaseToken) {
    }

    public void queryInAppItems(final List<String> skuList, final ICommonResultCallback callback) {

    }

    public void init(ICommonResultCallback purchesedCallback) {

        this.onPurchasedListender = purchesedCallback;
    }

    public void launchBillingFlow(Activity parent, String productId, final ICommonResultCallback callback) {
    }

    public void checkOldInAppOrders() {
    }

    public class GoodInfo {
        public String productId;
        public String iconUrl;
        public String price;
    }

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
     * Lazily creates one shared instance. It is synchronized so concurrent first calls cannot
     * create two.
     */
    public synchronized static GpPurchase getInstance() {
        if (s_instance == null) {
            s_instance = new GpPurchase();
        }
        return s_instance;
    }
}

/*
 * Stand-in for the Alipay SDK's PayTask. No payment service can be reached here, so payV2 answers
 * unpaid: "6001" (user cancelled) for an order, "4000" (order failed) for an empty one. Only a
 * test's own call to setResultStatusForTest makes it answer otherwise; a paid answer ("9000") is
 * first told to the merchant's server, as the payment service does, at the order's notify_url.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String testResultStatus;
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: the resultStatus every later payV2 returns; null restores the unpaid answer. */
    public static void setResultStatusForTest(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /** Answers with the keys resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = testResultStatus;
        String memo = "";
        if (status == null && (activity == null || TextUtils.isEmpty(orderInfo))) {
            status = "4000";
            memo = "no order to pay";
        } else if (status == null) {
            status = "6001";
            memo = "payment cancelled: no payment service on this device";
        } else if (status.equals("9000") && !TextUtils.isEmpty(orderInfo)) {
            notifyPaid(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", memo);
        result.put("result", "");
        return result;
    }

    /** The trade-success notice to the order's notify_url: its number and amount. */
    private static void notifyPaid(String orderInfo) {
        try {
            Map<String, String> order = new HashMap<>();
            for (String pair : orderInfo.split("&")) {
                String[] keyValue = pair.split("=", 2);
                order.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
            if (TextUtils.isEmpty(order.get("notify_url"))) {
                return;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(order.get("notify_url")
                    + "?trade_status=TRADE_SUCCESS&out_trade_no=" + URLEncoder.encode(order.get("out_trade_no"), "UTF-8")
                    + "&total_amount=" + URLEncoder.encode(order.get("total_amount"), "UTF-8")).openConnection();
            connection.setRequestMethod("POST");
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            // the notice is lost, as when the service cannot reach the merchant
        }
    }
}

/*
 * Stand-in for the Alipay SDK's PayTask. No payment service can be reached here, so payV2 answers
 * unpaid: "6001" (user cancelled) for an order, "4000" (order failed) for an empty one. Only a
 * test's own call to setResultStatusForTest makes it answer otherwise.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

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
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", memo);
        result.put("result", "");
        return result;
    }
}

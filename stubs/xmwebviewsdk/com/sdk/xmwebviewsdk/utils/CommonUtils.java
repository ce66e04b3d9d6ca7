/*
 * Stand-in for the customer-service web SDK's CommonUtils. startCloudServe checks what it is
 * handed; since no customer-service server can be reached here, it then always answers through
 * the callback's onFailUre with the reason.
 */
package com.sdk.xmwebviewsdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.sdk.xmwebviewsdk.interf.HttpResponseCallBack;

public class CommonUtils {

    /** Opens the customer-service chat for the visitor described by scopeData (needs "visitorId"). */
    public static void startCloudServe(Context context, int serveType, String accessId, String appKey,
                                       ArrayMap<String, String> scopeData, HttpResponseCallBack<String> callBack) {
        String failure;
        if (context == null) {
            failure = "no context";
        } else if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(appKey)) {
            failure = "access id and app key are required";
        } else if (scopeData == null || TextUtils.isEmpty(scopeData.get("visitorId"))) {
            failure = "visitorId is required";
        } else {
            failure = "customer service cannot be reached";
        }
        if (callBack != null) {
            callBack.onFailUre(failure);
        }
    }
}

/*
 * Read-only holder: every field has a getter and none has a setter, so the values come only from
 * whatever builds the object. orderId and token sit beside the fields that make up the pay
 * request.
 */
package io.drew.record.service.bean.response;

/**
 * A WeChat order with the fields of the pay request.
 */
public class WxPayOrder {
    private String orderId;
    private String token;
    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * Java reserves the word package, so this field cannot be named that.
     */
    private String packageX;
    private String nonceStr;
    private String timeStamp;
    private String paySign;

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }
}

package io.drew.record.service.bean.response;

/**
 * An Alipay order: ans is the order string handed to PayTask.
 */
public class AliPayOrder {
    private String ans;
    private String orderId;
    private String token;

    public String getAns() {
        return ans;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }
}

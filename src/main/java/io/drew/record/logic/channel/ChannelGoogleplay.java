/*
 * Sets up Google Play billing through GpPurchase when initPay is called and reports the outcome. A
 * nonzero result code is uploaded to the Aliyun error log. It is also posted as a MessageEvent
 * carrying the code and message. The channel also turns on needPayWithYouzibi.
 */
package io.drew.record.logic.channel;

import android.util.ArrayMap;

import io.drew.base.interfaces.ICommonResultCallback;
import io.drew.base.utils.GpPurchase;
import io.drew.record.model.MessageEvent;
import io.drew.record.util.AliyunLogHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChannelGoogleplay extends ChannelBase {

    @Override
    public void initPay() {
        GpPurchase.getInstance().init(new ICommonResultCallback() {
            @Override
            public void onResult(int code, String message, Object data) {
                // Code 0 means success, and data is cast to a list of OrderInfo.
                if (code == 0) {
                    List<GpPurchase.OrderInfo> orders = (List<GpPurchase.OrderInfo>) data;
                    for (GpPurchase.OrderInfo order : orders) {
                    }
                }
                else {
                    // The failure path logs the code under the "pay" category, then posts event
                    // 10120 with the same code and message so UI subscribers can react.
                    ArrayMap<String, String> logContents = new ArrayMap<>();
                    logContents.put("code", String.valueOf(code));
                    AliyunLogHelper.getInstance().uploadErrorLog("pay", message, logContents);
                    MessageEvent evt = new MessageEvent(10120);
                    evt.setCode(code);
                    evt.setMessage(message);
                    EventBus.getDefault().post(evt);
                }
            }
        });
    }

    @Override
    public boolean needPayWithYouzibi() {
        return true;
    }
}

/*
 * Passes each incoming intent, at creation or when the activity is reused, to the shared API's
 * handleIntent with this activity as handler, closing if the intent isn't handled. A payment
 * response is posted on EventBus as MessageEvent 10022, carrying whether errCode was ERR_OK. Every
 * request or response then finishes the activity.
 */
package io.drew.record.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.drew.record.model.MessageEvent;
import io.drew.record.util.WxShareUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened by WeChat with the outcome of a payment: posts 10022 with true when it was paid, then
 * closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!WxShareUtil.getInstance().api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types post nothing and only close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            MessageEvent event = new MessageEvent(10022);
            event.setObjectMessage(resp.errCode == BaseResp.ErrCode.ERR_OK);
            EventBus.getDefault().post(event);
        }
        finish();
    }
}

package io.drew.record.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.drew.record.model.MessageEvent;
import io.drew.record.util.WxShareUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity WeChat calls back after a share or a sign-in request. An accepted sign-in
 * (authWechat) hands its code on as MessageEvent 10031, which SettingsActivity binds; anything else
 * only closes this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WxShareUtil.getInstance().api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WxShareUtil.getInstance().api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            MessageEvent event = new MessageEvent(10031);
            event.setMessage(((SendAuth.Resp) resp).code);
            EventBus.getDefault().post(event);
        }
        finish();
    }
}

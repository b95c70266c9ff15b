/*
 * Gets WeChat's answer to a payment request. onCreate, and onNewIntent when the activity is
 * reused, pass the intent to the WeChat API, which calls back onReq or onResp. onResp posts an
 * ExitEvent on the app's bus only for a successful payment, and it finishes the activity whatever
 * the outcome.
 */
package cn.priderex.ebusbaipao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.priderex.ebusbaipao.event.ExitEvent;
import cn.priderex.ebusbar_lib.bus.EventBus;

/**
 * WeChat's answer to a PayReq (WeChat opens <package>.wxapi.WXPayEntryActivity): a paid answer
 * posts the ExitEvent that closes the recharge screen and reloads the wallet.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is created with a null app id and serves here only to hand incoming intents to
        // this handler.
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent makes later getIntent calls see the new intent, and that intent is then
        // handled like the first one.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a pay response with ERR_OK posts the event; a cancelled or failed payment posts
        // nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getInstance().post(new ExitEvent());
        }
        // Finishes on every response, so this screen closes as soon as the answer has been
        // handled.
        finish();
    }
}

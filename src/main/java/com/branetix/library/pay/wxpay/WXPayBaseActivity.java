/*
 * Receives the WeChat SDK's callback intents. onCreate and onNewIntent pass each intent to an
 * IWXAPI built with the app id stored in WxConfig, and onResp turns a payment response into a
 * PayResult. That result is put as extras on the activity's own intent and returned through
 * setResult with result code 666, and the activity then finishes. An intent the SDK does not
 * handle on creation closes the activity at once.
 */
package com.branetix.library.pay.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.branetix.library.pay.core.PayResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayBaseActivity extends Activity implements IWXAPIEventHandler
{
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id is whatever WxPayLauncher last stored in WxConfig.
        api = WXAPIFactory.createWXAPI(this, WxConfig.getAppId());
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // setIntent makes the getIntent calls in onResp write extras onto this newest intent.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        PayResult result = new PayResult();
        result.payType = "wxpay";

        // Every branch sets result code 666 and two extras: wxpay_result, which is code_success,
        // code_fail, code_cancel or code_no_response, and wxpay_extra, which holds the PayResult.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int code = resp.errCode;
            result.code = String.valueOf(code);
            result.message = resp.errStr;
            switch (code) {
                case BaseResp.ErrCode.ERR_OK:
                    getIntent().putExtra("wxpay_result", "code_success");
                    getIntent().putExtra("wxpay_extra", result);
                    setResult(666, getIntent());
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    getIntent().putExtra("wxpay_result", "code_fail");
                    getIntent().putExtra("wxpay_extra", result);
                    setResult(666, getIntent());
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    getIntent().putExtra("wxpay_result", "code_cancel");
                    getIntent().putExtra("wxpay_extra", result);
                    setResult(666, getIntent());
                    break;
                // Codes other than OK, general error and user cancel are all reported as
                // code_no_response.
                default:
                    getIntent().putExtra("wxpay_result", "code_no_response");
                    getIntent().putExtra("wxpay_extra", result);
                    setResult(666, getIntent());
                    break;
            }
        } else {
            // A response that is not a pay command is reported with code "-1".
            result.code = String.valueOf("-1");
            result.message = "wxpay no response";
            getIntent().putExtra("wxpay_result", "code_no_response");
            getIntent().putExtra("wxpay_extra", result);
            setResult(666, getIntent());
        }

        finish();
    }
}

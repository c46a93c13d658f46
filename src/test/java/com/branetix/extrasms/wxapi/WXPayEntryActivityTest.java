/*
 * Checks that a payment response delivered from WeChat to WXPayEntryActivity becomes that
 * activity's result. The test writes a cancelled PayResp into the bundle the WeChat SDK sends. It
 * lets MMessageActV2.send produce the start intent under Robolectric and then starts the activity
 * with it. The activity is expected to finish with result code 666. It is also expected to put a
 * "wxpay_result" extra of "code_cancel" and a PayResult parcelable under "wxpay_extra" that keeps
 * the raw error code.
 */
package com.branetix.extrasms.wxapi;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.branetix.library.pay.core.PayResult;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void aPayResponseFromWeChatReturnsItsResultCode() {
        // WeChat answers a payment the way its SDK sends messages to an app's entry activity.
        Application app = RuntimeEnvironment.getApplication();
        PayResp response = new PayResp();
        response.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        response.toBundle(bundle);
        // This is the same token the SDK's intent handling checks; without it the response would
        // not be accepted.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args message = new MMessageActV2.Args();
        message.targetPkgName = app.getPackageName();
        message.targetClassName = WXPayEntryActivity.class.getName();
        message.bundle = bundle;
        MMessageActV2.send(app, message);
        Intent fromWeChat = shadowOf(app).getNextStartedActivity();

        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
        ShadowActivity entry = shadowOf(activity);

        assertTrue(activity.isFinishing());
        assertEquals(666, entry.getResultCode());
        assertEquals("code_cancel", entry.getResultIntent().getStringExtra("wxpay_result"));
        // The error code is carried as its decimal string, so ERR_USER_CANCEL, which is -2 in the
        // SDK, is expected as "-2".
        assertEquals(String.valueOf(BaseResp.ErrCode.ERR_USER_CANCEL),
                ((PayResult) entry.getResultIntent().getParcelableExtra("wxpay_extra")).code);
    }
}

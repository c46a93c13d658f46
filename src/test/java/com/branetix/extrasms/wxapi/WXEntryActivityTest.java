/*
 * Checks that WeChat requests reach WXEntryActivity and cause the app's visible effects.
 * fromWeChat builds the start intent the WeChat SDK would send. It writes a request into a bundle
 * and lets MMessageActV2.send start the activity under Robolectric. It then takes the recorded
 * intent from the shadow application. The test starts WXEntryActivity with that intent twice. A
 * show-message request with an app-extend payload is expected to toast the payload's extInfo. A
 * get-message request is expected to start the app's launcher activity. Both times the entry
 * activity is expected to finish itself.
 */
package com.branetix.extrasms.wxapi;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** The intent WeChat's SDK sends to the app's entry activity with the given request. */
    private static Intent fromWeChat(BaseReq request) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // toBundle writes the request's type and fields under the SDK's keys, so the receiving
        // side can rebuild the same request from the intent extras.
        request.toBundle(bundle);
        // The WeChat SDK's handleIntent checks this token entry before it accepts an intent as
        // coming from WeChat.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args message = new MMessageActV2.Args();
        message.targetPkgName = app.getPackageName();
        message.targetClassName = WXEntryActivity.class.getName();
        message.bundle = bundle;
        // send builds an explicit intent for the target class, adds the SDK's own extras and
        // starts it. Robolectric records the start instead of launching, so getNextStartedActivity
        // hands it back.
        MMessageActV2.send(app, message);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void weChatRequestsReachTheAppsHooks() {
        Application app = RuntimeEnvironment.getApplication();
        WXAppExtendObject invitation = new WXAppExtendObject();
        // The toast assertion below compares this exact string, so it must come through the bundle
        // round trip unchanged, non-ASCII characters included.
        invitation.extInfo = "来自微信的邀请 #42";
        ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
        show.message = new WXMediaMessage(invitation);
        // setup runs create, start, post-create, resume and visible, so the request has been
        // handled by the time get returns.
        WXEntryActivity shown = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(show)).setup().get();
        assertTrue(shown.isFinishing());
        assertEquals("来自微信的邀请 #42", ShadowToast.getTextOfLatestToast());

        WXEntryActivity got = Robolectric.buildActivity(WXEntryActivity.class,
                fromWeChat(new GetMessageFromWX.Req())).setup().get();
        assertTrue(got.isFinishing());
        // fromWeChat already took the entry activity's own start off the queue, so the next
        // started activity is the one the get-message request launched.
        Intent launch = shadowOf(app).getNextStartedActivity();
        // Only the component is compared, so flags or extras the app adds to its launch intent do
        // not affect the check.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                launch.getComponent());
    }
}

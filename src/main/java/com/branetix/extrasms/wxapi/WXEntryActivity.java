/*
 * Handles requests that WeChat sends back to the app. A get-message request with a message brings
 * up the app's launch activity. A show-message request carrying an app-extension object shows that
 * object's extra info as a toast.
 */
package com.branetix.extrasms.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
        }
    }


    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            // Only app-extension messages are shown; null messages, null media and other media
            // types are ignored.
            Toast.makeText(this, obj.extInfo, 0).show();
        }
    }
}

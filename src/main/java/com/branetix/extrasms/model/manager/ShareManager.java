/*
 * A stateless singleton. Its reset clears the action listener of each of the four share platforms
 * it names, so the framework no longer holds the screens that set those listeners.
 */
package com.branetix.extrasms.model.manager;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The share platforms' state. Sign-in and share set listeners on the platforms that hold on to the
 * screens that set them; reset lets them go when the home screen closes.
 */
public class ShareManager {
    private static volatile ShareManager instance;

    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    public void reset() {
        // Only these four platforms are cleared; a listener set on any other platform stays.
        for (String name : new String[]{QQ.NAME, QZone.NAME, Wechat.NAME, WechatMoments.NAME}) {
            ShareSDK.getPlatform(name).setPlatformActionListener(null);
        }
    }
}

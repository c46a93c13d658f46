package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Stand-in for ShareSDK's one-key share (see cn.sharesdk.framework.ShareSDK). No platform client
 * is reachable here, so show() shares to the chosen platform at once and reports onComplete with
 * the shared fields to the callback on the main thread; with no platform chosen there is nothing
 * to share to and it reports onError. Each share is recorded in the log under the tag "OnekeyShare".
 */
public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<>();
    private String platform;
    private PlatformActionListener callback;

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageData(Bitmap imageData) {
        params.put("imageData", imageData);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final PlatformActionListener target = callback;
        // Without a callback nothing is shared at all, whereas ShareSDK still opens its share
        // page.
        if (target == null) {
            return;
        }
        final Platform chosen = platform == null ? null : ShareSDK.getPlatform(platform);
        Log.i("OnekeyShare", "share to " + platform + " " + params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Here ShareSDK would instead show its list of platforms for the user to choose
                // from.
                if (chosen == null) {
                    target.onError(null, Platform.ACTION_SHARE, new IllegalStateException("no platform chosen"));
                } else {
                    target.onComplete(chosen, Platform.ACTION_SHARE, params);
                }
            }
        });
    }
}

/*
 * Shares a link with a message and an app name to the platform picked in the share dialog. Three
 * constructors set none, the URL only, or every field including success and fail callbacks. On
 * attach, after the parent loads the grid, an empty message or app name falls back to a string
 * resource. onShareSelected adds a listener that runs the callbacks and dismisses the dialog while
 * it is attached. It then fills fields for the chosen platform and shows the share. A param
 * outside the six cases shows nothing.
 */
package com.branetix.extrasms.share;

import android.graphics.BitmapFactory;
import android.view.View;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.R;
import com.branetix.extrasms.utils.ShareContent;
import com.branetix.menu.MenuItem;
import com.umeng.analytics.game.UMGameAgent;

import io.galvafen.library.functions.Action0;
import io.galvafen.utils.util.Strings;

import java.util.HashMap;

public class ShareLinkViewModel extends ShareDialogViewModel {
    /**
     * Default link, kept only by the no-argument constructor.
     */
    private String url = "http://app.example/index.html";
    private String imageUrl;
    private String message;
    private String appName;
    private Action0 successCallback;
    private Action0 failCallback;

    public ShareLinkViewModel() {
    }

    /**
     * Sets only the link; the message and app name come from resources on attach, and both
     * callbacks stay null.
     */
    public ShareLinkViewModel(String url) {
        this.url = url;
    }

    /**
     * The url argument replaces the default, even when it is null.
     */
    public ShareLinkViewModel(String imageUrl, String info, String url, String appName, Action0 successCallback, Action0 failCallback) {
        this.imageUrl = imageUrl;
        message = info;
        this.url = url;
        this.appName = appName;
        this.successCallback = successCallback;
        this.failCallback = failCallback;
    }

    @Override
    public void onViewAttached(View view) {
        // Called first so that the parent builds the share grid before the text defaults are
        // applied.
        super.onViewAttached(view);
        if (Strings.isEmpty(message)) {
            // Resource defaults fill in here, so any share must happen after attach for these
            // fields to be set.
            message = getStrings(R.string.share_message);
        }
        if (Strings.isEmpty(appName)) {
            appName = getStrings(R.string.share_app_name);
        }
    }

    @Override
    public void onShareSelected(MenuItem shareType) {
        ShareContent.Builder builder = new ShareContent.Builder();
        // Success runs the callback before dismissing. Every outcome dismisses only while
        // attached, because the dialog may already be gone.
        builder.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The success callback runs even when the dialog is no longer attached; only the
                // analytics event and the dismiss depend on isAttach.
                if (successCallback != null) successCallback.call();
                if (isAttach()) {
                    UMGameAgent.onEvent(getContext(), "shared_success");
                    getView().getDialog().dismiss();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Error and cancel are handled the same way: the fail callback runs, then the
                // dialog is dismissed if it is still attached.
                if (failCallback != null) failCallback.call();
                if (isAttach()) {
                    getView().getDialog().dismiss();
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (failCallback != null) failCallback.call();
                if (isAttach()) {
                    getView().getDialog().dismiss();
                }
            }
        });
        switch (shareType.getParam()) {
            case "qq":
                // QQ gets the app name as title, the link as title URL and the message as text.
                // SSO keeps the builder's default.
                builder.setPlatform(QQ.NAME);
                builder.setTitle(appName);
                builder.setTitleUrl(url);
                builder.setText(message);
                builder.build().build().show(getContext());
                break;
            case "weibo":
                builder.setPlatform(SinaWeibo.NAME);
                // Weibo gets a single text: the message, then a fixed hashtag literal, then the
                // URL with no separator between them.
                builder.setText(message + " #异次元通讯#" + url);
                builder.build().build().show(getContext());
                break;
            // QZone uses the URL three times, as title URL, URL and comment, and uses the app name
            // as both title and site.
            case "qzone":
                builder.setTitle(appName);
                builder.setTitleUrl(url);
                builder.setPlatform(QZone.NAME);
                builder.setText(message);
                builder.setUrl(url);
                builder.setSite(appName);
                builder.setComment(url);
                builder.setSsoEnabled(false);
                builder.build().build().show(getContext());
                break;
            case "wechat":
                builder.setPlatform(Wechat.NAME);
                builder.setTitle(appName);
                builder.setText(message);
                builder.setSsoEnabled(false);
                builder.setUrl(url);
                // With no image URL, wechat and moments fall back to the app's launcher icon,
                // decoded into a bitmap from the app's resources.
                if (Strings.isNotEmpty(imageUrl)) {
                    builder.setImageUrl(imageUrl);
                } else {
                    builder.setImageData(BitmapFactory.decodeResource(AppContext.getInstance().getResources(), R.drawable.ic_launcher_icon));
                }
                builder.build().build().show(getContext());
                break;
            case "moments":
                builder.setPlatform(WechatMoments.NAME);
                builder.setTitle(appName);
                builder.setText(message);
                builder.setSsoEnabled(false);
                builder.setUrl(url);
                if (Strings.isNotEmpty(imageUrl)) {
                    builder.setImageUrl(imageUrl);
                } else {
                    builder.setImageData(BitmapFactory.decodeResource(AppContext.getInstance().getResources(), R.drawable.ic_launcher_icon));
                }
                builder.build().build().show(getContext());
                break;
            // Facebook gets only the message and URL, with no title or image.
            case "facebook":
                builder.setPlatform(Facebook.NAME);
                builder.setText(message);
                builder.setSsoEnabled(false);
                builder.setUrl(url);
                builder.build().build().show(getContext());
                break;
        }
    }
}

/*
 * Shares one image, given through setContent, to the platform picked in the share dialog.
 * onShareSelected makes a builder with a completion listener, then switches on the picked item's
 * param string. Each of the six platform cases sets the image from content, adds fixed literal
 * title or text for some platforms, turns off SSO for four of them, and then builds and shows the
 * share. On completion it dismisses the dialog, logs an analytics event, shows a success toast and
 * runs the optional callback. Error and cancel do nothing.
 */
package com.branetix.extrasms.share;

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
import com.branetix.extrasms.utils.ToastUtils;
import com.branetix.menu.MenuItem;
import com.umeng.analytics.game.UMGameAgent;

import io.galvafen.library.functions.Action0;

import java.util.HashMap;

public class ShareContentViewModel extends ShareDialogViewModel {
    private String content;
    /**
     * When true, content is passed as an image URL; when false, it is passed as a local image
     * path.
     */
    boolean withImage = false;
    private Action0 successCallback;

    /**
     * setContent must have been called first, since every case passes content to the builder.
     */
    @Override
    public void onShareSelected(MenuItem shareType) {
        ShareContent.Builder builder = new ShareContent.Builder();
        builder.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Steps run in order: close the dialog if a view is present, log the event, toast if
                // still attached, then the optional callback.
                if (getView() != null) {
                    getView().getDialog().dismiss();
                }
                // Logs the "shared_success" event whether or not a view was present to dismiss.
                UMGameAgent.onEvent(getContext(), "shared_success");
                // The toast helper is given this view model along with the text.
                ToastUtils.showSuccessIfAttached(AppContext.getInstance().getString(R.string.share_succeed),ShareContentViewModel.this);
                // The callback runs last, after the dismiss, the analytics event and the toast.
                if (successCallback != null) {
                    successCallback.call();
                }
            }

            // Error and cancel are ignored here: the dialog stays open and no callback runs.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // The param must match one of the six literals exactly; any other value leaves the builder
        // unused and shows nothing.
        switch (shareType.getParam()) {
            case "qq":
                // Every case begins with the same choice between an image URL and an image path.
                if (withImage)builder.setImageUrl(content);else builder.setImagePath(content);
                builder.setPlatform(QQ.NAME);
                builder.build().build().show(getContext());
                break;
            case "weibo":
                if (withImage)builder.setImageUrl(content);else builder.setImagePath(content);
                builder.setPlatform(SinaWeibo.NAME);
                builder.setText("微博分享内容");
                builder.build().build().show(getContext());
                break;
            case "wechat":
                if (withImage)builder.setImageUrl(content);else builder.setImagePath(content);
                builder.setPlatform(Wechat.NAME);
                builder.setTitle("标题");
                builder.setText("内容");
                // SSO is turned off for wechat, qzone, moments and facebook; qq and weibo keep the
                // builder's default.
                builder.setSsoEnabled(false);
                builder.build().build().show(getContext());
                break;
            case "qzone":
                if (withImage)builder.setImageUrl(content);else builder.setImagePath(content);
                builder.setPlatform(QZone.NAME);
                builder.setText("内容");
                builder.setSsoEnabled(false);
                builder.build().build().show(getContext());
                break;
            case "moments":
                if (withImage)builder.setImageUrl(content);else builder.setImagePath(content);
                builder.setPlatform(WechatMoments.NAME);
                builder.setTitle("标题");
                builder.setText("内容");
                builder.setSsoEnabled(false);
                builder.build().build().show(getContext());
                break;
            case "facebook":
                if (withImage)builder.setImageUrl(content);else builder.setImagePath(content);
                builder.setPlatform(Facebook.NAME);
                builder.setSsoEnabled(false);
                builder.build().build().show(getContext());
                break;
        }
    }

    public ShareContentViewModel setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareContentViewModel setWithImage(boolean withImage) {
        this.withImage = withImage;
        return this;
    }

    /**
     * This callback runs only on successful completion.
     */
    public ShareContentViewModel setCallback(Action0 callback) {
        successCallback = callback;
        return this;
    }


}

/*
 * Collects share parameters through a Builder and copies them onto one OnekeyShare instance. Each
 * apply step sets a value only when it is present, so an unset or empty field leaves that
 * OnekeyShare setting untouched. The title is the one value that gets reshaped, by cutting it when
 * it is long.
 */
package com.branetix.extrasms.utils;

import android.graphics.Bitmap;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import io.galvafen.utils.util.Strings;

public class ShareContent {
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String imagePath;
    private boolean ssoEnabled = false;
    private PlatformActionListener callback;
    private String platform;
    private String url;
    private String site;
    private String comment;
    private Bitmap imageData;

    /**
     * Created together with the object, so every build call configures and returns this same
     * instance.
     */
    private OnekeyShare shareKit = new OnekeyShare();

    /**
     * Fields start as null or false and are copied unchanged by the private constructor; build can
     * be called more than once, giving separate ShareContent objects from the same values.
     */
    public static final class Builder {
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String imagePath;
        private boolean ssoEnabled;
        private PlatformActionListener callback;
        private String platform;
        private String url;
        private String site;
        private String comment;
        private Bitmap imageData;

        public Builder() {
        }

        public Builder setTitle(String val) {
            title = val;
            return this;
        }

        public Builder setTitleUrl(String val) {
            titleUrl = val;
            return this;
        }

        public Builder setText(String val) {
            text = val;
            return this;
        }

        public Builder setImageUrl(String val) {
            imageUrl = val;
            return this;
        }

        public Builder setImagePath(String val) {
            imagePath = val;
            return this;
        }

        public Builder setSsoEnabled(boolean val) {
            ssoEnabled = val;
            return this;
        }

        public Builder setCallback(PlatformActionListener val) {
            callback = val;
            return this;
        }

        public Builder setPlatform(String val) {
            platform = val;
            return this;
        }

        public Builder setUrl(String val) {
            url = val;
            return this;
        }

        public Builder setSite(String val) {
            site = val;
            return this;
        }

        public Builder setComment(String val) {
            comment = val;
            return this;
        }

        public Builder setImageData(Bitmap val) {
            imageData = val;
            return this;
        }

        public ShareContent build() {
            return new ShareContent(this);
        }
    }

    /**
     * Copies every builder field, so later changes to the Builder do not affect this object; the
     * Bitmap reference is shared.
     */
    private ShareContent(Builder builder) {
        title = builder.title;
        titleUrl = builder.titleUrl;
        text = builder.text;
        imageUrl = builder.imageUrl;
        imagePath = builder.imagePath;
        ssoEnabled = builder.ssoEnabled;
        callback = builder.callback;
        platform = builder.platform;
        url = builder.url;
        site = builder.site;
        comment = builder.comment;
        imageData = builder.imageData;
    }

    /**
     * Calling build again re-applies each present value to the same OnekeyShare.
     */
    public OnekeyShare build() {
        applyTitle();
        applyTitleUrl();
        applyText();
        applyImageUrl();
        applyUrl();
        applyPlatform();
        applyCallback();
        applyImagePath();
        applySite();
        applyImageData();

        return shareKit;
    }

    private void applyTitle() {
        if (Strings.isNotEmpty(title)) {
            // A title over 30 characters keeps its first 25 plus an ellipsis, so 40 characters
            // become 26, while titles of 26 to 30 stay whole; the field itself is overwritten, so
            // a second build does not cut it again.
            if(title.length() > 30){
                title = title.substring(0, 25) + "…";
            }
            shareKit.setTitle(title);
        }
    }

    private void applyTitleUrl() {
        // The other string steps follow the same rule: null and empty values are never passed to
        // OnekeyShare.
        if (Strings.isNotEmpty(titleUrl)) {
            shareKit.setTitleUrl(titleUrl);
        }
    }

    private void applyText() {
        if (Strings.isNotEmpty(text)) {
            shareKit.setText(text);
        }
    }

    private void applyImageUrl() {
        if (Strings.isNotEmpty(imageUrl)) {
            shareKit.setImageUrl(imageUrl);
        }
    }

    private void applyUrl() {
        if (Strings.isNotEmpty(url)) {
            shareKit.setUrl(url);
        }
    }

    private void applyPlatform() {
        if (Strings.isNotEmpty(platform)) {
            shareKit.setPlatform(platform);
        }
    }

    private void applyCallback() {
        // The callback and the image data are checked only for null, since they are not strings.
        if (callback != null) {
            shareKit.setCallback(callback);
        }
    }

    private void applyImagePath() {
        if (Strings.isNotEmpty(imagePath)) {
            shareKit.setImagePath(imagePath);
        }
    }

    private void applySite() {
        if (Strings.isNotEmpty(site)) {
            shareKit.setSite(site);
        }
    }

    private void applyImageData() {
        if (imageData != null) {
            shareKit.setImageData(imageData);
        }
    }
}

/*
 * Sets up a WebView page from a type and value pair. The constructor sorts the page into one of
 * four page types and resolves the URL, then onViewAttached builds the header and loads the page.
 * Type "gift" expects the value to be a BannerItemEntity in JSON and uses its url; "url" and every
 * other type use the value directly, and "guide" only changes the title. The page type decides the
 * title, the share icon and whether titleText stays visible.
 */
package com.branetix.extrasms.viewmodel;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.WebContentBinding;
import com.branetix.extrasms.entity.response.BannerItemEntity;
import com.branetix.extrasms.model.manager.UserManager;
import com.branetix.extrasms.utils.FeedLauncher;
import com.branetix.extrasms.utils.UrlSchemeWebViewClient;
import com.branetix.extrasms.view.dialog.ActionSheetDialog;
import com.branetix.extrasms.view.dialog.MessageDialog;
import com.branetix.extrasms.viewmodel2.HeaderViewModel;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.util.Strings;
import io.galvafen.utils.util.gson.Gsons;

public class WebViewModel extends BaseViewModel<ActivityInterface<WebContentBinding>> {

    private BannerItemEntity gift;
    private String url;
    private int pageType = PAGE_TYPE_COMMON;
    private static final int PAGE_TYPE_COMMON = 2;
    private static final int PAGE_TYPE_GIFT = 1;
    private static final int PAGE_TYPE_GUIDE = 3;
    private static final int PAGE_TYPE_URL = 4;
    private String originalUrl;

    public WebViewModel(String type, String value) {
        switch (type) {
            case "gift":
                // A null value, or JSON that parses to null, leaves gift null, which makes this a
                // common page with a null url.
                if (value != null) {
                    gift = Gsons.fromJson(value, BannerItemEntity.class);
                }

                if (gift != null) {
                    pageType = PAGE_TYPE_GIFT;
                    url = gift.getUrl();
                } else {
                    pageType = PAGE_TYPE_COMMON;
                }

                break;
            case "url":
                pageType = PAGE_TYPE_URL;
                url = value;
                break;
            default:
                pageType = PAGE_TYPE_COMMON;
                if(type.equals("guide")){
                    pageType = PAGE_TYPE_GUIDE;
                }
                url = value;

                break;
        }
        resolveUrl();
    }

    private void resolveUrl() {
        // The template is kept so the share dialog shows the URL without the substituted token.
        originalUrl = url;
        if (Strings.isNotEmpty(url) && url.contains("{token}")) {
            // Every "{token}" is replaced with the current server token, and only when the url is
            // non-empty.
            url = url.replace("{token}", UserManager.getInstance().getServerToken().get());
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void onViewAttached(View view) {
        setupToolbar();
        loadPage(url);
        // titleText stays visible only on gift pages.
        if (pageType != PAGE_TYPE_GIFT) {
            getView().getBinding().titleText.setVisibility(View.GONE);
        }
    }

    private void setupToolbar() {
        HeaderViewModel.HeaderBuilder headerBuilder = new HeaderViewModel.HeaderBuilder()
                .setTitle(getTitleText())
                .finishActivityOnBack(getView().getActivity());
        // Only "url" pages get the share icon, which opens a sheet showing originalUrl.
        if(pageType == PAGE_TYPE_URL){
            headerBuilder.setRightIcon(R.drawable.ic_white_share)
                    .setRightAction(new Action0() {
                        @Override
                        public void call() {
                            new ActionSheetDialog(getContext())
                                    .withMessage(originalUrl)
                                    .show();
                        }
                    });
        }
        ViewModelHelper.bind(getView().getBinding().header, this, headerBuilder.build());
    }

    private void loadPage(String url) {
        WebView webview = getView().getBinding().webView;
        webview.setLongClickable(true);
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on an image shows its source from getExtra in a dialog and consumes
                // the event; any other target gets default handling.
                WebView.HitTestResult result = ((WebView)v).getHitTestResult();
                int type = result.getType();
                if(type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE){
                    new MessageDialog(getContext(), result.getExtra()).show();
                    return true;
                }
                return false;
            }
        });
        webview.setPadding(0, 0, 0, 0);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setSupportZoom(false);
        // Appends a marker to the device's default user agent instead of replacing it.
        webview.getSettings().setUserAgentString(webview.getSettings().getUserAgentString() + " yiciyuan ");
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setScrollbarFadingEnabled(true);

        webview.setWebViewClient(new UrlSchemeWebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
        // setMixedContentMode exists only from API 21 onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.loadUrl(url);
    }

    public void onGiftClick(View view) {
        // Uses gift's nested gift id, so it assumes a gift page where gift was parsed.
        FeedLauncher.openFeedOrLogin(getContext(), String.valueOf(gift.getGift().getId()), "gift", this);
    }

    private String getTitleText() {
        switch (pageType){
            case PAGE_TYPE_GIFT:
                // Gift pages take their title from the nested gift name, guide pages from a string
                // resource, and all others show an empty title.
                return gift != null ? gift.getGift().getName() : "";
            case PAGE_TYPE_GUIDE:
                return getStrings(R.string.game_guide);
            case PAGE_TYPE_URL:
            case PAGE_TYPE_COMMON:
                return "";
        }
        return "";
    }


}

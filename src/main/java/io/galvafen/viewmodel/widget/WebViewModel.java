/*
 * Holds one url for a web page item. The static onBindWebView loads that url into a given WebView,
 * and getItemLayoutId names the layout it lives in.
 */
package io.galvafen.viewmodel.widget;

import android.view.View;
import android.webkit.WebView;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.util.Strings;
import io.galvafen.viewmodel.R;
import io.galvafen.viewmodel.databinding.BaseWebBinding;

/**
 * <p>网页ViewModel：在WebView中打开url</p>
 */
public class WebViewModel extends BaseViewModel<ViewInterface<BaseWebBinding>> {

    private final String url;

    public WebViewModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Loads the view model's url into the web view; a null view model or an empty url loads
     * nothing.
     */
    public static void onBindWebView(WebView webView, WebViewModel viewModel) {
        if (viewModel == null || Strings.isEmpty(viewModel.getUrl())) {
            return;
        }
        // This is set before loadUrl so that scripts run on the very first load. The setting stays
        // on this WebView for any later loads too.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(viewModel.getUrl());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.include_web_view_model;
    }

    /**
     * Nothing is done on attach, because loading happens only through onBindWebView.
     */
    @Override
    public void onViewAttached(View view) {
    }
}

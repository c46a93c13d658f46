/*
 * Shows a producer page in a dialog: on attach it loads the given URL into the layout's WebView,
 * and the close action dismisses the dialog.
 */
package com.branetix.extrasms.detail;

import android.databinding.ObservableField;
import android.view.View;
import android.webkit.WebView;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.ProducerDialogBinding;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.DialogInterface;
import io.galvafen.utils.common.ResHelper;

public class ProducerDialogViewModel extends BaseViewModel<DialogInterface<ProducerDialogBinding>> {
    public ObservableField<String> title = new ObservableField<>(ResHelper.getString(R.string.producer));
    private String url;
    public ProducerDialogViewModel(String url) {
        this.url = url;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.dialog_producer;
    }

    @Override
    public void onViewAttached(View view) {
        setupWebView();
    }


    public void onCloseClick(View view) {
        getView().getDialog().dismiss();
    }

    private void setupWebView(){
        WebView webView = getView().getBinding().webView;
        // Scrollbars overlay the content, and zoom is disabled; the background is set after
        // loading has started.
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setSupportZoom(false);
        webView.loadUrl(url);
        // A color int of 0 is fully transparent, so the dialog's own background shows behind the
        // page.
        webView.setBackgroundColor(0); // 设置背景色
    }
}

/*
 * Web page screen bound to WebViewModel. launch stores a title and URL in the intent under
 * "url_type" and "url_url", and createWebDetailModel reads those same keys back through getIntent,
 * so both must use the same key names.
 */
package com.branetix.extrasms.view.activity;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.viewmodel.WebViewModel;

import io.galvafen.library.viewmodel.BaseViewModel;

/**
 * 对应{@link WebViewModel}
 */
public class WebDetailActivity extends LifecycleActivity {

    @Override
    public BaseViewModel createViewModel() {
        return createWebDetailModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        bindModel((WebViewModel) viewModel);
    }

    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, WebDetailActivity.class);
        intent.putExtra("url_type", title);
        intent.putExtra("url_url", url);
        context.startActivity(intent);
    }

    public WebViewModel createWebDetailModel() {
        // An extra that was never set yields null for that argument, for example when the activity
        // is started without launch.
        return new WebViewModel(getIntent().getStringExtra("url_type"), getIntent().getStringExtra("url_url"));
    }

    /**
     * Receives the model built above through onViewAttached; the body is empty.
     */
    public void bindModel(WebViewModel viewModel) {
    }
}

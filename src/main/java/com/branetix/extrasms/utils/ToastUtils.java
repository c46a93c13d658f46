/*
 * Shows centered success or failure toasts built from a custom layout. Both share one Toast that
 * is created lazily and kept in a static field. setApplication must be called first, because both
 * show methods check for it and throw otherwise. The Toast is built and shown on the UI thread
 * through Tasks.runOnUiThread, and later calls only swap the icon and text before showing it
 * again.
 */
package com.branetix.extrasms.utils;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.R;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.utils.util.Tasks;

/**
 * 所有Toast，都有UI线程执行
 */
public class ToastUtils {

    /**
     * Shared by success and failure, so a second call reuses the same toast and overwrites the
     * icon and text of one that may still be showing.
     */
    public static Toast toast;
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    /**
     * Throws on the calling thread, before anything is posted to the UI thread, so a missing
     * setApplication fails at once.
     */
    protected static void checkInitialized() {
        if (application == null)
            throw new RuntimeException("Please initialize at Application");
    }

    public static void showSuccess(final CharSequence texts) {
        checkInitialized();
        Tasks.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built once from view_exchange_status; after that, only iv_icon and tv_status
                // change before each show.
                if (toast == null) {
                    LayoutInflater inflate =
                            (LayoutInflater) AppContext.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View v = inflate.inflate(R.layout.view_exchange_status, null);
                    // The Toast uses the stored application, while the layout is inflated through
                    // AppContext.
                    toast = new Toast(application);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(v);
                }
                ((ImageView) toast.getView().findViewById(R.id.iv_icon))
                        .setImageResource(R.drawable.ic_pay_success);
                ((TextView) toast.getView().findViewById(R.id.tv_status)).setText(texts);
                toast.show();
            }
        });
    }

    public static void showFailure(final CharSequence texts) {
        checkInitialized();
        Tasks.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same steps as showSuccess, using the failure icon instead.
                if (toast == null) {
                    LayoutInflater inflate =
                            (LayoutInflater) AppContext.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View v = inflate.inflate(R.layout.view_exchange_status, null);
                    toast = new Toast(application);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(v);
                }
                ((ImageView) toast.getView().findViewById(R.id.iv_icon))
                        .setImageResource(R.drawable.ic_pay_fail);
                ((TextView) toast.getView().findViewById(R.id.tv_status)).setText(texts);
                toast.show();
            }
        });
    }

    public static void showSuccessIfAttached(CharSequence texts, BaseViewModel vm) {
        // Shows nothing when vm is null or not attached, so no toast appears for a screen that has
        // gone.
        if (vm != null && vm.isAttach())
            showSuccess(texts);
    }

    public static void showFailureIfAttached(CharSequence texts, BaseViewModel vm) {
        if (vm != null && vm.isAttach())
            showFailure(texts);
    }
}

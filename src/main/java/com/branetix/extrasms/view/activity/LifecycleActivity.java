/*
 * Generic base for view-model activities that keeps LoginPayManager in step with the lifecycle.
 * Each hook calls super before telling the manager.
 */
package com.branetix.extrasms.view.activity;

import android.databinding.ViewDataBinding;

import com.branetix.library.LoginPayManager;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelActivity;

/**
 * Base activity that forwards resume, stop and destroy to {@link LoginPayManager}.
 */
public abstract class LifecycleActivity<B extends BaseViewModel>
        extends ViewModelActivity<ViewDataBinding, B> {
    @Override
    protected void onResume() {
        super.onResume();
        LoginPayManager.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The manager's onPause is driven by onStop, not onPause, so it fires only once the
        // activity is no longer visible.
        LoginPayManager.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginPayManager.getInstance().onDestroy();
    }
}

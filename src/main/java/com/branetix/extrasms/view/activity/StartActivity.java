/*
 * Full-screen start screen bound to StartViewModel and opened through launch. onCreate applies the
 * same fullscreen flags and bar hiding as SplashActivity. Attaching the view model obtains the
 * MusicManager instance, and back presses are handed to AppManager.exitByDoublePressed.
 */
package com.branetix.extrasms.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.branetix.extrasms.start.StartViewModel;
import com.branetix.extrasms.model.manager.MusicManager;

import io.galvafen.library.AppManager;
import io.galvafen.library.viewmodel.BaseViewModel;

public class StartActivity extends LifecycleActivity {

    @Override
    public BaseViewModel createViewModel() {
        return createStartModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        initModel((StartViewModel) viewModel);
    }

    public static void launch(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so context is expected to be an Activity.
        context.startActivity(new Intent(context, StartActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        hideSystemBars(this);
    }

    public StartViewModel createStartModel() {
        return new StartViewModel();
    }

    public void initModel(StartViewModel viewModel) {
        // The returned instance is discarded; the call only obtains the singleton, which
        // HomeActivity releases in its onDestroy.
        MusicManager.getInstance();
    }

    /**
     * Same logic as SplashActivity.hideSystemBars, so a change to one should be matched in the
     * other.
     */
    public static void hideSystemBars(Context activity) {
        Activity a = (Activity) activity;
        View decorView = a.getWindow().getDecorView();
        if (decorView == null)
            return;
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            decorView.setSystemUiVisibility(View.GONE);
        } else {
            a.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is delegated to AppManager instead of finishing this activity.
        AppManager.exitByDoublePressed(this.getContext());
    }
}

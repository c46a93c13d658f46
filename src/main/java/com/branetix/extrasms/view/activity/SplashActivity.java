/*
 * Full-screen launch screen bound to SplashViewModel. onCreate hides the system bars and
 * initializes LoginPayManager with the application context. Once the view model is attached, a
 * stored script value that lacks ".script" is reset to empty, and back presses are ignored.
 */
package com.branetix.extrasms.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.PreferenceStore;
import com.branetix.extrasms.viewmodel.SplashViewModel;
import com.branetix.library.LoginPayManager;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.utils.util.Strings;

/**
 * {@link SplashViewModel}
 */
public class SplashActivity extends LifecycleActivity {

    @Override
    public BaseViewModel createViewModel() {
        return createSplashModel();
    }

    @Override
    public void onViewAttached(BaseViewModel vm) {
        // Runs at view attach rather than in onCreate; clearInvalidScript does not use the view
        // model it receives.
        clearInvalidScript((SplashViewModel) vm);
    }

    public SplashViewModel createSplashModel() {
        return new SplashViewModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS added below lets the
        // window extend past the screen decorations.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        hideSystemBars(this);
        // Runs in onCreate, so in the normal create-then-resume order it happens before
        // LifecycleActivity.onResume calls LoginPayManager.onResume.
        LoginPayManager.getInstance().init(AppContext.getInstance());
    }

    public void clearInvalidScript(SplashViewModel vm) {
        // 清空无效脚本
        String script = PreferenceStore.getString("current_script.script", "");
        // For example, "level1" is cleared while "level1.script" is kept; an empty value is left
        // as it is.
        if (Strings.isNotEmpty(script) && !script.contains(".script"))
            PreferenceStore.putString("current_script.script", "");
    }

    /**
     * The empty body makes back do nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Takes a Context but casts it to Activity, so a non-activity context throws
     * ClassCastException.
     */
    public static void hideSystemBars(Context activity) {
        Activity a = (Activity) activity;
        View decorView = a.getWindow().getDecorView();
        if (decorView == null)
            return;
        // For SDK 12 to 18 it sets View.GONE as the visibility value. Every other level, including
        // 11 and below, hides navigation with immersive sticky mode, so the bars reappear only
        // briefly on a swipe.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            decorView.setSystemUiVisibility(View.GONE);
        } else {
            a.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}

/*
 * Home screen built on LifecycleActivity and bound to HomeViewModel. Back presses go to the view
 * model's goBackOrHome instead of the default finish. Destroying the activity releases the
 * MusicManager instance and resets ShareManager before the base teardown runs.
 */
package com.branetix.extrasms.view.activity;

import com.branetix.extrasms.viewmodel.HomeViewModel;
import com.branetix.extrasms.model.manager.MusicManager;
import com.branetix.extrasms.model.manager.ShareManager;

import io.galvafen.library.viewmodel.BaseViewModel;

/**
 * 对应{@link HomeViewModel}
 */
public class HomeActivity extends LifecycleActivity {

    @Override
    public BaseViewModel createViewModel() {
        return createHomeModel();
    }

    @Override
    public void onViewAttached(BaseViewModel vm) {
        // The cast holds because createViewModel only returns a HomeViewModel.
        bindModel((HomeViewModel) vm);
    }

    public HomeViewModel createHomeModel() {
        return new HomeViewModel();
    }

    @Override
    protected void onDestroy() {
        // Clears the music and share managers first; super.onDestroy then runs, which in
        // LifecycleActivity also tells LoginPayManager.
        MusicManager.releaseInstance();
        ShareManager.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        ((HomeViewModel) getViewModel()).goBackOrHome();
    }

    public void bindModel(HomeViewModel vm) {
    }
}

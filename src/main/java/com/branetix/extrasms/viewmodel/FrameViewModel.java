/*
 * An abstract base for screens bound to FrameBinding. It fixes the layout to activity_splash and
 * leaves onViewAttached and everything else to subclasses such as the splash screen.
 */
package com.branetix.extrasms.viewmodel;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.FrameBinding;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ActivityInterface;

/**
 * View model of a screen that is a lone FrameLayout (activity_splash, FrameBinding's variable).
 */
public abstract class FrameViewModel extends BaseViewModel<ActivityInterface<FrameBinding>> {

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_splash;
    }
}

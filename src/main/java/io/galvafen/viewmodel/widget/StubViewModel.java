/*
 * View model for a ViewStub include whose inflated layout is chosen at attach time from
 * stubLayoutRes.
 */
package io.galvafen.viewmodel.widget;

import android.view.View;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.viewmodel.R;
import io.galvafen.viewmodel.databinding.ViewStubBindingBase;

public class StubViewModel extends BaseViewModel<ViewInterface<ViewStubBindingBase>> {

    private int stubLayoutRes;

    @Override
    public void onViewAttached(View view) {
        // Must run before the stub is inflated, because ViewStub reads its layout resource only
        // when inflating.
        getView().getBinding().viewStub.getViewStub().setLayoutResource(getStubLayoutRes());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.include_stub_view_model;
    }

    public int getStubLayoutRes() {
        return stubLayoutRes;
    }

}

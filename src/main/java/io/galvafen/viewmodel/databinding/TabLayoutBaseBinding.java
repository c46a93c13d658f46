/*
 * Abstract binding base for the tab layout. It holds the TabLayout, the content container, two
 * included stub bindings and the TabViewModel variable. The constructor registers each stub as a
 * contained binding, so both are rebound together with this parent.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import io.galvafen.viewmodel.widget.TabViewModel;

/**
 * Base for the bottom (or top) tab layout binding: the TabLayout, the content LinearLayout and the
 * two included stub bindings, with the bindable TabViewModel.
 */
public abstract class TabLayoutBaseBinding extends ViewDataBinding {
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * The first and the second include of include_stub_view_model.
     */
    @NonNull
    public final ViewStubBindingBase firstStub;
    @NonNull
    public final ViewStubBindingBase secondStub;
    @Bindable
    protected TabViewModel viewModel;

    /**
     * Note the parameter order: secondStub comes before firstStub, so callers must pass them in
     * that order.
     */
    protected TabLayoutBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                   TabLayout tabLayout, LinearLayout contentLayout,
                                   ViewStubBindingBase secondStub, ViewStubBindingBase firstStub) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.contentLayout = contentLayout;
        this.secondStub = secondStub;
        setContainedBinding(this.secondStub);
        this.firstStub = firstStub;
        setContainedBinding(this.firstStub);
    }
}

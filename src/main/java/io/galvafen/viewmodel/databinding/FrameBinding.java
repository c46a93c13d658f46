/*
 * Abstract base binding that exposes one FrameLayout as frame; subclasses pass their listener slot
 * count and the mapped frame to the constructor.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

public abstract class FrameBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frame;

    protected FrameBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                           FrameLayout frame) {
        super(bindingComponent, root, localFieldCount);
        this.frame = frame;
    }

}

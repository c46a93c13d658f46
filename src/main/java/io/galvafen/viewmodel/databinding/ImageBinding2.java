/*
 * Abstract base that holds the left and right ImageViews and the EditTextViewModel field, which
 * EditTextBinding assigns in setViewModel and reads in executeBindings. The constructor passes the
 * slot count on and stores the two views.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import io.galvafen.viewmodel.widget.EditTextViewModel;

public abstract class ImageBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView rightImage;
    @Bindable
    protected EditTextViewModel viewModel;

    protected ImageBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount,
                            ImageView leftImage, ImageView rightImage) {
        super(bindingComponent, root, localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

}

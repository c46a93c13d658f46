/*
 * Abstract base of the crop-screen binding. It holds the CropView passed in by a subclass and the
 * ImageCropViewModel slot that CropBindingImpl fills and reads when it wires the click listeners.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.lyft.android.scissors2.CropView;
import com.branetix.extrasms.viewmodel.ImageCropViewModel;

public abstract class CropBinding extends ViewDataBinding {

    @NonNull
    public final CropView cropView;
    @Bindable
    protected ImageCropViewModel viewModel;

    protected CropBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , CropView cropView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cropView = cropView;
    }


}

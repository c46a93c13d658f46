/*
 * Base binding for a header layout with a plain ImageView and a ConvexImageView, bound to a
 * ConversationLeftImageViewModel.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.branetix.extrasms.conversation.ConversationLeftImageViewModel;
import com.branetix.extrasms.view.widget.ConvexImageView;

public abstract class HeaderBaseBinding extends ViewDataBinding {


    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ConvexImageView convexImage;



    @Bindable
    protected ConversationLeftImageViewModel viewModel;

    protected HeaderBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView photoView
        , ConvexImageView bubbleView
        ) {
        super(bindingComponent, root, localFieldCount);
        // The photoView argument becomes leftImage and bubbleView becomes convexImage, so
        // subclasses must pass the views in that order.
        this.leftImage = photoView;
        this.convexImage = bubbleView;
    }
}

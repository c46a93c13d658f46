/*
 * Base binding type that exposes the layout's icon and status views as public final fields, so
 * callers reach them without searching the view tree; subclasses locate both views and pass them
 * in.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AbstractIconStatusBinding extends ViewDataBinding {

        @NonNull
        public final ImageView ivIcon;
        @NonNull
        public final TextView tvStatus;

    /**
      * @param bindingComponent bindingComponent
      * @param root view
      * @param localFieldCount local field
      * @param ivIcon ivIcon
      * @param tvStatus tvStatus
      */
    protected AbstractIconStatusBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
    , ImageView ivIcon, TextView tvStatus) {
            // Both fields are assigned right after the base constructor, so they are set before
            // any subclass constructor code runs.
            super(bindingComponent, root, localFieldCount);
            this.ivIcon = ivIcon;
            this.tvStatus = tvStatus;
    }
}

/*
 * Keeps references to six views of one layout, three ImageViews and three TextViews, along with a
 * bindable LoginDialogViewModel item. Subclasses pass the views in through the constructor and the
 * base only stores them. The class is abstract and has no binding pass of its own, so any reading
 * of the item and any updating of the views must come from a subclass.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.start.LoginDialogViewModel;

/**
 * Base for the login dialog: three images and two labels that all take clicks, the title, and the
 * LoginDialogViewModel item.
 */
public abstract class ImageTitleBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView imageLeft;
    @NonNull
    public final ImageView imageCenter;
    @NonNull
    public final ImageView imageRight;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView subtitleText;
    /**
     * Marked bindable so that setting it can be reported as a property change. It starts null, and
     * nothing in this class assigns it.
     */
    @Bindable
    protected LoginDialogViewModel mItem;

    protected ImageTitleBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imageLeft
        , ImageView imageCenter
        , ImageView imageRight
        , TextView titleText
        , TextView headerText
        , TextView subtitleText
        ) {
        // localFieldCount is the number of observable slots the subclass will register, and the
        // superclass sizes its listener table from it.
        super(bindingComponent, root, localFieldCount);
        this.imageLeft = imageLeft;
        this.imageCenter = imageCenter;
        this.imageRight = imageRight;
        this.titleText = titleText;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
    }
}

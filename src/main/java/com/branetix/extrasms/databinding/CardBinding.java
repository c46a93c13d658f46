/*
 * Holds typed references to a card layout's constraint root, three image views and three text
 * views, together with the noun dialog view model they are bound to. A subclass finds the views
 * and hands them to the protected constructor, which stores each one in a final field.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.viewmodel.dictionary.NounDialogViewModel;

public abstract class CardBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView imageLeft;
    @NonNull
    public final ImageView imageCenter;
    @NonNull
    public final ImageView imageRight;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView timeText;

    @Bindable
    protected NounDialogViewModel mItem;

    /**
     * The first three arguments go to ViewDataBinding unchanged, and _localFieldCount sets how
     * many observed slots the base class tracks.
     */
    protected CardBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ConstraintLayout root, ImageView imageLeft, ImageView imageCenter, ImageView imageRight, TextView titleText, TextView subtitleText, TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.imageLeft = imageLeft;
        this.imageCenter = imageCenter;
        this.imageRight = imageRight;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
    }
}

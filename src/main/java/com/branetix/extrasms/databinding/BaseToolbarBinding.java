/*
 * Holds the personal center screen's views in final fields and a PersonalCenterViewModel in a
 * protected field. The subclass maps the layout, passes each view in, and sets and binds the view
 * model. None of the views is bound here, so their text and clicks come from the subclass or the
 * screen.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetix.extrasms.account.PersonalCenterViewModel;

/**
 * Base for the personal center screen tied to a PersonalCenterViewModel. container is found by id
 * and receives the user info view; the other views carry the screen's click targets.
 */
public abstract class BaseToolbarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView dictionaryIcon;
    @NonNull
    public final LinearLayout illustrationLayout;
    @NonNull
    public final TextView illustrationButton;
    @NonNull
    public final TextView illustrationText;
    @NonNull
    public final TextView settingsText;
    @NonNull
    public final TextView closeText;
    @NonNull
    public final TextView illustrationLabel;
    @NonNull
    public final TextView illustrationHint;
    @NonNull
    public final TextView profileText;
    @NonNull
    public final FrameLayout container;

    @Bindable
    protected PersonalCenterViewModel viewModel;

    /**
     * The views are stored in the order of this parameter list, so callers must keep that order.
     * Two TextViews swapped in the call would still compile and be stored under each other's
     * names.
     */
    protected BaseToolbarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView dictionaryIcon
        , LinearLayout illustrationLayout
        , TextView illustrationButton
        , TextView illustrationText
        , TextView settingsText
        , TextView closeText
        , TextView illustrationLabel
        , TextView illustrationHint
        , TextView profileText
        , FrameLayout container
        ) {
        super(bindingComponent, root, localFieldCount);
        this.dictionaryIcon = dictionaryIcon;
        this.illustrationLayout = illustrationLayout;
        this.illustrationButton = illustrationButton;
        this.illustrationText = illustrationText;
        this.settingsText = settingsText;
        this.closeText = closeText;
        this.illustrationLabel = illustrationLabel;
        this.illustrationHint = illustrationHint;
        this.profileText = profileText;
        this.container = container;
    }
}

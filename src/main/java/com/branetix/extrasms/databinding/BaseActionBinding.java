/*
 * Abstract base for the action bar binding. It holds the icon and title views and the bindable
 * item, all filled by the subclass, which also passes the listener slot count and the views it
 * took from mapBindings.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class BaseActionBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView mIcon;
    @NonNull
    public final android.widget.TextView mTitle;
    @Bindable
    protected com.branetix.extrasms.account.GiftCodeItemViewModel mItem;

    protected BaseActionBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
                                ,android.widget.ImageView mIcon
                                ,android.widget.TextView mTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mIcon = mIcon;
        this.mTitle = mTitle;
    }
}

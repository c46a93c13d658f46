/*
 * Extends ViewInterface for a list row, adding the ViewModelAdapter that the row belongs to.
 */
package io.galvafen.library.viewmodel.view;

import android.databinding.ViewDataBinding;

import io.galvafen.library.ui.adapter.v7.ViewModelAdapter;

/**
 * 列表中的一行：所在的adapter
 */
public interface AdapterInterface<B extends ViewDataBinding> extends ViewInterface<B> {

    ViewModelAdapter<B> getAdapter();
}

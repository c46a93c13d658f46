/*
 * Binds child ViewModels into a screen, either by inflating a child's layout and appending it to a
 * container, or into a binding that is already inflated, such as an included layout's. Both paths
 * set the child as the data variable, attach it to a BindingView and run the bindings at once.
 */
package io.galvafen.library.viewmodel;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.galvafen.library.BR;
import io.galvafen.library.viewmodel.view.ViewInterface;

/**
 * 把子ViewModel绑定到界面：加载它的布局追加到容器，或者绑定到已有的(include)binding。
 * 子ViewModel的context是父ViewModel的context。
 */
public class ViewModelHelper {

    /**
     * No parent, so the context is the container's.
     */
    public static void bind(ViewGroup container, BaseViewModel viewModel) {
        bind(container, null, viewModel);
    }

    /**
     * Inflates the child's layout and appends it to the container.
     */
    public static void bind(ViewGroup container, BaseViewModel parent, BaseViewModel child) {
        // Inflated with the container as parent, which gives the root view that container's layout
        // params, but not attached yet; it is added on the next line.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()),
                child.getItemLayoutId(), container, false);
        container.addView(binding.getRoot());
        bind(binding, parent, child);
    }

    public static void bind(ViewDataBinding binding, BaseViewModel viewModel) {
        bind(binding, null, viewModel);
    }

    /**
     * Binds the child into a binding that is already inflated, e.g. an included layout's.
     */
    @SuppressWarnings("unchecked")
    public static void bind(ViewDataBinding binding, BaseViewModel parent, BaseViewModel child) {
        // The parent's context is used when the parent is attached; otherwise the root view's. A
        // child bound into a dialog's layout thus sees the dialog's context, not the activity's.
        Context context = parent != null && parent.getContext() != null ? parent.getContext() : binding.getRoot().getContext();
        binding.setVariable(BR.data, child);
        // Attached after the data variable is set, so onViewAttached finds the binding already
        // holding the child.
        child.attachView(new BindingView<>(binding, context));
        binding.executePendingBindings();
    }

    /**
     * The view of a ViewModel bound through this helper.
     */
    static class BindingView<B extends ViewDataBinding> implements ViewInterface<B> {
        /**
         * A plain holder of the binding and context; it keeps no reference to the parent
         * ViewModel.
         */
        private final B binding;
        private final Context context;

        BindingView(B binding, Context context) {
            this.binding = binding;
            this.context = context;
        }

        @Override
        public B getBinding() {
            return binding;
        }

        @Override
        public Context getContext() {
            return context;
        }
    }
}

/*
 * Dialog whose content is one ViewModel. In onCreate, which runs when the dialog is first shown,
 * it creates the ViewModel, inflates its layout as the content, sets it as the data variable and
 * attaches the dialog as its view, then calls the subclass. Stopping the dialog destroys the
 * ViewModel.
 */
package io.galvafen.library.viewmodel;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;

import io.galvafen.library.BR;
import io.galvafen.library.viewmodel.view.DialogInterface;

/**
 * 以一个ViewModel为内容的Dialog。onCreate中（不是构造时）createViewModel()，加载它的布局作为内容，
 * 绑定并attach它，再onViewAttached(viewModel)。Dialog关闭(onStop)时ViewModel收到onDestroy。
 */
public abstract class ViewModelDialog<T extends ViewDataBinding, B extends BaseViewModel> extends AppCompatDialog
        implements DialogInterface<T> {

    private T binding;
    private B viewModel;

    public ViewModelDialog(Context context) {
        super(context);
    }

    public ViewModelDialog(Context context, @StyleRes int theme) {
        super(context, theme);
    }

    public abstract B createViewModel();

    public abstract void onViewAttached(B viewModel);

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until the dialog has been shown, getViewModel and getBinding return null.
        viewModel = createViewModel();
        // Inflated with no parent, then set as the whole content of the dialog.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), viewModel.getItemLayoutId(), null, false);
        setContentView(binding.getRoot());
        // Set after setContentView and before attach, so onViewAttached sees a bound layout.
        binding.setVariable(BR.data, viewModel);
        viewModel.attachView(this);
        binding.executePendingBindings();
        onViewAttached(viewModel);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, e.g. on dismiss. A dialog is created only once, so after it is shown
        // again the destroy event is already complete and streams bound with RxVMLifecycle end at
        // once.
        viewModel.onDestroy();
    }

    public B getViewModel() {
        return viewModel;
    }

    @Override
    public T getBinding() {
        return binding;
    }

    @Override
    public Dialog getDialog() {
        return this;
    }
}

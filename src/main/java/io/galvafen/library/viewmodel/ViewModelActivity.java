/*
 * Activity whose content is one ViewModel. onCreate registers the activity with AppManager,
 * creates the ViewModel, sets its layout as content, sets it as the data variable and attaches the
 * activity as its view, then calls the subclass. Lifecycle calls go on to the ViewModel, and on
 * destroy it is removed from AppManager again.
 */
package io.galvafen.library.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.galvafen.library.AppManager;
import io.galvafen.library.BR;
import io.galvafen.library.viewmodel.view.ActivityInterface;

/**
 * 以一个ViewModel为内容的Activity。onCreate中：createViewModel()，以它的布局setContentView，
 * 绑定并attach它，再onViewAttached(viewModel)。onResume/onPause/onStop/onDestroy转给ViewModel。
 * 创建时进入AppManager的栈，销毁时移出。
 */
public abstract class ViewModelActivity<T extends ViewDataBinding, B extends BaseViewModel> extends AppCompatActivity
        implements ActivityInterface<T> {

    private T binding;
    private B viewModel;

    /**
     * Called in onCreate, so getIntent() can be read here.
     */
    public abstract B createViewModel();

    /**
     * Called at the end of onCreate, after the view model is attached.
     */
    public abstract void onViewAttached(B viewModel);

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else, so the activity is on the stack even while the
        // ViewModel is being built.
        AppManager.addActivity(this);
        viewModel = createViewModel();
        // createViewModel must have returned a ViewModel, since its layout becomes the content
        // view.
        binding = DataBindingUtil.setContentView(this, viewModel.getItemLayoutId());
        binding.setVariable(BR.data, viewModel);
        // Attached after the data variable is set, so onViewAttached sees a binding that already
        // holds the ViewModel.
        viewModel.attachView(this);
        binding.executePendingBindings();
        // Last, so the subclass gets a ViewModel whose view and bindings are ready.
        onViewAttached(viewModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModel.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewModel.onStop();
    }

    @Override
    protected void onDestroy() {
        // Runs before unregistering and before super, so the ViewModel ends its streams while the
        // activity is still whole.
        viewModel.onDestroy();
        AppManager.removeActivity(this);
        super.onDestroy();
    }

    public B getViewModel() {
        return viewModel;
    }

    @Override
    public T getBinding() {
        return binding;
    }

    @Override
    public Context getContext() {
        // The activity is the context its ViewModel and that ViewModel's children see.
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}

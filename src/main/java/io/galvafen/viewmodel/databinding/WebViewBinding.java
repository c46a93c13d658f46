/*
 * Binds a WebViewModel to a single WebView. The model is registered as observable slot 0, so
 * setWebViewModel and a whole-object notification from the model both set flag 0x1, while
 * invalidateAll sets 0x2. On either flag, executeBindings passes the web view and the current
 * model to onBindWebView.
 */
package io.galvafen.viewmodel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import io.galvafen.viewmodel.BindingIds;
import io.galvafen.viewmodel.widget.WebViewModel;

public class WebViewBinding extends BaseWebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts =
        null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    public WebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1,
                includedLayouts, viewsWithIds));
    }
    private WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, id 0, which holds the model.
        super(bindingComponent, root, 1
            , (WebView) bindings[0]
            );
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so construction leads to one onBindWebView call
                // with whatever model is set at that point, which is null until a setter runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BindingIds.data is the only recognised id, and the value is cast to WebViewModel.
        if (BindingIds.data == variableId) {
            setWebViewModel((WebViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWebViewModel(@Nullable WebViewModel WebViewModel) {
        // Registers the new model at id 0 before assigning the field, replacing any earlier
        // model's registration.
        updateRegistration(0, WebViewModel);
        this.viewModel = WebViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onWebViewModelChanged((WebViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onWebViewModelChanged(WebViewModel WebViewModel, int fieldId) {
        // A named-property notification returns false and causes no rebind; only BindingIds.all
        // marks the model dirty.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears the flags under the lock, so a change during the pass schedules a
            // fresh one.
            mDirtyFlags = 0;
        }
        WebViewModel WebViewModel = viewModel;
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs when the model changed or everything was invalidated; for example, flags 0x1
            // after setWebViewModel lead to one call with the web view and the model read above.
            WebViewModel.onBindWebView(this.webView, WebViewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

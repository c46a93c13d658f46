/*
 * Shows a dialog with a grid that holds one share item per ShareType value. On attach it creates
 * the recycler and binds it into the included layout. It then wraps each ShareType in a
 * ShareItemViewModel whose tap calls onShareSelected with that ShareType. The base onShareSelected
 * is empty, so subclasses decide what a tap does.
 */
package com.branetix.extrasms.share;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.RecyclerIncludeBinding;
import com.branetix.library.enums.ShareType;
import com.branetix.menu.MenuItem;

import io.galvafen.library.functions.Action1;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.RecyclerViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogViewModel extends BaseViewModel<DialogInterface<RecyclerIncludeBinding>> {
    private RecyclerViewModel<BaseViewModel, ViewDataBinding> recycler;

    @Override
    public void onViewAttached(View view) {
        loadItems();
    }

    private void loadItems() {
        // The recycler field is assigned inside the bind call, and addAll below relies on it
        // already being set.
        ViewModelHelper.bind(getView().getBinding().recyclerInclude, this, recycler = createRecycler());
        List<ShareItemViewModel> shareTypes = new ArrayList<>();
        for (ShareType shareType : ShareType.values()) {
            // The listener is a raw Action1. Its call method casts the argument to MenuItem, but
            // the inner helper ignores that argument and passes the captured loop variable
            // instead. ShareType values are handed to ShareItemViewModel as MenuItems.
            shareTypes.add(new ShareItemViewModel(shareType, new Action1() {
                @Override
                public void call(Object o) {
                    onShareSelected((MenuItem) o);
                }
                public void onShareSelected(MenuItem item) {
                    ShareDialogViewModel.this.onShareSelected(shareType);
                }
            }));
        }
        recycler.getAdapter().addAll(shareTypes);
        // The items are added after binding, so the adapter is told the whole data set changed.
        recycler.getAdapter().notifyDataSetChanged();
    }


    private RecyclerViewModel<BaseViewModel, ViewDataBinding> createRecycler() {
        // Each attach builds a new grid recycler.
        return RecyclerViewModel.gridLayout(getContext(), 4, 1);
    }

    /**
     * Needs an attached view, since it dismisses through getView().
     */
    public void dismissDialog() {
        getView().getDialog().dismiss();
    }

    // Overridden by subclasses to share to the chosen platform
    public void onShareSelected(MenuItem shareType) {

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.dialog_new_share;
    }
}

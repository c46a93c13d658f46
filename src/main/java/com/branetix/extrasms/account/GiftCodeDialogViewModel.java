/*
 * Runs a dialog that lists gift codes vertically. The codes come in through the constructor. Once
 * the dialog's view attaches, a title header with a dismiss action is bound and the list is built
 * and bound. Then each code is wrapped in a GiftCodeItemViewModel and added to the list's adapter.
 */
package com.branetix.extrasms.account;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.DialogGiftCodeBinding;
import com.branetix.extrasms.entity.response.CodeEntity;
import com.branetix.extrasms.view.widget.MarginItemDecoration;
import com.branetix.extrasms.viewmodel2.GradualTitleViewModel;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.RecyclerViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.DialogInterface;
import io.galvafen.utils.common.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class GiftCodeDialogViewModel extends BaseViewModel<DialogInterface<DialogGiftCodeBinding>> {
    private RecyclerViewModel<BaseViewModel, ViewDataBinding> list;
    private List<CodeEntity> codes;

    public GiftCodeDialogViewModel(List<CodeEntity> codes) {
        this.codes = codes;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.dialog_gift_code;
    }

    @Override
    public void onViewAttached(View view) {
        setupHeader();
        // setupRecyclerView must run before populateList, which reads the list field this call
        // assigns.
        setupRecyclerView();
        populateList();
    }

    private void setupHeader() {
        GradualTitleViewModel header = new GradualTitleViewModel(getStrings(R.string.gift_code))
                .setLeftAction(new Action0() {
                    @Override
                    public void call() {
                        // The header's left action closes the whole dialog.
                        getView().getDialog().dismiss();
                    }
                });
        ViewModelHelper.bind(getView().getBinding().header, this, header);
    }

    private void setupRecyclerView() {
        list = RecyclerViewModel.linerLayout(getContext(), LinearLayout.VERTICAL)
                .itemDecoration(new MarginItemDecoration()
                        .withBottom(ResHelper.getDimensionPixelOffsets(R.dimen.dp_13)));
        ViewModelHelper.bind(getView().getBinding().recyclerView, this, list);
        list.getRecyclerView().setPadding(0, ResHelper.getDimensionPixelOffsets(R.dimen.dp_18), 0, 0);

    }

    private void populateList() {
        List<BaseViewModel> models = new ArrayList<>();
        // One item per entry, in list order; an empty codes list leaves the adapter empty, and a
        // null list would throw here.
        for (CodeEntity entity : codes) {
            models.add(new GiftCodeItemViewModel(entity));
        }
        list.getAdapter().addAll(models);
        // A full refresh after addAll makes the bound list redraw with the new items.
        list.getAdapter().notifyDataSetChanged();
    }
}

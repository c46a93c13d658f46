/*
 * Card view model for one dictionary entry. It copies the lock flag, title and icon from the
 * entity once, in the constructor. A click opens a notice with the entry's tip when the entry is
 * locked, or a full DictionaryDialog when it is not.
 */
package com.branetix.extrasms.viewmodel.dictionary;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.BaseCardBinding;
import com.branetix.extrasms.entity.response.DictionaryItemEntity;
import com.branetix.extrasms.view.dialog.DictionaryDialog;
import com.branetix.extrasms.view.dialog.NoticeDialog;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.common.ResHelper;

public class DictionaryItemViewModel extends BaseViewModel<ViewInterface<BaseCardBinding>> {

    public ObservableBoolean lock = new ObservableBoolean();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<Drawable> icon = new ObservableField<>();

    private DictionaryItemEntity item;

    public DictionaryItemViewModel(DictionaryItemEntity item) {
        this.item = item;
        // Fields are filled only here, so later changes to the entity do not reach the card.
        bindData();
    }

    private void bindData() {
        boolean lock = item.isLock();
        this.lock.set(lock);
        this.title.set(this.item.getTitle());
        // Locked entries get a plain colour drawable, and unlocked ones get the gradient shape.
        this.icon.set(ResHelper.getDrawable(lock
                ? R.color.a221C39
                : R.drawable.shape_2c1a51_30329f_gradient));
    }

    public void onClick(View view) {
        // The choice reads the observable lock flag set in bindData, not the entity itself.
        if (lock.get()) {
            NoticeDialog.showDictionaryHelp(getContext(), item.getTip()).show();
        } else {
            new DictionaryDialog(getContext(), item).show();
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_dictionary;
    }

    @Override
    public void onViewAttached(View view) {}
}

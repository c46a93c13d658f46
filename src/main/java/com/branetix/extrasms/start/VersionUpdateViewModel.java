/*
 * Version update notice dialog showing updateContent, which defaults to a fixed Chinese message;
 * the close and OK buttons both only dismiss the dialog, so nothing here starts an update.
 */
package com.branetix.extrasms.start;

import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.TouristDialogBinding;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.DialogInterface;

public class VersionUpdateViewModel extends BaseViewModel<DialogInterface<TouristDialogBinding>> {
    public ObservableField<String> updateContent = new ObservableField<>("更新故事章节内容更精彩~");

    @Override
    public void onViewAttached(View view) {

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.dialog_version_update;
    }

    public void onCloseClick(View view) {
        getView().getDialog().dismiss();
    }

    public void onOkClick(View view) {
        getView().getDialog().dismiss();
    }
}

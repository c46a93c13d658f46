/*
 * Runs a dialog with two image sources and reports the choice to the listener given at
 * construction as an integer code: 100 for tv_take_picture and 200 for tv_album.
 */
package com.branetix.extrasms.viewmodel2;

import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.ItemBaseBinding;

import io.galvafen.library.functions.Action1;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.DialogInterface;

public class ImagePickerDialogViewModel extends BaseViewModel<DialogInterface<ItemBaseBinding>> {
    private Action1<Integer> pickListener;

    public ImagePickerDialogViewModel(Action1<Integer> pickListener) {
        this.pickListener = pickListener;
    }


    public void onOptionClick(View view) {
        // Any other id sends no code, and every click ends in the dismiss below.
        switch (view.getId()) {
            case R.id.tv_take_picture:
                pickListener.call(100);
                break;
            case R.id.tv_album:
                pickListener.call(200);
                break;

        }
        getView().getDialog().dismiss();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.dialog_image_picker;
    }

    @Override
    public void onViewAttached(View view) {

    }
}

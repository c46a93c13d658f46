/*
 * Shows the novice guide dialog: once its view is attached, Glide loads the guide drawable into
 * the binding's image view, and the dismiss control closes the dialog.
 */
package com.branetix.extrasms.start;

import android.view.View;

import com.bumptech.glide.Glide;
import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.NoviceGuideBinding;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.DialogInterface;

public class NoviceGuideViewModel extends BaseViewModel<DialogInterface<NoviceGuideBinding>> {
    @Override
    public int getItemLayoutId() {
        return R.layout.dialog_novice_guide;
    }

    @Override
    public void onViewAttached(View view) {
        // Glide.with(view) ties the load to the view, so it is dropped when the view goes away.
        Glide.with(view)
                .load(R.drawable.bg_novice_guide)
                .into(getView().getBinding().ivImage);
    }

    public void onDismissClick(View view) {
        getView().getDialog().dismiss();
    }
}

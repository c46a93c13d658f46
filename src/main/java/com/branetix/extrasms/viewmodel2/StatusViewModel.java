/*
 * Supplies only the layout view_status for a status view; it holds no state, and attaching a view
 * does nothing.
 */
package com.branetix.extrasms.viewmodel2;

import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.SimpleBaseBinding;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class StatusViewModel extends BaseViewModel<ViewInterface<SimpleBaseBinding>> {
    @Override
    public int getItemLayoutId() {
        return R.layout.view_status;
    }

    @Override
    public void onViewAttached(View view) {

    }
}

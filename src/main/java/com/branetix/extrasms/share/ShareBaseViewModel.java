/*
 * Abstract base for view models of a dialog bound to DialogShareBinding; its onItemClick hook does
 * nothing.
 */
package com.branetix.extrasms.share;

import android.view.View;

import com.branetix.extrasms.databinding.DialogShareBinding;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.DialogInterface;

public abstract class ShareBaseViewModel extends BaseViewModel<DialogInterface<DialogShareBinding>> {

    public void onItemClick(View v) {

    }
}

/*
 * Non-cancelable dialog around a BackDayPickerViewModel; the constructor stores the starting count
 * and the Action1<Integer> callback so buildCountPickerModel can pass both on when createViewModel
 * runs.
 */
package com.branetix.extrasms.view.dialog;

import android.content.Context;

import com.branetix.extrasms.conversation.BackDayPickerViewModel;

import io.galvafen.library.functions.Action1;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelDialog;
import io.galvafen.utils.util.Systems;

public class CountPickerDialog extends ViewModelDialog {
    private int count;
    private Action1<Integer> callback;

    @Override
    public BaseViewModel createViewModel() {
        return buildCountPickerModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        bindCountPickerModel((BackDayPickerViewModel) viewModel);
    }

    public CountPickerDialog(Context context,int count,Action1<Integer> callback) {
        super(context);
        this.count = count;
        this.callback = callback;
        // Back presses and outside touches do not dismiss this dialog.
        setCancelable(false);
    }

    public BackDayPickerViewModel buildCountPickerModel() {
        return new BackDayPickerViewModel(count,callback);
    }

    public void bindCountPickerModel(BackDayPickerViewModel viewModel) { }

    @Override
    protected void onStart() {
        super.onStart();
        // One value sets both sides, so the window is square: on a 1080 px wide screen,
        // 1080*234/375 = 673 px each way after integer truncation.
        int width = Systems.getScreenWidth(getContext()) * 234 / 375;
        getWindow().setLayout(width, width);
    }
}

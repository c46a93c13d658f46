/*
 * Bottom sheet style dialog whose content is a vertical RecyclerViewModel. After the base class
 * has bound the content, onCreate docks the window at the bottom at full width and content height;
 * items go into getAdapter().
 */
package io.galvafen.library.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.ViewGroup;

import io.galvafen.library.databinding.IncludeRecyclerBinding;
import io.galvafen.library.ui.adapter.v7.ViewModelAdapter;
import io.galvafen.library.viewmodel.RecyclerViewModel;
import io.galvafen.library.viewmodel.ViewModelDialog;

/**
 * 底部弹出的列表对话框：内容是一个纵向的RecyclerViewModel，全宽贴在屏幕底部
 */
public class BottomRecyclerDialog extends ViewModelDialog<IncludeRecyclerBinding, RecyclerViewModel> {

    /**
     * The theme decides the dialog's background, animation and dim.
     */
    public BottomRecyclerDialog(Context context, @StyleRes int theme) {
        super(context, theme);
    }

    @Override
    public RecyclerViewModel createViewModel() {
        // Created in onCreate and not in the constructor, so the dialog's themed context is used.
        return RecyclerViewModel.linerLayout(getContext(), LinearLayoutManager.VERTICAL);
    }

    @Override
    public void onViewAttached(RecyclerViewModel viewModel) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes after super.onCreate, so the content is already set when the window is given its
        // layout.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ViewModelAdapter getAdapter() {
        // Available only after onCreate, i.e. once the dialog has been shown; before that the view
        // model is null.
        return getViewModel().getAdapter();
    }
}

/*
 * Supplies a single title string to a rank-list heading row. The text is set once in the
 * constructor, and attaching the view does nothing more.
 */
package com.branetix.extrasms.detail;

import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.TextBaseBinding;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class RankTitleViewModel extends BaseViewModel<ViewInterface<TextBaseBinding>> {
    /**
     * Starts out holding null, unlike the empty-string defaults of the other rows, until the
     * constructor sets it.
     */
    public ObservableField<String> title = new ObservableField<>();

    public RankTitleViewModel(String text) {
        title.set(text);
    }
    @Override
    public int getItemLayoutId() {
        return R.layout.item_rank_title;
    }

    @Override
    public void onViewAttached(View view) {

    }
}

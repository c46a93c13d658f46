/*
 * Backs one cell of the share grid. The icon is resolved in the constructor from the share type's
 * icon resource. The title is resolved from its string resource only when the view attaches, so it
 * is empty before that. A tap hands the share type to the listener passed in at construction.
 */
package com.branetix.extrasms.share;

import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.ItemShareBinding;
import com.branetix.menu.MenuItem;

import io.galvafen.library.functions.Action1;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.common.ResHelper;

public class ShareItemViewModel extends BaseViewModel<ViewInterface<ItemShareBinding>> {
    public ObservableField<Drawable> icon = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>("");

    private MenuItem shareType;
    private Action1<MenuItem> clickListener;

    public ShareItemViewModel(MenuItem shareType, Action1<MenuItem> clickListener) {

        icon.set(ResHelper.getDrawable(shareType.getIconRes()));
        this.shareType = shareType;
        this.clickListener = clickListener;
    }

    @Override
    public void onViewAttached(View view) {
        // Runs on each attach, so the title is filled again whenever the cell binds.
        title.set(getStrings(shareType.getTitleRes()));
    }

    public void onItemClick(View v) {
        // The listener must not be null, because it is called without a check.
        clickListener.call(shareType);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_share;
    }
}

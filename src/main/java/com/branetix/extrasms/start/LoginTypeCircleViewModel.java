/*
 * Icon-only login option item: the constructor resolves the login type's icon into an observable
 * drawable, and a click hands the login type to the supplied callback.
 */
package com.branetix.extrasms.start;

import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.ItemImageBaseBinding;
import com.branetix.library.enums.LoginType;
import com.branetix.menu.MenuMarker;

import io.galvafen.library.functions.Action1;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.common.ResHelper;

public class LoginTypeCircleViewModel extends BaseViewModel<ViewInterface<ItemImageBaseBinding>> {
    public ObservableField<Drawable> iconDrawable = new ObservableField<>();
    private LoginType loginType;
    /**
     * Typed on MenuMarker, so the LoginType passed in onClick must be a MenuMarker; the receiver
     * gets the type of the tapped option.
     */
    private Action1<MenuMarker> callback;

    public LoginTypeCircleViewModel(LoginType loginType, Action1<MenuMarker> callback) {
        // Resolved once at construction; nothing here updates it later.
        this.iconDrawable.set(ResHelper.getDrawable(loginType.getIconRes()));
        this.loginType = loginType;
        this.callback = callback;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_login_type_circle;
    }

    @Override
    public void onViewAttached(View view) {

    }

    public void onClick(View view) {
        callback.call(loginType);
    }
}

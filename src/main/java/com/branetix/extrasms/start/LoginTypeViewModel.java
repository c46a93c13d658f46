/*
 * Full-width login option item: the constructor resolves the login type's title string, background
 * and icon into observable fields once. onClick then passes the same login type to the callback,
 * so the receiver knows which option was tapped.
 */
package com.branetix.extrasms.start;

import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.BaseClickableBinding;
import com.branetix.library.enums.LoginType;
import com.branetix.menu.MenuMarker;

import io.galvafen.library.functions.Action1;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.common.ResHelper;

public class LoginTypeViewModel extends BaseViewModel<ViewInterface<BaseClickableBinding>> {
    public ObservableField<String> titleText = new ObservableField<>();
    public ObservableField<Drawable> backgroundDrawable = new ObservableField<>();
    public ObservableField<Drawable> iconDrawable = new ObservableField<>();

    private LoginType loginType;
    /**
     * Declared for MenuMarker values; it receives loginType, which therefore is a MenuMarker.
     */
    private Action1<MenuMarker> callback;

    public LoginTypeViewModel(LoginType loginType, Action1<MenuMarker> callback) {
        // All three values come from the LoginType's resource ids, so a new login type needs
        // title, background and icon entries.
        this.titleText.set(ResHelper.getString(loginType.getTitleRes()));
        this.backgroundDrawable.set(ResHelper.getDrawable(loginType.getBackgroundRes()));
        this.iconDrawable.set(ResHelper.getDrawable(loginType.getIconRes()));
        this.loginType = loginType;
        this.callback = callback;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_login_type;
    }

    @Override
    public void onViewAttached(View view) {

    }

    public void onClick(View view) {
        callback.call(loginType);
    }
}

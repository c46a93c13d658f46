/*
 * Backs a title bar inflated from view_gradual_title, with a title centered by default, an
 * optional back control and an optional right-side action. Observables carry the title, its
 * gravity, whether the back control shows and the background drawable, and the setters return this
 * for chaining.
 */
package com.branetix.extrasms.viewmodel2;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.AbstractCallBinding;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.common.ResHelper;

public class GradualTitleViewModel extends BaseViewModel<ViewInterface<AbstractCallBinding>> {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableInt gravity = new ObservableInt(Gravity.CENTER);
    public ObservableBoolean hasBack = new ObservableBoolean(false);
    /**
     * The default background is built from the color resource a16102e when each instance is
     * created.
     */
    public ObservableField<Drawable> background = new ObservableField<>(ResHelper.getDrawable(R.color.a16102e));
    public Action0 leftAction;
    public Action0 rightAction;

    public GradualTitleViewModel(String title) {
        this.title.set(title);
    }

    public void onBackClick(View view) {
        // Unlike onRightClick there is no null check, so a click here needs a left action to have
        // been set.
        leftAction.call();
    }

    public GradualTitleViewModel setLeftAction(Action0 leftAction) {
        this.leftAction = leftAction;
        // hasBack follows the action: setLeftAction(null) sets it false, and any non-null action
        // sets it true.
        hasBack.set(this.leftAction != null);
        return this;
    }

    public GradualTitleViewModel setRightAction(Action0 rightAction) {
        this.rightAction = rightAction;
        return this;
    }

    public void onRightClick(View view) {
        if (rightAction != null) {
            rightAction.call();
        }
    }

    public GradualTitleViewModel setGravity(int gravity) {
        this.gravity.set(gravity);
        return this;
    }

    public GradualTitleViewModel setBackground(Drawable background) {
        this.background.set(background);
        return this;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.view_gradual_title;
    }

    @Override
    public void onViewAttached(View view) {

    }
}

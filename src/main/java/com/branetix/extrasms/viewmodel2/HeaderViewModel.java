/*
 * Backs a header bar with a title, subtitle, optional left and right icons, right-hand text and a
 * divider flag, all as observables for data binding. Instances come only from HeaderBuilder,
 * because the constructor is private: the builder gathers strings, actions, icon resource ids and
 * a layout id, and build copies them into a new model. The layout is chosen per instance and
 * defaults to view_header. Besides the public fields, setTitle and setRightAction change a model
 * after it is built.
 */
package com.branetix.extrasms.viewmodel2;

import android.app.Activity;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.branetix.extrasms.R;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.common.ResHelper;

import java.lang.ref.WeakReference;

public class HeaderViewModel extends BaseViewModel<ViewInterface<ViewDataBinding>> {
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<Drawable> leftIcon = new ObservableField<>();
    public ObservableField<Drawable> rightIcon = new ObservableField<>();
    public ObservableField<String> subtitle = new ObservableField<>("");
    public ObservableField<String> rightText = new ObservableField<>("");
    public ObservableBoolean dividerVisible = new ObservableBoolean(false);
    public Action0 leftAction;
    public Action0 rightAction;
    private int layoutId;

    /**
     * Icons are resolved to drawables here, once; an id of 0 or less, including the builder's -1
     * default, leaves that icon null.
     */
    private HeaderViewModel(HeaderBuilder builder) {
        this.title.set(builder.title);
        this.subtitle.set(builder.subtitle);
        this.rightText.set(builder.rightText);
        this.leftAction = builder.leftAction;
        this.rightAction = builder.rightAction;
        if (builder.leftIconRes > 0) {
            this.leftIcon.set(ResHelper.getDrawable(builder.leftIconRes));
        }
        if (builder.rightIconRes > 0) {
            this.rightIcon.set(ResHelper.getDrawable(builder.rightIconRes));
        }
        this.layoutId = builder.layoutRes;
    }

    public void onLeftClick(View view) {
        // Calls the action with no null check, as does onRightClick, so a click needs that side's
        // action to be set.
        leftAction.call();
    }

    public void onRightClick(View view) {
        rightAction.call();
    }

    @Override
    public int getItemLayoutId() {
        return layoutId;
    }

    /**
     * Returns void, unlike setRightAction, so it cannot be chained.
     */
    public void setTitle(String title){
        this.title.set(title);
    }

    public HeaderViewModel setRightAction(Action0 rightAction) {
        this.rightAction = rightAction;
        return this;
    }

    @Override
    public void onViewAttached(View view) {
    }

    /**
     * Starts with empty strings, no actions, icon ids of -1 and view_header as layout; each setter
     * returns the builder for chaining.
     */
    public static class HeaderBuilder {
        private String title = "";
        private String subtitle = "";
        private String rightText = "";
        private Action0 leftAction;
        private Action0 rightAction;
        private int leftIconRes = -1;
        private int layoutRes = R.layout.view_header;
        private int rightIconRes = -1;
        /**
         * A weak reference, so the back action does not keep the activity reachable.
         */
        private WeakReference<Activity> activityRef;

        public HeaderBuilder setLeftIcon(@DrawableRes int res) {
            leftIconRes = res;
            return this;
        }

        public HeaderBuilder setRightIcon(@DrawableRes int res) {
            rightIconRes = res;
            return this;

        }

        public HeaderBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public HeaderBuilder setRightText(String text) {
            this.rightText = text;
            return this;
        }

        public HeaderBuilder setLeftAction(Action0 leftAction) {
            this.leftAction = leftAction;
            return this;
        }

        public HeaderBuilder setRightAction(Action0 rightAction) {
            this.rightAction = rightAction;
            return this;
        }

        public HeaderBuilder setBackAction(Action0 action0) {
            // A later setLeftIcon or setLeftAction call overrides the icon or action this sets.
            return setLeftIcon(R.drawable.ic_back).setLeftAction(action0);
        }

        public HeaderBuilder finishActivityOnBack(Activity activity) {
            activityRef = new WeakReference<>(activity);
            return setLeftIcon(R.drawable.ic_back).setLeftAction(new Action0() {
                @Override
                public void call() {
                    // Reads the builder's activityRef field when clicked, so calling
                    // finishActivityOnBack again on the same builder makes headers built earlier
                    // finish the newer activity.
                    activityRef.get().finish();
                }
            });
        }


        public HeaderBuilder setLayout(int res) {
            this.layoutRes = res;
            return this;
        }

        public HeaderViewModel build() {
            return new HeaderViewModel(this);
        }
    }
}

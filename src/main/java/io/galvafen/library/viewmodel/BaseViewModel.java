/*
 * Base class for bindable ViewModels. A host inflates the layout from getItemLayoutId, sets the
 * ViewModel as its data variable and calls attachView, which stores the view and then runs
 * onAttach and onViewAttached. Context and resources come through the view, with the application
 * as fallback before attach. onDestroy completes a subject that RxVMLifecycle uses to end streams.
 */
package io.galvafen.library.viewmodel;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.BaseObservable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.View;

import io.galvafen.library.BaseApp;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.reactivex.Completable;
import io.reactivex.subjects.CompletableSubject;

/**
 * ViewModel基类。框架用数据绑定加载getItemLayoutId()的布局，把ViewModel设为变量data(3)，
 * 然后调用attachView：先onAttach()，再onViewAttached(根View)。
 * 承载的Activity/Dialog把onResume/onPause/onStop/onDestroy转给它的ViewModel；
 * 子ViewModel的这些回调由父ViewModel自己转发。
 */
public abstract class BaseViewModel<V extends ViewInterface<?>> extends BaseObservable {

    /**
     * Null until attached, and again after a list row is given to another item.
     */
    private V view;
    /**
     * Completes on onDestroy; RxVMLifecycle ends streams with it.
     */
    private final CompletableSubject destroyed = CompletableSubject.create();

    /**
     * Layout inflated for this ViewModel; in lists it is also the row's view type.
     */
    public abstract int getItemLayoutId();

    /**
     * Runs on every attach, after onAttach. A list row may attach the same ViewModel many times.
     */
    public abstract void onViewAttached(View view);

    /**
     * Runs on every attach, before onViewAttached; getView() is already set.
     */
    public void onAttach() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        // Subclasses that override onDestroy must call super, or streams bound with RxVMLifecycle
        // never end. Later calls do nothing, since the subject can only complete once.
        destroyed.onComplete();
    }

    /**
     * Called by the framework once the binding holds this ViewModel.
     */
    public void attachView(V view) {
        // Set first so that onAttach and onViewAttached can already use getView, getContext and
        // getRootView.
        this.view = view;
        onAttach();
        onViewAttached(view.getBinding().getRoot());
    }

    public void detachView() {
        // Only drops the reference; the binding still holds this ViewModel as its data.
        view = null;
    }

    public Completable destroyEvent() {
        return destroyed;
    }

    public V getView() {
        return view;
    }

    public boolean isAttach() {
        return view != null;
    }

    /**
     * The host's context (the activity), null before attach.
     */
    public Context getContext() {
        return view == null ? null : view.getContext();
    }

    /**
     * The root view of the bound layout, null when not attached.
     */
    public View getRootView() {
        return view == null ? null : view.getBinding().getRoot();
    }

    /**
     * The host's resources, or the application's before attach.
     */
    public Resources getResources() {
        // Before attach the application's resources are used, so strings and dimensions work but
        // not the host's theme.
        return (view == null ? BaseApp.me() : getContext()).getResources();
    }

    public String getStrings(@StringRes int resId) {
        return getResources().getString(resId);
    }

    public int getColors(@ColorRes int resId) {
        return getResources().getColor(resId);
    }

    public Drawable getDrawables(@DrawableRes int resId) {
        // Same fallback as getResources: the application context until attached.
        return ContextCompat.getDrawable(view == null ? BaseApp.me() : getContext(), resId);
    }

    public int getDimensionPixelOffsets(@DimenRes int resId) {
        return getResources().getDimensionPixelOffset(resId);
    }

    /**
     * 状态栏高度(px)
     */
    public int getStatusBarHeight() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, so the method then returns 0.
        return id > 0 ? system.getDimensionPixelSize(id) : 0;
    }
}

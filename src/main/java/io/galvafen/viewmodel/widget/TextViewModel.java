/*
 * Text item view model built on RxProperty observables that the bound layout reads. Setters write
 * resource ids into source properties. The constructor maps each source through the application's
 * Resources into a derived property: background drawable, text color, text size and start margin
 * in pixels, and text emptiness. A new id therefore reaches the layout as a resolved value. Clicks
 * go through an RxCommand built from commandEnabled and a listener that forwards to whatever
 * listener is set at click time. onDestroy disposes the properties, and two nested subclasses
 * preset text, color and click behavior.
 */
package io.galvafen.viewmodel.widget;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.view.View;

import io.galvafen.library.BaseApp;
import io.galvafen.library.rx.RxCommand;
import io.galvafen.library.rx.RxProperty;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.util.Strings;
import io.galvafen.viewmodel.R;
import io.galvafen.viewmodel.databinding.BaseItemBinding;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;

/**
 * <p>文字ViewModel（可配置Margin、文字颜色、文字大小、显隐性、背景图等）</p>
 */
public class TextViewModel extends BaseViewModel<ViewInterface<BaseItemBinding>> {

    /**
     * 显示的文字
     */
    private RxProperty<String> text = new RxProperty<>();
    /**
     * 内容区域对应的点击事件
     */
    private View.OnClickListener onClickListener;
    /**
     * 背景图
     */
    private RxProperty<Drawable> backgroundDrawable;
    /**
     * 背景drawable资源ID
     */
    private RxProperty<Integer> backgroundRes;
    /**
     * 文字颜色
     */
    private RxProperty<Integer> textColor;
    /**
     * 文字颜色的资源ID
     */
    private RxProperty<Integer> textColorRes;
    /**
     * 字号
     */
    private RxProperty<Integer> textSize;
    /**
     * 字号资源ID
     */
    private RxProperty<Integer> textSizeRes;
    /**
     * 行数限制
     */
    private RxProperty<Integer> maxLines;
    /**
     * 是否可见
     */
    private RxProperty<Boolean> visible;
    /**
     * 是否选中（对应selector）
     */
    private RxProperty<Boolean> selected;
    /**
     * 起始点坐标
     */
    private RxProperty<Integer> marginStart;
    /**
     * 起始点坐标资源ID
     */
    private RxProperty<Integer> marginStartRes;
    /**
     * 点击命令
     */
    private RxCommand<View.OnClickListener> clickCommand;
    /**
     * 控制文字是否可点击的可观察对象
     */
    private RxProperty<Boolean> commandEnabled;
    /**
     * 是否为空的可观察对象
     */
    private RxProperty<Boolean> textEmpty;
    /**
     * 文字样式(Typeface.NORMAL/BOLD...)
     */
    private RxProperty<Integer> textStyle = new RxProperty<>(Typeface.NORMAL);
    /**
     * 背景图是否显示
     */
    private RxProperty<Boolean> imageVisible = new RxProperty<>(true);
    /**
     * 布局变化时是否动画
     */
    private RxProperty<Boolean> animateChanges = new RxProperty<>(false);

    public TextViewModel() {
        // The text field is initialized before the constructor body runs, so it can be bound
        // first; each later bind call must follow the creation of its source property, or it would
        // receive null.
        bindTextEmpty(text);
        backgroundRes = new RxProperty<>(0);
        // backgroundRes starts at 0, which the mapping turns into a transparent drawable.
        bindBackground(backgroundRes);
        textColorRes = new RxProperty<>(R.color.colorPrimaryDark);
        bindTextColor(textColorRes);
        maxLines = new RxProperty<>(0);
        textSizeRes = new RxProperty<>(R.dimen.font_14);
        bindTextSize(textSizeRes);
        visible = new RxProperty<>(true);
        selected = new RxProperty<>(false);
        marginStart = new RxProperty<>(0);
        marginStartRes = new RxProperty<>(0);
        bindMarginStart(marginStartRes);
        commandEnabled = new RxProperty<>(true);
        // Created last, once commandEnabled and the forwarding listener exist.
        clickCommand = new RxCommand<>(commandEnabled, createClickListener());
    }

    /**
     * 设置文本内容
     */
    public TextViewModel setText(String text) {
        // The new value also drives textEmpty through the mapping set up in the constructor.
        this.text.set(Strings.nullToEmpty(text));
        return this;
    }

    /**
     * 设置背景图
     */
    public TextViewModel setBackgroundRes(@DrawableRes int resId) {
        this.backgroundRes.set(resId);
        return this;
    }

    /**
     * 设置点击事件
     */
    public TextViewModel setOnClickListener(View.OnClickListener listener) {
        // Read by the forwarding listener on each click, so it can be set or replaced after the
        // command is built.
        this.onClickListener = listener;
        return this;
    }

    /**
     * 设置文字颜色的资源ID
     */
    public TextViewModel setTextColorRes(@ColorRes int colorRes) {
        this.textColorRes.set(colorRes);
        return this;
    }

    /**
     * 设置文字字号的资源ID
     */
    public TextViewModel setTextSizeRes(@DimenRes int dimenRes) {
        this.textSizeRes.set(dimenRes);
        return this;
    }

    /**
     * 设置起始点坐标
     */
    public TextViewModel setMarginStartRes(@DimenRes int resId) {
        this.marginStartRes.set(resId);
        return this;
    }

    /**
     * 响应式编程处理 文字颜色
     */
    private void bindTextColor(Observable<Integer> colorResource) {
        // Each emitted color resource id is turned into a color int.
        textColor = new RxProperty<>(colorResource.map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer resId) throws Exception {
                // Uses the application's Resources, so no activity theme applies; an unknown id
                // makes getColor throw inside map, which ends the stream with an error.
                return BaseApp.me().getResources().getColor(resId);
            }
        }));
    }

    /**
     * 响应式编程处理 背景图
     */
    private void bindBackground(Observable<Integer> backgroundResource) {
        backgroundDrawable = new RxProperty<>(backgroundResource.map(new Function<Integer, Drawable>() {
            @Override
            public Drawable apply(Integer resId) throws Exception {
                // Ids of 0 or below fall back to a transparent color drawable instead of a lookup
                // that would throw; the default 0 lands here.
                if (resId <= 0) {
                    return BaseApp.me().getResources().getDrawable(R.color.transparent);
                }
                return BaseApp.me().getResources().getDrawable(resId);
            }
        }));
    }

    /**
     * 响应式编程处理 文字字号
     */
    private void bindTextSize(Observable<Integer> textSizeResource) {
        textSize = new RxProperty<>(textSizeResource.map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer dimenRes) throws Exception {
                // Truncates to whole pixels: a 14sp dimension at a scaled density of 2.75 is
                // 38.5px and yields 38.
                return BaseApp.me().getResources().getDimensionPixelOffset(dimenRes);
            }
        }));
    }

    /**
     * 响应式编程处理 文本内容是否为空
     */
    private void bindTextEmpty(Observable<String> textObservable) {
        textEmpty = new RxProperty<>(textObservable.map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String s) throws Exception {
                // Recomputed for each text value, so textEmpty tracks the current text.
                return Strings.isEmpty(s);
            }
        }));
    }

    /**
     * 响应式编程处理 起始点坐标
     */
    private void bindMarginStart(Observable<Integer> marginStartResource) {
        marginStart = new RxProperty<>(marginStartResource.map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer resId) throws Exception {
                // 0 or below means no margin and yields 0 px without touching Resources, which
                // covers the default 0.
                if (resId <= 0) {
                    return 0;
                }
                return BaseApp.me().getResources().getDimensionPixelOffset(resId);
            }
        }));
    }

    /**
     * 创建转发到当前点击事件的监听
     */
    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so clicks do nothing once onDestroy has cleared
                // it.
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        };
    }

    public RxProperty<String> getText() {
        return text;
    }

    /**
     * Exposes the background drawable derived from backgroundRes.
     */
    public RxProperty<Drawable> getImageDrawable() {
        return backgroundDrawable;
    }

    public RxProperty<Integer> getMaxLines() {
        return maxLines;
    }

    public RxProperty<Integer> getTextSize() {
        return textSize;
    }

    /**
     * Backed by the visible property, true by default.
     */
    public RxProperty<Boolean> getContainerVisible() {
        return visible;
    }

    public RxProperty<Boolean> getSelected() {
        return selected;
    }

    public RxProperty<Boolean> getTextEmpty() {
        return textEmpty;
    }

    /**
     * Returns the start margin in pixels derived from marginStartRes.
     */
    public RxProperty<Integer> getPadding() {
        return marginStart;
    }

    public RxProperty<Integer> getTextColor() {
        return textColor;
    }

    public RxProperty<Integer> getTextStyle() {
        return textStyle;
    }

    public RxProperty<Boolean> getImageVisible() {
        return imageVisible;
    }

    public RxProperty<Boolean> getAnimateChanges() {
        return animateChanges;
    }

    public RxCommand<View.OnClickListener> getClickCommand() {
        return clickCommand;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_header;
    }

    @Override
    public void onViewAttached(View view) {
    }

    @Override
    public void onDestroy() {
        // The listener is cleared first so a late click does nothing; then the properties are
        // disposed, and the base cleanup runs last.
        onClickListener = null;
        text.dispose();
        backgroundRes.dispose();
        backgroundDrawable.dispose();
        textColorRes.dispose();
        maxLines.dispose();
        textSizeRes.dispose();
        textSize.dispose();
        visible.dispose();
        selected.dispose();
        textEmpty.dispose();
        marginStartRes.dispose();
        marginStart.dispose();
        textColor.dispose();
        commandEnabled.dispose();
        clickCommand.dispose();
        super.onDestroy();
    }

    /**
     * 标记文字
     */
    public static class AccentTextViewModel extends TextViewModel {
        /**
         * The base constructor has already built all properties, so the setters here can write to
         * them.
         */
        public AccentTextViewModel(String text) {
            setText(Strings.nullToEmpty(text));
            setTextColorRes(R.color.colorAccent);
            setTextSizeRes(R.dimen.font_17);
        }

    }

    /**
     * 返回按钮Model
     */
    public static class BackButtonViewModel extends TextViewModel {

        /**
         * Weak, so this model does not keep the activity alive; a click after the activity is
         * collected does nothing.
         */
        private WeakReference<Activity> activityRef;

        public BackButtonViewModel(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
            // Calls this class's private createClickListener, which is separate from the private
            // one in TextViewModel and does not override it.
            createClickListener();
        }

        private void createClickListener() {
            setText("返回");
            setTextColorRes(R.color.white);
            setMarginStartRes(R.dimen.dp_10);
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activityRef.get() != null) {
                        activityRef.get().finish();
                    }
                }
            });
        }

    }

}

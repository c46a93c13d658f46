/*
 * Binds a TextItemViewModel onto a single TextView, using the same observe-and-rebind cycle as the
 * image item binding. setViewModel registers the model at local field 0 and requests a rebind, and
 * onFieldChange marks it dirty on a BindingIds.all change. executeBindings then applies everything
 * in one pass. Most sizes arrive as dimension resource ids, which executeBindings turns into
 * pixels through the view's Resources; width is used as given.
 */
package io.galvafen.viewmodel.databinding;

import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter;
import io.galvafen.library.ui.bindingadapter.textview.TextBindingAdapter;
import io.galvafen.viewmodel.BindingIds;
import io.galvafen.viewmodel.widget.TextItemViewModel;

/**
 * Binds a TextItemViewModel to item_text_view_model, whose root is the TextView. Dirty bits: 0x1
 * view model, 0x2 full invalidation. A resource id of 0 leaves that attribute as the layout has it.
 */
public class ItemTextViewModelBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final TextView textView;
    /**
     * setVariable and setViewModel are the only writers of this field.
     */
    @Nullable
    private TextItemViewModel viewModel;
    private long mDirtyFlags = -1L;

    public ItemTextViewModelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemTextViewModelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.textView = (TextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingIds.data == variableId) {
            setViewModel((TextItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable TextItemViewModel viewModel) {
        // Replaces the listener on any earlier model with a listener on the new one.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any other property id is ignored, so the model must report its changes through
        // BindingIds.all for the text to refresh.
        if (localFieldId == 0 && fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared together under the lock, so marks set by other
            // threads are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextItemViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x3L) == 0 || viewModel == null) {
            return;
        }
        Resources res = textView.getResources();
        textView.setText(viewModel.getText());
        textView.setGravity(viewModel.getGravity());
        // A value of 0 or below keeps the layout's own line limit.
        if (viewModel.getMaxLines() > 0) {
            textView.setMaxLines(viewModel.getMaxLines());
        }
        if (viewModel.getTextSizeRes() != 0) {
            // The dimension is converted to whole pixels first, so the size is set in px; for
            // example, a 14sp resource at scaled density 2 gives 28px.
            TextBindingAdapter.onBindTextSize(textView, TypedValue.COMPLEX_UNIT_PX,
                    res.getDimensionPixelOffset(viewModel.getTextSizeRes()));
        }
        if (viewModel.getTextColorRes() != 0) {
            textView.setTextColor(getColorFromResource(textView, viewModel.getTextColorRes()));
        }
        if (viewModel.getBackgroundColorRes() != 0) {
            textView.setBackgroundColor(getColorFromResource(textView, viewModel.getBackgroundColorRes()));
        }
        // This runs after the background color, so when both ids are non-zero this call comes
        // last.
        if (viewModel.getBackgroundRes() != 0) {
            ViewBindingAdapter.onBindBackgroundRes(textView, viewModel.getBackgroundRes());
        }
        // getPaddingRes must hold four ids in left, top, right, bottom order; a shorter array
        // throws ArrayIndexOutOfBoundsException here.
        int[] padding = pixels(res, viewModel.getPaddingRes());
        textView.setPadding(padding[0], padding[1], padding[2], padding[3]);
        int[] margin = pixels(res, viewModel.getMarginRes());
        // Only the first three margin entries are read, and the bottom margin is passed as 0.
        ViewBindingAdapter.onBindMargin(textView, margin[0], margin[1], margin[2], 0);
        if (textView.getLayoutParams() != null) {
            // Width is written into the params as given, with no resource lookup, and no
            // setLayoutParams call follows.
            textView.getLayoutParams().width = viewModel.getWidth();
        }
        if (viewModel.getHeightRes() != 0) {
            ViewBindingAdapter.onBindViewHeight(textView, res.getDimensionPixelOffset(viewModel.getHeightRes()));
        }
        android.databinding.adapters.ViewBindingAdapter.setOnClick(textView, viewModel.getOnClickListener(),
                viewModel.getOnClickListener() != null);
    }

    /**
     * Maps each dimension id to its pixel offset and keeps 0 for a 0 id; for example, {0,
     * R.dimen.x} with x = 8.6px gives {0, 8}.
     */
    private static int[] pixels(Resources res, int[] dimenIds) {
        int[] px = new int[dimenIds.length];
        for (int i = 0; i < dimenIds.length; i++) {
            px[i] = dimenIds[i] == 0 ? 0 : res.getDimensionPixelOffset(dimenIds[i]);
        }
        return px;
    }
}

/*
 * Binds a RecyclerViewModel to the layout's only view, the root RecyclerView. setData registers
 * the model as observed field 0, stores it, sets dirty bit 0x1 and requests a rebind; a later
 * whole-object change notification sets the same bit through onFieldChange. When bit 0x1 or 0x2 is
 * set, executeBindings reads the model's adapter, layout manager, span size lookup, item
 * decoration and over-scroll flag. It passes them to RecyclerViewBindingAdapter together with the
 * previous adapter, layout manager and lookup kept in the mOld fields, then overwrites those
 * fields.
 */
package io.galvafen.library.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.galvafen.library.BR;
import io.galvafen.library.ui.adapter.v7.ViewModelAdapter;

public class IncludeRecyclerBindingImpl extends IncludeRecyclerBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view has an id, so mapping fills only slot 0 with the root.
        sViewsWithIds = null;
    }

    public IncludeRecyclerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private IncludeRecyclerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves observed-field slot 0, which setData uses for the model.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.RecyclerView) bindings[0]
            );
        // Clears the plain tag on the RecyclerView, which is also the root, before setRootTag
        // stores this binding there.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x2, while setData uses 0x1; both fall inside the 0x3 mask in
                // executeBindings, so either leads to a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration, made by setData for the model.
        switch (localFieldId) {
            case 0 :
                return onChangeData((io.galvafen.library.viewmodel.RecyclerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(io.galvafen.library.viewmodel.RecyclerViewModel Data, int fieldId) {
        // Only a BR._all notification marks the binding dirty; a single-property change returns
        // false and no rebind follows.
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((io.galvafen.library.viewmodel.RecyclerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable io.galvafen.library.viewmodel.RecyclerViewModel Data) {

        // Moves the slot-0 listener from the previous model to Data; passing null just unregisters
        // the old one.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about the new data before the rebind is requested.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.galvafen.library.ui.adapter.v7.ViewModelAdapter dataAdapter = null;
        io.galvafen.library.viewmodel.RecyclerViewModel data = mData;
        RecyclerView.LayoutManager dataLayoutManager = null;
        GridLayoutManager.SpanSizeLookup dataSpanSizeLookup = null;
        RecyclerView.ItemDecoration dataItemDecoration = null;
        // These defaults apply when data is null, so the binding adapters receive nulls and false.
        boolean dataOverScroll = false;

        // For example, flags 0x2 from invalidateAll give 0x2 & 0x3 = 2, so the model is read;
        // flags of 0 skip the whole rebind.
        if ((dirtyFlags & 0x3L) != 0) {
                if (data != null) {
                    // read data.adapter
                    dataAdapter = data.getAdapter();
                    // read data.layoutManager
                    dataLayoutManager = data.getLayoutManager();
                    // read data.spanSizeLookup
                    dataSpanSizeLookup = data.getSpanSizeLookup();
                    // read data.itemDecoration
                    dataItemDecoration = data.getItemDecoration();
                    // read data.overScroll
                    dataOverScroll = data.isOverScroll();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            io.galvafen.library.ui.bindingadapter.recyclerview.RecyclerViewBindingAdapter.onBindItemDecoration(this.recyclerView, dataItemDecoration);
            io.galvafen.library.ui.bindingadapter.recyclerview.RecyclerViewBindingAdapter.onBindOverScroll(this.recyclerView, dataOverScroll);
            // Old values come first and new values second; the two Boolean arguments are always
            // null here.
            io.galvafen.library.ui.bindingadapter.recyclerview.RecyclerViewBindingAdapter.onBindRecyclerView(this.recyclerView, this.mOldDataGetAdapter, this.mOldDataGetLayoutManager, this.mOldDataGetSpanSizeLookup, (java.lang.Boolean) null, dataAdapter, dataLayoutManager, dataSpanSizeLookup, (java.lang.Boolean) null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Saved only after the call, so the next rebind passes this round's values as the
                // old ones.
                this.mOldDataGetAdapter = dataAdapter;
                this.mOldDataGetLayoutManager = dataLayoutManager;
                this.mOldDataGetSpanSizeLookup = dataSpanSizeLookup;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // old data value.
    private ViewModelAdapter mOldDataGetAdapter;
    private RecyclerView.LayoutManager mOldDataGetLayoutManager;
    private GridLayoutManager.SpanSizeLookup mOldDataGetSpanSizeLookup;
}

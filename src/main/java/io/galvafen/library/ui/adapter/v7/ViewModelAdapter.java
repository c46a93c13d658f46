/*
 * RecyclerView adapter whose rows are ViewModels, each with its own layout. The view type of a row
 * is its ViewModel's layout ID, which onCreateViewHolder inflates directly; the loading row from
 * BaseAdapter gets the include_loading ID instead. The list methods only change the data and never
 * notify, so the caller must call a notify method afterwards.
 */
package io.galvafen.library.ui.adapter.v7;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.galvafen.library.ui.adapter.v7.hodler.BaseViewHolder;
import io.galvafen.library.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 以ViewModel为行的adapter：每行加载其ViewModel的getItemLayoutId()布局，view type就是这个布局ID。
 * 改动数据后由调用者notify。
 */
public class ViewModelAdapter<B extends ViewDataBinding> extends BaseAdapter<B> {

    /**
     * Used for inflating rows and returned to holders as their context.
     */
    private final Context context;
    /**
     * Starts empty, so the adapter can be used before setData.
     */
    private List<BaseViewModel> data = new ArrayList<>();

    /**
     * @param parent the view model that owns the list
     */
    public ViewModelAdapter(Context context, BaseViewModel parent) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    protected int getDataCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 items and a loading row, position 3 gets the include_loading ID
        // while position 0 gets item 0's own layout ID.
        return isLoadMorePosition(position) ? getLoadMoreLayoutId() : data.get(position).getItemLayoutId();
    }

    @Override
    public BaseViewHolder<B> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is a layout ID, so it is inflated as it is; rows with the same layout
        // share recycled holders.
        B binding = DataBindingUtil.inflate(LayoutInflater.from(context), viewType, parent, false);
        return new BaseViewHolder<>(binding, this);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<B> holder, int position) {
        // Matches on the holder's view type, so the check follows the layout the holder was
        // created with.
        if (holder.getItemViewType() == getLoadMoreLayoutId()) {
            onBindLoadMore(holder);
        } else {
            onBindViewBinding(holder, position);
        }
    }

    public void onBindViewBinding(BaseViewHolder<B> holder, int position) {
        // Data rows are attached to this holder as their view, which may detach the item it showed
        // before.
        holder.bindViewModel(data.get(position));
    }

    public List<BaseViewModel> getData() {
        return data;
    }

    public void setData(List<BaseViewModel> data) {
        // Keeps the given list itself, so later changes the caller makes to that list show up here
        // once notified.
        this.data = data;
    }

    public void add(BaseViewModel item) {
        data.add(item);
    }

    public void addAll(Collection<? extends BaseViewModel> items) {
        data.addAll(items);
    }

    public void set(int position, BaseViewModel item) {
        data.set(position, item);
    }

    public BaseViewModel get(int position) {
        return data.get(position);
    }

    public int size() {
        return data.size();
    }

    public int indexOf(Object item) {
        return data.indexOf(item);
    }

    public void clear() {
        data.clear();
    }
}

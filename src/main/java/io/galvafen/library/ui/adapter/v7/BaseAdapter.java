/*
 * Base RecyclerView adapter that appends an optional loading row after the data rows. Subclasses
 * report the data count and bind data rows; binding the loading row asks the listener for the next
 * page, and onFinishLoadMore ends that request and decides whether the row stays.
 */
package io.galvafen.library.ui.adapter.v7;

import android.databinding.ViewDataBinding;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import io.galvafen.library.BR;
import io.galvafen.library.R;
import io.galvafen.library.ui.adapter.v7.hodler.BaseViewHolder;

/**
 * 带“加载更多”的adapter基类。onFinishLoadMore(false)表示还有下一页，此后列表末尾多出一行
 * include_loading；这一行显示出来时回调LoadMoreListener.onLoadMore，直到下一次onFinishLoadMore。
 */
public abstract class BaseAdapter<B extends ViewDataBinding> extends RecyclerView.Adapter<BaseViewHolder<B>> {

    private LoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    /**
     * False until the first onFinishLoadMore(false), so a new adapter shows no loading row.
     */
    private boolean hasMore;
    /**
     * True from the moment a page is requested until onFinishLoadMore; it keeps rebinds of the
     * loading row from asking again.
     */
    private boolean loading;
    /**
     * Main-thread handler used to run onLoadMore after the current bind.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The number of rows without the loading row.
     */
    protected abstract int getDataCount();

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void disableLoadMore() {
        loadMoreEnabled = false;
        notifyDataSetChanged();
    }

    /**
     * A load has ended; noMore tells whether it was the last page.
     */
    public void onFinishLoadMore(boolean noMore) {
        loading = false;
        // For example, onFinishLoadMore(false) with 20 items gives getItemCount 21, and position
        // 20 becomes the loading row; onFinishLoadMore(true) drops the count back to 20.
        hasMore = !noMore;
        notifyDataSetChanged();
    }

    protected boolean isLoadMorePosition(int position) {
        // Any position at or past the data count is the loading row.
        return position >= getDataCount();
    }

    @Override
    public int getItemCount() {
        // The row needs all three: not disabled, a next page, and a listener to ask.
        boolean loadingRow = loadMoreEnabled && hasMore && loadMoreListener != null;
        return getDataCount() + (loadingRow ? 1 : 0);
    }

    /**
     * Binds the loading row and asks for the next page, once per page.
     */
    protected void onBindLoadMore(BaseViewHolder<B> holder) {
        holder.getBinding().setVariable(BR.adapter, this);
        holder.getBinding().setVariable(BR.vh, holder);
        if (!loading) {
            // Set before posting, so binding the row again before the post runs cannot queue a
            // second request.
            loading = true;
            // Posting moves onLoadMore out of the bind pass, so the listener may change the data
            // and notify after the RecyclerView has finished binding.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    protected int getLoadMoreLayoutId() {
        return R.layout.include_loading;
    }
}

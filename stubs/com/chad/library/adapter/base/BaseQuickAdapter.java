// Stand-in for the list-adapter library: a RecyclerView adapter over a list (not the real library).
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds each item with convert(). While the data is empty the empty view (if set) is the only item,
 * of type EMPTY_VIEW. Binding the last item asks the load-more listener once, until loadMoreEnd()
 * or new data.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int EMPTY_VIEW = 0x555;

    protected Context mContext;
    protected List<T> mData;
    FrameLayout emptyLayout;
    OnItemClickListener onItemClickListener;
    RequestLoadMoreListener loadMoreListener;
    boolean loadingMore, loadMoreEnded;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() { return mData; }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        loadingMore = loadMoreEnded = false;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        }
        emptyLayout.removeAllViews();
        if (emptyView.getParent() instanceof ViewGroup) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        emptyLayout.addView(emptyView, new FrameLayout.LayoutParams(-1, -1));
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) { onItemClickListener = listener; }

    /**
     * The RecyclerView argument is ignored and no load-more footer is added, while the real
     * library adds a footer item that shows the loading and end states.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView rv) { loadMoreListener = listener; }

    /** No more pages: stops load-more requests until new data is set. */
    public void loadMoreEnd() {
        // Only flags change here; the real library also shows its end-of-list footer.
        loadingMore = false;
        loadMoreEnded = true;
    }

    boolean showsEmpty() { return mData.isEmpty() && emptyLayout != null; }

    /**
     * The count has no header, footer or load-more items, unlike the real adapter.
     */
    @Override
    public int getItemCount() { return showsEmpty() ? 1 : mData.size(); }

    @Override
    public int getItemViewType(int position) { return showsEmpty() ? EMPTY_VIEW : getDefItemViewType(position); }

    protected abstract int getDefItemViewType(int position);

    protected abstract int getLayoutId(int viewType);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            if (emptyLayout.getParent() instanceof ViewGroup) ((ViewGroup) emptyLayout.getParent()).removeView(emptyLayout);
            return (K) new BaseViewHolder(emptyLayout);
        }
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) return;
        convert(holder, mData.get(position));
        if (position == mData.size() - 1 && loadMoreListener != null && !loadingMore && !loadMoreEnded) {
            loadingMore = true;
            // Posted: the listener may change the adapter, which is not allowed during a layout.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (loadingMore && loadMoreListener != null) loadMoreListener.onLoadMoreRequested();
            });
        }
    }
}

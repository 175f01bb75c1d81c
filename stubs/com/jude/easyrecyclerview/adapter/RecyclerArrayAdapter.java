// Stand-in for EasyRecyclerView (com.jude:easyrecyclerview): an array adapter with footers, item
// clicks and paging ("more"), handing on to androidx.recyclerview's RecyclerView.Adapter.
// Rows are the data items followed by the footers, then the "more" view while paging is on.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnMoreListener {
        /** The end of the list came into view: load the next page. */
        void onMoreShow();

        /** The "more" view was tapped. */
        void onMoreClick();
    }

    private static final int TYPE_MORE = -1;
    private static int nextFooterType = -1000;

    protected final List<T> mObjects = new ArrayList<>();
    private final List<ItemView> footers = new ArrayList<>();
    private final List<Integer> footerTypes = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickListener itemClickListener;
    private OnMoreListener moreListener;
    private View moreView;
    private boolean moreEnabled, moreLoading, morePaused;

    /** context may be null: rows are inflated with their parent's context. */
    public RecyclerArrayAdapter(Context context) {
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    // ---- data ----
    /** An empty collection ends paging, as in the library. */
    public void addAll(Collection<? extends T> collection) {
        moreLoading = false;
        if (collection == null || collection.isEmpty()) moreEnabled = false;
        else mObjects.addAll(collection);
        notifyDataSetChanged();
    }

    /** Empties the data; paging starts again if a more listener is set. */
    public void clear() {
        mObjects.clear();
        moreLoading = false;
        morePaused = false;
        moreEnabled = moreListener != null;
        notifyDataSetChanged();
    }

    public void update(T object, int position) {
        if (position < 0 || position >= mObjects.size()) return;
        mObjects.set(position, object);
        notifyItemChanged(position);
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public int getCount() {
        return mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    // ---- footers ----
    public void addFooter(ItemView view) {
        footers.add(view);
        footerTypes.add(nextFooterType--);
        notifyDataSetChanged();
    }

    public void removeAllFooter() {
        footers.clear();
        footerTypes.clear();
        notifyDataSetChanged();
    }

    // ---- clicks and paging ----
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setMore(View view, OnMoreListener listener) {
        moreView = view;
        moreListener = listener;
        moreEnabled = true;
        moreLoading = false;
        morePaused = false;
        notifyDataSetChanged();
    }

    /** No more pages: the "more" view goes and onMoreShow is not called until clear(). */
    public void stopMore() {
        moreEnabled = false;
        moreLoading = false;
        notifyDataSetChanged();
    }

    /** A page failed: onMoreShow waits for a tap on the "more" view. */
    public void pauseMore() {
        morePaused = true;
        moreLoading = false;
    }

    private boolean showMore() {
        return moreEnabled && moreListener != null && moreView != null && !mObjects.isEmpty();
    }

    private void loadMore() {
        if (!moreEnabled || moreLoading || morePaused || moreListener == null) return;
        moreLoading = true;
        // Posted: the listener may change the adapter, which RecyclerView forbids during a bind.
        handler.post(() -> {
            if (moreEnabled && moreListener != null) moreListener.onMoreShow();
        });
    }

    // ---- RecyclerView.Adapter ----
    @Override
    public final int getItemCount() {
        return mObjects.size() + footers.size() + (showMore() ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        int count = mObjects.size();
        if (position < count) return 0;
        if (position - count < footers.size()) return footerTypes.get(position - count);
        return TYPE_MORE;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            moreView.setOnClickListener(v -> {
                morePaused = false;
                if (moreListener != null) moreListener.onMoreClick();
            });
            return new StateViewHolder(prepare(moreView));
        }
        int index = footerTypes.indexOf(viewType);
        if (index >= 0) return new StateViewHolder(prepare(footers.get(index).onCreateView(parent)));
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (itemClickListener != null && position >= 0 && position < mObjects.size())
                itemClickListener.onItemClick(position);
        });
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        int count = mObjects.size();
        if (position < count) {
            OnBindViewHolder(holder, position);
            if (position == count - 1) loadMore();
        } else if (position - count < footers.size()) {
            footers.get(position - count).onBindView(holder.itemView);
        }
    }

    /** A footer view may come without layout params or still sit in an old parent. */
    private static View prepare(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        if (view.getLayoutParams() == null)
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private static class StateViewHolder extends BaseViewHolder<Object> {
        StateViewHolder(View itemView) {
            super(itemView);
        }
    }
}

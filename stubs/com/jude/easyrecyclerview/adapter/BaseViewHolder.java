// Stand-in for EasyRecyclerView (com.jude:easyrecyclerview): the row holder, handing on to
// androidx.recyclerview's ViewHolder.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Inflates res into parent (not attached), as the row's view. */
    public BaseViewHolder(ViewGroup parent, int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /** Called by RecyclerArrayAdapter.OnBindViewHolder with the row's item. */
    public void setData(M data) {
    }

    public Context getContext() {
        return itemView.getContext();
    }
}

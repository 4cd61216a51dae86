/*
 * Inflates one layout per row into a BasicRecyViewHolder. It forwards item clicks through a
 * wrapper to whatever listener is current, and passes each position's item to the subclass's
 * onBindData. Until refreshDatas is first called the item list is null and the adapter reports no
 * rows.
 */
package com.lltx.lib.sdk.widgets.recycleView;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for one item layout; subclasses fill each row in onBindData.
 */
public abstract class BaseRecyAdapter<T> extends RecyclerView.Adapter<BasicRecyViewHolder> {

    private final int layoutId;
    private List<T> datas;
    /**
     * Read at click time, so it may be set or replaced after rows exist.
     */
    private BasicRecyViewHolder.OnItemClickListener itemClickListener;

    public BaseRecyAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setItemClickListener(BasicRecyViewHolder.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Replaces the items (a copy of the list is kept). */
    public void refreshDatas(List<T> list) {
        // Copying means later changes to the caller's list cannot change what is shown without
        // another refresh. A null list shows as empty.
        datas = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        // Every row is rebound, since no finer change information is known.
        notifyDataSetChanged();
    }

    /** The items, or null before any were given. */
    public List<T> getDatas() {
        return datas;
    }

    @Override
    public BasicRecyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // The wrapper looks up itemClickListener on each click. That is how a listener set after
        // the holders were created still receives clicks.
        return new BasicRecyViewHolder(view, new BasicRecyViewHolder.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int adapterPosition) {
                if (itemClickListener != null) {
                    itemClickListener.OnItemClick(v, adapterPosition);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(BasicRecyViewHolder holder, int position) {
        // datas cannot be null here, since getItemCount reports 0 rows until a list is given.
        onBindData(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    protected abstract void onBindData(BasicRecyViewHolder holder, T item, int position);
}

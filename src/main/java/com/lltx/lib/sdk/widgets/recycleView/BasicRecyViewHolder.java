/*
 * Caches findViewById results per id in a SparseArray. Item clicks are resolved to the holder's
 * current adapter position at the moment of the click.
 */
package com.lltx.lib.sdk.widgets.recycleView;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * ViewHolder with a cached view lookup; a click on the item reports its adapter position.
 */
public class BasicRecyViewHolder extends RecyclerView.ViewHolder {

    public interface OnItemClickListener {
        void OnItemClick(View v, int adapterPosition);
    }

    /**
     * Keyed by view id. It is filled lazily, so each lookup walks the view tree only once per
     * holder.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BasicRecyViewHolder(View itemView, final OnItemClickListener l) {
        super(itemView);
        // With no listener, no click handler is installed on the row.
        if (l != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looked up at click time, so it reflects moves and inserts since binding.
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is being removed or the layout is pending, so that
                    // click is dropped.
                    if (position != RecyclerView.NO_POSITION) {
                        l.OnItemClick(v, position);
                    }
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A missing id caches null, and views.get then returns null again, so such lookups are
            // repeated on every call.
            views.put(id, view);
        }
        // The cast is unchecked. Asking for the wrong view type fails with ClassCastException at
        // the caller's assignment.
        return (V) view;
    }
}

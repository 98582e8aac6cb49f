/*
 * Base RecyclerView adapter that keeps one list and one row layout, inflates every row from that
 * layout, and leaves filling each row to the subclass's two-argument onBindViewHolder. Click and
 * long-click listeners are attached when a holder is created, so they must be set before the
 * RecyclerView creates its rows; a listener set later reaches only holders created afterwards. The
 * handlers report holder.getAdapterPosition() at the moment of the tap, not the position from the
 * last bind.
 */
package com.jalvono.pro.vc.messenger.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    /**
     * Starts as an empty list, so a null passed to the constructor gives a count of zero instead
     * of failing in getItemCount.
     */
    private List<?> items = new ArrayList<>();
    private int layoutResId;


    protected ItemListAdapter(List<?> items, int layoutResId) {
        this.layoutResId = layoutResId;
        if (items != null) {
            // The caller's list object itself is kept, so later changes to it show in getItemCount
            // once the adapter is notified.
            this.items = items;
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so an id follows the slot, not the item in it.
        return position;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    itemLongClickListener.onItemLongClick(holder.itemView, holder.getAdapterPosition());
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, List<Object> payloads) {
        // Only a full bind with no payloads reaches the subclass; a partial update carrying
        // payloads leaves the row as it was.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }
}

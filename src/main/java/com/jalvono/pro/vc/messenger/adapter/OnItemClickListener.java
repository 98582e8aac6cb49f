package com.jalvono.pro.vc.messenger.adapter;

import android.view.View;

/**
 * Receives the tapped row's view and the value ItemListAdapter reads from holder.getAdapterPosition().
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}

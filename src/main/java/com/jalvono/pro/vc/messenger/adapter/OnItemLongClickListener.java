/*
 * Callback for a long press on an adapter row, given the row view and its adapter position.
 */
package com.jalvono.pro.vc.messenger.adapter;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}

/*
 * Row holder that caches child views by id, so repeated binds of a recycled row skip findViewById.
 */
package com.jalvono.pro.vc.messenger.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder {

    private SparseArrayCompat<View> views;

    public ViewHolder(View itemView) {
        super(itemView);
        views = new SparseArrayCompat<>();
    }

    // Looks up a child view once and caches it by id.
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: a wrong view type fails with ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }
}

// Stands in for com.timehop.stickyheadersrecyclerview:library 0.4.3 (StickyRecyclerHeadersAdapter): the served
// build is typed with the old support-library RecyclerView, this one with androidx's.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** An adapter whose items fall under headers: adjacent items with the same header id share one header. */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /** The header of the item at position; a negative id means none. */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}

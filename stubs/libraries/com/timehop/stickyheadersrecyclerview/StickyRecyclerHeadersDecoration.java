// Stands in for com.timehop.stickyheadersrecyclerview:library 0.4.3 (StickyRecyclerHeadersDecoration): the served
// build is typed with the old support-library RecyclerView, this one with androidx's. For a vertical list (also a
// reversed one): room above the topmost item under each header, that header drawn there, and the header of the top
// item kept at the top until the next header pushes it off.
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter mAdapter;
    private final LongSparseArray<View> mHeaderViews = new LongSparseArray<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
    }

    /** Forgets the built header views, so that each is built and bound again (after the data changed). */
    public void invalidateHeaders() {
        mHeaderViews.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !startsHeader(parent, position)) return;
        View header = getHeaderView(parent, position);
        outRect.top = header.getHeight();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        int count = parent.getChildCount();
        if (count == 0 || mAdapter.getItemCount() == 0) return;
        // The topmost child on screen.
        View top = null;
        int topPosition = RecyclerView.NO_POSITION;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            if (top == null || child.getTop() < top.getTop()) {
                top = child;
                topPosition = position;
            }
        }
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || mAdapter.getHeaderId(position) < 0) continue;
            boolean sticky = child == top;
            if (!sticky && !startsHeader(parent, position)) continue;
            View header = getHeaderView(parent, position);
            float y = child.getTop() - header.getHeight();
            if (sticky) {
                y = Math.max(0, y);
                // The next header pushes this one up.
                View next = nextHeaderChild(parent, topPosition);
                if (next != null) {
                    float nextHeaderTop = next.getTop() - header.getHeight();
                    y = Math.min(y, nextHeaderTop - header.getHeight());
                }
            }
            canvas.save();
            canvas.translate(child.getLeft(), y);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private View nextHeaderChild(RecyclerView parent, int topPosition) {
        long topId = mAdapter.getHeaderId(topPosition);
        View best = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position == topPosition) continue;
            if (!startsHeader(parent, position) || mAdapter.getHeaderId(position) == topId) continue;
            if (best == null || child.getTop() < best.getTop()) best = child;
        }
        return best;
    }

    /** Whether the item at position is the topmost on screen under its header (the item above has another). */
    private boolean startsHeader(RecyclerView parent, int position) {
        long id = mAdapter.getHeaderId(position);
        if (id < 0) return false;
        int before = isReversed(parent) ? position + 1 : position - 1;
        return before < 0 || before >= mAdapter.getItemCount() || mAdapter.getHeaderId(before) != id;
    }

    private boolean isReversed(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getReverseLayout();
    }

    /** The header view of the item at position, built, bound and measured once per header id. */
    @SuppressWarnings("unchecked")
    public View getHeaderView(RecyclerView parent, int position) {
        long id = mAdapter.getHeaderId(position);
        View header = mHeaderViews.get(id);
        if (header == null) {
            RecyclerView.ViewHolder holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            mHeaderViews.put(id, header);
        }
        return header;
    }
}

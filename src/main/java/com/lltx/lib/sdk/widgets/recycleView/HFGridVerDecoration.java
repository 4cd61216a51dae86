/*
 * Computes per-item offsets from the span index and span count given by a grid or staggered-grid
 * layout manager. Every item gets the full space below it. Side offsets are split so that column
 * widths stay equal and every inner gap is the full space.
 */
package com.lltx.lib.sdk.widgets.recycleView;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Vertical grid spacing: space between columns and below every item; full-span items (headers,
 * footers) get no side spacing. With the same padding on the RecyclerView the edge gaps match.
 */
public class HFGridVerDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HFGridVerDecoration(int spacePx) {
        space = spacePx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any other layout manager is treated as a single full-width column, with bottom spacing
        // only.
        int spanCount = 1;
        int spanIndex = 0;
        boolean fullSpan = true;
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((GridLayoutManager) lm).getSpanCount();
            spanIndex = lp.getSpanIndex();
            fullSpan = lp.getSpanSize() == spanCount;
        } else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((StaggeredGridLayoutManager) lm).getSpanCount();
            spanIndex = lp.getSpanIndex();
            fullSpan = lp.isFullSpan();
        }
        if (fullSpan || spanCount <= 1) {
            // Full-span rows and single-column grids need no side gaps.
            outRect.set(0, 0, 0, space);
        } else {
            // For example, with space 30 and 3 spans, the (left, right) insets are (0, 20), (10,
            // 10) and (20, 0). Each column loses 20 in total, so widths match, and each inner gap
            // is 20 + 10 = 30. The outer edges get 0, which is why padding on the RecyclerView
            // supplies them.
            outRect.set(spanIndex * space / spanCount, 0, space - (spanIndex + 1) * space / spanCount, space);
        }
    }
}

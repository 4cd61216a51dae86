/*
 * Custom ViewGroup base for grids. onMeasure computes one shared cell width from the available
 * width plus a height for each row and stores the row heights. onLayout places the children from
 * those stored values, so it relies on a measure pass having run first. Subclasses supply the
 * column count and optional spacing, and only add, remove or hide children.
 */
package com.bratalin.yangguang.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out as equal-width cells, row by row, in a fixed number of columns. Cells of a
 * row share the row's tallest height; a row whose cells are all GONE takes no space.
 */
public abstract class CellGridLayout extends ViewGroup {

    protected final int columns;
    private int spacing;
    private int cellWidth;
    private int[] rowHeights = new int[0];

    protected CellGridLayout(Context context, AttributeSet attrs, int columns) {
        super(context, attrs);
        this.columns = columns;
    }

    /**
     * Gap in px between cells.
     */
    protected void setSpacing(int spacing) {
        this.spacing = spacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        // Width left after padding and gaps, split evenly and floored: 1080 px with 2 columns and
        // spacing 1 gives (1080 - 1) / 2 = 539 px per cell, and the spare pixel stays empty on the
        // right.
        cellWidth = Math.max(0, (inner - spacing * (columns - 1)) / columns);
        int count = getChildCount();
        rowHeights = new int[(count + columns - 1) / columns];
        int widthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The first pass measures each visible cell at the cell width with unlimited height to
            // find each row's tallest cell; GONE children leave their row at 0.
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeights[i / columns] = Math.max(rowHeights[i / columns], child.getMeasuredHeight());
        }
        int height = getPaddingTop() + getPaddingBottom();
        int rows = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int rowHeight = rowHeights[i / columns];
            if (child.getVisibility() != GONE) {
                // The second pass re-measures every visible cell at exactly its row's height, so
                // all cells of a row match.
                child.measure(widthSpec, MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
            }
            // Each row is counted once, at its first index, and only if its height is above zero,
            // so empty rows add neither height nor spacing.
            if (i % columns == 0 && rowHeight > 0) {
                height += rowHeight;
                rows++;
            }
        }
        if (rows > 1) {
            height += spacing * (rows - 1);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = getPaddingTop();
        for (int row = 0; row < rowHeights.length; row++) {
            int rowHeight = rowHeights[row];
            if (rowHeight == 0) {
                continue;
            }
            for (int col = 0; col < columns; col++) {
                int index = row * columns + col;
                if (index >= getChildCount()) {
                    break;
                }
                View child = getChildAt(index);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                int x = getPaddingLeft() + col * (cellWidth + spacing);
                child.layout(x, y, x + cellWidth, y + rowHeight);
            }
            y += rowHeight + spacing;
        }
    }
}

/*
 * Base for icon menus of a set shape: subclasses pass the column count, the cell count and the
 * icon size. notifyDataSetChanged() grows or shrinks the child list, binds each entry's text and
 * image, and sets the visibility of spare cells. CellGridLayout does the layout, giving every
 * visible cell of a row the same size and dropping rows whose cells are all GONE. Clicks are
 * mapped back to the current list by the cell's child index.
 */
package com.bratalin.yangguang.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.tool.BitmapHelp;

import java.util.List;

/**
 * Grid of ActionDomain entries, each cell a vertical LinearLayout (icon, then text). With a fixed
 * cell count the cells always exist: cells past the data are INVISIBLE in a row that has data and
 * GONE in a row that has none. Without one (0) there is one cell per entry.
 */
public abstract class ActionGridLayout extends CellGridLayout {

    public interface onItemClickListener {
        void onClick(ActionDomain item, int position);
    }

    /**
     * 0 means one cell per entry; a positive value is the exact cell count, and entries beyond it
     * are not shown.
     */
    private final int fixedCells;
    private final int iconSize;
    private List<ActionDomain> dates;
    private onItemClickListener listener;

    protected ActionGridLayout(Context context, AttributeSet attrs, int columns, int fixedCells, int iconDp) {
        super(context, attrs, columns);
        this.fixedCells = fixedCells;
        this.iconSize = Dimens.dp(context, iconDp);
        // Running this in the constructor means that, with a fixed count, the empty cells already
        // exist, all GONE, before any data is set.
        notifyDataSetChanged();
    }

    /**
     * Keeps the list; refill it in place and call notifyDataSetChanged().
     */
    public void setDates(List<ActionDomain> dates) {
        this.dates = dates;
        notifyDataSetChanged();
    }

    public void setOnChoiceListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public void notifyDataSetChanged() {
        int size = dates == null ? 0 : dates.size();
        int count = fixedCells > 0 ? fixedCells : size;
        while (getChildCount() < count) {
            addView(newCell());
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        // Rows that hold at least one entry, rounded up. With 5 columns, 10 cells and 3 entries,
        // filledRows = (3+4)/5 = 1: cells 3 and 4 become INVISIBLE and keep the first row's
        // layout, while cells 5 to 9 become GONE and the second row collapses. With 7 entries,
        // filledRows = 2 and cells 7 to 9 are INVISIBLE.
        int filledRows = (Math.min(size, count) + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            LinearLayout cell = (LinearLayout) getChildAt(i);
            ImageView icon = (ImageView) cell.getChildAt(0);
            TextView text = (TextView) cell.getChildAt(1);
            if (i < size) {
                ActionDomain item = dates.get(i);
                text.setText(item.getText());
                // Cleared first so a reused cell starts without the previous entry's image; an
                // entry's image src takes priority over its icon field.
                icon.setImageDrawable(null);
                String src = item.getImage() != null ? item.getImage().getSrc() : item.getIcon();
                BitmapHelp.getBitmapUtils().display(icon, src);
                cell.setVisibility(VISIBLE);
            } else {
                cell.setVisibility(i / columns < filledRows ? INVISIBLE : GONE);
            }
        }
        requestLayout();
    }

    private LinearLayout newCell() {
        Context context = getContext();
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        int pad = Dimens.dp(context, 8);
        cell.setPadding(0, pad, 0, pad);
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setTextColor(Color.parseColor("#333333"));
        text.setSingleLine(true);
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = Dimens.dp(context, 4);
        cell.addView(text, textParams);
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time from the cell's index, so it stays right
                // after rebinding; the bounds check ignores taps on spare cells past the data.
                int position = indexOfChild(v);
                if (listener != null && dates != null && position >= 0 && position < dates.size()) {
                    listener.onClick(dates.get(position), position);
                }
            }
        });
        return cell;
    }
}

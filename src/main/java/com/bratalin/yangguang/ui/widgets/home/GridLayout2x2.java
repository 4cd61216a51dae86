/*
 * The home page's 2 x 2 menu, built on CellGridLayout. setDates() keeps the list, and
 * notifyDataSetChanged() makes the child count match it exactly, then binds each entry's title,
 * title colour, subtitle and image into cells built by newCell(). The 1 px lines come from a 1 px
 * cell spacing over the light grey background, with every cell painted white. Clicks map a cell's
 * index back into the current list.
 */
package com.bratalin.yangguang.ui.widgets.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratalin.yangguang.domain.home.HomeMenuDomain;
import com.bratalin.yangguang.ui.widgets.CellGridLayout;
import com.bratalin.yangguang.ui.widgets.Dimens;
import com.lltx.lib.sdk.tool.BitmapHelp;

import java.util.List;

/**
 * The home page's 2 x 2 menu: one cell per HomeMenuDomain with its title (in title_color),
 * subtitle and image, separated by 1 px lines.
 */
public class GridLayout2x2 extends CellGridLayout {

    public interface onItemClickListener {
        void onClick(HomeMenuDomain item, int position);
    }

    private List<HomeMenuDomain> dates;
    private onItemClickListener listener;

    public GridLayout2x2(Context context) {
        this(context, null);
    }

    public GridLayout2x2(Context context, AttributeSet attrs) {
        super(context, attrs, 2);
        // The spacing is in px, not dp, so the separator stays one pixel on every density.
        setSpacing(1);
        setBackgroundColor(Color.parseColor("#EEEEEE"));
    }

    /**
     * Keeps the list; refill it in place and call notifyDataSetChanged().
     */
    public void setDates(List<HomeMenuDomain> dates) {
        this.dates = dates;
        notifyDataSetChanged();
    }

    public void setOnChoiceListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public void notifyDataSetChanged() {
        int size = dates == null ? 0 : dates.size();
        // Unlike ActionGridLayout there are no spare cells: five entries give three rows, and the
        // last row has one cell beside an empty grey slot.
        while (getChildCount() < size) {
            addView(newCell());
        }
        while (getChildCount() > size) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < size; i++) {
            HomeMenuDomain item = dates.get(i);
            LinearLayout cell = (LinearLayout) getChildAt(i);
            // Binding relies on newCell()'s structure: child 0 is the vertical text column (title,
            // then subtitle) and child 1 is the image.
            LinearLayout texts = (LinearLayout) cell.getChildAt(0);
            TextView title = (TextView) texts.getChildAt(0);
            TextView subTitle = (TextView) texts.getChildAt(1);
            ImageView image = (ImageView) cell.getChildAt(1);
            title.setText(item.getTitle());
            title.setTextColor(titleColor(item.getTitle_color()));
            subTitle.setText(item.getSubTitle());
            // Cleared first so a reused cell starts without the previous entry's image; the image
            // src takes priority over the icon.
            image.setImageDrawable(null);
            String src = item.getImage() != null ? item.getImage().getSrc() : item.getIcon();
            BitmapHelp.getBitmapUtils().display(image, src);
        }
        requestLayout();
    }

    /**
     * 0 means unset (dark grey); a colour sent without alpha (0xRRGGBB) is made opaque.
     */
    private static int titleColor(int color) {
        if (color == 0) {
            return Color.parseColor("#333333");
        }
        // For example, 0x3366CC has a zero alpha byte and becomes 0xFF3366CC, while a value that
        // already carries alpha, such as 0x803366CC, is kept.
        return (color & 0xFF000000) == 0 ? color | 0xFF000000 : color;
    }

    private LinearLayout newCell() {
        Context context = getContext();
        int pad = Dimens.dp(context, 10);
        LinearLayout cell = new LinearLayout(context);
        cell.setGravity(Gravity.CENTER_VERTICAL);
        cell.setBackgroundColor(Color.WHITE);
        cell.setPadding(pad, pad, pad, pad);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setSingleLine(true);
        texts.addView(title);
        TextView subTitle = new TextView(context);
        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subTitle.setTextColor(Color.parseColor("#999999"));
        subTitle.setSingleLine(true);
        texts.addView(subTitle);
        // Weight 1 with zero width lets the text column take all the width left beside the 48 dp
        // image.
        cell.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = Dimens.dp(context, 48);
        cell.addView(image, new LinearLayout.LayoutParams(size, size));
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the cell's current index, checked against the list, so a tap
                // after the list shrank without a rebind is ignored.
                int position = indexOfChild(v);
                if (listener != null && dates != null && position >= 0 && position < dates.size()) {
                    listener.onClick(dates.get(position), position);
                }
            }
        });
        return cell;
    }
}

/*
 * Serves as the base for the code-built ListView adapters. Subclasses supply getView, while the
 * count and items come straight from the shared list and an item's id is simply its position.
 * imageRow creates or reuses one ImageView row and reloads its image on every call.
 */
package com.bratalin.yangguang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bratalin.yangguang.ui.widgets.Dimens;
import com.lltx.lib.sdk.tool.BitmapHelp;

import java.util.List;

/**
 * ListView adapter over a list kept by reference (refill it and call notifyDataSetChanged()),
 * with a helper for full-width image rows.
 */
abstract class SimpleListAdapter<T> extends BaseAdapter {

    protected final List<T> list;
    protected final Context context;

    SimpleListAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows; getItem still indexes the list directly.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A full-width image row keeping the image's aspect ratio.
     */
    protected View imageRow(View convertView, String src) {
        // The cast assumes every recycled view is an ImageView made here, which holds while a
        // subclass builds all of its rows through imageRow.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setPadding(0, Dimens.dp(context, 5), 0, 0);
            image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        // Clearing first stops a recycled row from briefly showing the previous image.
        image.setImageDrawable(null);
        BitmapHelp.getBitmapUtils().display(image, src);
        return image;
    }
}

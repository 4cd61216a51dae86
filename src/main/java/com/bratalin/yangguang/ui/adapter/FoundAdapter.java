/*
 * Binds each FoundItemDomain into a recycled cell: the image src goes to BitmapHelp's loader and
 * the title goes to the text view.
 */
package com.bratalin.yangguang.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bratalin.yangguang.R;
import com.bratalin.yangguang.domain.discover.FoundItemDomain;
import com.lltx.lib.sdk.tool.BitmapHelp;
import com.lltx.lib.sdk.widgets.recycleView.BaseRecyAdapter;
import com.lltx.lib.sdk.widgets.recycleView.BasicRecyViewHolder;

/**
 * Discover grid cells (layout with iv_image, tv_title).
 */
public class FoundAdapter extends BaseRecyAdapter<FoundItemDomain> {

    /**
     * layoutId must contain views with the ids iv_image and tv_title, because onBindData looks
     * both up in each cell.
     */
    public FoundAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onBindData(BasicRecyViewHolder holder, FoundItemDomain item, int position) {
        ImageView image = holder.getView(R.id.iv_image);
        BitmapHelp.getBitmapUtils().display(image, item.getSrc());
        TextView title = holder.getView(R.id.tv_title);
        title.setText(item.getTitle());
    }
}

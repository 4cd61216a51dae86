/*
 * Binds each ProvinceStoreDomain's name and colours its row from the item's own selected flag. The
 * highlight therefore changes only when the data changes and the row is rebound. Background and
 * text colour are both set on every bind, so a recycled row never keeps another province's look.
 */
package com.bratalin.yangguang.ui.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.bratalin.yangguang.R;
import com.bratalin.yangguang.domain.store.ProvinceStoreDomain;
import com.lltx.lib.sdk.widgets.recycleView.BaseRecyAdapter;
import com.lltx.lib.sdk.widgets.recycleView.BasicRecyViewHolder;

/**
 * Province rows (layout with tv_name); the selected province has a white row and colorPrimary text,
 * the others a grey row and dark text.
 */
public class StoreProvinceAdapter extends BaseRecyAdapter<ProvinceStoreDomain> {

    static final int SELECTED_BACKGROUND = Color.WHITE;
    static final int NORMAL_BACKGROUND = Color.parseColor("#F2F2F2");

    public StoreProvinceAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onBindData(BasicRecyViewHolder holder, ProvinceStoreDomain item, int position) {
        TextView name = holder.getView(R.id.tv_name);
        name.setText(item.getProvinceName());
        boolean selected = item.isSelected();
        holder.itemView.setBackgroundColor(selected ? SELECTED_BACKGROUND : NORMAL_BACKGROUND);
        // colorPrimary is resolved from the TextView's context on every bind.
        name.setTextColor(selected ? ContextCompat.getColor(name.getContext(), R.color.colorPrimary)
                : Color.parseColor("#333333"));
    }
}

/*
 * Binds each StoreDomain by writing its store name into tv_name of the row layout passed to the
 * constructor. Nothing else in the row is touched.
 */
package com.bratalin.yangguang.ui.adapter;

import android.widget.TextView;

import com.bratalin.yangguang.R;
import com.bratalin.yangguang.domain.store.StoreDomain;
import com.lltx.lib.sdk.widgets.recycleView.BaseRecyAdapter;
import com.lltx.lib.sdk.widgets.recycleView.BasicRecyViewHolder;

/**
 * Store rows (layout with tv_name).
 */
public class StoreCityAdapter extends BaseRecyAdapter<StoreDomain> {

    public StoreCityAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onBindData(BasicRecyViewHolder holder, StoreDomain item, int position) {
        TextView name = holder.getView(R.id.tv_name);
        name.setText(item.getStoreName());
    }
}

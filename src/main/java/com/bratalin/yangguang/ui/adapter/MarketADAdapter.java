/*
 * Shows each BaseImageDomain of the list as a full-width image row by passing its src to the
 * shared imageRow helper, which also reuses recycled rows.
 */
package com.bratalin.yangguang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lltx.lib.sdk.domain.BaseImageDomain;

import java.util.List;

/**
 * Market promotion list: one image row per BaseImageDomain.
 */
public class MarketADAdapter extends SimpleListAdapter<BaseImageDomain> {

    public MarketADAdapter(List<BaseImageDomain> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return imageRow(convertView, getItem(position).getSrc());
    }
}

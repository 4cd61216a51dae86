/*
 * Shows each SrcGoodsDomain as one image row. getView hands the recycled convertView and the
 * item's src to SimpleListAdapter's imageRow and returns the view it gives back.
 */
package com.bratalin.yangguang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratalin.yangguang.domain.home.SrcGoodsDomain;

import java.util.List;

/**
 * Home goods list: one image row per SrcGoodsDomain.
 */
public class HomeADAdapter extends SimpleListAdapter<SrcGoodsDomain> {

    public HomeADAdapter(List<SrcGoodsDomain> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return imageRow(convertView, getItem(position).getSrc());
    }
}

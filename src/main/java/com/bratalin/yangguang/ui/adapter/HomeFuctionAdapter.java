package com.bratalin.yangguang.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratalin.yangguang.domain.home.HomeSelaction;
import com.bratalin.yangguang.ui.widgets.Dimens;
import com.lltx.lib.sdk.tool.BitmapHelp;

import java.util.List;

/**
 * Home quick-function list: icon and title per entry.
 */
public class HomeFuctionAdapter extends SimpleListAdapter<HomeSelaction.InfoListBean> {

    public HomeFuctionAdapter(List<HomeSelaction.InfoListBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        // A recycled row already has both children, so only a fresh row is built here; the binding
        // below runs in both cases.
        if (row == null) {
            int pad = Dimens.dp(context, 10);
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackgroundColor(Color.WHITE);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            int size = Dimens.dp(context, 22);
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setTextColor(Color.parseColor("#333333"));
            title.setSingleLine(true);
            // Only left padding is set, which spaces the title from the icon.
            title.setPadding(pad, 0, 0, 0);
            row.addView(title);
        }
        HomeSelaction.InfoListBean item = getItem(position);
        ImageView icon = (ImageView) row.getChildAt(0);
        // Clearing first keeps a recycled row from showing the previous entry's icon while the new
        // one loads.
        icon.setImageDrawable(null);
        BitmapHelp.getBitmapUtils().display(icon, item.getIcon());
        ((TextView) row.getChildAt(1)).setText(item.getTitle());
        return row;
    }
}

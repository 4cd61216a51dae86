/*
 * Binds each ScoreGoodDomain into a row inflated from the layout id passed to the constructor,
 * which must contain iv_image, tv_title and tv_score. The image is loaded from the item's src URL,
 * and the title and score are set as text.
 */
package com.bratalin.yangguang.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bratalin.yangguang.R;
import com.bratalin.yangguang.domain.home.ScoreGoodDomain;
import com.lltx.lib.sdk.tool.BitmapHelp;
import com.lltx.lib.sdk.widgets.recycleView.BaseRecyAdapter;
import com.lltx.lib.sdk.widgets.recycleView.BasicRecyViewHolder;

/**
 * Hot-goods rows (layout with iv_image, tv_title, tv_score).
 */
public class HorListAdapter extends BaseRecyAdapter<ScoreGoodDomain> {

    /**
     * BaseRecyAdapter receives the layout id and builds each row from it.
     */
    public HorListAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onBindData(BasicRecyViewHolder holder, ScoreGoodDomain item, int position) {
        ImageView image = holder.getView(R.id.iv_image);
        BitmapHelp.getBitmapUtils().display(image, item.getSrc());
        TextView title = holder.getView(R.id.tv_title);
        title.setText(item.getTitle());
        TextView score = holder.getView(R.id.tv_score);
        score.setText(item.getScore());
    }
}

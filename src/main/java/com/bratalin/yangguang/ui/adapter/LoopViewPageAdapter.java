/*
 * Feeds a ViewPager banner with one fresh ImageView per page, loaded from the slider's src.
 * instantiateItem adds the ImageView to the container and destroyItem removes it. Because the
 * ImageView itself is returned as the page key, isViewFromObject is a plain identity check. The
 * click listener is read only when a tap happens, so one set after the pages exist still receives
 * taps.
 */
package com.bratalin.yangguang.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratalin.yangguang.domain.home.HomeLoopAdDomain;
import com.lltx.lib.sdk.tool.BitmapHelp;

import java.util.List;

/**
 * Banner pages: one image per slider of the list (kept by reference; refill it and call
 * notifyDataSetChanged(), which rebuilds every page). A tap reports the slider and its position.
 */
public class LoopViewPageAdapter extends PagerAdapter {

    public interface itemClickListener {
        void onClickListen(HomeLoopAdDomain bean, int position);
    }

    private final Context context;
    private final List<HomeLoopAdDomain> list;
    private itemClickListener listener;

    public LoopViewPageAdapter(Context context, List<HomeLoopAdDomain> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnChoiceListener(itemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so the pager shows nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The bean and position are captured as finals, so a tap reports the slider this page was
        // built for.
        final HomeLoopAdDomain bean = list.get(position);
        ImageView image = new ImageView(context);
        // FIT_XY stretches the image to the page size without keeping its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        BitmapHelp.getBitmapUtils().display(image, bean.getSrc());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickListen(bean, position);
                }
            }
        });
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting no page as still valid makes the pager drop and re-instantiate each one.
        return POSITION_NONE;
    }
}

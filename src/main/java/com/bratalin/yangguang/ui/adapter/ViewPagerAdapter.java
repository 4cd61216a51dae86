/*
 * Supplies the main tab fragments to a ViewPager in list order, returning the very instance held
 * in the list for each position. The count is read from the list each time it is asked, so the
 * list has to be non-null.
 */
package com.bratalin.yangguang.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lltx.lib.sdk.base.fragment.MBaseFragment;

import java.util.List;

/**
 * Pages over the main tab fragments, in list order.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<MBaseFragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, List<MBaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

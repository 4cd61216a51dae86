/*
 * ViewPager with a flag that gates both touch hooks. When the flag is off, swipes are neither
 * intercepted nor handled.
 */
package com.lltx.lib.sdk.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; pages still change through setCurrentItem.
 */
public class MyViewPager extends ViewPager {

    private boolean slideable = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while disabled lets the touch go to the page's children, so buttons on
        // the pages keep working.
        return slideable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here also drops any drag the pager would otherwise start.
        return slideable && super.onTouchEvent(ev);
    }
}

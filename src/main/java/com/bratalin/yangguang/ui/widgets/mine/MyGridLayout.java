/*
 * Adds no logic of its own: both constructors end in the ActionGridLayout constructor with
 * constant arguments, the 4 being the cells per row.
 */
package com.bratalin.yangguang.ui.widgets.mine;

import android.content.Context;
import android.util.AttributeSet;

import com.bratalin.yangguang.ui.widgets.ActionGridLayout;

/**
 * The Mine tab's menu grid: one cell per ActionDomain entry, 4 per row.
 */
public class MyGridLayout extends ActionGridLayout {

    public MyGridLayout(Context context) {
        this(context, null);
    }

    public MyGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 4, 0, 32);
    }
}

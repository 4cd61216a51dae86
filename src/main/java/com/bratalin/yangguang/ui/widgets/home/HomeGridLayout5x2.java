/*
 * Sets ActionGridLayout to 5 columns and 10 cells with 40 dp icons; entries past the tenth are not
 * shown.
 */
package com.bratalin.yangguang.ui.widgets.home;

import android.content.Context;
import android.util.AttributeSet;

import com.bratalin.yangguang.ui.widgets.ActionGridLayout;

/**
 * The home page's navigation grid: always 10 cells (5 columns x 2 rows) of ActionDomain entries.
 */
public class HomeGridLayout5x2 extends ActionGridLayout {

    public HomeGridLayout5x2(Context context) {
        this(context, null);
    }

    public HomeGridLayout5x2(Context context, AttributeSet attrs) {
        super(context, attrs, 5, 10, 40);
    }
}

/*
 * Converts dp to whole pixels by the display density, rounding half up: 1.5 dp at density 3 gives
 * 4.5 + 0.5, so 5 px.
 */
package com.bratalin.yangguang.ui.widgets;

import android.content.Context;

/**
 * dp to px for views built in code.
 */
public final class Dimens {

    private Dimens() {
    }

    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Reuses MyGradesLayout unchanged and passes only its own badge label and colour to the protected
 * constructor; all bar and level logic is inherited.
 */
package com.bratalin.yangguang.ui.widgets.mine;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The level bar for members who cannot upgrade ("初级会员"); same bar, its own label and colour.
 */
public class MyGradesLayout2 extends MyGradesLayout {

    public MyGradesLayout2(Context context) {
        this(context, null);
    }

    public MyGradesLayout2(Context context, AttributeSet attrs) {
        super(context, attrs, "初级会员", Color.parseColor("#5C8DD6"));
    }
}

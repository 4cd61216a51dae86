/*
 * A plain View that draws nothing of its own; its nested onClickListen is the open/close contract
 * TitleBar calls when the city text is tapped.
 */
package com.bratalin.yangguang.ui.widgets.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Holds the open/close callback of the title bar's city (left text) toggle.
 */
public class PulldownView extends View {

    public interface onClickListen {
        void open();

        void close();
    }

    public PulldownView(Context context) {
        super(context);
    }

    public PulldownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

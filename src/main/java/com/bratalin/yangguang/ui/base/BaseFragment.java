/*
 * Sets up the same toolbar as the activity base, built with the host activity as its context.
 * getToolBar casts the stored toolbar back to TitleBar so that fragments can change its title or
 * hide the back button.
 */
package com.bratalin.yangguang.ui.base;

import android.view.View;

import com.bratalin.yangguang.ui.widgets.TitleBar;
import com.lltx.lib.sdk.base.fragment.MBaseFragment;

/**
 * App fragment base: the app's title bar (back finishes the host activity by default).
 */
public abstract class BaseFragment extends MBaseFragment {

    @Override
    protected View onCreateToolBar() {
        TitleBar bar = new TitleBar(getActivity());
        bar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return bar;
    }

    public TitleBar getToolBar() {
        return (TitleBar) mToolBar;
    }
}

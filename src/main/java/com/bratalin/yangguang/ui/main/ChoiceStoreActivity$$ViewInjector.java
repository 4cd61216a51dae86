/*
 * Binds ChoiceStoreActivity's two RecyclerView fields, lvLeft and lvRight, to their layout views
 * by id, failing if either view is absent, and clears both fields again on reset.
 */
package com.bratalin.yangguang.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.bratalin.yangguang.R;

public class ChoiceStoreActivity$$ViewInjector<T extends com.bratalin.yangguang.ui.main.ChoiceStoreActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_left, "field 'lvLeft'");
    target.lvLeft = finder.castView(view, R.id.lv_left, "field 'lvLeft'");
    view = finder.findRequiredView(source, R.id.lv_right, "field 'lvRight'");
    target.lvRight = finder.castView(view, R.id.lv_right, "field 'lvRight'");
  }

  /**
   * Sets both fields to null so the activity no longer holds the views after they are released.
   */
  @Override public void reset(T target) {
    target.lvLeft = null;
    target.lvRight = null;
  }
}

/*
 * Binds MainActivity's view fields to views found in a layout root, and clears them again. inject
 * looks up nine ids with findRequiredView, which fails if an id is absent, then casts each view to
 * its field's declared type. reset nulls the same nine fields so the activity stops holding the
 * views. Each description string names the field in any error the finder raises.
 */
package com.bratalin.yangguang.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.bratalin.yangguang.R;
import com.lltx.lib.sdk.widgets.MyViewPager;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.main_llayout, "field 'main_llayout'");
    target.main_llayout = finder.castView(view, R.id.main_llayout, "field 'main_llayout'");
    view = finder.findRequiredView(source, R.id.rg_tab, "field 'rg_tab'");
    target.rg_tab = finder.castView(view, R.id.rg_tab, "field 'rg_tab'");
    // view_hint is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_hint, "field 'view_hint'");
    target.view_hint = view;
    view = finder.findRequiredView(source, R.id.rb_home, "field 'rb_home'");
    target.rb_home = finder.castView(view, R.id.rb_home, "field 'rb_home'");
    view = finder.findRequiredView(source, R.id.rb_msg, "field 'rb_msg'");
    target.rb_msg = finder.castView(view, R.id.rb_msg, "field 'rb_msg'");
    view = finder.findRequiredView(source, R.id.rb_knowledge, "field 'rb_knowledge'");
    target.rb_knowledge = finder.castView(view, R.id.rb_knowledge, "field 'rb_knowledge'");
    view = finder.findRequiredView(source, R.id.rb_coupon, "field 'rb_coupon'");
    target.rb_coupon = finder.castView(view, R.id.rb_coupon, "field 'rb_coupon'");
    view = finder.findRequiredView(source, R.id.rb_profile, "field 'rb_profile'");
    target.rb_profile = finder.castView(view, R.id.rb_profile, "field 'rb_profile'");
  }

  /**
   * Must null exactly the fields that inject assigns, so both lists have to change together.
   */
  @Override public void reset(T target) {
    target.viewPager = null;
    target.main_llayout = null;
    target.rg_tab = null;
    target.view_hint = null;
    target.rb_home = null;
    target.rb_msg = null;
    target.rb_knowledge = null;
    target.rb_coupon = null;
    target.rb_profile = null;
  }
}

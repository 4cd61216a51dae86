/*
 * Binds the activity's view fields to layout views for the ButterKnife injector. inject looks up
 * each id in the given source, requires it to exist and casts it to the field's widget type. reset
 * clears the same fields so the activity stops holding the views.
 */
package com.bratalin.yangguang.ui.webview;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.bratalin.yangguang.R;
import com.lltx.lib.sdk.widgets.extwebview.BridgeWebView;

public class ExtWebDetailActivity$$ViewInjector<T extends com.bratalin.yangguang.ui.webview.ExtWebDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is missing from the source, so every one of these views must
   * exist in the inflated layout before injection runs.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.webview_content, "field 'webview_content'");
    target.webview_content = (BridgeWebView) finder.castView(view, R.id.webview_content, "field 'webview_content'");
    view = (View) finder.findRequiredView(source, R.id.rg_tab, "field 'rg_tab'");
    target.rg_tab = (RadioGroup) finder.castView(view, R.id.rg_tab, "field 'rg_tab'");
    view = (View) finder.findRequiredView(source, R.id.rb_home, "field 'rb_home'");
    target.rb_home = (RadioButton) finder.castView(view, R.id.rb_home, "field 'rb_home'");
    view = (View) finder.findRequiredView(source, R.id.rb_msg, "field 'rb_msg'");
    target.rb_msg = (RadioButton) finder.castView(view, R.id.rb_msg, "field 'rb_msg'");
    view = (View) finder.findRequiredView(source, R.id.rb_knowledge, "field 'rb_knowledge'");
    target.rb_knowledge = (RadioButton) finder.castView(view, R.id.rb_knowledge, "field 'rb_knowledge'");
    view = (View) finder.findRequiredView(source, R.id.rb_coupon, "field 'rb_coupon'");
    target.rb_coupon = (RadioButton) finder.castView(view, R.id.rb_coupon, "field 'rb_coupon'");
    view = (View) finder.findRequiredView(source, R.id.rb_profile, "field 'rb_profile'");
    target.rb_profile = (RadioButton) finder.castView(view, R.id.rb_profile, "field 'rb_profile'");
  }

  /**
   * Clears exactly the fields set in inject, so any field added there must also be nulled here.
   */
  @Override public void reset(T target) {
    target.webview_content = null;
    target.rg_tab = null;
    target.rb_home = null;
    target.rb_msg = null;
    target.rb_knowledge = null;
    target.rb_coupon = null;
    target.rb_profile = null;
  }
}

/*
 * ButterKnife injector for AboutActivity. inject looks up each view in source, assigns the
 * annotated fields and attaches click listeners that forward to the activity's handlers. reset
 * clears only the fields and leaves the listeners on the views.
 */
package com.bratalin.yangguang.ui.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.bratalin.yangguang.R;

public class AboutActivity$$ViewInjector<T extends AboutActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id; the quoted description names the field
    // in that error message.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.ll_update, "field 'llUpdate' and method 'onClick'");
    target.llUpdate = finder.castView(view, R.id.ll_update, "field 'llUpdate'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so fast double taps do not run the handler twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_regist_rule, "field 'llRegistRule' and method 'onClick'");
    target.llRegistRule = finder.castView(view, R.id.ll_regist_rule, "field 'llRegistRule'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The logo binds to the no-argument onClick(), the triple-tap developer menu, rather than to
    // onClick(View) like the other rows.
    view = finder.findRequiredView(source, R.id.logo_threecilck, "field 'logoThreecilck' and method 'onClick'");
    target.logoThreecilck = finder.castView(view, R.id.logo_threecilck, "field 'logoThreecilck'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'bt_logout' and method 'onClick'");
    target.bt_logout = finder.castView(view, R.id.btn_logout, "field 'bt_logout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // These four rows have no field and only get a listener, so reset has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.ll_clear, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_change, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_about_us, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_share_us, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the five view fields bound in inject. The click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.tvVersion = null;
    target.llUpdate = null;
    target.llRegistRule = null;
    target.logoThreecilck = null;
    target.bt_logout = null;
  }
}

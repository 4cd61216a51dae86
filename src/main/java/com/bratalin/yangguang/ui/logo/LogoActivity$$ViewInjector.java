/*
 * Copies four views of a LogoActivity into its fields by id when inject runs, and nulls the same
 * fields again when reset runs.
 */
package com.bratalin.yangguang.ui.logo;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bratalin.yangguang.R;

public class LogoActivity$$ViewInjector<T extends com.bratalin.yangguang.ui.logo.LogoActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails on a missing id and names the field in its message; the two ImageView
   * fields also pass through castView, which checks their type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_logo, "field 'rl_logo'");
    target.rl_logo = view;
    view = finder.findRequiredView(source, R.id.rl_logo_adv, "field 'rl_logo_adv'");
    target.rl_logo_adv = view;
    view = finder.findRequiredView(source, R.id.iv_adv, "field 'iv_adv'");
    target.iv_adv = (ImageView) finder.castView(view, R.id.iv_adv, "field 'iv_adv'");
    view = finder.findRequiredView(source, R.id.iv_jump, "field 'iv_jump'");
    target.iv_jump = (ImageView) finder.castView(view, R.id.iv_jump, "field 'iv_jump'");
  }

  /**
   * Clears exactly the fields that inject set.
   */
  @Override public void reset(T target) {
    target.rl_logo = null;
    target.rl_logo_adv = null;
    target.iv_adv = null;
    target.iv_jump = null;
  }
}

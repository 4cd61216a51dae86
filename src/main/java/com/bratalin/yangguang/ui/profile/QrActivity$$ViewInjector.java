/*
 * ButterKnife injector for QrActivity. It binds the QR image field and routes retry clicks to the
 * no-argument onClick. reset only clears ivQr and leaves the listener in place.
 */
package com.bratalin.yangguang.ui.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.bratalin.yangguang.R;

public class QrActivity$$ViewInjector<T extends QrActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_qr, "field 'ivQr'");
    target.ivQr = finder.castView(view, R.id.iv_qr, "field 'ivQr'");
    view = finder.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // This target is the no-argument onClick, which reloads without first showing the
          // loading view.
          target.onClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.ivQr = null;
  }
}

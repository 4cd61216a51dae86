/*
 * Binds the login screen's views to the fields of a LoginActivity and sends every click to that
 * activity's single onClick handler, following ButterKnife's injector contract. inject repeats one
 * pattern per view: findRequiredView finds the view in source by id, castView stores it in the
 * target's field, and a debouncing listener forwards the click to target.onClick. reset clears the
 * same fields so the target stops holding the views after unbinding. inject and reset must be kept
 * in step: every field that inject assigns has to be nulled in reset.
 */
package com.bratalin.yangguang.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratalin.yangguang.R;

/**
 * The bound T extends LoginActivity lets this class, which is in the same package, write the
 * activity's package-private view fields directly.
 */
public class LoginActivity$$ViewInjector<T extends LoginActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the inflated layout, and the quoted
        // description names the field and method that needed it in that failure message.
        view = (View) finder.findRequiredView(source, R.id.et_username, "field 'etUsername' and method 'onClick'");
        target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
        // A DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClick'");
        target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_passwd, "field 'etPasswd' and method 'onClick'");
        target.etPasswd = finder.castView(view, R.id.et_passwd, "field 'etPasswd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onClick'");
        target.tvRegist = finder.castView(view, R.id.tv_regist, "field 'tvRegist'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // The field keeps the name tv_zhiwen exactly as the activity declares it, so the binding
        // string and the assignment must match that spelling.
        view = (View) finder.findRequiredView(source, R.id.tv_zhiwen, "field 'tv_zhiwen' and method 'onClick'");
        target.tv_zhiwen = finder.castView(view, R.id.tv_zhiwen, "field 'tv_zhiwen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onClick'");
        target.tvForget = finder.castView(view, R.id.tv_forget, "field 'tvForget'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cv_sina, "field 'cvSina' and method 'onClick'");
        target.cvSina = finder.castView(view, R.id.cv_sina, "field 'cvSina'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cv_wechat, "field 'cvWechat' and method 'onClick'");
        target.cvWechat = finder.castView(view, R.id.cv_wechat, "field 'cvWechat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cv_qq, "field 'cvQq' and method 'onClick'");
        target.cvQq = finder.castView(view, R.id.cv_qq, "field 'cvQq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // tv_back gets a click binding but no field, which is why reset has nothing to clear for
        // it.
        view = (View) finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Nulls exactly the ten fields assigned in inject and leaves the click listeners on the
        // views.
        target.etUsername = null;
        target.ivDel = null;
        target.etPasswd = null;
        target.tvRegist = null;
        target.tv_zhiwen = null;
        target.tvForget = null;
        target.btnLogin = null;
        target.cvSina = null;
        target.cvWechat = null;
        target.cvQq = null;
    }
}

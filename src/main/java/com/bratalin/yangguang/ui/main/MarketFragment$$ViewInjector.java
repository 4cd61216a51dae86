/*
 * Wires the gift-market fragment's layout to its fields and click handling through ButterKnife's
 * Injector contract. inject() walks the inflated layout, looks up each view by resource id, casts
 * it to the field's declared type and stores it on the fragment. Twelve of those views also get a
 * debounced click listener, and every one of them forwards to the same
 * MarketFragment.onClick(View). That method then tells the views apart by id. reset() is the
 * reverse step: it clears each field that inject() filled, so the fragment stops holding views
 * from a torn-down layout.
 */
package com.bratalin.yangguang.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratalin.yangguang.R;
import com.bratalin.yangguang.ui.widgets.home.ListViewForScrollView;
import com.lltx.lib.sdk.widgets.adViewPager.SwipeViewPager;
import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * The bound T is MarketFragment or a subclass, so the injector can write the fragment's
 * package-private view fields directly and call its onClick.
 */
public class MarketFragment$$ViewInjector<T extends MarketFragment> implements ButterKnife.Injector<T> {
  /**
   * The finder abstracts where views come from, and source is the object searched (for a fragment,
   * its root view). Every lookup uses findRequiredView, so a layout missing any of these ids makes
   * ButterKnife throw before the later fields are assigned. The view order here follows the field
   * declarations and does not matter otherwise.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is only used in ButterKnife's error message when the id is absent or
    // the view has the wrong type. It names the field, and the method too when a click handler is
    // bound.
    view = finder.findRequiredView(source, R.id.pll, "field 'percentLinearLayout'");
    target.percentLinearLayout = finder.castView(view, R.id.pll, "field 'percentLinearLayout'");
    view = finder.findRequiredView(source, R.id.loop_viewpage, "field 'rollViewPager'");
    target.rollViewPager = finder.castView(view, R.id.loop_viewpage, "field 'rollViewPager'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    // For clickable views the same looked-up View is used both for the cast field and for
    // setOnClickListener. The listener is attached to the view itself, not to the typed field.
    view = finder.findRequiredView(source, R.id.bt_exchange, "field 'btExchange' and method 'onClick'");
    target.btExchange = finder.castView(view, R.id.bt_exchange, "field 'btExchange'");
    // DebouncingOnClickListener drops a click that arrives before the previously accepted click
    // has been handled on the main thread. A rapid double tap therefore reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // doClick receives the clicked view, so target.onClick can branch on its id. Capturing
        // target works because the parameter is final.
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_sort, "field 'llSort' and method 'onClick'");
    target.llSort = finder.castView(view, R.id.ll_sort, "field 'llSort'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_list, "field 'llList' and method 'onClick'");
    target.llList = finder.castView(view, R.id.ll_list, "field 'llList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onClick'");
    target.llMine = finder.castView(view, R.id.ll_mine, "field 'llMine'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title_gift, "field 'tvTitleGift'");
    target.tvTitleGift = finder.castView(view, R.id.tv_title_gift, "field 'tvTitleGift'");
    view = finder.findRequiredView(source, R.id.tv_more_gift, "field 'tvMoreGift' and method 'onClick'");
    target.tvMoreGift = finder.castView(view, R.id.tv_more_gift, "field 'tvMoreGift'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pl_image, "field 'plImage'");
    target.plImage = finder.castView(view, R.id.pl_image, "field 'plImage'");
    view = finder.findRequiredView(source, R.id.pl_name, "field 'plName'");
    target.plName = finder.castView(view, R.id.pl_name, "field 'plName'");
    view = finder.findRequiredView(source, R.id.view_1, "field 'view1' and method 'onClick'");
    // These four ids are declared as plain View fields, so no cast is needed and the found view is
    // assigned as is. They still get the same click forwarding as the typed views.
    target.view1 = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_2, "field 'view2' and method 'onClick'");
    target.view2 = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_3, "field 'view3' and method 'onClick'");
    target.view3 = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_4, "field 'view4' and method 'onClick'");
    target.view4 = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title_recommand, "field 'tvTitleRecommand'");
    target.tvTitleRecommand = finder.castView(view, R.id.tv_title_recommand, "field 'tvTitleRecommand'");
    view = finder.findRequiredView(source, R.id.tv_more_recommand, "field 'tvMoreRecommand' and method 'onClick'");
    target.tvMoreRecommand = finder.castView(view, R.id.tv_more_recommand, "field 'tvMoreRecommand'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_recommand_left, "field 'ivRecommandLeft' and method 'onClick'");
    target.ivRecommandLeft = finder.castView(view, R.id.iv_recommand_left, "field 'ivRecommandLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_recommand_right, "field 'ivRecommandRight' and method 'onClick'");
    target.ivRecommandRight = finder.castView(view, R.id.iv_recommand_right, "field 'ivRecommandRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_sort, "field 'ivSort'");
    target.ivSort = finder.castView(view, R.id.iv_sort, "field 'ivSort'");
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort'");
    target.tvSort = finder.castView(view, R.id.tv_sort, "field 'tvSort'");
    view = finder.findRequiredView(source, R.id.iv_list, "field 'ivList'");
    target.ivList = finder.castView(view, R.id.iv_list, "field 'ivList'");
    view = finder.findRequiredView(source, R.id.tv_list, "field 'tvList'");
    target.tvList = finder.castView(view, R.id.tv_list, "field 'tvList'");
    view = finder.findRequiredView(source, R.id.iv_mine, "field 'ivMine'");
    target.ivMine = finder.castView(view, R.id.iv_mine, "field 'ivMine'");
    view = finder.findRequiredView(source, R.id.tv_mine, "field 'tvMine'");
    target.tvMine = finder.castView(view, R.id.tv_mine, "field 'tvMine'");
    view = finder.findRequiredView(source, R.id.iv_gift1, "field 'ivGift1'");
    target.ivGift1 = finder.castView(view, R.id.iv_gift1, "field 'ivGift1'");
    view = finder.findRequiredView(source, R.id.iv_gift2, "field 'ivGift2'");
    target.ivGift2 = finder.castView(view, R.id.iv_gift2, "field 'ivGift2'");
    view = finder.findRequiredView(source, R.id.iv_gift3, "field 'ivGift3'");
    target.ivGift3 = finder.castView(view, R.id.iv_gift3, "field 'ivGift3'");
    view = finder.findRequiredView(source, R.id.iv_gift4, "field 'ivGift4'");
    target.ivGift4 = finder.castView(view, R.id.iv_gift4, "field 'ivGift4'");
    view = finder.findRequiredView(source, R.id.tv_gift1, "field 'tvGift1'");
    target.tvGift1 = finder.castView(view, R.id.tv_gift1, "field 'tvGift1'");
    view = finder.findRequiredView(source, R.id.tv_gift2, "field 'tvGift2'");
    target.tvGift2 = finder.castView(view, R.id.tv_gift2, "field 'tvGift2'");
    view = finder.findRequiredView(source, R.id.tv_gift3, "field 'tvGift3'");
    target.tvGift3 = finder.castView(view, R.id.tv_gift3, "field 'tvGift3'");
    view = finder.findRequiredView(source, R.id.tv_gift4, "field 'tvGift4'");
    target.tvGift4 = finder.castView(view, R.id.tv_gift4, "field 'tvGift4'");
    view = finder.findRequiredView(source, R.id.tv_grade1, "field 'tvGrade1'");
    target.tvGrade1 = finder.castView(view, R.id.tv_grade1, "field 'tvGrade1'");
    view = finder.findRequiredView(source, R.id.tv_grade2, "field 'tvGrade2'");
    target.tvGrade2 = finder.castView(view, R.id.tv_grade2, "field 'tvGrade2'");
    view = finder.findRequiredView(source, R.id.tv_grade3, "field 'tvGrade3'");
    target.tvGrade3 = finder.castView(view, R.id.tv_grade3, "field 'tvGrade3'");
    view = finder.findRequiredView(source, R.id.tv_grade4, "field 'tvGrade4'");
    target.tvGrade4 = finder.castView(view, R.id.tv_grade4, "field 'tvGrade4'");
    view = finder.findRequiredView(source, R.id.tv_hot, "field 'tvHot'");
    target.tvHot = finder.castView(view, R.id.tv_hot, "field 'tvHot'");
    // The last lookup fills the hot-promotion list. Once inject() returns, every field that
    // MarketFragment.bindViews and the refresh methods touch has been filled in.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  /**
   * Nulls every field set by inject(), in the same order, so the fragment no longer references
   * views from the released layout. After this, any code in the fragment that dereferences these
   * fields before a new inject() would hit a null.
   */
  @Override public void reset(T target) {
    target.percentLinearLayout = null;
    target.rollViewPager = null;
    target.tvGrade = null;
    target.btExchange = null;
    target.llSort = null;
    target.llList = null;
    target.llMine = null;
    target.tvTitleGift = null;
    target.tvMoreGift = null;
    target.plImage = null;
    target.plName = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.tvTitleRecommand = null;
    target.tvMoreRecommand = null;
    target.ivRecommandLeft = null;
    target.ivRecommandRight = null;
    target.ivSort = null;
    target.tvSort = null;
    target.ivList = null;
    target.tvList = null;
    target.ivMine = null;
    target.tvMine = null;
    target.ivGift1 = null;
    target.ivGift2 = null;
    target.ivGift3 = null;
    target.ivGift4 = null;
    target.tvGift1 = null;
    target.tvGift2 = null;
    target.tvGift3 = null;
    target.tvGift4 = null;
    target.tvGrade1 = null;
    target.tvGrade2 = null;
    target.tvGrade3 = null;
    target.tvGrade4 = null;
    target.tvHot = null;
    target.listview = null;
  }
}

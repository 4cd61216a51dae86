/*
 * Connects every view field of a HomeFragment to the view with the matching id in the fragment's
 * layout, and later clears those fields again. inject searches the given source through the
 * ButterKnife finder for each id. It requires the view to exist and casts it to the field's
 * declared type. A missing id or a widget of another class therefore stops injection, with the
 * quoted field name in the error. reset nulls the same fields, so the fragment keeps no views once
 * its layout is released, and any use of a field after reset meets null.
 */
package com.bratalin.yangguang.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.bratalin.yangguang.R;

/**
 * The type parameter lets one injector fill HomeFragment or any subclass, because it only writes
 * fields declared in HomeFragment. Those fields must stay non-private so that these direct
 * assignments from the same package compile.
 */
public class HomeFragment$$ViewInjector<T extends com.bratalin.yangguang.ui.main.HomeFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the root that the finder searches and target is the object that receives the
   * results. Each lookup is followed at once by its cast. The order of the pairs does not matter,
   * because each pair writes a different field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is only used in the error raised when the id is absent or the view
    // has the wrong class. It must name the same field as the assignment below, or the message
    // points at the wrong field.
    view = finder.findRequiredView(source, R.id.swip_viewpage, "field 'rollViewPager'");
    target.rollViewPager = finder.castView(view, R.id.swip_viewpage, "field 'rollViewPager'");
    view = finder.findRequiredView(source, R.id.swip_viewpage_2, "field 'rollViewPager_2'");
    target.rollViewPager_2 = finder.castView(view, R.id.swip_viewpage_2, "field 'rollViewPager_2'");
    view = finder.findRequiredView(source, R.id.gridlayout, "field 'gridLayout'");
    target.gridLayout = finder.castView(view, R.id.gridlayout, "field 'gridLayout'");
    view = finder.findRequiredView(source, R.id.home_gridlayout2x2, "field 'gridlayout_menus'");
    target.gridlayout_menus = finder.castView(view, R.id.home_gridlayout2x2, "field 'gridlayout_menus'");
    view = finder.findRequiredView(source, R.id.main_banner, "field 'banner_1'");
    target.banner_1 = finder.castView(view, R.id.main_banner, "field 'banner_1'");
    view = finder.findRequiredView(source, R.id.banner_2_1, "field 'banner_2_1'");
    target.banner_2_1 = finder.castView(view, R.id.banner_2_1, "field 'banner_2_1'");
    view = finder.findRequiredView(source, R.id.banner_2_2, "field 'banner_2_2'");
    target.banner_2_2 = finder.castView(view, R.id.banner_2_2, "field 'banner_2_2'");
    view = finder.findRequiredView(source, R.id.text, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.text, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.tv_left11, "field 'tv_left11'");
    target.tv_left11 = finder.castView(view, R.id.tv_left11, "field 'tv_left11'");
    view = finder.findRequiredView(source, R.id.banner_3_1, "field 'banner_3_1'");
    target.banner_3_1 = finder.castView(view, R.id.banner_3_1, "field 'banner_3_1'");
    view = finder.findRequiredView(source, R.id.banner_3_2, "field 'banner_3_2'");
    target.banner_3_2 = finder.castView(view, R.id.banner_3_2, "field 'banner_3_2'");
    view = finder.findRequiredView(source, R.id.banner_3_3, "field 'banner_3_3'");
    target.banner_3_3 = finder.castView(view, R.id.banner_3_3, "field 'banner_3_3'");
    view = finder.findRequiredView(source, R.id.banner_3_4, "field 'banner_3_4'");
    target.banner_3_4 = finder.castView(view, R.id.banner_3_4, "field 'banner_3_4'");
    view = finder.findRequiredView(source, R.id.iv_left_message, "field 'iv_left_message'");
    target.iv_left_message = finder.castView(view, R.id.iv_left_message, "field 'iv_left_message'");
    view = finder.findRequiredView(source, R.id.iv_left_not_message, "field 'iv_left_not_message'");
    target.iv_left_not_message = finder.castView(view, R.id.iv_left_not_message, "field 'iv_left_not_message'");
    view = finder.findRequiredView(source, R.id.iv_left_right, "field 'iv_left_right'");
    target.iv_left_right = finder.castView(view, R.id.iv_left_right, "field 'iv_left_right'");
    view = finder.findRequiredView(source, R.id.iv_left_right_erweima, "field 'iv_left_right_erweima'");
    target.iv_left_right_erweima = finder.castView(view, R.id.iv_left_right_erweima, "field 'iv_left_right_erweima'");
    view = finder.findRequiredView(source, R.id.iv_right_fuction, "field 'iv_right_fuction'");
    target.iv_right_fuction = finder.castView(view, R.id.iv_right_fuction, "field 'iv_right_fuction'");
    view = finder.findRequiredView(source, R.id.img_yanggaung, "field 'img_yanggaung'");
    target.img_yanggaung = finder.castView(view, R.id.img_yanggaung, "field 'img_yanggaung'");
    view = finder.findRequiredView(source, R.id.img_yanggaung_scrollbar, "field 'img_yanggaung_scrollbar'");
    target.img_yanggaung_scrollbar = finder.castView(view, R.id.img_yanggaung_scrollbar, "field 'img_yanggaung_scrollbar'");
    // listview, listview2 and lv_home_fuction are all cast to ListViewForScrollView, and home_sv
    // to ScrollView. The layout must use those classes, or subclasses of them, under these ids.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.listview2, "field 'listview2'");
    target.listview2 = finder.castView(view, R.id.listview2, "field 'listview2'");
    view = finder.findRequiredView(source, R.id.home_sv, "field 'home_sv'");
    target.home_sv = finder.castView(view, R.id.home_sv, "field 'home_sv'");
    view = finder.findRequiredView(source, R.id.home_relativelayout, "field 'home_relativelayout'");
    target.home_relativelayout = finder.castView(view, R.id.home_relativelayout, "field 'home_relativelayout'");
    view = finder.findRequiredView(source, R.id.ll_goods2_list1, "field 'll_goods2_list1'");
    target.ll_goods2_list1 = finder.castView(view, R.id.ll_goods2_list1, "field 'll_goods2_list1'");
    view = finder.findRequiredView(source, R.id.ll_goods2_list2, "field 'll_goods2_list2'");
    target.ll_goods2_list2 = finder.castView(view, R.id.ll_goods2_list2, "field 'll_goods2_list2'");
    view = finder.findRequiredView(source, R.id.lv_home_fuction, "field 'lv_home_fuction'");
    target.lv_home_fuction = finder.castView(view, R.id.lv_home_fuction, "field 'lv_home_fuction'");
  }

  /**
   * Clears every field that inject sets, in the same order. When a field is added to or removed
   * from inject, it must be added here or removed here too, or a stale view reference stays on the
   * fragment.
   */
  @Override public void reset(T target) {
    target.rollViewPager = null;
    target.rollViewPager_2 = null;
    target.gridLayout = null;
    target.gridlayout_menus = null;
    target.banner_1 = null;
    target.banner_2_1 = null;
    target.banner_2_2 = null;
    target.mTextView = null;
    target.tv_left11 = null;
    target.banner_3_1 = null;
    target.banner_3_2 = null;
    target.banner_3_3 = null;
    target.banner_3_4 = null;
    target.iv_left_message = null;
    target.iv_left_not_message = null;
    target.iv_left_right = null;
    target.iv_left_right_erweima = null;
    target.iv_right_fuction = null;
    target.img_yanggaung = null;
    target.img_yanggaung_scrollbar = null;
    target.listview = null;
    target.listview2 = null;
    target.home_sv = null;
    target.home_relativelayout = null;
    target.ll_goods2_list1 = null;
    target.ll_goods2_list2 = null;
    target.lv_home_fuction = null;
  }
}

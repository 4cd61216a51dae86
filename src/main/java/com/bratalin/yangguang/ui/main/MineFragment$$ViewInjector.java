/*
 * Copies the views of a MineFragment's layout into its fields and clears them again. inject looks
 * up each view id in source through the ButterKnife finder, casts it to the field's declared type
 * and assigns it to the target. reset sets the same 23 fields back to null. inject needs a source
 * that already holds the layout with these ids, and reset undoes its work for the same target.
 */
package com.bratalin.yangguang.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.bratalin.yangguang.R;

/**
 * Binds the views of {@link MineFragment} to its annotated fields.
 */
public class MineFragment$$ViewInjector<T extends com.bratalin.yangguang.ui.main.MineFragment> implements ButterKnife.Injector<T> {

  /**
   * Every lookup is required, so the finder fails with the quoted field description when an id is
   * absent. The first missing view stops binding and leaves the later fields unset.
   */
  @Override
  public void inject(ButterKnife.Finder finder, final T target, final Object source) {

    // One local is reused for every lookup; only the assignment to target keeps each view.
    View view = null;
    // gradeslayout
    view = finder.findRequiredView(source, R.id.gradeslayout, "field 'myGradesLayout'");
      // castView converts the found View to the field's declared type, here MyGradesLayout. A view
      // of another class under this id makes it fail with the same field description.
      target.myGradesLayout = finder.castView(view, R.id.gradeslayout, "field 'myGradesLayout'");
    
    // gradeslayout2
    view = finder.findRequiredView(source, R.id.gradeslayout2, "field 'myGradesLayout2'");
      target.myGradesLayout2 = finder.castView(view, R.id.gradeslayout2, "field 'myGradesLayout2'");
    
    // mygridlayout
    view = finder.findRequiredView(source, R.id.mygridlayout, "field 'mygridlayout'");
      target.mygridlayout = finder.castView(view, R.id.mygridlayout, "field 'mygridlayout'");
    
    // rl_top_person
    view = finder.findRequiredView(source, R.id.rl_top_person, "field 'mRl_person'");
      target.mRl_person = finder.castView(view, R.id.rl_top_person, "field 'mRl_person'");
    
    // check_more
    view = finder.findRequiredView(source, R.id.check_more, "field 'check_more'");
      target.check_more = finder.castView(view, R.id.check_more, "field 'check_more'");
    
    // ll_info
    view = finder.findRequiredView(source, R.id.ll_info, "field 'll_info'");
      target.ll_info = finder.castView(view, R.id.ll_info, "field 'll_info'");
    
    // rl_grades
    view = finder.findRequiredView(source, R.id.rl_grades, "field 'rl_grades'");
      target.rl_grades = finder.castView(view, R.id.rl_grades, "field 'rl_grades'");
    
    // linearlayout_mine_erweima
    view = finder.findRequiredView(source, R.id.linearlayout_mine_erweima, "field 'linearlayout_mine_erweima'");
      target.linearlayout_mine_erweima = finder.castView(view, R.id.linearlayout_mine_erweima, "field 'linearlayout_mine_erweima'");
    
    // iv_mine_banner
    view = finder.findRequiredView(source, R.id.iv_mine_banner, "field 'iv_bottom'");
      // The id and the field name differ here: R.id.iv_mine_banner fills iv_bottom. Renaming one
      // side does not rename the other.
      target.iv_bottom = finder.castView(view, R.id.iv_mine_banner, "field 'iv_bottom'");
    
    // mine_message
    view = finder.findRequiredView(source, R.id.mine_message, "field 'mMess'");
      target.mMess = finder.castView(view, R.id.mine_message, "field 'mMess'");
    
    // red_dot
    view = finder.findRequiredView(source, R.id.red_dot, "field 'redDot'");
      target.redDot = finder.castView(view, R.id.red_dot, "field 'redDot'");
    
    // mine_setting
    view = finder.findRequiredView(source, R.id.mine_setting, "field 'mSetting'");
      target.mSetting = finder.castView(view, R.id.mine_setting, "field 'mSetting'");
    
    // mine_head
    view = finder.findRequiredView(source, R.id.mine_head, "field 'userHead'");
      target.userHead = finder.castView(view, R.id.mine_head, "field 'userHead'");
    
    // mine_edit
    view = finder.findRequiredView(source, R.id.mine_edit, "field 'userNameEdit'");
      target.userNameEdit = finder.castView(view, R.id.mine_edit, "field 'userNameEdit'");
    
    // mine_background
    view = finder.findRequiredView(source, R.id.mine_background, "field 'iv_background'");
      target.iv_background = finder.castView(view, R.id.mine_background, "field 'iv_background'");
    
    // imageview_huiyuanka
    view = finder.findRequiredView(source, R.id.imageview_huiyuanka, "field 'imageview_huiyuanka'");
      target.imageview_huiyuanka = finder.castView(view, R.id.imageview_huiyuanka, "field 'imageview_huiyuanka'");
    
    // mine_user_name
    view = finder.findRequiredView(source, R.id.mine_user_name, "field 'userName'");
      target.userName = finder.castView(view, R.id.mine_user_name, "field 'userName'");
    
    // mine_fenzhi
    view = finder.findRequiredView(source, R.id.mine_fenzhi, "field 'mScore'");
      target.mScore = finder.castView(view, R.id.mine_fenzhi, "field 'mScore'");
    
    // tv_num
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mUserNum'");
      target.mUserNum = finder.castView(view, R.id.tv_num, "field 'mUserNum'");
    
    // tv_user_empty
    view = finder.findRequiredView(source, R.id.tv_user_empty, "field 'tv_user_empty'");
      target.tv_user_empty = finder.castView(view, R.id.tv_user_empty, "field 'tv_user_empty'");
    
    // mine_user_vipkind
    view = finder.findRequiredView(source, R.id.mine_user_vipkind, "field 'user_vipkind'");
      target.user_vipkind = finder.castView(view, R.id.mine_user_vipkind, "field 'user_vipkind'");
    
    // tv_foryou
    view = finder.findRequiredView(source, R.id.tv_foryou, "field 'tv_foryou'");
      target.tv_foryou = finder.castView(view, R.id.tv_foryou, "field 'tv_foryou'");
    
    // tv_more
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tv_more'");
      target.tv_more = finder.castView(view, R.id.tv_more, "field 'tv_more'");
    
    }

  /**
   * Nulls each field that inject assigned, in the same order, so the target keeps no references to
   * the bound views once this runs. No finder or source is needed.
   */
  @Override
  public void reset(final T target) {

      target.myGradesLayout = null;
      target.myGradesLayout2 = null;
      target.mygridlayout = null;
      target.mRl_person = null;
      target.check_more = null;
      target.ll_info = null;
      target.rl_grades = null;
      target.linearlayout_mine_erweima = null;
      target.iv_bottom = null;
      target.mMess = null;
      target.redDot = null;
      target.mSetting = null;
      target.userHead = null;
      target.userNameEdit = null;
      target.iv_background = null;
      target.imageview_huiyuanka = null;
      target.userName = null;
      target.mScore = null;
      target.mUserNum = null;
      target.tv_user_empty = null;
      target.user_vipkind = null;
      target.tv_foryou = null;
      target.tv_more = null;
      }

}

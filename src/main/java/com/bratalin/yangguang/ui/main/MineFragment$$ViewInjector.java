package com.bratalin.yangguang.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratalin.yangguang.R;
import com.bratalin.yangguang.ui.widgets.mine.MyGradesLayout;
import com.bratalin.yangguang.ui.widgets.mine.MyGradesLayout2;
import com.bratalin.yangguang.ui.widgets.mine.MyGridLayout;
import com.lltx.lib.sdk.widgets.BadgeView;
import com.lltx.lib.sdk.widgets.CircleImageView;

/**
 * Binds the views of {@link MineFragment} to its annotated fields.
 */
public class MineFragment$$ViewInjector<T extends com.bratalin.yangguang.ui.main.MineFragment> implements ButterKnife.Injector<T> {

  /**
   * Each annotated field is looked up under source by its id, then cast to the field's declared
   * type.
   */
  @Override
  public void inject(ButterKnife.Finder finder, final T target, final Object source) {

    // One local is reused for every lookup and holds only the most recent view.
    View view = null;
    // gradeslayout
    view = (View)finder.findRequiredView(source, R.id.gradeslayout, "field 'myGradesLayout'");
      // castView checks the found view against the field type. A layout element of another class
      // fails here with the same description.
      target.myGradesLayout = (MyGradesLayout)finder.castView(view, R.id.gradeslayout, "field 'myGradesLayout'");
    
    // gradeslayout2
    view = (View)finder.findRequiredView(source, R.id.gradeslayout2, "field 'myGradesLayout2'");
      target.myGradesLayout2 = (MyGradesLayout2)finder.castView(view, R.id.gradeslayout2, "field 'myGradesLayout2'");
    
    // mygridlayout
    view = (View)finder.findRequiredView(source, R.id.mygridlayout, "field 'mygridlayout'");
      target.mygridlayout = (MyGridLayout)finder.castView(view, R.id.mygridlayout, "field 'mygridlayout'");
    
    // rl_top_person
    view = (View)finder.findRequiredView(source, R.id.rl_top_person, "field 'mRl_person'");
      target.mRl_person = (RelativeLayout)finder.castView(view, R.id.rl_top_person, "field 'mRl_person'");
    
    // check_more
    view = (View)finder.findRequiredView(source, R.id.check_more, "field 'check_more'");
      target.check_more = (RelativeLayout)finder.castView(view, R.id.check_more, "field 'check_more'");
    
    // ll_info
    view = (View)finder.findRequiredView(source, R.id.ll_info, "field 'll_info'");
      target.ll_info = (LinearLayout)finder.castView(view, R.id.ll_info, "field 'll_info'");
    
    // rl_grades
    view = (View)finder.findRequiredView(source, R.id.rl_grades, "field 'rl_grades'");
      target.rl_grades = (LinearLayout)finder.castView(view, R.id.rl_grades, "field 'rl_grades'");
    
    // linearlayout_mine_erweima
    view = (View)finder.findRequiredView(source, R.id.linearlayout_mine_erweima, "field 'linearlayout_mine_erweima'");
      target.linearlayout_mine_erweima = (LinearLayout)finder.castView(view, R.id.linearlayout_mine_erweima, "field 'linearlayout_mine_erweima'");
    
    // iv_mine_banner
    view = (View)finder.findRequiredView(source, R.id.iv_mine_banner, "field 'iv_bottom'");
      target.iv_bottom = (ImageView)finder.castView(view, R.id.iv_mine_banner, "field 'iv_bottom'");
    
    // mine_message
    view = (View)finder.findRequiredView(source, R.id.mine_message, "field 'mMess'");
      target.mMess = (RelativeLayout)finder.castView(view, R.id.mine_message, "field 'mMess'");
    
    // red_dot
    view = (View)finder.findRequiredView(source, R.id.red_dot, "field 'redDot'");
      target.redDot = (BadgeView)finder.castView(view, R.id.red_dot, "field 'redDot'");
    
    // mine_setting
    view = (View)finder.findRequiredView(source, R.id.mine_setting, "field 'mSetting'");
      target.mSetting = (ImageView)finder.castView(view, R.id.mine_setting, "field 'mSetting'");
    
    // mine_head
    view = (View)finder.findRequiredView(source, R.id.mine_head, "field 'userHead'");
      target.userHead = (CircleImageView)finder.castView(view, R.id.mine_head, "field 'userHead'");
    
    // mine_edit
    view = (View)finder.findRequiredView(source, R.id.mine_edit, "field 'userNameEdit'");
      target.userNameEdit = (LinearLayout)finder.castView(view, R.id.mine_edit, "field 'userNameEdit'");
    
    // mine_background
    view = (View)finder.findRequiredView(source, R.id.mine_background, "field 'iv_background'");
      target.iv_background = (ImageView)finder.castView(view, R.id.mine_background, "field 'iv_background'");
    
    // imageview_huiyuanka
    view = (View)finder.findRequiredView(source, R.id.imageview_huiyuanka, "field 'imageview_huiyuanka'");
      target.imageview_huiyuanka = (ImageView)finder.castView(view, R.id.imageview_huiyuanka, "field 'imageview_huiyuanka'");
    
    // mine_user_name
    view = (View)finder.findRequiredView(source, R.id.mine_user_name, "field 'userName'");
      target.userName = (TextView)finder.castView(view, R.id.mine_user_name, "field 'userName'");
    
    // mine_fenzhi
    view = (View)finder.findRequiredView(source, R.id.mine_fenzhi, "field 'mScore'");
      target.mScore = (TextView)finder.castView(view, R.id.mine_fenzhi, "field 'mScore'");
    
    // tv_num
    view = (View)finder.findRequiredView(source, R.id.tv_num, "field 'mUserNum'");
      target.mUserNum = (TextView)finder.castView(view, R.id.tv_num, "field 'mUserNum'");
    
    // tv_user_empty
    view = (View)finder.findRequiredView(source, R.id.tv_user_empty, "field 'tv_user_empty'");
      target.tv_user_empty = (TextView)finder.castView(view, R.id.tv_user_empty, "field 'tv_user_empty'");
    
    // mine_user_vipkind
    view = (View)finder.findRequiredView(source, R.id.mine_user_vipkind, "field 'user_vipkind'");
      target.user_vipkind = (TextView)finder.castView(view, R.id.mine_user_vipkind, "field 'user_vipkind'");
    
    // tv_foryou
    view = (View)finder.findRequiredView(source, R.id.tv_foryou, "field 'tv_foryou'");
      target.tv_foryou = (TextView)finder.castView(view, R.id.tv_foryou, "field 'tv_foryou'");
    
    // tv_more
    view = (View)finder.findRequiredView(source, R.id.tv_more, "field 'tv_more'");
      target.tv_more = (TextView)finder.castView(view, R.id.tv_more, "field 'tv_more'");
    
    }

  /**
   * Clears every field set in inject. After this runs, the fragment's data binding and click
   * handling must not touch these views, because each is null.
   */
  @Override
  public void reset(final T target) {

      // This list must mirror inject one to one. Adding an annotated field means adding both a
      // lookup pair above and a null here.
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

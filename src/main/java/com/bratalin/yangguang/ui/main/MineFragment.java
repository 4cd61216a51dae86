/*
 * Builds the account page: at bind time it registers for events, reads the server action for the
 * page from the local database and wires the navigation grid, then requests the page data. Each
 * successful reply is stored in resultDomain, and reSet turns it into the grid list, level bar,
 * score, card, avatar, unread badge and banner. onClick reads the same stored reply to decide
 * where each tap goes. Login state lives in BratalinApplication and is switched here on a returned
 * user, on login and logout events, and when binding the logged-in data throws. refresh needs
 * actionDomain, so bindViews must run first.
 */
package com.bratalin.yangguang.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.common.util.RelUtil;
import com.bratalin.yangguang.database.dao.DBAction;
import com.bratalin.yangguang.domain.mine.MinePageDomain;
import com.bratalin.yangguang.domain.mine.UserDomain;
import com.bratalin.yangguang.event.JpushIdEvent;
import com.bratalin.yangguang.event.LogOutEvent;
import com.bratalin.yangguang.event.LoginSuccessEvent;
import com.bratalin.yangguang.event.ScoreChangeEvent;
import com.bratalin.yangguang.net.MHttp;
import com.bratalin.yangguang.ui.base.BaseFragment;
import com.bratalin.yangguang.ui.login.LoginActivity;
import com.bratalin.yangguang.ui.profile.AboutActivity;
import com.bratalin.yangguang.ui.profile.QrActivity;
import com.bratalin.yangguang.ui.widgets.mine.MyGradesLayout;
import com.bratalin.yangguang.ui.widgets.mine.MyGradesLayout2;
import com.bratalin.yangguang.ui.widgets.mine.MyGridLayout;
import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.net.Params;
import com.lltx.lib.sdk.net.callback.ObjectCallback;
import com.lltx.lib.sdk.net.callback.StringCallback;
import com.lltx.lib.sdk.tool.BitmapHelp;
import com.lltx.lib.sdk.tool.IntentTool;
import com.lltx.lib.sdk.tool.MLog;
import com.lltx.lib.sdk.tool.SharedPreferencesTool;
import com.lltx.lib.sdk.utils.AppUtils;
import com.lltx.lib.sdk.widgets.BadgeView;
import com.lltx.lib.sdk.widgets.CircleImageView;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every tappable view registered in bindViews and reSet,
 * dispatching on the view id.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Only one of the two level bars is shown for a logged-in user, chosen by the user's
	 * isCanUpgrade flag; both are hidden on logout.
	 */
	@InjectView(R.id.gradeslayout) MyGradesLayout myGradesLayout;//vip达人
	@InjectView(R.id.gradeslayout2) MyGradesLayout2 myGradesLayout2;//初级会员
	@InjectView(R.id.mygridlayout) MyGridLayout mygridlayout;
	@InjectView(R.id.rl_top_person) RelativeLayout mRl_person;//用户信息展示模块
	@InjectView(R.id.check_more) RelativeLayout check_more;
	@InjectView(R.id.ll_info) LinearLayout ll_info;
	@InjectView(R.id.rl_grades) LinearLayout rl_grades;
	@InjectView(R.id.linearlayout_mine_erweima) LinearLayout linearlayout_mine_erweima;
	@InjectView(R.id.iv_mine_banner) ImageView iv_bottom;//推荐栏
	@InjectView(R.id.mine_message) RelativeLayout mMess;//我的消息
	/**
	 * Shown with the count when the page reports unread messages. Otherwise it is made INVISIBLE,
	 * so it keeps its space in the layout.
	 */
	@InjectView(R.id.red_dot) BadgeView redDot; //我的消息小红点
	@InjectView(R.id.mine_setting) ImageView mSetting;//设置
	@InjectView(R.id.mine_user_name) TextView userName;
	@InjectView(R.id.mine_edit) LinearLayout userNameEdit;
	@InjectView(R.id.mine_background) ImageView iv_background;
	@InjectView(R.id.imageview_huiyuanka) ImageView imageview_huiyuanka;
	@InjectView(R.id.mine_head) CircleImageView userHead;
	@InjectView(R.id.mine_fenzhi) TextView mScore;//分值
	@InjectView(R.id.tv_num) TextView mUserNum;//用户会员号
	@InjectView(R.id.tv_user_empty) TextView tv_user_empty;//用户名的空布局
	@InjectView(R.id.mine_user_vipkind) TextView user_vipkind;//卡片类的
	@InjectView(R.id.tv_foryou) TextView tv_foryou;//最底部简语为您推荐
	@InjectView(R.id.tv_more) TextView tv_more;//最底部推荐栏的更多文字

	private UnreadCountChangeListener listener;
	private int unreadMsgCnt;//消息未读数
	// 我的页面数据
	private MinePageDomain resultDomain;
	/**
	 * Handed to the grid once in bindViews. After that, reSet clears and refills it in place and
	 * then calls notifyDataSetChanged, so this field is never pointed at another list.
	 */
	private final List<ActionDomain> mNavigationList = new ArrayList<ActionDomain>();
	/**
	 * actionDomain is the request that refresh sends. It is read from the local database in
	 * bindViews, so refresh has it only after bindViews has run.
	 */
	private ActionDomain actionDomain,compeletDomain;//获取我的页面的数据的接口类
	/**
	 * Both are copied from the user in reSet; cardNum also forms the last part of the string
	 * passed to the card screen.
	 */
	private String cardKind;//会员卡种类（用户中心才有的）
	private String cardNum;//会员卡号
	private UserDomain mUser;//用户信息

	@Override
	public void initTitle() {
		setNoToolBar();
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_mine;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void bindViews() {
		// Registration here is paired with unregister in onDestroy; the login and logout events
		// below arrive only between the two.
		EventBus.getDefault().register(this);
		DBAction dbAction = DBAction.getInstance(getActivity());
		// The database is opened only for these two lookups and closed right after them.
		dbAction.open();
		actionDomain = dbAction.getActionByRel("app.pt.getuser_center");
		compeletDomain = dbAction.getActionByText("完善资料");
		dbAction.close();
		mygridlayout.setOnChoiceListener(new MyGridLayout.onItemClickListener() {
			@Override
			public void onClick(ActionDomain item, int position) {
				// A tapped grid entry opens through its own action, the same way as the page's
				// other server-driven links.
				RelUtil.goActivityByAction(getActivity(), item);
			}
		});
		// The list is still empty at this point and is filled when the first reply reaches reSet.
		mygridlayout.setDates(mNavigationList);

		check_more.setOnClickListener(this);
		tv_user_empty.setOnClickListener(this);
		linearlayout_mine_erweima.setOnClickListener(this);
		userNameEdit.setOnClickListener(this);
		userHead.setOnClickListener(this);
		iv_bottom.setOnClickListener(this);
		mSetting.setOnClickListener(this);
		mMess.setOnClickListener(this);
		// The loading view is shown before the request. It is replaced by content on success, or
		// by the error view on a first failure; the retry listener repeats both steps.
		showLoadingView();
		refresh();
		setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoadingView();
				refresh();
			}
		});

	}

	/**
	 * 刷新页面
	 */

	@Override
	public void refresh() {
		Log.i("注册123", "Mine...refresh执行了。。。。。。。。。。。");
		MLog.d(TAG, "刷新我的页面");
		// Sends the page action with no extra params and parses the reply into MinePageDomain.
		MHttp.doNewHttp(TAG, null, actionDomain, new ObjectCallback<MinePageDomain>(MinePageDomain.class) {
			@Override
			public void onError(Exception e) {
				if(resultDomain==null){
					showErrorView();
				}
			}

			@Override
			public void onSuccess(MinePageDomain result) {
				showContentView();
				// A user in the reply is taken as proof of login. The local login flag, account,
				// cached name and avatar are then refreshed from it, and a JpushIdEvent is posted.
				// A reply without a user changes none of these.
				if(result.getUser()!=null){
					//说明已经处于登录状态了（利用该status对用户是否登录信息进行验证，可能因为其他原因导致的退出登录）
					BratalinApplication.setLoginStatus(true);
					BratalinApplication.updateAccount(result.getUser().getMobile());
					SharedPreferencesTool.setName(getActivity(), result.getUser().getUserName());
					SharedPreferencesTool.setHead(getActivity(),result.getUser().getUserPhoto());
					EventBus.getDefault().post(new JpushIdEvent());
				}
				// The result is stored before reSet, because reSet reads only resultDomain, not
				// the callback argument.
				resultDomain = result;
				reSet();
			}

			@Override
			public void onFinish() {
				// Runs after both success and error, so the dialog is dismissed either way.
				dissMissDialog();
			}
		});
	}


	/**
	 * 数据绑定处理
	 */
	private void reSet() {
		//功能菜单列表
		mNavigationList.clear();
		if (resultDomain != null
				&& resultDomain.getNavigations() != null) {
			// Navigation entries from the reply replace the old ones; a reply with none leaves the
			// grid empty.
			mNavigationList.addAll(resultDomain.getNavigations());
		}

		mygridlayout.notifyDataSetChanged();
		//----------------------------------
		if (resultDomain.getRecommand() != null) {
			tv_foryou.setText(resultDomain.getRecommand().getTitle());
			tv_more.setText(resultDomain.getRecommand().getAction().getText());
		}
		// Whether the user sections are filled depends on the stored login flag, not on this reply
		// having a user. A reply without a user while the flag is set therefore ends in the catch
		// below, which logs the user out.
		boolean login = BratalinApplication.appInfo.isLogin();
		//----------------------------------
		try{
			if (login) {
				// The score is cached and broadcast as a ScoreChangeEvent before any view is
				// touched.
				SharedPreferencesTool.setGrade(getActivity(),resultDomain.getUser().getScore());
				EventBus.getDefault().post(new ScoreChangeEvent(resultDomain.getUser().getScore()));
				mUser = resultDomain.getUser();
				/**********************vip等级控制***********************/
				if(mUser.isCanUpgrade()){
					myGradesLayout.setVisibility(View.VISIBLE);
					myGradesLayout2.setVisibility(View.GONE);
					myGradesLayout.setVipList(resultDomain.getLevels());
					// The last entry of the level list is taken as the top level, so the server
					// must send levels in ascending order. Without levels the top stays unset.
					if (resultDomain.getLevels() != null && !resultDomain.getLevels().isEmpty())
					myGradesLayout.setMaxGrades(resultDomain.getLevels().get(resultDomain.getLevels().size()-1).getExp());
					myGradesLayout.setNowGrades(mUser.getExp());
					myGradesLayout.setHint(mUser.getHint());
				}else {
					// The second bar gets the same level list, top level, experience and hint;
					// only which bar is visible differs.
					myGradesLayout2.setVisibility(View.VISIBLE);
					myGradesLayout.setVisibility(View.GONE);
					myGradesLayout2.setVipList(resultDomain.getLevels());
					if (resultDomain.getLevels() != null && !resultDomain.getLevels().isEmpty())
					myGradesLayout2.setMaxGrades(resultDomain.getLevels().get(resultDomain.getLevels().size()-1).getExp());
					myGradesLayout2.setNowGrades(mUser.getExp());
					myGradesLayout2.setHint(mUser.getHint());
				}
				/**************************积分设置**************************************/
				if (String.valueOf(mUser.getScore()).length() > 9) {
					// Text size shrinks with the length of String.valueOf(score). Ten or more
					// characters give 15sp, 8 or 9 give 17sp, and 7 or fewer give 19sp; for
					// example, a 9-character score is shown at 17sp.
					mScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				} else if (String.valueOf(mUser.getScore()).length() > 7) {
					mScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				} else {
					mScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
				}
				// The score's string form is parsed as a float and cast to int, which drops any
				// fractional part: 12.7 is shown as 12.
				float jifen = Float.parseFloat(String.valueOf(mUser.getScore()));
				mScore.setText(""+(int)jifen);

				/**************************会员卡展示**************************************/

				cardKind = mUser.getCardType();
				user_vipkind.setText(cardKind);
				cardNum = mUser.getCardNum();
				mUserNum.setText(cardNum);

				// The card image becomes clickable only when a first card image exists. The
				// listener is never removed, so it stays set after a later reply without one.
				if (!TextUtils.isEmpty(mUser.getCardImage1())) {
					imageview_huiyuanka.setOnClickListener(this);
				}

				// These four visibility changes switch from the logged-out layout to the logged-in
				// one, and onLogOutEvent reverses them.
				ll_info.setVisibility(View.VISIBLE);
				rl_grades.setVisibility(View.VISIBLE);
				linearlayout_mine_erweima.setVisibility(View.VISIBLE);
				tv_user_empty.setVisibility(View.GONE);
				userName.setText(mUser.getUserName());//将用户名展示到页面中
				Log.e("mUser.getUserPhoto()", String.valueOf(mUser.getUserPhoto()));
				if(!TextUtils.isEmpty(mUser.getUserPhoto())){//用户头像，将用户头像展示到页面中
					// The avatar is replaced only when a photo URL is given; otherwise the
					// previous image stays.
					BitmapHelp.getBitmapUtils().display(userHead, mUser.getUserPhoto());
				}
				if(resultDomain.getUnreadMessageNumber()>0){//控制未读消息小红点的存在性
					redDot.setVisibility(View.VISIBLE);
					redDot.setBadgeCount(resultDomain.getUnreadMessageNumber());
				}else{
					redDot.setVisibility(View.INVISIBLE);
				}
				if(resultDomain.getRecommand() != null && resultDomain.getRecommand().getImage() != null){//判断该接口是否返回了广告图相对象，没有则不展示banner条
					if(!TextUtils.isEmpty(resultDomain.getRecommand().getImage().getSrc())){
						finalBitmap.display(iv_bottom, resultDomain.getRecommand().getImage().getSrc());//广告展示图片
					}
				}
			}
		}catch (Exception e){
			// Any exception while binding the logged-in data is treated as a lost login: the login
			// flag and account are cleared and a LogOutEvent is posted. That event resets the
			// views and refreshes again through onLogOutEvent.
			BratalinApplication.setLoginStatus(false);
            BratalinApplication.updateAccount("");
			EventBus.getDefault().post(new LogOutEvent());
		}

	}

	/**
	 * 退出登录
	 */
	private void logOut() {
		// 取消推送
		DBAction dbAction = DBAction.getInstance(getActivity());
		// The push unbind action is looked up first, and logOut2 runs only after that request
		// succeeds. A failure at either step shows a toast and leaves the user logged in.
		dbAction.open();
		ActionDomain actionDomain = dbAction.getActionByRel("app.pt.unbundling_jpush");
		dbAction.close();
		MHttp.doNewHttp(TAG, null, actionDomain, new StringCallback() {

			@Override
			public void onError(Exception e) {
				showTost("退出失败");
			}

			@Override
			public void onSuccess(String result) {
				logOut2();
			}

			@Override
			public void onFinish() {

			}
		});
	}

	private void logOut2(){
		DBAction dbAction = DBAction.getInstance(getActivity());
		dbAction.open();
		// Logout ends by requesting a new token, sending the device info as JSON.
		ActionDomain actionDomain = dbAction.getActionByRel("app.pt.gettoken");
		dbAction.close();

		Params params = new Params();
		// The channel code is stored on appInfo before it is serialized, so DeviceInfo carries it.
		BratalinApplication.appInfo.setChannel_value(AppUtils.getChannelCode(
				getActivity(), "SHANGYOU_CHANNEL_VALUE"));
		params.put("DeviceInfo",
				JSON.toJSONString(BratalinApplication.appInfo));

		MHttp.doNewHttp(TAG, params, actionDomain, new ObjectCallback<JSONObject>(JSONObject.class) {

			@Override
			public void onError(Exception e) {
				showTost("退出失败");
			}

			@Override
			public void onSuccess(JSONObject result) {
				// The login flag is cleared, the token replaced and the account emptied only after
				// the new token arrives. A LogOutEvent then updates this page, and finish() is
				// called.
				BratalinApplication.setLoginStatus(false);
				BratalinApplication.updateToken(result.getString("token"));
                BratalinApplication.updateAccount("");
				EventBus.getDefault().post(new LogOutEvent());
				finish();
			}

			@Override
			public void onFinish() {

			}
		});
	}


	@Override
	public void onClick(View v) {
		// Taps that need a logged-in user open the login screen instead when the login flag is
		// off.
		switch (v.getId()) {
//	用户信息条模块
			case R.id.tv_empty://打开登陆界面
				IntentTool.startActivity(getActivity(),
						LoginActivity.class);
				break;
			case R.id.mine_message://消息中心
				if(BratalinApplication.appInfo.isLogin()){
					RelUtil.goActivityByAction(getActivity(),
							resultDomain.getMessageCenter());
				}else{
					IntentTool.startActivity(getActivity(),
							LoginActivity.class);
				}
				break;
			case R.id.mine_setting://打开设置界面
				IntentTool.startActivity(getActivity(),
						AboutActivity.class);
				break;
			case R.id.linearlayout_mine_erweima://我的二维码
				// Nothing happens if the reply had no QR code.
				if(resultDomain.getQrCode()!=null){
					IntentTool.startActivity(getActivity(),
							QrActivity.class,resultDomain.getQrCode());
				}
				break;
			case R.id.mine_head://编辑头像
				// Both the login flag and an edit action are required; if either is missing, the
				// user is sent to the login screen.
				if(BratalinApplication.appInfo.isLogin()&&resultDomain.getEditPersonalInfo()!=null){
					RelUtil.goActivityByAction(getActivity(),resultDomain.getEditPersonalInfo());
				}else{
					IntentTool.startActivity(getActivity(),LoginActivity.class);
				}
				break;
			case R.id.tv_user_empty://空信息，登录
				IntentTool.startActivity(getActivity(), LoginActivity.class);
				break;
			case R.id.mine_edit://编辑资料
				if(resultDomain.getEditPersonalInfo()!=null&&BratalinApplication.appInfo.isLogin()){
					RelUtil.goActivityByAction(getActivity(),
							resultDomain.getEditPersonalInfo());
				}else{
					IntentTool.startActivity(getActivity(), LoginActivity.class);
				}
				break;
			case R.id.imageview_huiyuanka://会员卡点击，进入会员卡界面
				// The two card images and the card number are joined with '@'; for example, images
				// "a" and "b" with number 123 become "a@b@123".
				IntentTool.startActivity(getActivity(), HuiYuanKaActivity.class, mUser.getCardImage1()+"@"+mUser.getCardImage2()+"@"+cardNum);
				break;
			case R.id.check_more://我的页面，点击了进入更多
				// "More" and the banner open the recommendation's action and its image's action
				// respectively, and do nothing when those are absent.
				if(resultDomain.getRecommand()!=null)
				RelUtil.goActivityByAction(getActivity(),resultDomain.getRecommand().getAction());
				break;
			case R.id.iv_mine_banner://我的页面，点击广告
				if(resultDomain.getRecommand()!=null && resultDomain.getRecommand().getImage()!=null)
				RelUtil.goActivityByAction(getActivity(),resultDomain.getRecommand().getImage().getAction());
				break;
			}
	}

	/**
	 * 当用户滑倒我的页面时，对页面进行刷新
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.i("注册123", "Mine...setUserVisibleHint执行了。。。。。。。。。。。");
		// Becoming visible reloads the page only for a logged-in user; a logged-out page is not
		// refetched here.
		if(getUserVisibleHint()&&BratalinApplication.appInfo.isLogin()){
			refresh();
		}
	}

	/**
	 * 用户登录成功的信息处理
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginSuccessEvent(LoginSuccessEvent event) {
		Log.i("注册123", "Mine...onLoginSuccessEvent执行了。。。。。。。。。。。");
		// Login state is set from the event's user, and the event's page data is stored before
		// refresh, so content exists even if that request fails.
		BratalinApplication.setLoginStatus(true);
		BratalinApplication.updateAccount(event.getData().getUser().getMobile());
		resultDomain = event.getData();
		refresh();
	}

	/**
	 * 用户退出登录的信息处理
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLogOutEvent(LogOutEvent event) {
		Log.i("注册123", "Mine...onLogOutEvent执行了。。。。。。。。。。。");
		// An empty domain is stored rather than null. A failing refresh after logout therefore
		// keeps this logged-out layout instead of showing the error view.
		resultDomain = new MinePageDomain();
		myGradesLayout.setVisibility(View.GONE);
		myGradesLayout2.setVisibility(View.GONE);
		ll_info.setVisibility(View.INVISIBLE);
		rl_grades.setVisibility(View.INVISIBLE);
		linearlayout_mine_erweima.setVisibility(View.INVISIBLE);
		tv_user_empty.setVisibility(View.VISIBLE);
		redDot.setVisibility(View.INVISIBLE);
		// The avatar goes back to the default image, since reSet does not fill the user views
		// while logged out.
		userHead.setImageResource(R.drawable.iv_head_default);
		refresh();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		listener = null;
		// Matches the register call in bindViews, so no further events reach this fragment.
		EventBus.getDefault().unregister(this);
	}

}

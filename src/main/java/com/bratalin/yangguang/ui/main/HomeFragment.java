/*
 * Builds the home page. It fills sliders, banner images, two grids, a scrolling headline, two
 * goods lists and a pop-up function list from network replies, and turns taps into page
 * navigation. bindViews registers with EventBus, connects adapters and grids to the list fields,
 * sets the click handlers and calls refresh. refresh reads four actions by rel from the local
 * database and sends one request for each. The home-page reply is kept in resultDomain and spread
 * over the views by reSet and refreshBanner. The user-center reply is kept in minePageDomain and
 * drives the login header. Scanned codes pass through camera permission and a scan activity before
 * DealScanResult turns them into a web page, while login, logout, refresh and visibility changes
 * call refresh again.
 */
package com.bratalin.yangguang.ui.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.common.util.RelUtil;
import com.bratalin.yangguang.database.dao.DBAction;
import com.bratalin.yangguang.domain.home.HomeLoopAdDomain;
import com.bratalin.yangguang.domain.home.HomeMenuDomain;
import com.bratalin.yangguang.domain.home.HomeScanUrls;
import com.bratalin.yangguang.domain.home.HomeSelaction;
import com.bratalin.yangguang.domain.home.HomeSocialDomain;
import com.bratalin.yangguang.domain.home.HttpResultHomePageDomain;
import com.bratalin.yangguang.domain.home.ScoreGoodDomain;
import com.bratalin.yangguang.domain.home.ScrollBar;
import com.bratalin.yangguang.domain.home.SrcGoodsDomain;
import com.bratalin.yangguang.domain.mine.MinePageDomain;
import com.bratalin.yangguang.event.JpushIdEvent;
import com.bratalin.yangguang.event.LogOutEvent;
import com.bratalin.yangguang.event.LoginSuccessEvent;
import com.bratalin.yangguang.event.RefreshEvent;
import com.bratalin.yangguang.event.StoreChangeEvent;
import com.bratalin.yangguang.net.MHttp;
import com.bratalin.yangguang.ui.adapter.HomeADAdapter;
import com.bratalin.yangguang.ui.adapter.HomeFuctionAdapter;
import com.bratalin.yangguang.ui.adapter.HorListAdapter;
import com.bratalin.yangguang.ui.adapter.LoopViewPageAdapter;
import com.bratalin.yangguang.ui.base.BaseRefreshFragment;
import com.bratalin.yangguang.ui.login.LoginActivity;
import com.bratalin.yangguang.ui.profile.QrActivity;
import com.bratalin.yangguang.ui.widgets.guider.HighLightGuideView;
import com.bratalin.yangguang.ui.widgets.home.GridLayout2x2;
import com.bratalin.yangguang.ui.widgets.home.HomeGridLayout5x2;
import com.bratalin.yangguang.ui.widgets.home.ListViewForScrollView;
import com.bratalin.yangguang.ui.widgets.home.VTextview;
import com.google.gson.Gson;
import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.net.callback.ObjectCallback;
import com.lltx.lib.sdk.net.callback.StringCallback;
import com.lltx.lib.sdk.net.exception.ShowInfoException;
import com.lltx.lib.sdk.tool.IntentTool;
import com.lltx.lib.sdk.tool.SharedPreferencesTool;
import com.lltx.lib.sdk.widgets.adViewPager.SwipeViewPager;
import com.lltx.lib.sdk.widgets.recycleView.BasicRecyViewHolder;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The fragment is its own click listener for the banners and header icons. It is also its own
 * permission callback for the camera request, and the item listener of the first goods list.
 */
public class HomeFragment extends BaseRefreshFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks,
        AdapterView.OnItemClickListener {
    public static final int REQUEST_IMAGE = 200;
    @InjectView(R.id.swip_viewpage)
    SwipeViewPager rollViewPager;
    @InjectView(R.id.swip_viewpage_2)
    SwipeViewPager rollViewPager_2;
    @InjectView(R.id.gridlayout)
    HomeGridLayout5x2 gridLayout;
    @InjectView(R.id.home_gridlayout2x2)
    GridLayout2x2 gridlayout_menus;
    @InjectView(R.id.main_banner)
    ImageView banner_1;
    @InjectView(R.id.banner_2_1)
    ImageView banner_2_1;
    @InjectView(R.id.banner_2_2)
    ImageView banner_2_2;
    @InjectView(R.id.text)
    VTextview mTextView;
    @InjectView(R.id.tv_left11)
    TextView tv_left11;

    @InjectView(R.id.banner_3_1)
    ImageView banner_3_1;
    @InjectView(R.id.banner_3_2)
    ImageView banner_3_2;
    @InjectView(R.id.banner_3_3)
    ImageView banner_3_3;
    @InjectView(R.id.banner_3_4)
    ImageView banner_3_4;

    @InjectView(R.id.iv_left_message)
    ImageView iv_left_message;
    @InjectView(R.id.iv_left_not_message)
    ImageView iv_left_not_message;
    @InjectView(R.id.iv_left_right)
    ImageView iv_left_right;
    @InjectView(R.id.iv_left_right_erweima)
    ImageView iv_left_right_erweima;
    @InjectView(R.id.iv_right_fuction)
    ImageView iv_right_fuction;
    @InjectView(R.id.img_yanggaung)
    ImageView img_yanggaung;
    @InjectView(R.id.img_yanggaung_scrollbar)
    ImageView img_yanggaung_scrollbar;
    @InjectView(R.id.listview)
    ListViewForScrollView listview;
    @InjectView(R.id.listview2)
    ListViewForScrollView listview2;
    @InjectView(R.id.home_sv)
    ScrollView home_sv;
    @InjectView(R.id.home_relativelayout)
    RelativeLayout home_relativelayout;
    @InjectView(R.id.ll_goods2_list1)
    LinearLayout ll_goods2_list1;
    @InjectView(R.id.ll_goods2_list2)
    LinearLayout ll_goods2_list2;
    @InjectView(R.id.lv_home_fuction)
    ListViewForScrollView lv_home_fuction;

    /**
     * Headline texts shown by mTextView. Before any scroll bar arrives it holds one blank entry;
     * after that it holds one title per scroll bar item.
     */
    private ArrayList<String> titleList;
    private HorListAdapter mHorizontalListViewAdapter;
    private LoopViewPageAdapter mLoopAdapter;
    private LoopViewPageAdapter mLoopAdapter2;

    /**
     * Last successful home-page reply, null until the first one arrives. A failed request shows
     * the error view only while it is still null. Banner and store clicks made before it arrives
     * end in onClick's catch and do nothing.
     */
    private HttpResultHomePageDomain resultDomain;

    /**
     * These final lists are handed to adapters and grids once in bindViews. reSet must therefore
     * clear and refill them in place; a new list object would never reach the views.
     */
    private final List<HomeLoopAdDomain> mAdList = new ArrayList<HomeLoopAdDomain>();
    /**
     * Holds every slide of the second slider twice (see reSet), so its size is twice the number of
     * real slides.
     */
    private final List<HomeLoopAdDomain> mAdList2 = new ArrayList<HomeLoopAdDomain>();
    private final List<ActionDomain> mNavigationList = new ArrayList<ActionDomain>();
    private final List<HomeMenuDomain> mMenusList = new ArrayList<HomeMenuDomain>();
    private final List<HomeSocialDomain> mSocialList = new ArrayList<HomeSocialDomain>();
    /**
     * The horizontal goods click handler indexes this list by adapter position. It must hold the
     * same items, in the same order, as were passed to refreshDatas.
     */
    private final List<ScoreGoodDomain> mHotGoodsList = new ArrayList<ScoreGoodDomain>();
    /**
     * Base URLs that DealScanResult reads by position 0, 1 and 2. It is only replaced when the
     * server sends a non-empty list, so an empty reply keeps the earlier bases.
     */
    private final List<HomeScanUrls> mScanList = new ArrayList<HomeScanUrls>();

    /**
     * User-center reply. It starts as an empty object and onLogOutEvent resets it to one, so the
     * message and QR clicks can call its getters without a null check on the object itself.
     */
    private MinePageDomain minePageDomain = new MinePageDomain();
    /**
     * Starts as an empty object, so the headline click handler can call getList before any data
     * arrives.
     */
    private ScrollBar scrollBar = new ScrollBar();
    /**
     * Rows of the two goods lists, filled by refreshBanner. The list click listeners read them by
     * row position.
     */
    private List<SrcGoodsDomain> list = new ArrayList<SrcGoodsDomain>();
    private List<SrcGoodsDomain> list2 = new ArrayList<SrcGoodsDomain>();

    @Override
    protected int getRefreshLayout() {
        return R.layout.fragment_main_home;
    }

    /**
     * Request code for the scan activity; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int REQUEST_CODE = 0x00e3;
    public static final int REQUEST_CAMERA_PERM = 101;
    /**
     * Decoded text of the last scan handled by onActivityResult.
     */
    private String result;

    @Override
    public void initTitle() {
        // The page draws its own header icons, so the base class toolbar is hidden.
        getToolBar().setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle bundle) {
    }

    /**
     * Registers for events, shows the loading view until a reply arrives, connects every widget to
     * its list field and handlers, and ends by calling refresh. Any exception stops the remaining
     * setup silently, so every step after the failing one is skipped.
     */
    @Override
    public void bindViews() {
        try {
            // Paired with the unregister in onDestroy. EventBus throws when the same subscriber
            // registers twice, and that exception would land in the catch below and skip the rest
            // of the setup.
            EventBus.getDefault().register(this);
            showLoadingView();
            mLoopAdapter = new LoopViewPageAdapter(getActivity(), mAdList);
            rollViewPager.setAdapter(mLoopAdapter);
            // While a slider has focus, pull-to-refresh is turned off so that horizontal swipes
            // are not read as a pull. It is turned back on when focus leaves. Each branch checks
            // the current state first, so repeated focus events change nothing.
            rollViewPager.setOnFocusRequestListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && isPullRefreshEnable()) {
                        setPullRefreshDisable();
                    } else if (!hasFocus && !isPullRefreshEnable()) {
                        setPullRefresEnable();
                    }
                }
            });

            mLoopAdapter2 = new LoopViewPageAdapter(getActivity(), mAdList2);
            rollViewPager_2.setAdapter(mLoopAdapter2);
            rollViewPager_2.setOnFocusRequestListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && isPullRefreshEnable()) {
                        setPullRefreshDisable();
                    } else if (!hasFocus && !isPullRefreshEnable()) {
                        setPullRefresEnable();
                    }
                }
            });

            // Only slides with a non-empty href open a page. Like every other navigation on this
            // page, opening a page first hides the function pop-up.
            mLoopAdapter.setOnChoiceListener(new LoopViewPageAdapter.itemClickListener() {
                @Override
                public void onClickListen(HomeLoopAdDomain bean, int position) {
                    if (!TextUtils.isEmpty(bean.getAction().getHref())) {
                        lv_home_fuction.setVisibility(View.GONE);
                        RelUtil.goActivityByAction(getActivity(), bean.getAction());
                    }
                }
            });
            mLoopAdapter2.setOnChoiceListener(new LoopViewPageAdapter.itemClickListener() {
                @Override
                public void onClickListen(HomeLoopAdDomain bean, int position) {
                    if (!TextUtils.isEmpty(bean.getAction().getHref())) {
                        lv_home_fuction.setVisibility(View.GONE);
                        RelUtil.goActivityByAction(getActivity(), bean.getAction());
                    }
                }
            });

            // The grids keep these list references and are redrawn by notifyDataSetChanged in
            // reSet, so they start empty here.
            gridLayout.setDates(mNavigationList);
            gridLayout.setOnChoiceListener(new HomeGridLayout5x2.onItemClickListener() {// gridview监听
                @Override
                public void onClick(ActionDomain item, int position) {
                    lv_home_fuction.setVisibility(View.GONE);
                    RelUtil.goActivityByAction(getActivity(), item);
                }
            });

            gridlayout_menus.setDates(mMenusList);
            gridlayout_menus.setOnChoiceListener(new GridLayout2x2.onItemClickListener() {// menuGridView监听
                @Override
                public void onClick(HomeMenuDomain item, int position) {
                    lv_home_fuction.setVisibility(View.GONE);
                    RelUtil.goActivityByAction(getActivity(), item.getAction());
                }
            });

            mHorizontalListViewAdapter = new HorListAdapter(R.layout.home_horizontal_list_item);
            // adapterPosition indexes mHotGoodsList, which reSet fills with the same items it
            // passes to this adapter.
            mHorizontalListViewAdapter.setItemClickListener(new BasicRecyViewHolder.OnItemClickListener() {// 横向listview商品选项监听
                @Override
                public void OnItemClick(View v, int adapterPosition) {
                    lv_home_fuction.setVisibility(View.GONE);
                    RelUtil.goActivityByAction(getActivity(), mHotGoodsList.get(adapterPosition).getAction());
                }
            });
            // Retry reloads the home page and also asks MainActivity to refresh the mine page. The
            // cast requires the host activity to be MainActivity.
            setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingView();
                    refresh();
                    ((MainActivity)getActivity()).refreshPage(MainActivity.TO_MINE);
                }
            });
            // All of these views share onClick below, which tells them apart by view id.
            banner_2_2.setOnClickListener(this);
            banner_2_1.setOnClickListener(this);
            banner_1.setOnClickListener(this);

            banner_3_1.setOnClickListener(this);
            banner_3_2.setOnClickListener(this);
            banner_3_3.setOnClickListener(this);
            banner_3_4.setOnClickListener(this);
            tv_left11.setOnClickListener(this);
            iv_left_message.setOnClickListener(this);
            iv_left_not_message.setOnClickListener(this);
            iv_left_right.setOnClickListener(this);
            iv_left_right_erweima.setOnClickListener(this);
            iv_right_fuction.setOnClickListener(this);
            // One blank title keeps the headline non-empty until reSet swaps in the real titles.
            titleList = new ArrayList<>();
            titleList.add(" ");

            mTextView.setTextList(titleList);
            mTextView.setTextStillTime(3000);
            mTextView.setAnimTime(300);
            mTextView.setText(12, 5, Color.parseColor("#333333"));

            mTextView.setOnItemClickListener(new VTextview.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position indexes the list of the last scroll bar received. reSet builds
                    // titleList from that same list in the same order, so the positions line up.
                    // Before any scroll bar arrives, the blank title opens nothing.
                    if (scrollBar.getList() != null && !TextUtils.isEmpty(scrollBar.getList().get(position).getAction().getHref())) {
                        lv_home_fuction.setVisibility(View.GONE);
                        RelUtil.goActivityByAction(getActivity(), scrollBar.getList().get(position).getAction());
                    }
                }
            });
            // Scrolling starts now over the blank title and keeps running after reSet replaces the
            // list.
            mTextView.startAutoScroll();

            refresh();
        } catch (Exception e) {

        }
    }


    /**
     * Sends four independent requests: home page, user center, unread message count and quick
     * functions. Their callbacks may arrive in any order. Each action is read from the local
     * database by rel, with the database opened and closed around each lookup. An exception while
     * preparing one request skips it and every request after it.
     */
    @Override
    public void refresh() {
        Log.i("注册123", "Home...refresh执行了。。。。。。。。。。。");
        try {
            DBAction dbAction = DBAction.getInstance(getActivity());
            dbAction.open();
            ActionDomain actionDomain = dbAction.getActionByRel("app.pt.getHome");
            dbAction.close();
            MHttp.doNewHttp(TAG, null, actionDomain, new ObjectCallback<HttpResultHomePageDomain>(HttpResultHomePageDomain.class) {
                @Override
                public void onError(Exception e) {
                    // On error the last good page stays on screen; the error view replaces it only
                    // when nothing has loaded yet. Only ShowInfoException messages are shown to
                    // the user.
                    if (resultDomain == null)
                        showErrorView();
                    if (e instanceof ShowInfoException) {
                        showTost(e.getMessage());
                    }
                }

                @Override
                public void onSuccess(HttpResultHomePageDomain result) {
                    // The reply is stored before reSet runs, so reSet, refreshBanner and later
                    // clicks all read the same data.
                    resultDomain = result;
                    reSet();
                }

                @Override
                public void onFinish() {
                    // Of the four requests, only the home-page request ends the pull-to-refresh
                    // state.
                    refreshComplete();
                }
            });

            DBAction userCenterDbAction = DBAction.getInstance(getActivity());
            userCenterDbAction.open();
            ActionDomain userCenterAction = userCenterDbAction.getActionByRel("app.pt.getuser_center");
            userCenterDbAction.close();
            MHttp.doNewHttp(TAG, null, userCenterAction, new ObjectCallback<MinePageDomain>(MinePageDomain.class) {
                @Override
                public void onError(Exception e) {
                    if (minePageDomain == null)
                        showErrorView();
                }

                @Override
                public void onSuccess(MinePageDomain result) {
                    // A user-center reply also shows the content view, so the page can appear
                    // before the home-page reply has arrived.
                    showContentView();
                    // A user in the reply means logged in: status, account, name and photo are
                    // stored and a JpushIdEvent is posted. A reply without a user changes none of
                    // these, and reSet2 then switches the header only if login was already set.
                    if (result.getUser() != null) {
                        BratalinApplication.setLoginStatus(true);
                        BratalinApplication.updateAccount(result.getUser().getMobile());
                        SharedPreferencesTool.setName(getActivity(), result.getUser().getUserName());
                        SharedPreferencesTool.setHead(getActivity(), result.getUser().getUserPhoto());
                        EventBus.getDefault().post(new JpushIdEvent());
                    }
                    minePageDomain = result;
                    reSet2();
                }

                @Override
                public void onFinish() {
                    dissMissDialog();
                }
            });

            DBAction messageNumberDbAction = DBAction.getInstance(getActivity());
            messageNumberDbAction.open();
            ActionDomain messageNumberAction = messageNumberDbAction.getActionByRel("app.pt.messageNumber");
            messageNumberDbAction.close();
            MHttp.doNewHttp(TAG, null, messageNumberAction, new ObjectCallback<MinePageDomain>(MinePageDomain.class) {
                @Override
                public void onError(Exception e) {

                }

                @Override
                public void onSuccess(MinePageDomain result) {
                    // A count of zero shows iv_left_message and hides iv_left_not_message; any
                    // other count swaps them. Only iv_left_message checks login on tap, so the
                    // visible icon decides whether that check runs.
                    if (result.getUnreadMessageNumber() == 0) {
                        iv_left_message.setVisibility(View.VISIBLE);
                        iv_left_not_message.setVisibility(View.GONE);
                    } else {
                        iv_left_message.setVisibility(View.GONE);
                        iv_left_not_message.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinish() {
                    dissMissDialog();
                }
            });

            DBAction home_select = DBAction.getInstance(getActivity());
            home_select.open();
            ActionDomain optionAction = home_select.getActionByRel("app.pt.option");
            home_select.close();
            MHttp.doNewHttp(TAG, null, optionAction, new StringCallback() {
                @Override   //快捷功能实现
                public void onError(Exception e) {
                    Log.e("HomeFragment", "result:" + e.toString());
                }

                @Override
                public void onSuccess(String result) {
                    Log.e("HomeFragment", "result:" + result);
                    Gson gson = new Gson();
                    HomeSelaction homeSelaction = gson.fromJson(result, HomeSelaction.class);
                    final List<HomeSelaction.InfoListBean> infoList = homeSelaction.getInfoList();
                    HomeFuctionAdapter mAdapter = new HomeFuctionAdapter(infoList, getActivity());
                    lv_home_fuction.setAdapter(mAdapter);
                    lv_home_fuction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            lv_home_fuction.setVisibility(View.GONE);
                            // The scan entry is recognised by an exact match on its rel and starts
                            // the camera flow instead of navigating.
                            if (infoList.get(position).getAction().getRel().equals("app.pt.scancode")) {
                                cameraTask();
                            } else
                                RelUtil.goActivityByAction(getActivity(), infoList.get(position).getAction());
                        }
                    });
                }

                @Override
                public void onFinish() {
                    Log.e("HomeFragment", "result:onFinish");
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Banner clicks read resultDomain by fixed index. main_banner, banner_2_1 and banner_2_2 use
     * items 0, 1 and 2 of the new goods. banner_3_1 to banner_3_4 use the last four items of the
     * second group, so with 6 items they read indexes 2 to 5. Any exception from data that is not
     * there is caught and the click does nothing.
     */
    @Override
    public void onClick(View view) {// 主界面banner,顶端悬浮层点击监听
        try {
            switch (view.getId()) {
                case R.id.banner_2_1:
                    lv_home_fuction.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(resultDomain.getNewGoods().getGoods().get(1).getAction().getHref())) {
                        RelUtil.goActivityByAction(getActivity(), resultDomain.getNewGoods().getGoods().get(1).getAction());
                    }
                    break;
                case R.id.banner_2_2:
                    lv_home_fuction.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(resultDomain.getNewGoods().getGoods().get(2).getAction().getHref())) {
                        RelUtil.goActivityByAction(getActivity(), resultDomain.getNewGoods().getGoods().get(2).getAction());
                    }
                    break;
                // Toggles the function pop-up; every other click on the page hides it.
                case R.id.iv_right_fuction:
                    if (lv_home_fuction.getVisibility() == View.GONE) {
                        lv_home_fuction.setVisibility(View.VISIBLE);
                    } else if (lv_home_fuction.getVisibility() == View.VISIBLE) {
                        lv_home_fuction.setVisibility(View.GONE);
                    }
                    break;
                case R.id.main_banner:
                    lv_home_fuction.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(resultDomain.getNewGoods().getGoods().get(0).getAction().getHref())) {
                        RelUtil.goActivityByAction(getActivity(), resultDomain.getNewGoods().getGoods().get(0).getAction());
                    }
                    break;
                case R.id.banner_3_1:
                    lv_home_fuction.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(resultDomain.getNewGoods2().getGoods().get((resultDomain.getNewGoods2().getGoods().size() - 4)).getAction().getHref())) {
                        RelUtil.goActivityByAction(getActivity(), resultDomain.getNewGoods2().getGoods().get(resultDomain.getNewGoods2().getGoods().size() - 4).getAction());
                    }
                    break;
                case R.id.banner_3_2:
                    lv_home_fuction.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(resultDomain.getNewGoods2().getGoods().get(resultDomain.getNewGoods2().getGoods().size() - 3).getAction().getHref())) {
                        RelUtil.goActivityByAction(getActivity(), resultDomain.getNewGoods2().getGoods().get(resultDomain.getNewGoods2().getGoods().size() - 3).getAction());
                    }
                    break;
                case R.id.banner_3_3:
                    lv_home_fuction.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(resultDomain.getNewGoods2().getGoods().get(resultDomain.getNewGoods2().getGoods().size() - 2).getAction().getHref())) {
                        RelUtil.goActivityByAction(getActivity(), resultDomain.getNewGoods2().getGoods().get(resultDomain.getNewGoods2().getGoods().size() - 2).getAction());
                    }
                    break;
                case R.id.banner_3_4:
                    lv_home_fuction.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(resultDomain.getNewGoods2().getGoods().get(resultDomain.getNewGoods2().getGoods().size() - 1).getAction().getHref())) {
                        RelUtil.goActivityByAction(getActivity(), resultDomain.getNewGoods2().getGoods().get(resultDomain.getNewGoods2().getGoods().size() - 1).getAction());
                    }
                    break;
                // This icon stands for no unread messages. It opens the message center when logged
                // in and the login page otherwise.
                case R.id.iv_left_message:
                    lv_home_fuction.setVisibility(View.GONE);
                    if (BratalinApplication.appInfo.isLogin()) {
                        RelUtil.goActivityByAction(getActivity(), minePageDomain.getMessageCenter());
                    } else {
                        IntentTool.startActivity(getActivity(), LoginActivity.class);
                    }
                    break;
                // The icon swaps back to the no-unread state at once, before the next count
                // request can confirm it.
                case R.id.iv_left_not_message:
                    lv_home_fuction.setVisibility(View.GONE);
                    iv_left_not_message.setVisibility(View.GONE);
                    iv_left_message.setVisibility(View.VISIBLE);
                    RelUtil.goActivityByAction(getActivity(), minePageDomain.getMessageCenter());
                    break;
                // Visible only while logged out (see reSet2 and the login events), and it opens
                // the login page.
                case R.id.iv_left_right:
                    lv_home_fuction.setVisibility(View.GONE);
                    IntentTool.startActivity(getActivity(), LoginActivity.class);
                    break;
                // The QR page opens only when the user-center reply carried a QR code.
                case R.id.iv_left_right_erweima:
                    lv_home_fuction.setVisibility(View.GONE);
                    if (minePageDomain.getQrCode() != null) {
                        IntentTool.startActivity(getActivity(), QrActivity.class, minePageDomain.getQrCode());
                    }
                    break;
                case R.id.tv_left11:
                    lv_home_fuction.setVisibility(View.GONE);
                    // The store choice page receives the whole store info object as the
                    // "storeInfo" extra.
                    if (resultDomain.getStoreInfo() != null) {
                        startActivity(new Intent(getActivity(), ChoiceStoreActivity.class).putExtra("storeInfo", resultDomain.getStoreInfo()));
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Pull-to-refresh entry point; it reloads exactly as the first load does.
     */
    @Override
    protected void onRefresh() {
        Log.i("注册123", "Home...onRefresh执行了。。。。。。。。。。。");
        refresh();
    }

    /**
     * Switches the header from the login icon to the QR icon when logged in. It does not switch
     * back; onLogOutEvent does that.
     */
    private void reSet2() {
        if (BratalinApplication.appInfo.isLogin()) {
            iv_left_right.setVisibility(View.GONE);
            iv_left_right_erweima.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies each part of resultDomain that is present into its view. A null part leaves its view
     * showing the previous data. Any exception ends the method, skipping the later parts,
     * showContentView and the guide.
     */
    private void reSet() {
        try {
            if (resultDomain.getScrollBar() != null) { // 跑马灯设置
                titleList.clear();
                scrollBar = resultDomain.getScrollBar();
                // The scroll bar also supplies two images, and both are reloaded each time a
                // scroll bar arrives.
                finalBitmap.display(img_yanggaung, scrollBar.getSrc());
                finalBitmap.display(img_yanggaung_scrollbar, scrollBar.getIcon());
                for (int i = 0; i < scrollBar.getList().size(); i++) {
                    titleList.add(scrollBar.getList().get(i).getTitle());
                }
                mTextView.setTextList(titleList);
            }

            if (resultDomain.getMenus() != null) {// menuGrid集合
                mMenusList.clear();
                mMenusList.addAll(resultDomain.getMenus());
                gridlayout_menus.notifyDataSetChanged();
            }

            if (resultDomain.getNavigations() != null) {// 商家详细功能集合
                mNavigationList.clear();
                mNavigationList.addAll(resultDomain.getNavigations());
                gridLayout.notifyDataSetChanged();
            }

            if (resultDomain.getSocial() != null) {// 4功能集合
                mSocialList.clear();
                mSocialList.addAll(resultDomain.getSocial());
            }

            if (resultDomain.getSliders() != null) {// 首页第一个广告栏
                mAdList.clear();
                mAdList.addAll(resultDomain.getSliders());
                // The indicator count is set before the adapter is notified. Scrolling is then
                // stopped and started again, so the loop restarts over the new slides.
                rollViewPager.updateIndicatorView(mAdList.size());
                mLoopAdapter.notifyDataSetChanged();
                rollViewPager.endScorll();
                rollViewPager.startScorll();
            }

            if (resultDomain.getSliders2() != null) {// 首页第二个广告栏
                mAdList2.clear();
                mAdList2.addAll(resultDomain.getSliders2());
                mAdList2.addAll(resultDomain.getSliders2());    //重复一遍，伪循环
                // Half the list size is the real slide count: 3 slides give 6 items and 3
                // indicator dots.
                rollViewPager_2.updateIndicatorView(mAdList2.size() / 2);
                mLoopAdapter2.notifyDataSetChanged();
                rollViewPager_2.endScorll();
                rollViewPager_2.startScorll();
            }

            // Hot goods are replaced only when both the wrapper and its goods list are present.
            if (resultDomain.getHotGoods() != null && resultDomain.getHotGoods().getGoods() != null) {
                if (resultDomain.getHotGoods().getGoods() != null) {// 热销商品集合
                    mHotGoodsList.clear();
                    mHotGoodsList.addAll(resultDomain.getHotGoods().getGoods());
                    mHorizontalListViewAdapter.refreshDatas(mHotGoodsList);
                }
            }
            // refreshBanner handles each slot on its own, so it runs when either goods group
            // exists.
            if (resultDomain.getNewGoods() != null || resultDomain.getNewGoods2() != null) {
                refreshBanner();
            }
            if (resultDomain != null && resultDomain.getStoreInfo() != null && resultDomain.getStoreInfo().getChoosedStore() != null) {
                tv_left11.setText(resultDomain.getStoreInfo().getChoosedStore().getStoreName());
            }

            // An empty scan URL list is ignored, which keeps the earlier bases for DealScanResult.
            if (resultDomain.getScanUrls() != null && resultDomain.getScanUrls().size() != 0) {
                mScanList.clear();
                mScanList.addAll(resultDomain.getScanUrls());
            }
            showContentView();
            // Runs after every successful load, but the guide appears only once, controlled by a
            // stored flag.
            checkGuide();
        } catch (Exception e) {

        }
    }

    /**
     * On first run only, it highlights the login icon, then the first child of the sixth grid
     * cell, then hands over to MainActivity's guide. The flag is written right after the first
     * step is shown, not when the guide is dismissed. The second step needs the grid to have at
     * least six cells.
     */
    private void checkGuide() {//是否需要显示引导遮罩层
        if (SharedPreferencesTool.getSharedPreferences(getActivity(), "firstHome", true)) {
            HighLightGuideView.builder(getActivity()).addHighLightGuidView(iv_left_right, R.drawable.guide_1)
                    .setHighLightStyle(0)
                    .setOnDismissListener(new HighLightGuideView.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            HighLightGuideView.builder(getActivity()).addHighLightGuidView(((ViewGroup)gridLayout.getChildAt(5)).getChildAt(0), R.drawable.guide_2)
                                    .setHighLightStyle(0)
                                    .setOnDismissListener(new HighLightGuideView.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            ((MainActivity) getActivity()).showGuide();
                                        }
                                    })
                                    .show();
                        }
                    })
                    .show();
            SharedPreferencesTool.setEditor(getActivity(), "firstHome", false);
        }
    }

    /**
     * Loads items 0 to 2 of the new goods into banner_1, banner_2_1 and banner_2_2, and the last
     * four items of the second group into banner_3_1 to banner_3_4. Each slot has its own try, so
     * a short list hides only the slots it cannot fill. It then fills the goods lists, scrolls
     * near the top and moves focus to the header layout.
     */
    private void refreshBanner() {   //刷新Banner
        try {
            finalBitmap.display(banner_1, resultDomain.getNewGoods().getGoods().get(0).getSrc());
            finalBitmap.display(banner_2_1, resultDomain.getNewGoods().getGoods().get(1).getSrc());
            finalBitmap.display(banner_2_2, resultDomain.getNewGoods().getGoods().get(2).getSrc());
        } catch (Exception e) {
        }
        Log.i("77", String.valueOf(resultDomain.getNewGoods2()));
        // ll_goods2_list1 follows banner_3_1 and banner_3_2: a failure of either hides it, and
        // only banner_3_2's success shows it again. With 3 items, banner_3_1 asks for index -1 and
        // is hidden, but banner_3_2 takes index 0 and shows the row again.
        try {
            finalBitmap.display(banner_3_1, resultDomain.getNewGoods2().getGoods().get(resultDomain.getNewGoods2().getGoods().size() - 4).getSrc());
            banner_3_1.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ll_goods2_list1.setVisibility(View.GONE);
            banner_3_1.setVisibility(View.GONE);
        }
        try {
            finalBitmap.display(banner_3_2, resultDomain.getNewGoods2().getGoods().get(resultDomain.getNewGoods2().getGoods().size() - 3).getSrc());
            banner_3_2.setVisibility(View.VISIBLE);
            ll_goods2_list1.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ll_goods2_list1.setVisibility(View.GONE);
            banner_3_2.setVisibility(View.GONE);
        }
        // ll_goods2_list2 follows banner_3_3 and banner_3_4 in the same way. With 2 items only
        // this pair appears, using indexes 0 and 1, and both slots of the first row are hidden.
        try {
            finalBitmap.display(banner_3_3, resultDomain.getNewGoods2().getGoods().get(resultDomain.getNewGoods2().getGoods().size() - 2).getSrc());
            banner_3_3.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ll_goods2_list2.setVisibility(View.GONE);
            banner_3_3.setVisibility(View.GONE);
        }
        try {
            finalBitmap.display(banner_3_4, resultDomain.getNewGoods2().getGoods().get(resultDomain.getNewGoods2().getGoods().size() - 1).getSrc());
            banner_3_4.setVisibility(View.VISIBLE);
            ll_goods2_list2.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            ll_goods2_list2.setVisibility(View.GONE);
            banner_3_4.setVisibility(View.GONE);
        }

        // The four trailing items go to the banners and the leading ones to the lists. Exactly 4
        // items hide listview. From 5 to 7 items, the first size minus 4 go to listview, so 6
        // items give indexes 0 and 1. With 8 or more, listview gets indexes 0 to 2 and listview2
        // gets index 3 up to the first banner item. Fewer than 4 leave both lists as they were.
        try {
            if (resultDomain.getNewGoods2().getGoods().size() == 4) {
                listview.setVisibility(View.GONE);
            } else if (resultDomain.getNewGoods2().getGoods().size() > 4 && resultDomain.getNewGoods2().getGoods().size() < 8) {
                final HomeADAdapter homeADAdapter = new HomeADAdapter(list, getActivity());
                listview.setAdapter(homeADAdapter);
                listview.setVisibility(View.VISIBLE);
                list.clear();
                for (int i = 0; i < resultDomain.getNewGoods2().getGoods().size() - 4; i++) {
                    list.add(resultDomain.getNewGoods2().getGoods().get(i));
                }
                homeADAdapter.notifyDataSetChanged();
            } else if (resultDomain.getNewGoods2().getGoods().size() > 7) {
                final HomeADAdapter homeADAdapter = new HomeADAdapter(list, getActivity());
                listview.setAdapter(homeADAdapter);
                listview.setVisibility(View.VISIBLE);
                list.clear();
                for (int i = 0; i < 3; i++) {
                    list.add(resultDomain.getNewGoods2().getGoods().get(i));
                }
                homeADAdapter.notifyDataSetChanged();

                final HomeADAdapter homeADAdapter2 = new HomeADAdapter(list2, getActivity());
                listview2.setAdapter(homeADAdapter2);
                list2.clear();
                for (int i = 3; i < resultDomain.getNewGoods2().getGoods().size() - 4; i++) {
                    list2.add(resultDomain.getNewGoods2().getGoods().get(i));
                }
                homeADAdapter2.notifyDataSetChanged();
            }
            // Both listeners are set even when neither list was rebuilt, so they index whatever
            // list and list2 held last.
            listview.setOnItemClickListener(this);
            listview.setFocusable(false);
            listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!TextUtils.isEmpty(list2.get(position).getAction().getHref())) {
                        RelUtil.goActivityByAction(getActivity(), list2.get(position).getAction());
                    }
                }
            });
            listview2.setFocusable(false);
        } catch (Exception e) {
        }
        // Once the lists are rebuilt and made unfocusable, the page scrolls to y = 20 and focus
        // moves to the header layout.
        home_sv.smoothScrollTo(0, 20);
        home_relativelayout.setFocusable(true);
        home_relativelayout.setFocusableInTouchMode(true);
        home_relativelayout.requestFocus();
    }

    /**
     * Takes the scan text from the result_string extra. When that extra is empty, it reads the
     * extras bundle and checks it against the CodeUtils result types. A failed decode shows a
     * toast and stops; a null intent or a missing bundle ends without any message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                if (!TextUtils.isEmpty(data.getStringExtra("result_string"))) {
                    result = data.getStringExtra("result_string");
                } else {
                    Bundle bundle = data.getExtras();
                    if (bundle == null)
                        return;
                    if (bundle.getInt("result_type") == CodeUtils.RESULT_SUCCESS) {
                        result = bundle.getString("result_string");
                    } else if (bundle.getInt("result_type") == CodeUtils.RESULT_FAILED) {
                        Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // When the bundle holds neither result type, result keeps its value from the
                // previous scan.
                DealScanResult(result);
            }
        }
    }

    /**
     * Builds the page URL from the scanned text by its prefix; the part after the first '#' may be
     * empty. Without the scan URLs it needs, nothing opens. "01#" uses mScanList item 2 and joins
     * the first two parts with '@', so "01#88" gives base + "01@88". "02#", "03#" and "04#" append
     * the second part to fixed bases. Any other text is appended to item 0 when it contains '?'
     * and to item 1 otherwise.
     */
    private void DealScanResult(String result) {
        if (result != null) {
            String url = "";
            String base;
            if (result.startsWith("01#")) {
                // Splitting with limit -1 keeps trailing empty parts, so "02#" gives "02" and ""
                // and index 1 exists for every prefixed code.
                String[] strings = result.split("#", -1);
                if (mScanList.size() < 3) return;
                base = mScanList.get(2).getUrl();
                url = base + strings[0] + "@" + strings[1];
            } else if (result.startsWith("02#")) {
                // Parts after a second '#' are dropped, so "02#7#9" appends only 7.
                String[] strings = result.split("#", -1);
                base = "https://m.app.example/zcddyz/Page_Base/Express/ExpressComfirm.aspx?code=";
                url = base + strings[1];
            } else if (result.startsWith("03#")) {
                String[] strings = result.split("#", -1);
                base = "https://m.app.example/zcddyz/Page_Base/Invoice/InvoiceCheck.aspx?code=";
                url = base + strings[1];
            } else if (result.startsWith("04#")) {
                String[] strings = result.split("#", -1);
                base = "https://m.app.example/zzgw/zzgwyz/Page_Base/SMG/SMGOrder.aspx?jlbh=";
                url = base + strings[1];
            } else {
                if (mScanList.size() < 2) return;
                if (result.contains("?")) {
                    base = mScanList.get(0).getUrl();
                } else {
                    base = mScanList.get(1).getUrl();
                }
                url = base + result;
            }
            Log.e("Scan", url);
            // The token is added only when the built URL's host equals the base's host, ignoring
            // case. A URL that already has a query gets "&token=" and any other gets "?token=".
            // The fixed bases already end in a query parameter, so they get "&".
            if (isSameHost(url, base)) {
                if (url.contains("?")) {
                    url += "&token=" + BratalinApplication.appInfo.getToken();
                } else {
                    url += "?token=" + BratalinApplication.appInfo.getToken();
                }
            }
            // The URL opens as an html5 action through the same navigation helper as every other
            // link on the page.
            ActionDomain action = new ActionDomain();
            action.setHref(url);
            action.setRel("app.pt.html5");
            action.setText("扫码后页面");
            RelUtil.goActivityByAction(getActivity(), action);
        }
    }

    /**
     * Compares the hosts that Uri.parse extracts. A URL without a host gives false, and so does a
     * base without a host, because equalsIgnoreCase(null) is false.
     */
    private static boolean isSameHost(String url, String base) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(base).getHost());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * With the camera allowed it goes straight to scanClick. Otherwise it asks for the permission,
     * and on a grant the annotation makes EasyPermissions call this method again.
     */
    @AfterPermissionGranted(REQUEST_CAMERA_PERM)
    public void cameraTask() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
            scanClick();
        } else {
            EasyPermissions.requestPermissions(this, "需要请求camera权限", REQUEST_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    private void scanClick() {//扫描二维码，第一步
        startActivityForResult(new Intent(getActivity(), SimpleCodeScanActivity.class), REQUEST_CODE);
    }

    /**
     * Left empty because the rerun of cameraTask already handles a grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Offers the settings page only when the camera was denied permanently. A plain denial does
     * nothing, and the next scan tap asks again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, "当前App需要申请camera权限,需要打开设置页面么?")
                    .setTitle("权限申请")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消", null)
                    .setRequestCode(REQUEST_CAMERA_PERM)
                    .build()
                    .show();
        }
    }

    /**
     * No thread mode is given, so this runs on the posting thread. That must be the main thread,
     * because the header title is updated.
     */
    @Subscribe
    public void onStoreChangeEvent(StoreChangeEvent event) {
        tv_left11.setText(event.getData());
    }

    /**
     * Sets login status and account from the event's user, switches the header to the QR icon on
     * the main thread and then reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        Log.i("注册123", "Home...onLoginSuccessEvent执行了。。。。。。。。。。。");
        BratalinApplication.setLoginStatus(true);
        BratalinApplication.updateAccount(event.getData().getUser().getMobile());
        iv_left_right.setVisibility(View.GONE);
        iv_left_right_erweima.setVisibility(View.VISIBLE);
        refresh();
    }

    /**
     * Replaces minePageDomain with an empty object, so message and QR clicks stop using the old
     * user's data. It then shows the login icon again and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(LogOutEvent event) {
        Log.i("注册123", "Home...onLogOutEvent执行了。。。。。。。。。。。");
        minePageDomain = new MinePageDomain();
        iv_left_right.setVisibility(View.VISIBLE);
        iv_left_right_erweima.setVisibility(View.GONE);
        refresh();
    }

    /**
     * Shares its name with the pull-to-refresh onRefresh() but takes an event argument; this one
     * is the EventBus entry point.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent refresh) {
        Log.i("注册123", "Home...onRefresh执行了。。。。。。。。。。。");
        refresh();
    }


    /**
     * Stops both sliders' scrolling and unregisters from EventBus before the base class tears
     * down, so no later event reaches this fragment.
     */
    @Override
    public void onDestroy() {
        rollViewPager.endScorll();
        rollViewPager_2.endScorll();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Serves only the first goods list, since listview2 has its own listener. position indexes
     * list, which refreshBanner fills in row order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!TextUtils.isEmpty(list.get(position).getAction().getHref())) {
            RelUtil.goActivityByAction(getActivity(), list.get(position).getAction());
        }
    }

    /**
     * Reloads each time the page becomes visible to a logged-in user; logged-out users keep the
     * last loaded data.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("注册123", "Home...setUserVisibleHint执行了。。。。。。。。。。。");
        if (getUserVisibleHint() && BratalinApplication.appInfo.isLogin()) {
            refresh();
        }
    }
}

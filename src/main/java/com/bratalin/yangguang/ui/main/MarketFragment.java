/*
 * Shows the gift-market screen: a looping ad banner, the user's points, three navigation entries,
 * four gift slots, two recommendation images and a hot-promotion list. bindViews() subscribes to
 * EventBus, reads the page's action from the local database and sets up the banner. It then calls
 * refresh(), which fetches a MarketPageDomain over HTTP. On success the response is stored in
 * result and reset() spreads it over the views through the four refresh* helpers. Click handling
 * and the event handlers read that same result and the points TextView, so clicks have something
 * to act on only after a successful load.
 */
package com.bratalin.yangguang.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.common.util.RelUtil;
import com.bratalin.yangguang.database.dao.DBAction;
import com.bratalin.yangguang.domain.home.HomeLoopAdDomain;
import com.bratalin.yangguang.domain.market.ListImageDomain;
import com.bratalin.yangguang.domain.market.MarketPageDomain;
import com.bratalin.yangguang.event.LogOutEvent;
import com.bratalin.yangguang.event.ScoreChangeEvent;
import com.bratalin.yangguang.net.MHttp;
import com.bratalin.yangguang.ui.adapter.LoopViewPageAdapter;
import com.bratalin.yangguang.ui.adapter.MarketADAdapter;
import com.bratalin.yangguang.ui.base.BaseFragment;
import com.bratalin.yangguang.ui.widgets.home.ListViewForScrollView;
import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.domain.BaseImageDomain;
import com.lltx.lib.sdk.net.callback.ObjectCallback;
import com.lltx.lib.sdk.tool.ResUtils;
import com.lltx.lib.sdk.tool.SharedPreferencesTool;
import com.lltx.lib.sdk.widgets.adViewPager.SwipeViewPager;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function: 礼品商城
 */
public class MarketFragment extends BaseFragment {
    @InjectView(R.id.pll)
    PercentLinearLayout percentLinearLayout;
    @InjectView(R.id.loop_viewpage)
    SwipeViewPager rollViewPager;
    @InjectView(R.id.tv_grade)
    TextView tvGrade;
    @InjectView(R.id.bt_exchange)
    Button btExchange;
    @InjectView(R.id.ll_sort)
    LinearLayout llSort;
    @InjectView(R.id.ll_list)
    LinearLayout llList;
    @InjectView(R.id.ll_mine)
    LinearLayout llMine;
    @InjectView(R.id.tv_title_gift)
    TextView tvTitleGift;
    @InjectView(R.id.tv_more_gift)
    TextView tvMoreGift;
    @InjectView(R.id.pl_image)
    PercentLinearLayout plImage;
    @InjectView(R.id.pl_name)
    PercentLinearLayout plName;
    @InjectView(R.id.view_1)
    View view1;
    @InjectView(R.id.view_2)
    View view2;
    @InjectView(R.id.view_3)
    View view3;
    @InjectView(R.id.view_4)
    View view4;
    @InjectView(R.id.tv_title_recommand)
    TextView tvTitleRecommand;
    @InjectView(R.id.tv_more_recommand)
    TextView tvMoreRecommand;
    @InjectView(R.id.iv_recommand_left)
    ImageView ivRecommandLeft;
    @InjectView(R.id.iv_recommand_right)
    ImageView ivRecommandRight;
    @InjectView(R.id.iv_sort)
    ImageView ivSort;
    @InjectView(R.id.tv_sort)
    TextView tvSort;
    @InjectView(R.id.iv_list)
    ImageView ivList;
    @InjectView(R.id.tv_list)
    TextView tvList;
    @InjectView(R.id.iv_mine)
    ImageView ivMine;
    @InjectView(R.id.tv_mine)
    TextView tvMine;
    @InjectView(R.id.iv_gift1)
    ImageView ivGift1;
    @InjectView(R.id.iv_gift2)
    ImageView ivGift2;
    @InjectView(R.id.iv_gift3)
    ImageView ivGift3;
    @InjectView(R.id.iv_gift4)
    ImageView ivGift4;
    @InjectView(R.id.tv_gift1)
    TextView tvGift1;
    @InjectView(R.id.tv_gift2)
    TextView tvGift2;
    @InjectView(R.id.tv_gift3)
    TextView tvGift3;
    @InjectView(R.id.tv_gift4)
    TextView tvGift4;
    @InjectView(R.id.tv_grade1)
    TextView tvGrade1;
    @InjectView(R.id.tv_grade2)
    TextView tvGrade2;
    @InjectView(R.id.tv_grade3)
    TextView tvGrade3;
    @InjectView(R.id.tv_grade4)
    TextView tvGrade4;
    @InjectView(R.id.tv_hot)
    TextView tvHot;
    @InjectView(R.id.listview)
    ListViewForScrollView listview;

    /**
     * Backing list for the banner adapter. The same instance is handed to LoopViewPageAdapter once
     * and later refilled in place, so the adapter sees new data after notifyDataSetChanged.
     */
    private final List<HomeLoopAdDomain> mAdList = new ArrayList<>();

    /**
     * Action looked up once in bindViews and reused for every refresh() call, including retries.
     */
    private ActionDomain actionDomain;

    private LoopViewPageAdapter mLoopAdapter;

    /**
     * The last successful response, or null before the first one. onError checks it to decide
     * whether to show the error view, and onClick reads every navigation target from it.
     */
    private MarketPageDomain result;

    @Override
    public void initTitle() {
        getToolBar().hideBack();
        getToolBar().setTitle("礼品商城");
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_market;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void bindViews() {
        // Registration here is paired with unregister in onDestroy. Between the two calls,
        // score-change and logout events update tvGrade.
        EventBus.getDefault().register(this);
        // The database is opened just for one lookup and closed again. The action is keyed by the
        // rel string and later passed to MHttp as the request description.
        DBAction dbAction = DBAction.getInstance(getActivity());
        dbAction.open();
        actionDomain = dbAction.getActionByRel("app.pt.shop");
        dbAction.close();

        // The adapter must be set on the pager before reset() calls updateIndicatorView and
        // startScorll on it.
        mLoopAdapter = new LoopViewPageAdapter(getActivity(), mAdList);
        rollViewPager.setAdapter(mLoopAdapter);
        rollViewPager.setRedDot(R.drawable.dot_selector_red);
        mLoopAdapter.setOnChoiceListener(new LoopViewPageAdapter.itemClickListener() {
            @Override
            public void onClickListen(HomeLoopAdDomain bean, int pos) {
                // Banner taps only navigate when the slide's action has a non-empty href. A slide
                // with an empty href is ignored.
                if (!TextUtils.isEmpty(bean.getAction().getHref())) {
                    RelUtil.goActivityByAction(getActivity(), bean.getAction());
                }
            }
        });
        // The stored grade is truncated to an int before display, e.g. a stored 85.9 shows as
        // "85". When not logged in, tvGrade keeps its layout default.
        if (BratalinApplication.appInfo.isLogin() && !TextUtils.isEmpty(SharedPreferencesTool.getGrade(getActivity()) + "")) {
            tvGrade.setText((int) SharedPreferencesTool.getGrade(getActivity()) + "");
        }
        // The loading view is shown before the first request. The retry listener shows it again
        // and repeats refresh(), so the error view can be left by a tap.
        showLoadingView();
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                refresh();
            }
        });
        refresh();
    }

    @Override
    public void refresh() {
        // Passing null as the second argument and actionDomain as the request, the callback parses
        // the reply into MarketPageDomain and routes to onError or onSuccess.
        MHttp.doNewHttp(TAG, null, actionDomain, new ObjectCallback<MarketPageDomain>(MarketPageDomain.class) {
            @Override
            public void onError(Exception error) {
                // The error view appears only when nothing has loaded yet. After one success, a
                // failed refresh leaves the old content on screen.
                if (result == null) {
                    showErrorView();
                }
            }

            @Override
            public void onSuccess(MarketPageDomain domain) {
                // The content view is switched in before result is replaced and the views are
                // refilled from it.
                showContentView();
                result = domain;
                reset();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Each section is filled in its own try block. A missing or short part of the response skips
     * only that section, and the remaining refresh* calls still run.
     */
    private void reset() {
        try {
            if (result.getSliders() != null) {
                mAdList.clear();
                // The sliders are appended twice, so the adapter has a doubled list to loop over.
                // The indicator is sized to half of it: three sliders give six entries and three
                // dots.
                mAdList.addAll(result.getSliders());
                mAdList.addAll(result.getSliders());
                rollViewPager.updateIndicatorView(mAdList.size() / 2);
                mLoopAdapter.notifyDataSetChanged();
                // Stopping the auto-scroll before starting it restarts the timer each time fresh
                // data arrives.
                rollViewPager.endScorll();
                rollViewPager.startScorll();
            }
        } catch (Exception e) {
        }
        // These run whether or not the slider block succeeded, since its exception is caught
        // above.
        refreshNav();
        refreshGift();
        refreshRecommand();
        refreshHot();
    }

    private void refreshHot() {
        try {
            // The click listener below reads hot and imageList from the final locals, so a later
            // refresh that installs a new adapter also installs a new listener with the new list.
            final ListImageDomain hot = result.getPromotion();
            final List<BaseImageDomain> imageList = hot.getImageList();
            tvHot.setText(hot.getTitle());
            MarketADAdapter marketADAdapter = new MarketADAdapter(imageList, getActivity());
            listview.setAdapter(marketADAdapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!TextUtils.isEmpty(imageList.get(position).getAction().getHref())) {
                        RelUtil.goActivityByAction(getActivity(), imageList.get(position).getAction());
                    }
                }
            });
            // After the list is filled, focus is requested on the outer layout, leaving it on that
            // layout rather than on the newly populated list.
            percentLinearLayout.setFocusable(true);
            percentLinearLayout.setFocusableInTouchMode(true);
            percentLinearLayout.requestFocus();
        } catch (Exception e) {

        }
    }

    private void refreshRecommand() {
        try {
            ListImageDomain recommand = result.getRecommand();
            List<BaseImageDomain> imageList = recommand.getImageList();
            tvTitleRecommand.setText(recommand.getTitle());
            tvMoreRecommand.setText(recommand.getAction().getText());
            // Exactly two images are expected. With fewer, the get(1) call throws, and the catch
            // leaves the right image unchanged.
            finalBitmap.display(ivRecommandLeft, imageList.get(0).getSrc());
            finalBitmap.display(ivRecommandRight, imageList.get(1).getSrc());
        } catch (Exception e) {

        }
    }

    private void refreshNav() {
        try {
            // res is reset to 0 before each entry, so a resource found for one entry cannot carry
            // over to the next.
            int res = 0;
            List<ActionDomain> navigations = result.getNav();
            // A non-empty icon name is resolved to a local drawable id. If the name is empty or
            // the lookup returns 0 or less, the entry's remote image src is shown instead. For
            // example, an empty icon keeps res at 0 and falls to finalBitmap.
            if (!TextUtils.isEmpty(navigations.get(0).getIcon())) {
                res = ResUtils.getResIdByName(getActivity(), navigations.get(0).getIcon());
            }
            if (res > 0) {
                ivSort.setImageResource(res);
            } else {
                finalBitmap.display(ivSort, navigations.get(0).getImage().getSrc());
            }
            res = 0;
            if (!TextUtils.isEmpty(navigations.get(1).getIcon())) {
                res = ResUtils.getResIdByName(getActivity(), navigations.get(1).getIcon());
            }
            if (res > 0) {
                ivList.setImageResource(res);
            } else {
                finalBitmap.display(ivList, navigations.get(1).getImage().getSrc());
            }
            res = 0;
            if (!TextUtils.isEmpty(navigations.get(2).getIcon())) {
                res = ResUtils.getResIdByName(getActivity(), navigations.get(2).getIcon());
            }
            if (res > 0) {
                ivMine.setImageResource(res);
            } else {
                finalBitmap.display(ivMine, navigations.get(2).getImage().getSrc());
            }
            // Texts are set only after all three icons succeed. Fewer than three nav entries throw
            // earlier and leave every nav text unchanged.
            tvSort.setText(navigations.get(0).getText());
            tvList.setText(navigations.get(1).getText());
            tvMine.setText(navigations.get(2).getText());
        } catch (Exception e) {

        }

    }

    private void refreshGift() {
        try {
            ListImageDomain gift = result.getGift();
            List<BaseImageDomain> imageList = gift.getImageList();
            if (!TextUtils.isEmpty(gift.getTitle())) {
                tvTitleGift.setText(gift.getTitle());
            }
            if (!TextUtils.isEmpty(gift.getAction().getText())) {
                tvMoreGift.setText(gift.getAction().getText());
            }
            // Each slot is filled only if the list reaches it. With two gifts, slots 1 and 2
            // update while slots 3 and 4 keep whatever they showed before.
            if (result.getGift().getImageList().size() >= 1) {
                finalBitmap.display(ivGift1, imageList.get(0).getSrc());
                tvGift1.setText(imageList.get(0).getTitle());
                tvGrade1.setText(imageList.get(0).getSubtitle());
            }
            if (result.getGift().getImageList().size() >= 2) {
                finalBitmap.display(ivGift2, imageList.get(1).getSrc());
                tvGift2.setText(imageList.get(1).getTitle());
                tvGrade2.setText(imageList.get(1).getSubtitle());
            }
            if (result.getGift().getImageList().size() >= 3) {
                finalBitmap.display(ivGift3, imageList.get(2).getSrc());
                tvGift3.setText(imageList.get(2).getTitle());
                tvGrade3.setText(imageList.get(2).getSubtitle());
            }
            if (result.getGift().getImageList().size() >= 4) {
                finalBitmap.display(ivGift4, imageList.get(3).getSrc());
                tvGift4.setText(imageList.get(3).getTitle());
                tvGrade4.setText(imageList.get(3).getSubtitle());
            }
        } catch (Exception e) {

        }
    }

    /**
     * The same handler serves every clickable view bound by the injector. It picks the target
     * action from result by view id, so positions here must match those used when the views were
     * filled.
     */
    @OnClick({R.id.view_1, R.id.view_2, R.id.bt_exchange, R.id.ll_sort, R.id.ll_list, R.id.ll_mine, R.id.tv_more_gift, R.id.view_3, R.id.view_4, R.id.tv_more_recommand, R.id.iv_recommand_left, R.id.iv_recommand_right})
    public void onClick(View view) {
        try {
            // The whole switch is inside try. Before the first load result is null, and a list
            // shorter than the index used throws, so in both cases the click does nothing.
            switch (view.getId()) {
                case R.id.view_1:
                    // The gift overlays view_1 to view_4 map to gift indices 0 to 3. They navigate
                    // only when that gift exists and its href is non-empty.
                    if (result.getGift().getImageList().size() >= 1 && !TextUtils.isEmpty(result.getGift().getImageList().get(0).getAction().getHref())) {
                        RelUtil.goActivityByAction(getActivity(), result.getGift().getImageList().get(0).getAction());
                    }
                    break;
                case R.id.view_2:
                    if (result.getGift().getImageList().size() >= 2 && !TextUtils.isEmpty(result.getGift().getImageList().get(1).getAction().getHref())) {
                        RelUtil.goActivityByAction(getActivity(), result.getGift().getImageList().get(1).getAction());
                    }
                    break;
                case R.id.view_3:
                    if (result.getGift().getImageList().size() >= 3 && !TextUtils.isEmpty(result.getGift().getImageList().get(2).getAction().getHref())) {
                        RelUtil.goActivityByAction(getActivity(), result.getGift().getImageList().get(2).getAction());
                    }
                    break;
                case R.id.view_4:
                    if (result.getGift().getImageList().size() >= 4 && !TextUtils.isEmpty(result.getGift().getImageList().get(3).getAction().getHref())) {
                        RelUtil.goActivityByAction(getActivity(), result.getGift().getImageList().get(3).getAction());
                    }
                    break;
                case R.id.iv_recommand_left:
                    if (!TextUtils.isEmpty(result.getRecommand().getImageList().get(0).getAction().getHref())) {
                        RelUtil.goActivityByAction(getActivity(), result.getRecommand().getImageList().get(0).getAction());
                    }
                    break;
                case R.id.iv_recommand_right:
                    if (!TextUtils.isEmpty(result.getRecommand().getImageList().get(1).getAction().getHref())) {
                        RelUtil.goActivityByAction(getActivity(), result.getRecommand().getImageList().get(1).getAction());
                    }
                    break;
                case R.id.tv_more_recommand:
                    // Unlike the image taps, the "more" links and nav entries navigate without
                    // checking the href first.
                    RelUtil.goActivityByAction(getActivity(), result.getRecommand().getAction());
                    break;
                case R.id.ll_sort:
                    ActionDomain actionNavSort = result.getNav().get(0);
                    RelUtil.goActivityByAction(getActivity(), actionNavSort);
                    break;
                case R.id.ll_list:
                    ActionDomain actionNavList = result.getNav().get(1);
                    RelUtil.goActivityByAction(getActivity(), actionNavList);
                    break;
                case R.id.ll_mine:
                    ActionDomain actionNavMine = result.getNav().get(2);
                    RelUtil.goActivityByAction(getActivity(), actionNavMine);
                    break;
                case R.id.bt_exchange:
                    RelUtil.goActivityByAction(getActivity(), result.getMyExchange());
                    break;
                case R.id.tv_more_gift:
                    RelUtil.goActivityByAction(getActivity(), result.getGift().getAction());
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocreChangeEvent(ScoreChangeEvent event) {
        // The event data is stringified, parsed as a float and truncated, so a value of 120.7
        // shows as "120".
        int grade = (int) Float.parseFloat(String.valueOf(event.getData()));
        this.tvGrade.setText(grade + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(LogOutEvent event) {
        // On logout the displayed points go back to zero without a new request.
        this.tvGrade.setText("0");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops EventBus from delivering events to a destroyed
        // fragment and drops its reference to it.
        EventBus.getDefault().unregister(this);
    }
}

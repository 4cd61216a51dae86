/*
 * Settings screen. onCreate reads the "app.pt.setting" action from the local database and requests
 * the page data. The reply supplies the logo and a list of actions that the menu rows open by
 * position. Logout runs two requests in a row: first "app.pt.unbundling_jpush", then, only if that
 * succeeds, "app.pt.gettoken", whose token replaces the stored one. The activity is registered on
 * EventBus from onCreate until onDestroy, so a FinishEvent closes it, and a triple tap on the logo
 * opens developer options.
 */
package com.bratalin.yangguang.ui.profile;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.business.apkupdate.UpdateHelper;
import com.bratalin.yangguang.common.util.RelUtil;
import com.bratalin.yangguang.database.dao.DBAction;
import com.bratalin.yangguang.domain.mine.AboutPageDomain;
import com.bratalin.yangguang.event.LogOutEvent;
import com.bratalin.yangguang.net.MHttp;
import com.bratalin.yangguang.ui.base.BaseActivity;
import com.bratalin.yangguang.ui.develop.ServiceListActivity;
import com.bratalin.yangguang.ui.logo.LogoActivity;
import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.event.FinishEvent;
import com.lltx.lib.sdk.net.Params;
import com.lltx.lib.sdk.net.callback.ObjectCallback;
import com.lltx.lib.sdk.net.callback.StringCallback;
import com.lltx.lib.sdk.tool.BitmapHelp;
import com.lltx.lib.sdk.tool.IntentTool;
import com.lltx.lib.sdk.utils.AppUtils;
import com.lltx.lib.sdk.utils.ClickUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutActivity extends BaseActivity {


    /**
     * Loaded once in onCreate before refresh runs; every page request uses it.
     */
    private ActionDomain settingAction;
    @InjectView(R.id.tv_version)
    TextView tvVersion;
    @InjectView(R.id.ll_update)
    LinearLayout llUpdate;
    @InjectView(R.id.ll_regist_rule)
    LinearLayout llRegistRule;
    @InjectView(R.id.logo_threecilck)
    ImageView logoThreecilck;

    @InjectView(R.id.btn_logout)
    Button bt_logout;
    /**
     * Stays null until the first successful load. The row handlers check it and do nothing until
     * then.
     */
    private AboutPageDomain mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // The database is opened only for the lookup and closed right after, as it is in both
        // logout steps.
        DBAction dbAction = DBAction.getInstance(this);
        dbAction.open();
        settingAction = dbAction.getActionByRel("app.pt.setting");
        dbAction.close();

        // Injection has to follow setContentView because the injector finds the views in the
        // inflated layout.
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);

        getToolBar().setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getToolBar().setTitle("设置");

        // Users who are not logged in have no logout button, so the logout path only starts from a
        // logged-in state.
        if (!BratalinApplication.appInfo.isLogin()) {
            bt_logout.setVisibility(View.GONE);
        }

        // For example, a version name of 2.1 is shown as "当前版本: V2.1".
        tvVersion.setText(
                String.format("当前版本: V%s", AppUtils.getVersionName(this)));
        refresh();
    }

    @Override
    public void refresh() {
        // Errors are ignored here, so a failed load leaves mResult null and the action rows inert.
        MHttp.doNewHttp(TAG, null, settingAction, new ObjectCallback<AboutPageDomain>(AboutPageDomain.class) {
            @Override
            public void onSuccess(AboutPageDomain result) {
                mResult = result;
                reset();
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void reset() {

        // Only called from the success callback, after mResult has been assigned.
        BitmapHelp.getBitmapUtils().display(logoThreecilck,mResult.getLogourl());
    }


    /**
     * The rows use server actions by index: regist_rule 0, change 1, about_us 2, share_us 3. All
     * four rows work only if the list holds at least four actions.
     */
    @OnClick({R.id.ll_update, R.id.ll_regist_rule, R.id.ll_clear, R.id.ll_change, R.id.ll_about_us, R.id.ll_share_us,R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_update:
                UpdateHelper.check(this, false);
                break;
            case R.id.ll_regist_rule:
                if (mResult != null) {
                    RelUtil.goActivityByAction(AboutActivity.this, mResult.getActions().get(0));
                }
                break;
            case R.id.ll_clear:
                BitmapHelp.getBitmapUtils().clearCache();
                showTost("清除成功");
                break;
            case R.id.ll_change:
                if (mResult != null) {
                    RelUtil.goActivityByAction(AboutActivity.this, mResult.getActions().get(1));
                }
                // The screen closes even when mResult is null and no activity was opened.
                finish();
                break;
            case R.id.ll_about_us:
                if (mResult != null) {
                    RelUtil.goActivityByAction(AboutActivity.this, mResult.getActions().get(2));
                }
                break;
            case R.id.ll_share_us:
                if (mResult != null) {
                    RelUtil.goActivityByAction(AboutActivity.this, mResult.getActions().get(3));
                }
                break;
            case R.id.btn_logout:
                new MaterialDialog.Builder(this)
                        .title("退出登录")
                        .content("确认退出登录？")
                        .positiveText("确认")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The statistics call and the analytics event are recorded before
                                // the logout requests begin.
                                MHttp.doStatistics("退出登录");
                                MobclickAgent.onEvent(AboutActivity.this, "logout");
                                logOut();
                            }
                        })
                        .show();
                break;
        }


    }

    /**
     * 注销
     */
    private void logOut() {
        // The progress dialog is dismissed on the first step's error or in the second step's
        // onFinish. The first step's empty onFinish leaves it open when the flow moves on.
        showProgerssDialog("正在退出");

        DBAction dbAction = DBAction.getInstance(this);
        dbAction.open();
        ActionDomain actionDomain = dbAction.getActionByRel("app.pt.unbundling_jpush");
        dbAction.close();

        MHttp.doNewHttp(TAG, null, actionDomain, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                // The token request runs only after the push unbinding succeeds.
                logOut2();
            }

            @Override
            public void onError(Exception e) {
                dismissDialog();
                showTost("退出失败");
            }

            @Override
            public void onFinish() {

            }
        });

    }

    private void logOut2() {
        DBAction dbAction = DBAction.getInstance(this);
        dbAction.open();
        ActionDomain actionDomain = dbAction.getActionByRel("app.pt.gettoken");
        dbAction.close();

        Params params = new Params();
        // The channel code is stored on appInfo before appInfo is serialized into the DeviceInfo
        // field.
        BratalinApplication.appInfo.setChannel_value(AppUtils.getChannelCode(this, "SHANGYOU_CHANNEL_VALUE"));
        params.put("DeviceInfo", JSON.toJSONString(BratalinApplication.appInfo));

        MHttp.doNewHttp(TAG, params, actionDomain, new ObjectCallback<JSONObject>(JSONObject.class) {


            @Override
            public void onSuccess(JSONObject result) {

                // On success the login flag is cleared, the returned token replaces the old one
                // and the account is blanked. Only then are LogOutEvent subscribers notified and
                // this screen closed.
                BratalinApplication.setLoginStatus(false);
                BratalinApplication.updateToken(result.getString("token"));
                BratalinApplication.updateAccount("");

                EventBus.getDefault().post(new LogOutEvent());
                finish();
            }

            @Override
            public void onError(Exception e) {
                // The dialog is not dismissed here because onFinish handles it for both outcomes.
                showTost("退出失败");
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }
        });
    }

    @OnClick(R.id.logo_threecilck)
    public void onClick() {
        // The menu opens only when ClickUtils.threeClick() returns true; other taps do nothing.
        if (ClickUtils.threeClick()) {
            new MaterialDialog.Builder(this)
                    .title("开发者选项")
                    .items("选择服务器", "设为首次启动")
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            // which is the position of the chosen item: 0 for the server list, 1
                            // for the first-launch reset.
                            switch (which) {
                                case 0:
                                    IntentTool.startActivity(AboutActivity.this, ServiceListActivity.class);
                                    break;
                                case 1:
                                    showConfirmDialog();
                                    break;
                            }
                        }
                    })
                    .show();
        }
    }

    private void showConfirmDialog() {
        new MaterialDialog.Builder(this)
                .title("提示")
                .content("设为首次启动将清空所有数据")
                .positiveText("清空并重启")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The app data is reset first, and only then does the app restart into
                        // LogoActivity.
                        BratalinApplication.resetApp(AboutActivity.this);
                        AppUtils.restart(AboutActivity.this, LogoActivity.class);
                    }
                })
                .show();
    }

    /**
     * Any FinishEvent posted on the bus closes this screen, and the handler runs on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(FinishEvent e) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreate, so the bus keeps no reference
        // to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Sets up the app in its main process. It registers with WeChat, configures Umeng analytics, the
 * Qiyu customer-service SDK, JPush and Testin, and builds the static appInfo from stored
 * preferences and device data. Other classes read appInfo, and the update helpers keep it in step
 * with SharedPreferences by writing both. initApp must run before appInfo is read, and
 * initAppSecret after it, since initAppSecret only adds fields to the existing object.
 */
package com.bratalin.yangguang;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.bratalin.yangguang.common.util.MyUILImageLoader;
import com.bratalin.yangguang.database.dao.DBAction;
import com.bratalin.yangguang.domain.AppDomain;
import com.bratalin.yangguang.net.MHttp;
import com.bratalin.yangguang.ui.main.GoTalkingActivity;
import com.lltx.lib.sdk.base.BaseApplication;
import com.lltx.lib.sdk.tool.MLog;
import com.lltx.lib.sdk.tool.SharedPreferencesTool;
import com.lltx.lib.sdk.utils.AppUtils;
import com.qiyukf.unicorn.api.SavePowerConfig;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.UUID;

public class BratalinApplication extends BaseApplication {

    public static Context context;
    public static String storeName;
    public static String storecode;
    public static int storeNum;
    public static int zhiwenNum;
    public static String fingerPswd;
    public static String string_error;

    /**
     * Null until initApp runs and never built outside the main process, where every helper that
     * touches it would throw a NullPointerException.
     */
    public static AppDomain appInfo;

    /**
     * Gets a new random value on each main-process start; it is not stored, so it changes with
     * every launch.
     */
    public static String uniqueID;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        MLog.d("onCreate");


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // When inMainProcess is false nothing below runs, so appInfo and uniqueID stay unset in
        // that process.
        if (inMainProcess(this)) {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, false);
            // 将应用的appId注册到微信
            api.registerApp(WX_APP_ID);
            // Umeng's normal scenario is set only in release builds, since isDebug returns
            // BuildConfig.DEBUG.
            if (!isDebug()) {
                //友盟统计常规模式初始化
                MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
            }
            //七鱼初始化
            Unicorn.init(this, "YOUR_QIYU_APP_KEY", options(), new MyUILImageLoader());

            uniqueID = UUID.randomUUID().toString();

            requestUmeng();

            requestNet();
            requestImage();
            // Must come before TestinAgent.init, which reads the channel from appInfo.
            initApp();

            JPushInterface.setDebugMode(isDebug());

            JPushInterface.init(this);


            TestinAgent.init(this, "YOUR_TESTIN_APP_KEY", appInfo.getChannel());

            MLog.d(JPushInterface.getRegistrationID(this));
        }
    }

    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = GoTalkingActivity.class;
        options.statusBarNotificationConfig = config;
        options.savePowerConfig = new SavePowerConfig();
        return options;
    }

    /**
     * Clears preferences and the Sina, WeChat and QQ logins before initApp, so the rebuilt appInfo
     * reads the emptied store. The carrier and IMEI from initAppSecret are dropped until it is
     * called again. The database is then opened, reset and closed.
     */
    public static void resetApp(Activity activity) {
        SharedPreferencesTool.clearEditor(activity);
        UMShareAPI.get(mContext).deleteOauth(activity, SHARE_MEDIA.SINA, null);
        UMShareAPI.get(mContext).deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
        UMShareAPI.get(mContext).deleteOauth(activity, SHARE_MEDIA.QQ, null);
        initApp();
        DBAction dbAction = DBAction.getInstance(activity);
        dbAction.open();
        dbAction.reset();
        dbAction.close();
    }

    /**
     * Replaces appInfo with a new object on each call, filled from SharedPreferencesTool and
     * AppUtils.
     */
    private static void initApp() {
        MLog.d("init", "initapp");
        appInfo = new AppDomain();

        appInfo.setH5version(SharedPreferencesTool.getH5VersionCode(mContext));  //h5版本
        String host = SharedPreferencesTool.getHost(mContext);
        // TextUtils.isEmpty catches both null and "", so either case falls back to
        // MHttp.DEFAULT_HOST.
        if (TextUtils.isEmpty(host)) {
            host = MHttp.DEFAULT_HOST;
        }
        appInfo.setHost(host);

        appInfo.setChannel(AppUtils.getChannelCode(mContext, "SHANGYOU_CHANNEL_VALUE"));//渠道码
        appInfo.setHeight(AppUtils.getHeight(mContext));
        appInfo.setWidth(AppUtils.getWidth(mContext));
        // Concatenation turns the int code into text; for example, 10301 becomes "10301".
        appInfo.setAppVersion("" + AppUtils.getVersionCode(mContext)); //app版本
        appInfo.setToken(SharedPreferencesTool.getToken(mContext)); //token
        appInfo.setLogin(SharedPreferencesTool.getLoginStatus(mContext));  //登录状态
        appInfo.setDeviceModel(Build.MODEL);   //设备型号
        appInfo.setMobileOs("android");  //平台
        appInfo.setMobileOsVersion("" + Build.VERSION.SDK_INT);  //平台版本
        // Height comes first, so a screen 1920 high by 1080 wide gives "1920*1080".
        appInfo.setResolution(appInfo.getHeight() + "*" + appInfo.getWidth());
        appInfo.setAccount(SharedPreferencesTool.getAccount(mContext)); //用户标识手机
    }

    /**
     * Writes into the existing appInfo, so initApp must have run first; onCreate does not call it.
     */
    public static void initAppSecret() {
        MLog.d("secret");

        appInfo.setCarrier(AppUtils.getSimOperatorInfo(mContext));   //运营商
        appInfo.setUuid(AppUtils.getImei(mContext));   //IMEI
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * 是否开启debug模式
     */
    @Override
    public boolean isDebug() {
        return BuildConfig.DEBUG;

    }

    /**
     * Each update helper writes the preference first and then appInfo, so the value takes effect
     * now and survives a restart; all of them need appInfo to exist.
     */
    public static void updateToken(String token) {
        SharedPreferencesTool.setToken(mContext, token);
        appInfo.setToken(token);
    }

    public static void setLoginStatus(boolean loginStatus) {
        SharedPreferencesTool.setLoginStatus(mContext, loginStatus);
        appInfo.setLogin(loginStatus);
    }

    public static void updateH5Version(String version) {
        SharedPreferencesTool.setH5VersionCode(mContext, version);
        appInfo.setH5version(version);
    }

    public static void updateHost(String host) {
        SharedPreferencesTool.setHost(mContext, host);
        appInfo.setHost(host);
    }

    public static void updateAccount(String account) {
        SharedPreferencesTool.setAccount(mContext, account);
        appInfo.setAccount(account);
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes from secondary dex files can
        // load on older platform versions.
        MultiDex.install(this);
    }
}

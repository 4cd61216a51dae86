/*
 * Hosts a bridge-enabled web view that loads the page named by the base action and answers the
 * messages that page sends over the bridge. Each message is parsed into jsDomain and routed by the
 * prefix of its rel to executeApp, executeJs or executeEvent. Replies go back through the bridge
 * callback, through send, or by loading a javascript: URL. EventBus events from payment,
 * fingerprint, scan and contact flows are passed on to page functions. CloseEvent, TokenOutEvent
 * and the close-all broadcast all finish the screen, and onDestroy undoes the bus and receiver
 * registration made in onCreate.
 */
package com.bratalin.yangguang.ui.webview;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.InjectView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.qqtheme.framework.picker.DatePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.business.share.ShareBuilder;
import com.bratalin.yangguang.common.util.RelUtil;
import com.bratalin.yangguang.database.dao.DBAction;
import com.bratalin.yangguang.domain.js.JSDomain;
import com.bratalin.yangguang.domain.js.LocationDomain;
import com.bratalin.yangguang.domain.js.TelDomain;
import com.bratalin.yangguang.domain.share.ShareDomain;
import com.bratalin.yangguang.event.CloseEvent;
import com.bratalin.yangguang.event.CloseLoginActivityEvent;
import com.bratalin.yangguang.event.CodeScanSuccessEvent;
import com.bratalin.yangguang.event.ContactSuccessEvent;
import com.bratalin.yangguang.event.RefreshMainEvent;
import com.bratalin.yangguang.net.MHttp;
import com.bratalin.yangguang.ui.base.BaseActivity;
import com.bratalin.yangguang.ui.login.LoginActivity;
import com.bratalin.yangguang.ui.logo.LogoActivity;
import com.bratalin.yangguang.ui.main.MainActivity;
import com.bratalin.yangguang.ui.netinterface.RetrofitInterface;
import com.bratalin.yangguang.wxapi.JieSuoEvent;
import com.bratalin.yangguang.wxapi.JieSuoObject;
import com.bratalin.yangguang.wxapi.OpenJieSuoEvent;
import com.bratalin.yangguang.wxapi.WxEvent;
import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.event.TokenOutEvent;
import com.lltx.lib.sdk.net.callback.StringCallback;
import com.lltx.lib.sdk.runtimePermission.PermissonManager;
import com.lltx.lib.sdk.tool.FileTool;
import com.lltx.lib.sdk.tool.IntentTool;
import com.lltx.lib.sdk.tool.MLog;
import com.lltx.lib.sdk.tool.SharedPreferencesTool;
import com.lltx.lib.sdk.ui.PictureActivity;
import com.lltx.lib.sdk.utils.AppUtils;
import com.lltx.lib.sdk.utils.PathUtil;
import com.lltx.lib.sdk.widgets.extwebview.BridgeWebView;
import com.lltx.lib.sdk.widgets.extwebview.BridgeWebViewClient;
import com.lltx.lib.sdk.widgets.extwebview.CallBackFunction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import okhttp.OkHttpUtils;
import okhttp.builder.PostFormBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;

public class ExtWebDetailActivity extends BaseActivity {

    @InjectView(R.id.webview_content)
    BridgeWebView webview_content;

    @InjectView(R.id.rg_tab)
    RadioGroup rg_tab;

    @InjectView(R.id.rb_home)
    RadioButton rb_home;
    @InjectView(R.id.rb_msg)
    RadioButton rb_msg;
    @InjectView(R.id.rb_knowledge)
    RadioButton rb_knowledge;
    @InjectView(R.id.rb_coupon)
    RadioButton rb_coupon;
    @InjectView(R.id.rb_profile)
    RadioButton rb_profile;

    /**
     * Public tab index constants for callers; the tab switching in this class goes by radio button
     * id instead.
     */
    public static final int TO_HOME = 0;
    public static final int TO_MARKET = 1;
    public static final int TO_DISCOVER = 2;
    public static final int TO_SERVE = 3;
    public static final int TO_MINE = 4;


    private WebViewHandler extWebViewHandler;
    private BroadcastReceiver receiver;
    private int IMAGE_PICKER;
    /**
     * Holds the most recent bridge message. getData sets it, and executeApp and OnCallBack read it
     * later, so a newer message replaces the callback name OnCallBack answers to.
     */
    private int NOW_ITEM;
    private JSDomain jsDomain;
    private DatePicker picker;
    private Retrofit mRetrofit;
    /**
     * Holds a dial intent that waits for the call permission; onRequestPermissionsResult starts it
     * once request code 100 is granted.
     */
    private Intent callIntent;
    private RetrofitInterface mInterface;
    /**
     * Share results are only logged; the listener takes no other action on success, error or
     * cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the toolbar choice is in place before the base class's
        // creation code runs.
        setWebToolBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extweb_detail);
        // Registered before the baseAction check, so even an early finish is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Without an action there is no page to load, so the screen closes right away. The
        // receiver stays null in that case, which is why onDestroy checks it.
        if (baseAction == null) {
            checkAndFinish();
            return;
        }
        if (baseAction.getRel().equals(RelUtil.APP_PT_NATIVE_HTML5_NOTITLE)) {
            setNoToolBar();
        }
        showLoadingView();
        // Zoom is turned off and text zoom is fixed at 100 percent, so the page renders at its own
        // sizes whatever the system font scale is.
        webview_content.getSettings().setSupportZoom(false);
        webview_content.getSettings().setBuiltInZoomControls(false);
        webview_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview_content.getSettings().setDefaultFixedFontSize(100);
        webview_content.getSettings().setTextZoom(100);
        loadHtml5Content(baseAction);

        Log.e("1234567777", baseAction.toString());


        // For plain html5 actions, a page under the portal prefix follows its own needTitle and
        // needBottom flags. Any other html5 page always gets an empty title and the home icon.
        // Non-html5 actions show the action's text as the title.
        if (baseAction.getRel().equals("app.pt.html5")) {
            if (baseAction.getHref().startsWith("http://m.portal.example")) {
                if (baseAction.isNeedTitle()) {
                    getToolBar().setTitle("");
                    getToolBar().getIvLeft().setImageResource(R.drawable.sun_go_home_page_up);

                    getToolBar().setOnBackClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setResult(Activity.RESULT_OK);
                            // checkAndFinish starts the logo screen when this is the last
                            // activity, so the back icon never leaves the app empty.
                            checkAndFinish();
                        }
                    });
                } else {
                    getToolBar().setVisibility(View.GONE);

                }

                if (baseAction.isNeedBottom()) {
                    rg_tab.setVisibility(View.VISIBLE);
                } else {
                    rg_tab.setVisibility(View.GONE);

                }
            } else {
                getToolBar().setTitle("");
                getToolBar().getIvLeft().setImageResource(R.drawable.sun_go_home_page_up);
                getToolBar().setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(Activity.RESULT_OK);
                        checkAndFinish();
                    }
                });


            }


        } else {
            getToolBar().setTitle(baseAction.getText());
            getToolBar().setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(Activity.RESULT_OK);
                    checkAndFinish();
                }
            });
        }


        //点击底栏切换主界面
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                closeSoftInput();
                switchPage(checkedId);


            }
        });


        IntentFilter intentFilter = new IntentFilter();
        // Any broadcast with this action finishes the screen; executeApp sends it for
        // app.pt.close.all, so every open instance closes together.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //相应自定义intent
                finish();
            }
        };
        intentFilter.addAction("com.andly.bro");
        registerReceiver(receiver, intentFilter);
    }


    /**
     * Maps the five tab ids to CloseEvent codes 1 to 5 in tab order, for example rb_coupon posts
     * CloseEvent(4). Ids outside the five post nothing.
     */
    private void switchPage(int checkedId) {
        switch (checkedId) {
            case R.id.rb_home:
                EventBus.getDefault().post(new CloseEvent(1));
                break;
            case R.id.rb_msg:
                EventBus.getDefault().post(new CloseEvent(2));
                break;
            case R.id.rb_knowledge:
                EventBus.getDefault().post(new CloseEvent(3));
                break;
            case R.id.rb_coupon:
                EventBus.getDefault().post(new CloseEvent(4));
                break;
            case R.id.rb_profile:
                EventBus.getDefault().post(new CloseEvent(5));
                break;
        }
    }


    /**
     * 接收web返回的数据
     *
     * @param data
     */
    public void OnCallBack(String data) {
        // Needs a bridge message to have set jsDomain first, because the reply is wrapped with
        // that message's callback name as its rel and the given data as its data.
        if (webview_content != null && jsDomain.callback != null && data != null) {
            JSDomain jsTmpDomain = new JSDomain();
            jsTmpDomain.rel = jsDomain.callback;
            jsTmpDomain.data = data;
            MLog.d(TAG, data);
            webview_content.send(JSON.toJSONString(jsTmpDomain));
        }
    }


    /**
     * 发送数据给web
     *
     * @param data
     */
    public void sendDataToWeb(String data) {
        // The null check covers calls after onDestroy, which clears webview_content.
        if (webview_content != null) {
            webview_content.send(data);
        }
    }

    /**
     * 处理，加载h5内容
     */
    private void loadHtml5Content(ActionDomain actionDomain) {
        MLog.d(actionDomain.toString());
        if (!actionDomain.rel.equals(RelUtil.APP_PT_HTML5)) {
            if (actionDomain.rel.equals(RelUtil.APP_PT_NATIVE_HTML5) || actionDomain.rel.equals(RelUtil.APP_PT_NATIVE_HTML5_NOTITLE)) {
                if (!actionDomain.href.startsWith("http")) {
                    //本地地址 有了离线包，可以这么使用
                    actionDomain.href = "file://" + PathUtil.CACHE_H5 + "/" + actionDomain.href;
                }
            }
        }
        Log.e("12345677778", actionDomain.href);
        /**
         * 处理js交互事件回调
         */
        extWebViewHandler = new WebViewHandler();
        // Receives every message the page sends over the bridge and passes the parsed message on
        // to a handler chosen by its rel prefix.
        extWebViewHandler.iWebViewCallback = new IWebViewCallback() {
            @Override
            public void getData(String data, CallBackFunction callBackFunction) {
                MLog.d(TAG, "js data=" + data);
                jsDomain = JSON.parseObject(data, JSDomain.class);
                // The prefix is the text before the first dot, lowercased, so "JS.close" and
                // "js.close" both go to executeJs. A rel whose prefix matches none of the three
                // types is ignored.
                String type = jsDomain.rel.substring(0, jsDomain.rel.indexOf("."));
                Log.d("jsDomain.toString()",jsDomain.toString());
                if (!TextUtils.isEmpty(type)) {
                    type = type.toLowerCase();
                }
                //按rel前缀分发处理
                if (type.equals(RelUtil.APP)) {
                    executeApp(jsDomain, callBackFunction);
                } else if (type.equals(RelUtil.JS)) {
                    executeJs(jsDomain, callBackFunction);
                } else if (type.equals(RelUtil.EVENT)) {
                    executeEvent(jsDomain);
                }
            }
        };

        webview_content.setDefaultHandler(extWebViewHandler);

        // onLoadResource fires for each resource, so the loading view is swapped for content as
        // soon as the first resource starts loading.
        webview_content.setWebViewClient(new BridgeWebViewClient(webview_content) {

            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);
                showContentView();

                // A tel: resource is handed to the system as a view intent, which opens the dialer
                // with the number instead of placing the call.
                if (url.startsWith("tel:")) {//拨打电话
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(it);
                }
            }
        });

        webview_content.setWebChromeClient(new WebChromeClient());
        webview_content.getSettings().setAllowFileAccess(true);
        webview_content.getSettings().setDomStorageEnabled(true);
        webview_content.getSettings().setBlockNetworkImage(false);
        webview_content.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview_content.getSettings().setLoadsImagesAutomatically(true);
        webview_content.getSettings().setJavaScriptEnabled(true);
        // Adds a second channel next to the bridge: page script can call JObject methods under the
        // name myjs.
        webview_content.addJavascriptInterface(new JObject(this), "myjs");
        webview_content.loadUrl(actionDomain.href);
    }

    /**
     * 执行app相关事件
     *
     * @param domain
     */
    protected void executeApp(JSDomain domain, CallBackFunction callBackFunction) {

        Log.e("jsDomain2.rel", domain.rel);
         if (domain.rel.equals(RelUtil.APP_GO_USERINFO)) {

        } else if (domain.rel.equals(RelUtil.APP_CODE)) {

        } else if (domain.rel.equals(RelUtil.APP_PT_HTML5) || domain.rel.equals(RelUtil.APP_PT_NATIVE_HTML5)) {

            // The page's data field holds a full action as JSON. A target under the portal prefix
            // keeps its own rel and its title and bottom-bar flags. Any other target is opened
            // with the rel of the request and default flags.
            ActionDomain requestedAction = JSON.parseObject(jsDomain.data,ActionDomain.class);
            ActionDomain actionDomain = null;
            if(requestedAction.getHref().startsWith("http://m.portal.example")){
                actionDomain = new ActionDomain(requestedAction.rel,  requestedAction.href,requestedAction.text, "", requestedAction.isNeedTitle(),requestedAction.isNeedBottom());
            }else{
                actionDomain = new ActionDomain(domain.rel,  requestedAction.href,requestedAction.text, "");
            }

            RelUtil.goActivityByAction(this,actionDomain, 666);
        } else if (domain.rel.equals("app.pt.login")) {//跳登录
            // Opens login with the page's data as the tel extra, posts CloseLoginActivityEvent for
            // any login screen already open, and then closes this one.
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("tel", domain.data);
            startActivityForResult(intent, 666);
            EventBus.getDefault().post(new CloseLoginActivityEvent());
            finish();
        }else if (domain.rel.equals("app.pt.main")) {//跳主界面
            IntentTool.startActivity(this, MainActivity.class);
            finish();
        } else if(domain.rel.equals("app.pt.close.all")){
            // Sends the same broadcast action this activity listens for, so this screen and every
            // other registered instance finish.
            Intent intent = new Intent();
            intent.setAction("com.andly.bro");
            sendBroadcast(intent);
        }
    }

    /**
     * Handles js-prefixed messages. Most cases act on the screen directly, and the cases that hold
     * a callBackFunction answer through it, either at once or after a dialog, location fix or date
     * pick.
     */
    public void executeJs(JSDomain jsDomain, final CallBackFunction callBackFunction) {

        Log.e("jsDomain.rel",jsDomain.rel);
        if (jsDomain.rel.equals(RelUtil.JS_CLOSE)) {
            checkAndFinish();
        } else if (jsDomain.rel.equals(RelUtil.JS_CLOSE_OK)) {
            setResult(Activity.RESULT_OK);
            checkAndFinish();
        } else if (jsDomain.rel.equals(RelUtil.JS_REFRESH)) {
            // For the refresh message, the data field is the URL to load, not a flag.
            webview_content.loadUrl(jsDomain.data);
        } else if (jsDomain.rel.equals(RelUtil.JS_SETTITLE)) {
            getToolBar().setTitle(jsDomain.data);
        } else if (jsDomain.rel.equals(RelUtil.JS_SHOWLOADING)) {
            showProgerssDialog(jsDomain.data);
        } else if (jsDomain.rel.equals(RelUtil.JS_HIDELOADING)) {
            dismissDialog();
        } else if (jsDomain.rel.equals(RelUtil.JS_TOAST)) {
            showTost(jsDomain.data);
        } else if (jsDomain.rel.equals(RelUtil.JS_STATUSTICS)) {
            MHttp.doStatistics(jsDomain.data);
        } else if (jsDomain.rel.equals(RelUtil.JS_GETHEADERS)) {
            Log.e("jsDomain.rel","1");

            if (callBackFunction != null) {
                JSONObject object = new JSONObject();
                // The token goes only to a page of the origin this screen was opened with.
                if (isSameOrigin(webview_content.getUrl(), baseAction.href)) {
                    object.put("Token", BratalinApplication.appInfo.getToken());
                }
                callBackFunction.onCallBack(object.toJSONString());
                Log.e("jsDomain.rel",   "4"+object.toJSONString());
            }
        } else if (jsDomain.rel.equals(RelUtil.JS_SHARE)) {
            share(jsDomain.data);
        } else if (jsDomain.rel.equals(RelUtil.JS_MENU)) {
            // Keeps the share payload from the time of this message; later taps on the toolbar's
            // right button share that payload, until a newer menu message replaces the listener.
            final String shareData = jsDomain.data;
            getToolBar().setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(shareData);
                }
            });
        } else if (jsDomain.rel.equals(RelUtil.JS_DIALOG)) {
            // Each list entry becomes one button, in the order positive, negative, neutral,
            // labelled by its title field, and entries past the third are ignored. A tap sends the
            // whole entry back to the page as JSON, for example {"title":"OK",...} for the first
            // button.
            final List<JSONObject> list = JSON.parseArray(jsDomain.data, JSONObject.class);
           MaterialDialog.Builder builder= new MaterialDialog.Builder(context).title(jsDomain.title).content(jsDomain.content);
            if(list.size()>0){
                builder.positiveText(list.get(0).getString("title"))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                              sendDataToWeb(JSON.toJSONString(list.get(0)));
                            }
                        });
            }
            if(list.size()>1){
                builder.negativeText(list.get(1).getString("title"))
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                showTost(JSON.toJSONString(list.get(1)));
                                sendDataToWeb(JSON.toJSONString(list.get(1)));
                            }
                        });
            }
            if(list.size()>2){
                builder.neutralText(list.get(2).getString("title"))
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                sendDataToWeb(JSON.toJSONString(list.get(2)));
                            }
                        });
                    }
                    builder.show();
        } else if (jsDomain.rel.equals(RelUtil.JS_CALL)) {

            final TelDomain tel = JSON.parseObject(jsDomain.data, TelDomain.class);
            new MaterialDialog.Builder(context).title("拨打电话").content(tel.getMobile())
                    .positiveText("拨打")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            Intent dialIntent =  new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel.getMobile()));
                            // Without the call permission the intent is held in callIntent and the
                            // permission is requested. Once permission is granted,
                            // onRequestPermissionsResult starts that same intent, so the number
                            // the user confirmed is the one dialled.
                            if (ActivityCompat.checkSelfPermission(ExtWebDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                callIntent = dialIntent;
                                PermissonManager.request(ExtWebDetailActivity.this, 100, Manifest.permission.CALL_PHONE);
                            }else{
                                startActivity(dialIntent);
                            }
                        }
                    }).show();
        } else if (jsDomain.rel.equals(RelUtil.JS_GETLOCATION)) {
            // -1 is the sentinel for "nothing cached"; a stored fix is returned at once without
            // starting location.
            float Latitude = SharedPreferencesTool.getSharedPreferences(context, "Latitude", -1f);
            float Longitude = SharedPreferencesTool.getSharedPreferences(context, "Longitude", -1f);
            if (Latitude != -1f && Longitude != -1f) {
                callBackFunction.onCallBack(getLocationString(Latitude, Longitude));
            } else {
                MaterialDialog dialog = showProgerssDialog("正在获取位置");
                // Dismissing the progress dialog stops location, so cancelling the wait also ends
                // the location request.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        stopLocation();
                    }
                });


                getLocation(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        MLog.d(TAG, bdLocation.toString());
                        dismissDialog();
                        float Latitude = (float) bdLocation.getLatitude();
                        float Longitude = (float) bdLocation.getLongitude();
                        // Only a fix with both coordinates above zero is cached. Any other fix is
                        // still passed to the page but not stored, so the next request starts
                        // location again.
                        if (Latitude > 0f && Longitude > 0f) {
                            SharedPreferencesTool.setEditor(context, "Latitude", Latitude);
                            SharedPreferencesTool.setEditor(context, "Longitude", Longitude);
                        }
                        callBackFunction.onCallBack(getLocationString(Latitude, Longitude));
                    }
                });
            }
        } else if (jsDomain.rel.equals(RelUtil.JS_PHOTO)) {
            // A picked photo is uploaded in upLoad, and the page learns the result as a separate
            // web.photo message rather than through callBackFunction.
            GalleryFinal.openGallerySingle(555, new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                    upLoad(resultList);
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                    MLog.d("");
                }
            });

        } else if (jsDomain.rel.equals(RelUtil.JS_DATAPICKER)) {

            // The picker is created once and reused. The listener is replaced on each request, so
            // only the latest caller's callback receives the picked date, formatted as
            // year-month-day, for example 2010-1-1.
            if (picker == null) {
                picker = new DatePicker(this, 0);
            }
            picker.setRange(1949, 2018);
            picker.setSelectedItem(2010, 1, 1);
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    callBackFunction.onCallBack(year + "-" + month + "-" + day);
                }
            });
            picker.show();
        } else if (jsDomain.rel.equals(RelUtil.JS_SCANIMAGE)) {
            Intent i = new Intent(this, PictureActivity.class);
            i.putExtra("url", jsDomain.data);
            startActivity(i);
        } else if(jsDomain.rel.equals(RelUtil.JS_CAMERA)){
            // Takes the same path as the photo picker: a captured image goes through upLoad and
            // reaches the page as a web.photo message.
            GalleryFinal.openCamera(666, new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                    upLoad(resultList);
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                    MLog.d("");
                }
            });

        }

    }

    /**
     * Passes the payment result code to the page's WxPayResult function. Codes 0, -1, -2 and 9000
     * go through unchanged and any other code becomes 9001, for example 5 gives WxPayResult(9001).
     */
    @Subscribe
    public void WxPayResult(WxEvent event){


        int result=9001;
        if(event.getData()==0){
            result=0;
        }else if(event.getData()==-1){
            result =-1;
        }else if(event.getData()==-2){
            result =-2;
        }else if(event.getData()==9000){
            result =9000;
        }else {
            result =9001;
        }


        webview_content.loadUrl("javascript:WxPayResult("+result+")");
    }


    /**
     * Builds a code and message for the page's VerifFingerprintsResult function. Codes 0 and 1 go
     * through with an empty message. Code 2 carries the application's stored error text. Any other
     * code becomes 2 with an empty message.
     */
    @Subscribe
    public void JieSuoResult(JieSuoEvent event){

        int result=2;

        String msg="";
        if(event.getData()==0){
            result=0;
        }else if(event.getData()==1){
            result =1;
        }else if(event.getData()==2){
            result =2;
            msg=BratalinApplication.string_error;

        }


        JieSuoObject jieSuoObject=new JieSuoObject();
        jieSuoObject.setCode(""+result);
        jieSuoObject.setMsg(msg);

        webview_content.loadUrl("javascript:VerifFingerprintsResult("+jieSuoObject.toString()+")");
    }

    /**
     * Passes the event's data, as a string, straight into the page's openFingerprintVerification
     * function.
     */
    @Subscribe
    public void OpenJieSuoResult(OpenJieSuoEvent event){

        webview_content.loadUrl("javascript:openFingerprintVerification("+String.valueOf(event.getData())+")");
    }

    /**
     * Parses the page's JSON into a ShareDomain and shows the share panel for the six listed
     * platforms. Results go to umShareListener, and onActivityResult forwards activity results to
     * UMShareAPI for the platforms that need them.
     */
    private void share(String data){
        new ShareBuilder(this)
                .list(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QZONE)
                .listener(umShareListener)
                .action(JSON.parseObject(data, ShareDomain.class))
                .withNotification()
                .progressDialog(getProgressDialog("正在分享"))
                .show();
    }


    private static boolean isSameOrigin(String url, String base) {
        if (url == null) {
            return false;
        }
        Uri u = Uri.parse(url), b = Uri.parse(base);
        return TextUtils.equals(u.getScheme(), b.getScheme()) && TextUtils.equals(u.getAuthority(), b.getAuthority());
    }

    /**
     * Coordinates go to the page as strings inside a LocationDomain JSON object, for example 31.5f
     * becomes "31.5".
     */
    private String getLocationString(float la, float lo) {
        LocationDomain locationDomain = new LocationDomain();
        locationDomain.setLatitude(la + "");
        locationDomain.setLongitude(lo + "");
        return JSON.toJSONString(locationDomain);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // PermissonManager gets every result first. A pending dial starts only for request 100
        // with the first permission granted, and callIntent is not cleared, so the next grant for
        // request 100 dials it again.
        PermissonManager.onResult(requestCode, permissions, grantResults);
        if (requestCode == 100 && callIntent != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(callIntent);
        }
    }


    /**
     * Refreshing the home page posts RefreshMainEvent(-1). Refreshing the user posts
     * RefreshMainEvent(4) and also closes any open login screen.
     */
    public void executeEvent(JSDomain jsDomain) {

        Log.e("jsDomain.rel Event:",jsDomain.rel);
        if (jsDomain != null) {
            if (jsDomain.rel.equals(RelUtil.EVENT_REFRESHHOME)) {
                EventBus.getDefault().post(new RefreshMainEvent(-1));
            } else if (jsDomain.rel.equals(RelUtil.EVENT_REFRESHUSER)) {
                EventBus.getDefault().post(new RefreshMainEvent(4));
                EventBus.getDefault().post(new CloseLoginActivityEvent());
            }
        }
    }

    @Override
    public void refresh() {

    }

    /**
     * 先判断webview是否可返回，不可返回则关闭页面
     */
    @Override
    public void onBackPressed() {
        // Advertisement pages close on back with RESULT_OK and skip the page's own history; other
        // pages step back through web history before the activity closes.
        if ("app.html5.advertisement".equals(baseAction.rel)) {
            setResult(Activity.RESULT_OK);
            checkAndFinish();
        } else if (webview_content.canGoBack()) {
            webview_content.goBack();
        } else {
            super.onBackPressed();
        }
    }


    private void checkAndFinish() {
        // When AppUtils counts this as the only activity, the logo screen is started first so
        // finishing does not leave the task empty.
        if (AppUtils.getActivitySize(this) == 1) {
            IntentTool.startActivity(this, LogoActivity.class);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the view reference makes sendDataToWeb and OnCallBack, which check for null, do
        // nothing once the screen is destroyed.
        extWebViewHandler = null;
        webview_content = null;
        if (receiver != null) unregisterReceiver(receiver);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenOutEvent(TokenOutEvent event) {
        MLog.d(TAG, "token 过期");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseEvent closeEvent) {
        finish();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeScanSuccessEvent(CodeScanSuccessEvent codeScanSuccessEvent) {
        // Passes the scan info as JSON into the page's openScanCode_Complete function.
        webview_content.loadUrl("javascript:openScanCode_Complete(" + JSON.toJSONString(codeScanSuccessEvent.getInfo()) + ")");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactSuccessEvent(ContactSuccessEvent contactSuccessEvent) {
        // The contact JSON is put into the javascript call as it is, so it has to be a valid
        // script expression.
        webview_content.loadUrl("javascript:openContacts_Complete(" + contactSuccessEvent.getJson() + ")");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears any dialog still showing when the user comes back to this screen.
        dismissDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 227) {
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("result_string"))) {
            }

        }
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform's default charset, 32
     * characters long, and returns an empty string for null or empty input. Each byte is masked to
     * 0 to 255 and padded to two digits, for example byte 0x0A gives "a" and then "0a".
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void upLoad(final List<PhotoInfo> resultList) {

        // The indeterminate dialog stays up until onFinish, which runs after either onError or
        // onSuccess.
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("    正在上传图片")
                .progress(true, 0)
                .show();
        DBAction dbAction = DBAction.getInstance(ExtWebDetailActivity.this);
        dbAction.open();
        // The upload URL is read from the stored action whose rel is app.pt.upload, so the
        // database must already hold that action.
        ActionDomain upLoadDomain = dbAction.getActionByRel("app.pt.upload");
        dbAction.close();
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(upLoadDomain.getHref());
        postFormBuilder.headers(MHttp.getDefaultHeader());
        int c = 0;
        // Files are numbered from 1 in list order, so the first photo goes in the form field
        // image1, the second in image2, and so on.
        for (PhotoInfo photo : resultList) {
            c++;
            postFormBuilder.addFile("image" + c, new File(photo.getPhotoPath()).getName(), FileTool.getTempFile(photo.getPhotoPath()));
        }
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Exception e) {
                FileTool.deleteTemp();
                showTost("上传图片失败");
            }
            @Override
            public void onSuccess(String response) {
                // Temporary copies are deleted on both success and error. On success the server's
                // list field is sent on to the page as a web.photo message.
                FileTool.deleteTemp();
                JSONObject object = JSON.parseObject(response);
                String list = object.getString("list");
                object.clear();
                object.put("rel", "web.photo");
                object.put("data", list);
                sendDataToWeb(object.toJSONString());
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }
}

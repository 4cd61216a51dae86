/*
 * Runs the start screen: on a first start it unpacks the bundled web app into the H5 cache, then
 * asks the server for the start page and routes from its answer. If an APK update is offered,
 * check() takes over with an upgrade dialog, download and install. Otherwise the server's action
 * list is stored in the database, and either a web-content download screen opens or permissions
 * are requested. Once permissions are settled, a token is fetched if none is held, then load()
 * shows an optional ad and goMain() leaves for the welcome action or MainActivity. resultDomain
 * and welcomeDomain carry the server answer between these steps, and canFinish decides whether
 * back works.
 */
package com.bratalin.yangguang.ui.logo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import cn.finalteam.galleryfinal.permission.AfterPermissionGranted;
import cn.finalteam.galleryfinal.permission.EasyPermissions;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.common.util.RelUtil;
import com.bratalin.yangguang.database.dao.DBAction;
import com.bratalin.yangguang.domain.logo.HttpResultStartPageDomain;
import com.bratalin.yangguang.domain.logo.UpdateDomain;
import com.bratalin.yangguang.domain.logo.WelcomeDomain;
import com.bratalin.yangguang.net.MHttp;
import com.bratalin.yangguang.service.JpushIdService;
import com.bratalin.yangguang.ui.base.BaseActivity;
import com.bratalin.yangguang.ui.main.MainActivity;
import com.lltx.lib.sdk.base.activity.MBaseActivity;
import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.net.Params;
import com.lltx.lib.sdk.net.callback.ObjectCallback;
import com.lltx.lib.sdk.tool.FileTool;
import com.lltx.lib.sdk.tool.IntentTool;
import com.lltx.lib.sdk.tool.MLog;
import com.lltx.lib.sdk.tool.SharedPreferencesTool;
import com.lltx.lib.sdk.tool.ZIP;
import com.lltx.lib.sdk.utils.AppUtils;
import com.lltx.lib.sdk.utils.ClickUtils;
import com.lltx.lib.sdk.utils.NetUtil;
import com.lltx.lib.sdk.utils.PathUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp.callback.BitmapCallback;
import okhttp.callback.FileCallBack;

import okhttp3.Call;

public class LogoActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    public static final int HANDLE_HTTP_ADV = 20;
    public static final int HANDLE_HTTP_H5_UPDATE = 21;
    public static final int HANDLE_WEILCOM = 22;
    /**
     * Filled by LogoActivity$$ViewInjector; rl_logo_adv is the ad layer, made visible only after
     * the ad image has loaded.
     */
    @InjectView(R.id.rl_logo)
    View rl_logo;
    @InjectView(R.id.rl_logo_adv)
    View rl_logo_adv;
    @InjectView(R.id.iv_adv)
    ImageView iv_adv;
    @InjectView(R.id.iv_jump)
    ImageView iv_jump;

    /**
     * Becomes true only after a failed start or token request; until then onBackPressed ignores
     * back while the network is connected.
     */
    private boolean canFinish;
    /**
     * Last start-page answer stored by refresh(); load() and goAction() read its advertisement, so
     * they must run only after onSuccess has set it.
     */
    private HttpResultStartPageDomain resultDomain;
    /**
     * Welcome action from the server; when it is set and shown, goMain() opens it instead of
     * MainActivity and ignores the delay.
     */
    private WelcomeDomain welcomeDomain;
    /**
     * Read once in onCreate, before a successful unpack clears the stored flag, so this start's
     * refresh() still reports a first start.
     */
    private boolean isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScream();
        setNoToolBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        MHttp.doStatistics("启动app");
        isFirst = SharedPreferencesTool.isFirst(this);
        if (isFirst) {
            Log.e("现在的版本号","local_h5_version---->"+"1.0.0.148");
            // The zipped web app shipped in assets is first copied to the cache folder, then
            // unpacked from there into the H5 folder.
            FileTool.copyAssentsToSdcard(this, "WebApp.zip", PathUtil.cacheMainPath);

            // Only a complete unpack ends the first start; after a failure the next start tries
            // again.
            try {
                ZIP.unZipFiles(PathUtil.cacheMainPath+"/WebApp.zip", PathUtil.CACHE_H5);
                SharedPreferencesTool.setIsFirst(this, false);
                BratalinApplication.updateH5Version("1.0.0.148");
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Whether or not the unpack finished, the folder count and total size of the H5 folder
            // are saved under h5_num and h5_length when the folder exists.
            File file =new File(PathUtil.CACHE_H5);
            if (file.exists()){
                int num=FileTool.getFolderNum(file);
                long length= FileTool.getFileFolderSize(PathUtil.CACHE_H5);
                MLog.e("首次启动的数字",""+num);
                MLog.e("首次启动的大小",""+length);
                SharedPreferencesTool.setEditor(context,"h5_num",num);
                SharedPreferencesTool.setEditor(context,"h5_length",length);
            }

        }
        // Retry from the error view returns to the content view and repeats the whole start
        // request.
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContentView();
                refresh();
            }
        });
        // Every later step of the start hangs off the callbacks of this request.
        refresh();
    }

    /**
     * EasyPermissions calls this again under request code 666 once all permissions are granted, so
     * the granted branch runs either at once or after the system prompt.
     */
    @AfterPermissionGranted(666)
    public void methodRequiresTwoPermission() {
        String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,};
        if (EasyPermissions.hasPermissions(this, perms)) {

            BratalinApplication.initAppSecret();
            getToken();
        } else {
            EasyPermissions.requestPermissions(this, "请求获取存储、定位、通讯录、拨号、录音、相机、设备信息等权限", 666, perms);
        }
    }

    /**
     * With a permission denied, a fixed carrier and a time-based uuid fill the device info later
     * sent for the token, and the start goes on.
     */
    @Override
    public void onPermissionsDenied(List<String> list) {
        BratalinApplication.appInfo.setCarrier("未知服务商");
        BratalinApplication.appInfo.setUuid("" + System.currentTimeMillis());
        getToken();
    }

    /**
     * With no ad, or an ad without src, it moves to the main screen after 1100 ms. A failed image
     * download moves on at once. A loaded ad stays for 3500 ms unless skip or the ad itself is
     * tapped.
     */
    private void load() {
        if (resultDomain.getAdvertisement() == null || TextUtils.isEmpty(resultDomain.getAdvertisement().getSrc())) {
            goMain(1100);
            return;
        }
        MHttp.downLoadImage(TAG, resultDomain.getAdvertisement().getSrc(), new BitmapCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                goMain(0);
            }

            @Override
            public void onResponse(Bitmap bitmap, int i) {
                rl_logo_adv.setVisibility(View.VISIBLE);

                iv_adv.setImageBitmap(bitmap);
                iv_adv.setClickable(true);
                iv_jump.setVisibility(View.VISIBLE);
                // The skip image's drawable must be an AnimationDrawable, or this cast throws.
                final AnimationDrawable animationDrawable = (AnimationDrawable) iv_jump.getDrawable();
                animationDrawable.start();
                // Skip calls goMain(0), which, with no welcome action, clears this 3500 ms timer
                // first, so the main screen opens at once and only once.
                goMain(3500);

                iv_jump.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.allowClick()) {
                            animationDrawable.stop();
                            goMain(0);
                        }
                    }
                });
                iv_adv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.allowClick()) {
                            goAction();
                        }
                    }
                });
            }
        });
    }

    /**
     * Cancels the pending move to the main screen so the ad target opens alone; a RESULT_OK under
     * HANDLE_HTTP_ADV later brings onActivityResult to goMain(0).
     */
    private void goAction() {
        baseHandler.removeCallbacksAndMessages(null);
        RelUtil.goActivityByAction(this, resultDomain.getAdvertisement().getAction(), HANDLE_HTTP_ADV);
    }


    /**
     * Starts JpushIdService on every call. Without a welcome action, earlier scheduled moves are
     * removed first, so only the latest delay counts: goMain(0) after goMain(3500) opens
     * MainActivity at once.
     */
    private void goMain(int delayed) {
        IntentTool.startService(getApplicationContext(), JpushIdService.class);
        if (welcomeDomain != null && welcomeDomain.isShow()) {
            RelUtil.goActivityByAction(this, welcomeDomain.getAction());
            finish();
        } else {
            baseHandler.removeCallbacksAndMessages(null);
            baseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IntentTool.startActivity(LogoActivity.this, MainActivity.class);
                    finish();
                }
            }, delayed);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * While connected and before any request fails, back does nothing; offline, or after an error,
     * it closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (!NetUtil.isNetConnect(this) || canFinish) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are acted on, and only then is the result also passed to super.
        if (RESULT_OK == resultCode) {
            if (HANDLE_HTTP_ADV == requestCode) {
                goMain(0);
            }
            // A finished web-content update continues at the permission step, the same point
            // refresh() reaches when no update is offered.
            if (HANDLE_HTTP_H5_UPDATE == requestCode) {
                showContentView();
                methodRequiresTwoPermission();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void refresh() {
        MLog.e("现在的版本号",BratalinApplication.appInfo.getH5version());
        // Sends the H5 version, app version, channel code and the first-start flag read in
        // onCreate.
        MHttp.getStart(TAG, BratalinApplication.appInfo.getH5version(), BratalinApplication.appInfo.getAppVersion(), AppUtils.getChannelCode(this,"SHANGYOU_CHANNEL_VALUE"), isFirst, new ObjectCallback<HttpResultStartPageDomain>(HttpResultStartPageDomain.class) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Exception e) {
                // A failure lets back close the screen and shows the error view, whose retry calls
                // refresh() again.
                canFinish = true;
                showErrorView();
            }

            @Override
            public void onSuccess(final HttpResultStartPageDomain result) {
                resultDomain = result;
                final UpdateDomain updateDomain = result.getUpdate();
                final UpdateDomain update_app=result.getApkUpdate();

                // An offered APK update leaves the normal path here; check() makes its own request
                // and rejoins the path only if the user puts the update off.
                if (update_app!=null){
                    Log.e("apkUpdate",update_app.getHref());
                    Log.e("apkUpdate",update_app.getText());
                    Log.e("apkUpdate",BratalinApplication.appInfo.getAppVersion());
                    check(LogoActivity.this,false);
                }else {
                    Log.e("apkUpdate","无更新");

                    // The stored actions are reset and the server's list inserted before closing;
                    // getToken() later reads its request by rel from this table, so this must come
                    // first.
                    DBAction action = DBAction.getInstance(LogoActivity.this);
                    action.open();
                    action.reset();
                    action.insert(resultDomain.getActions());
                    action.close();

                    welcomeDomain = result.getWelcome();
                    // A web-content update opens DownLoadActivity after 500 ms; its RESULT_OK
                    // result continues at the permission step.
                    if (updateDomain != null) {
                        baseHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(LogoActivity.this, DownLoadActivity.class);
                                intent.putExtra("download", updateDomain);
                                startActivityForResult(intent, HANDLE_HTTP_H5_UPDATE);
                                overridePendingTransition(R.anim.activity_open, R.anim.activity_open);
                            }
                        }, 500);
                    } else {
                        methodRequiresTwoPermission();
                    }
                }


            }
        });

    }

    /**
     * A saved token goes straight to load(). Otherwise it reads the token request stored by
     * refresh(), sends the device info as JSON with the channel code set, stores the returned
     * token and then loads.
     */
    private void getToken() {

        if (!TextUtils.isEmpty(BratalinApplication.appInfo.getToken())) {
            load();
            return;
        }

        DBAction action = DBAction.getInstance(this);
        action.open();
        ActionDomain actionDomain = action.getActionByRel("app.pt.gettoken");
        action.close();

        Params params = new Params();
        BratalinApplication.appInfo.setChannel_value(AppUtils.getChannelCode(this,"SHANGYOU_CHANNEL_VALUE"));
        params.put("DeviceInfo", JSON.toJSONString(BratalinApplication.appInfo));

        MHttp.doNewHttp(TAG, params, actionDomain, new ObjectCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Exception e) {
                canFinish = true;
                showErrorView();
            }

            @Override
            public void onSuccess(JSONObject object) {

                // The reply's token is stored before load() runs, so the later steps already see
                // it.
                BratalinApplication.updateToken(object.getString("token"));
                load();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Makes its own start request to see if an APK update is offered; isBack hides the progress
     * dialog and the failure and up-to-date toasts. An offered update opens a dialog that
     * downloads the APK into the cache folder and installs it. An optional update can be put off,
     * while a forced one has no later button.
     */
    public void check(final MBaseActivity activity,final boolean isBack) {
        if (!isBack) {
            activity.showProgerssDialog("正在检查更新，请稍等。");
        }

        // Unlike refresh(), this passes appInfo.getChannel() and re-reads the stored first-start
        // flag.
        MHttp.getStart(activity.getClass().getName(), BratalinApplication.appInfo.getH5version(), BratalinApplication.appInfo.getAppVersion(), BratalinApplication.appInfo.getChannel(),SharedPreferencesTool.isFirst(activity), new ObjectCallback<HttpResultStartPageDomain>(HttpResultStartPageDomain.class) {
            @Override
            public void onFinish() {
                activity.dismissDialog();
            }

            @Override
            public void onError(Exception e) {
                if (!isBack) {
                    activity.showTost("检查更新失败");
                }
            }

            @Override
            public void onSuccess(final HttpResultStartPageDomain result) {
                Log.e("update",result.toString());
                final UpdateDomain app = result.getApkUpdate();
                if (app != null) {

                    MaterialDialog.Builder builder = new MaterialDialog.Builder(activity).title("新版本已准备好").content(app.getText()).positiveText("立即升级").onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                            final MaterialDialog progerssDialog = new MaterialDialog.Builder(activity).content("请稍等").progress(false, 100, false).cancelable(false).show();
                            // getName keeps only the last path part, so a version "a/2.0" saves as
                            // "2.0.apk".
                            String apkName = new File(app.getVersion() + ".apk").getName();
                            MHttp.downLoadFile("", app.getHref(), new FileCallBack(PathUtil.cacheMainPath, apkName) {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // The offer comes back, so the user can try again or, when
                                    // the update is optional, go on without it.
                                    progerssDialog.dismiss();
                                    activity.showTost("下载失败");
                                    dialog.show();
                                }

                                @Override
                                public void onResponse(final File response, int id) {

                                    Log.e("update",PathUtil.cacheMainPath);
                                    Log.e("update",app.getVersion() + ".apk");

                                    // A forced update leaves a non-cancelable dialog up whose
                                    // button opens the installer again; the installer is also
                                    // opened once straight after.
                                    if (app.isForceUpdate()) {
                                        new MaterialDialog.Builder(activity)
                                                .cancelable(false)
                                                .content("必须安装本次更新")
                                                .positiveText("重新安装")
                                                .autoDismiss(false)
                                                .onPositive(
                                                        new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                installApk(response);
                                                            }
                                                        }).show();
                                    }

                                    progerssDialog.dismiss();
                                    installApk(response);
                                }

                                @Override
                                public void inProgress(float progress, long total, int id) {
                                    // The bar was built with a maximum of 100, so the value is
                                    // scaled to a percentage of total.
                                    progerssDialog.setProgress((int) (progress / total * 100));
                                }
                            });
                        }
                    });

                    // Only an optional update gets a later button; both kinds are non-cancelable,
                    // so back or an outside tap can't dismiss the dialog.
                    if (!app.isForceUpdate()) {
                        builder.negativeText("稍后升级");
                        builder.cancelable(false);
                        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Log.e("apkUpdate","无更新");
                                // Putting the update off continues the start as refresh() does
                                // with no APK update: actions are stored, the welcome action is
                                // kept, then the web update opens or permissions are asked.
                                final UpdateDomain updateDomain = result.getUpdate();
                                DBAction action = DBAction.getInstance(LogoActivity.this);
                                action.open();
                                action.reset();
                                action.insert(result.getActions());
                                action.close();
                                welcomeDomain = result.getWelcome();
                                if (updateDomain != null) {
                                    baseHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent =new Intent(LogoActivity.this,DownLoadActivity.class);
                                            intent.putExtra("download",updateDomain);
                                            startActivityForResult(intent,HANDLE_HTTP_H5_UPDATE);
                                            overridePendingTransition(R.anim.activity_open,R.anim.activity_open);
                                        }
                                    },500);
                                }else {
                                    methodRequiresTwoPermission();
                                }
                            }
                        });
                    } else {
                        builder.cancelable(false);
                    }

                    builder.show();
                } else {
                    if (!isBack) {
                        activity.showTost("已是最新版本");
                    }
                }
            }
        });
    }

    /**
     * Does nothing if the file is missing. From Android N a file URI can't be handed to another
     * app, so a FileProvider content URI with read permission is used; older versions take the
     * plain file URI.
     */
    protected void installApk(File file) {
        if (file.exists()) {
            Log.e("update",file.getAbsolutePath()+Build.VERSION.SDK_INT);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Log.e("update", Build.VERSION.SDK_INT+"@@@@@24");
                uri = FileProvider.getUriForFile(LogoActivity.this, "com.bratalin.yangguang.fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        }

    }

}

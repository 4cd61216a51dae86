/*
 * Checks the server's start-page endpoint for an apk update and, when one is offered, downloads
 * and installs it. check sends the H5 version, app version and channel from
 * BratalinApplication.appInfo plus the first-run flag. It then offers the update, reports that the
 * app is current, or reports failure. A forced update cannot be dismissed at any step: the offer
 * dialog has no negative button and is not cancelable, and after the download a blocking dialog
 * only lets the user rerun the installer. checkBackGround is the silent form.
 */
package com.bratalin.yangguang.business.apkupdate;

import android.support.annotation.NonNull;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.domain.logo.HttpResultStartPageDomain;
import com.bratalin.yangguang.domain.logo.UpdateDomain;
import com.bratalin.yangguang.net.MHttp;
import com.bratalin.yangguang.ui.logo.LogoActivity;
import com.lltx.lib.sdk.base.activity.MBaseActivity;
import com.lltx.lib.sdk.net.callback.ObjectCallback;
import com.lltx.lib.sdk.tool.SharedPreferencesTool;
import com.lltx.lib.sdk.utils.AppUtils;
import com.lltx.lib.sdk.utils.PathUtil;

import java.io.File;

import okhttp.callback.FileCallBack;

import okhttp3.Call;

public class UpdateHelper {

    /**
     * isBackGround hides only the checking dialog and the no-update and failure toasts; an
     * available update is still offered.
     */
    public static void check(final MBaseActivity activity, final boolean isBackGround) {
        if (!isBackGround) {
            activity.showProgerssDialog("正在检查更新，请稍等。");
        }
        // Needs BratalinApplication.appInfo to be built, since its fields are read here.
        MHttp.getStart(activity.getClass().getName(), BratalinApplication.appInfo.getH5version(), BratalinApplication.appInfo.getAppVersion(), BratalinApplication.appInfo.getChannel(), SharedPreferencesTool.isFirst(activity), new ObjectCallback<HttpResultStartPageDomain>(HttpResultStartPageDomain.class) {
            @Override
            public void onSuccess(HttpResultStartPageDomain data) {
                Log.e("update", data.toString());
                final UpdateDomain app = data.getApkUpdate();
                // A null apkUpdate in the response means there is nothing newer to install.
                if (app != null) {
                    MaterialDialog.Builder update = new MaterialDialog.Builder(activity)
                            .title("新版本已准备好")
                            .content(app.getText())
                            .positiveText("立即升级")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // A determinate 0 to 100 progress dialog that the user cannot
                                    // cancel; it is dismissed only when the download fails or
                                    // completes.
                                    final MaterialDialog updateDialog = new MaterialDialog.Builder(activity)
                                            .content("请稍等")
                                            .progress(false, 100, false)
                                            .cancelable(false)
                                            .show();

                                    // getName keeps only the last path segment, so version "1.3.1"
                                    // gives "1.3.1.apk" and a version like "a/b" gives "b.apk".
                                    // The file goes under PathUtil.cacheMainPath.
                                    final String apkName = new File(app.getVersion() + ".apk").getName();
                                    MHttp.downLoadFile("", app.getHref(), new FileCallBack(PathUtil.cacheMainPath, apkName) {

                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            updateDialog.dismiss();
                                            activity.showTost("下载失败");
                                        }

                                        @Override
                                        public void onResponse(final File response, int id) {
                                            Log.e("update", PathUtil.cacheMainPath);
                                            Log.e("update", apkName);
                                            // For a forced update, a non-cancelable dialog stays
                                            // up behind the installer. Because autoDismiss is off,
                                            // tapping its button starts the installer again
                                            // without closing the dialog. In both cases the
                                            // progress dialog is dismissed and the installer is
                                            // launched.
                                            if (app.isForceUpdate()) {
                                                new MaterialDialog.Builder(activity)
                                                        .cancelable(false)
                                                        .content("必须安装本次更新")
                                                        .positiveText("重新安装")
                                                        .autoDismiss(false)
                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                AppUtils.install(activity, response);
                                                            }
                                                        })
                                                        .show();
                                            }
                                            updateDialog.dismiss();
                                            AppUtils.install(activity, response);
                                        }

                                        @Override
                                        public void inProgress(float progress, long total, int id) {
                                            updateDialog.setProgress((int) (progress / total * 100));
                                        }
                                    });
                                }
                            });
                    // Optional updates get a later button that just closes the dialog; forced ones
                    // get none and ignore back presses and outside taps.
                    if (!app.isForceUpdate()) {
                        update.negativeText("稍后升级");
                        update.onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        update.cancelable(false);
                    }
                    update.show();
                } else {
                    // Only a foreground check tells the user the app is already current.
                    if (!isBackGround) {
                        activity.showTost("已是最新版本");
                    }
                }
            }

            @Override
            public void onError(Exception exception) {
                if (!isBackGround) {
                    activity.showTost("检查更新失败");
                }

            }

            @Override
            public void onFinish() {
                // Runs whatever isBackGround is, so it also dismisses any dialog the activity was
                // showing during a background check.
                activity.dismissDialog();
            }
        });
    }

    public static void checkBackGround(final MBaseActivity activity) {
        check(activity, true);
    }
}

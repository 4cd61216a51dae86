/*
 * Stores itself in a static field at creation so code without a Context can reach the application.
 * It also offers one-call setups for networking, images and share platforms. onCreate here calls
 * none of the request methods; each configures its service only when invoked. inMainProcess lets
 * callers tell the main process apart so such setup can be skipped elsewhere.
 */
package com.lltx.lib.sdk.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.lltx.lib.sdk.tool.BitmapHelp;
import com.umeng.socialize.PlatformConfig;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp.OkHttpUtils;
import okhttp3.OkHttpClient;

/**
 * Application base: keeps the application context and sets up the HTTP client, the image loader and
 * the share/sign-in platforms.
 */
public class BaseApplication extends Application {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static Context mContext;

    @Override
    public void onCreate() {
        // Assigned first, so the static context is set before anything else in startup runs.
        mContext = this;
        super.onCreate();
    }

    /**
     * true when running in the app's main process (or when the process name cannot be found).
     */
    public boolean inMainProcess(Context context) {
        String processName = null;
        // API 28 and later report the process name directly; older versions search the running
        // processes for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
            if (infos != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid) {
                        processName = info.processName;
                        break;
                    }
                }
            }
        }
        // The main process is the one whose name equals the package name.
        return processName == null || processName.equals(context.getPackageName());
    }

    public void requestNet() {
        // Replaces the shared OkHttp client with one using a 15 s connect timeout and 30 s read
        // and write timeouts.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build());
    }

    public void requestImage() {
        BitmapHelp.init(this);
    }

    public void requestUmeng() {
        // Registers credentials for WeChat, QQ Zone and Sina Weibo with the share SDK's
        // PlatformConfig; WX_APP_ID is a public constant so other code can read the same id.
        PlatformConfig.setWeixin(WX_APP_ID, "YOUR_WX_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_SECRET");
    }

    public boolean isDebug() {
        // Always false here; subclasses can override it.
        return false;
    }
}

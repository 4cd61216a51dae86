/*
 * Static helpers over Context for package, device and display information, each returning a
 * neutral value (0 or empty text) when the system cannot supply one. Activity counting and restart
 * rely on MBaseActivity's own bookkeeping.
 */
package com.lltx.lib.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;

import com.lltx.lib.sdk.base.activity.MBaseActivity;

import java.io.File;

/**
 * App and device information, install and restart.
 */
public class AppUtils {

    /** Number of live activities. */
    public static int getActivitySize(Context context) {
        // The context is not used; the count comes from MBaseActivity.
        return MBaseActivity.getActivityCount();
    }

    /** The application meta-data value under {@code key}, "" when absent. */
    public static String getChannelCode(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf turns non-string meta-data into text; for example, the integer
                // 1001 gives "1001".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    public static int getHeight(Context context) {
        // Display metrics follow the current configuration, so the width and height swap when the
        // screen rotates.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A stable device id (Settings.Secure.ANDROID_ID). */
    public static String getImei(Context context) {
        // Returns ANDROID_ID, not a telephony IMEI, so no phone permission is needed.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getSimOperatorInfo(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns empty text when there is no telephony service or no SIM operator name.
        String name = manager == null ? null : manager.getSimOperatorName();
        return name == null ? "" : name;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 signals that the package could not be looked up.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Opens the system installer for the APK {@code file} (through the app's FileProvider on API 24+). */
    public static void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Non-activity contexts need NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Closes every screen and starts {@code cls} in a fresh task. */
    public static void restart(Activity activity, Class<?> cls) {
        // Closing the tracked screens first, then starting with CLEAR_TASK and NEW_TASK, leaves
        // cls as the only activity in the new task, so Back exits the app.
        MBaseActivity.finishAll();
        Intent intent = new Intent(activity, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}

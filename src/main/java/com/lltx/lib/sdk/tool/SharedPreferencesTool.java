/*
 * Every accessor opens the same private preferences file through the application context, so any
 * Context works and all values are shared app-wide. Typed getters supply defaults when a key is
 * absent: empty text, false, 0, and true for isFirst. Writes go through apply, which updates
 * memory at once and saves in the background. The generic setEditor and getSharedPreferences
 * overloads take the caller's keys, so they can also read or overwrite the named keys here.
 */
package com.lltx.lib.sdk.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value settings, all in one preferences file.
 */
public class SharedPreferencesTool {

    public static final String PREFS_NAME = "lib_sdk_prefs";

    private static final String KEY_HOST = "host";
    private static final String KEY_TOKEN = "token";
    /**
     * Key names identify the stored data; renaming one leaves existing values unreadable under the
     * new name.
     */
    private static final String KEY_LOGIN = "isLoginStatus";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_H5_VERSION = "h5VersionCode";
    private static final String KEY_FIRST = "isFirst";
    private static final String KEY_GRADE = "grade";
    private static final String KEY_NAME = "name";
    private static final String KEY_HEAD = "head";
    private static final String KEY_CITY = "cityName";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        // apply returns before the disk write finishes; a read right after still sees the new
        // value because the in-memory copy is updated first.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getHost(Context context) {
        return prefs(context).getString(KEY_HOST, "");
    }

    public static void setHost(Context context, String host) {
        putString(context, KEY_HOST, host);
    }

    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }

    public static void setToken(Context context, String token) {
        putString(context, KEY_TOKEN, token);
    }

    public static boolean getLoginStatus(Context context) {
        return prefs(context).getBoolean(KEY_LOGIN, false);
    }

    public static void setLoginStatus(Context context, boolean login) {
        setEditor(context, KEY_LOGIN, login);
    }

    public static String getAccount(Context context) {
        return prefs(context).getString(KEY_ACCOUNT, "");
    }

    public static void setAccount(Context context, String account) {
        putString(context, KEY_ACCOUNT, account);
    }

    public static String getH5VersionCode(Context context) {
        return prefs(context).getString(KEY_H5_VERSION, "");
    }

    public static void setH5VersionCode(Context context, String version) {
        putString(context, KEY_H5_VERSION, version);
    }

    public static boolean isFirst(Context context) {
        // Defaults to true, so an install with no stored value counts as the first run.
        return prefs(context).getBoolean(KEY_FIRST, true);
    }

    public static void setIsFirst(Context context, boolean first) {
        setEditor(context, KEY_FIRST, first);
    }

    public static float getGrade(Context context) {
        return prefs(context).getFloat(KEY_GRADE, 0f);
    }

    public static void setGrade(Context context, float grade) {
        setEditor(context, KEY_GRADE, grade);
    }

    public static void setName(Context context, String name) {
        putString(context, KEY_NAME, name);
    }

    public static void setHead(Context context, String head) {
        putString(context, KEY_HEAD, head);
    }

    public static String getCityName(Context context) {
        return prefs(context).getString(KEY_CITY, "");
    }

    /**
     * The overload is picked by the static type of value: passing 5 stores an int, 5L a long and
     * 5f a float. Reading a key with a different type's getter throws ClassCastException.
     */
    public static void setEditor(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static void setEditor(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setEditor(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void setEditor(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static float getSharedPreferences(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    public static boolean getSharedPreferences(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    /** Removes every stored value. */
    public static void clearEditor(Context context) {
        // commit writes synchronously, so the file is empty when this returns; clear also removes
        // the host and the token.
        prefs(context).edit().clear().commit();
    }
}

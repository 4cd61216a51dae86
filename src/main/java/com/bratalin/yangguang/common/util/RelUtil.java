/*
 * Holds the rel strings that name actions and bridge messages, and routes an ActionDomain to the
 * screen it opens. goActivityByAction matches the action's rel exactly against the routed rels.
 * The HTML5 rels go to ExtWebDetailActivity, but only when href is non-empty; app.pt.login goes to
 * LoginActivity and app.pt.main to MainActivity. The action travels in the intent under
 * MBaseActivity.EXTRA_ACTION for the opened screen to read. Any other rel, including the public
 * APP_CODE and APP_GO_USERINFO, is not routed and returns silently.
 */
package com.bratalin.yangguang.common.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.bratalin.yangguang.ui.login.LoginActivity;
import com.bratalin.yangguang.ui.main.MainActivity;
import com.bratalin.yangguang.ui.webview.ExtWebDetailActivity;
import com.lltx.lib.sdk.base.activity.MBaseActivity;
import com.lltx.lib.sdk.domain.ActionDomain;

/**
 * Rel names of actions and JS bridge messages, and the router that opens the screen of an action.
 * A JS message rel is "type.name"; the type (text before the first '.') is one of APP, JS, EVENT.
 */
public class RelUtil {

    public static final String APP = "app";
    public static final String JS = "js";
    public static final String EVENT = "event";

    public static final String APP_PT_HTML5 = "app.pt.html5";
    public static final String APP_PT_NATIVE_HTML5 = "app.pt.native_html5";
    public static final String APP_PT_NATIVE_HTML5_NOTITLE = "app.pt.native_html5_notitle";
    public static final String APP_CODE = "app.code";
    public static final String APP_GO_USERINFO = "app.go.userinfo";
    /**
     * Routed like the other HTML5 rels but private, so only goActivityByAction uses it.
     */
    private static final String APP_HTML5_ADVERTISEMENT = "app.html5.advertisement";
    private static final String APP_PT_LOGIN = "app.pt.login";
    private static final String APP_PT_MAIN = "app.pt.main";

    public static final String JS_CLOSE = "js.close";
    public static final String JS_CLOSE_OK = "js.close_ok";
    public static final String JS_REFRESH = "js.refresh";
    public static final String JS_SETTITLE = "js.settitle";
    public static final String JS_SHOWLOADING = "js.showloading";
    public static final String JS_HIDELOADING = "js.hideloading";
    public static final String JS_TOAST = "js.toast";
    public static final String JS_STATUSTICS = "js.statustics";
    public static final String JS_GETHEADERS = "js.getheaders";
    public static final String JS_SHARE = "js.share";
    public static final String JS_MENU = "js.menu";
    public static final String JS_DIALOG = "js.dialog";
    public static final String JS_CALL = "js.call";
    public static final String JS_GETLOCATION = "js.getlocation";
    public static final String JS_PHOTO = "js.photo";
    public static final String JS_DATAPICKER = "js.datapicker";
    public static final String JS_SCANIMAGE = "js.scanimage";
    public static final String JS_CAMERA = "js.camera";

    public static final String EVENT_REFRESHHOME = "event.refreshhome";
    public static final String EVENT_REFRESHUSER = "event.refreshuser";

    /**
     * Starts without a result, because -1 fails the requestCode >= 0 test.
     */
    public static void goActivityByAction(Activity activity, ActionDomain action) {
        goActivityByAction(activity, action, -1);
    }

    /** Opens the screen of the action; requestCode >= 0 starts it for a result. Unknown rels do nothing. */
    public static void goActivityByAction(Activity activity, ActionDomain action, int requestCode) {
        // A null activity, action or rel ends quietly without starting anything.
        if (activity == null || action == null || action.rel == null) {
            return;
        }
        Class<?> target;
        String rel = action.rel;
        // Matches are exact and case-sensitive, so "APP.PT.HTML5" counts as unknown and opens
        // nothing.
        if (APP_PT_HTML5.equals(rel) || APP_PT_NATIVE_HTML5.equals(rel) || APP_PT_NATIVE_HTML5_NOTITLE.equals(rel)
                || APP_HTML5_ADVERTISEMENT.equals(rel)) {
            // A web rel without an href has nothing to load, so no screen opens; TextUtils treats
            // null and empty the same here.
            if (TextUtils.isEmpty(action.href)) {
                return;
            }
            target = ExtWebDetailActivity.class;
        } else if (APP_PT_LOGIN.equals(rel)) {
            target = LoginActivity.class;
        } else if (APP_PT_MAIN.equals(rel)) {
            target = MainActivity.class;
        } else {
            return;
        }
        Intent intent = new Intent(activity, target);
        intent.putExtra(MBaseActivity.EXTRA_ACTION, action);
        // Example: rel app.pt.login with requestCode 3 starts LoginActivity for result 3. With 0
        // it is still started for a result, because only negative codes use startActivity.
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}

/*
 * Base class for Robolectric tests with the main looper paused, so posted tasks run only when a
 * test idles it. Before each test it clears the app's static singletons through reflection, points
 * the app at a local test backend server, and grants permissions. Helpers then drive the real
 * networking code: started() stores the start page's actions and fetches a token, and call() sends
 * any stored action by its rel. Order matters: call, loggedIn and action need started() to have
 * filled the database, and loggedIn needs the token. await runs the main looper until a reply
 * arrives.
 */
package com.bratalin.yangguang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratalin.yangguang.database.dao.DBAction;
import com.bratalin.yangguang.domain.logo.HttpResultStartPageDomain;
import com.lltx.lib.sdk.base.activity.MBaseActivity;
import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.net.Params;
import com.lltx.lib.sdk.net.callback.ObjectCallback;
import com.lltx.lib.sdk.utils.PathUtil;
import com.bratalin.yangguang.net.MHttp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * Common ground of the app's tests: the backend stand-in on 127.0.0.1 with the app's host setting pointed at it,
 * the user's permissions granted, the app's singletons fresh for each test's new application.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppCase {

    /**
     * Static and started once on a free port (0), then reused by every test in the JVM.
     */
    protected static BackendServer server;
    protected Application app;

    @Before
    public void pointAppAtBackend() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
        }
        // Robolectric creates a fresh application for each test, which is why singletons tied to
        // the previous one must be cleared.
        app = RuntimeEnvironment.getApplication();
        // Nulling these static fields forces DBAction and EventBus to rebuild their instances
        // against the new application on first use.
        reset(DBAction.class, "dbApp");
        reset(DBAction.class, "db");
        reset(EventBus.class, "defaultInstance");
        reset(DebouncingOnClickListener.class, "enabled", true);
        // Drops activities a previous test left in the static list.
        MBaseActivity.ACTIVITIES.clear();
        PathUtil.cacheMainPath = Environment.getExternalStorageDirectory().getPath() + "/yangguang/";
        PathUtil.CACHE_H5 = PathUtil.cacheMainPath + "h5";
        // Done after the resets, on every test, because a test may point the host at another
        // server.
        BratalinApplication.updateHost(server.host());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
    }

    private static void reset(Class<?> type, String name) throws Exception {
        reset(type, name, null);
    }

    /** Also re-enables ButterKnife clicks an earlier test left disabled (its re-enable post died with that test's looper). */
    private static void reset(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // Passing null as the target only works for static fields. An instance field would throw
        // here.
        field.set(null, value);
    }

    /** The backend stand-in's content, live: a test that changes part of a reply puts it back itself. */
    protected static JSONObject backendData() throws Exception {
        Field field = BackendServer.class.getDeclaredField("data");
        field.setAccessible(true);
        // The live object inside the running server, not a copy, so any change shows in the next
        // reply.
        return (JSONObject) field.get(server);
    }

    /** Runs the main looper, where replies arrive, until the condition holds (10 s at most). */
    public static void await(Callable<Boolean> condition) {
        // The condition is checked before each idle. A reply that already arrived returns after
        // the final idle.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                // assertTrue throws an Error, not an Exception, so the timeout propagates
                // directly. Exceptions thrown by the condition are wrapped in AssertionError.
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // A last idle runs tasks posted by the callback that satisfied the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What LogoActivity leaves behind: the start page's actions stored and a device token. */
    protected void started() {
        // A one-element array lets the anonymous callback hand its result out.
        final HttpResultStartPageDomain[] start = new HttpResultStartPageDomain[1];
        MHttp.getStart("test", "1.0.0.148", "10301", "huawei", false,
                new ObjectCallback<HttpResultStartPageDomain>(HttpResultStartPageDomain.class) {
                    public void onSuccess(HttpResultStartPageDomain result) {
                        start[0] = result;
                    }

                    public void onError(Exception e) {
                        // Thrown inside the looper during await, so a failed request fails the
                        // test.
                        throw new AssertionError(e);
                    }

                    public void onFinish() {
                    }
                });
        await(() -> start[0] != null);
        DBAction db = DBAction.getInstance(app);
        db.open();
        // The database is emptied first, so only this start page's actions are stored.
        db.reset();
        db.insert(start[0].getActions());
        db.close();
        Params params = new Params();
        params.put("DeviceInfo", JSON.toJSONString(BratalinApplication.appInfo));
        // The token request is itself looked up by rel, so it only works once the insert above is
        // done.
        BratalinApplication.updateToken(call("app.pt.gettoken", params).getString("token"));
    }

    /** Logs the device's token in as the given user, as LoginActivity does on success. */
    protected JSONObject loggedIn(String user, String password) {
        Params params = new Params();
        JSONObject info = new JSONObject();
        info.put("userName", user);
        info.put("userPwd", password);
        // Uses the token from started(), so that must run first.
        info.put("token", BratalinApplication.appInfo.getToken());
        params.put("loginInfo", info.toJSONString());
        JSONObject mine = call("app.pt.login", params);
        // Marks the app as logged in directly, without going through any login screen.
        BratalinApplication.setLoginStatus(true);
        return mine;
    }

    /** Sends the stored action of this rel and waits for its reply. */
    protected JSONObject call(String rel, Params params) {
        final JSONObject[] reply = new JSONObject[1];
        MHttp.doNewHttp("test", params, action(rel), new ObjectCallback<JSONObject>(JSONObject.class) {
            public void onSuccess(JSONObject result) {
                // A null body becomes an empty object so await still sees a reply and ends.
                reply[0] = result == null ? new JSONObject() : result;
            }

            public void onError(Exception e) {
                throw new AssertionError(e);
            }

            public void onFinish() {
            }
        });
        await(() -> reply[0] != null);
        return reply[0];
    }

    protected ActionDomain action(String rel) {
        DBAction db = DBAction.getInstance(app);
        db.open();
        // Null when no stored action has this rel, for example before started().
        ActionDomain action = db.getActionByRel(rel);
        db.close();
        return action;
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        // Each call removes the intent it returns, so a second call yields the next one or null.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Every visible text under the view, joined by '|'. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // GONE and INVISIBLE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Walks depth-first, parent before children, with '|' after every text. For example,
            // two labels give "A|B|".
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static String texts(Activity activity) {
        // The decor view covers the whole window, including dialogs attached to it.
        return texts(activity.getWindow().getDecorView());
    }
}

/*
 * Base for the main-screen tests. It builds MainActivity with privacy consent already stored,
 * switches to a tab and returns that tab's fragment, and reads back the Home header and the href
 * of the last opened web page. tab() and home() set the shared main field, so a test must call one
 * of them before touching main.
 */
package com.bratalin.yangguang.ui.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.bratalin.yangguang.AppCase;
import com.bratalin.yangguang.ui.webview.ExtWebDetailActivity;
import com.lltx.lib.sdk.base.activity.MBaseActivity;
import com.lltx.lib.sdk.domain.ActionDomain;

import org.robolectric.Robolectric;

/** The main screen's tests: MainActivity past the privacy dialog, its Home tab loaded. */
public abstract class MainCase extends AppCase {

    protected MainActivity main;

    /**
     * The privacy dialog's answer is kept here under the key isLogin; mode 0 is MODE_PRIVATE.
     */
    protected SharedPreferences consent() {
        return app.getSharedPreferences("APPFIST", 0);
    }

    /** MainActivity past its privacy dialog, on the given tab; returns that tab's fragment. */
    protected <T extends Fragment> T tab(int index, Class<T> type) {
        // commit() writes synchronously, so the activity built on the next line already sees
        // consent and skips the dialog.
        consent().edit().putInt("isLogin", 1).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.performClickTab(index);
        // The first attached fragment of the requested type is returned; if none matches, an
        // AssertionError names the type.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type);
    }

    protected HomeFragment home() {
        final HomeFragment home = tab(MainActivity.TO_HOME, HomeFragment.class);
        // Home counts as loaded only once its grid text starts with 超市 and its function list has
        // an adapter.
        await(() -> texts(home.gridLayout).startsWith("超市") && home.lv_home_fuction.getAdapter() != null);
        return home;
    }

    /** The store name in the Home header. */
    protected static String store(HomeFragment home) {
        return texts(home.tv_left11);
    }

    /** The href of the web page the app opened last. */
    protected String opened() {
        // Fails unless the last started activity is ExtWebDetailActivity; the href comes from the
        // ActionDomain it carries under EXTRA_ACTION.
        Intent intent = nextStarted();
        assertEquals(ExtWebDetailActivity.class.getName(), intent.getComponent().getClassName());
        return ((ActionDomain) intent.getSerializableExtra(MBaseActivity.EXTRA_ACTION)).getHref();
    }
}

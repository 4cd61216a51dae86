/*
 * Tests the settings screen: the version label, the hidden logout button, cache clearing, the link
 * rows, and a developer menu opened by three quick logo taps. The menu either picks a server host
 * through ServiceListActivity or, after confirmation, resets to the default host and clears the
 * token and cached home action. Both paths restart at LogoActivity with a cleared task. The
 * @Before method calls started() and builds a fresh AboutActivity, and tapLogo and choose run the
 * main looper so posted tap counting and dialog work happen before the checks.
 */
package com.bratalin.yangguang.ui.profile;

import static com.bratalin.yangguang.ui.login.LoginActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bratalin.yangguang.AppCase;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.net.MHttp;
import com.bratalin.yangguang.ui.develop.ServiceListActivity;
import com.bratalin.yangguang.ui.login.LoginActivity;
import com.bratalin.yangguang.ui.logo.LogoActivity;
import com.lltx.lib.sdk.base.activity.MBaseActivity;
import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.tool.SharedPreferencesTool;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AboutActivityTest extends AppCase {

    private AboutActivity about;

    @Before
    public void openSettings() {
        started();
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @Test
    public void versionClearCacheAndTheFourLinks() {
        assertEquals("当前版本: V1.3.1", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.btn_logout).getVisibility());
        about.findViewById(R.id.ll_clear).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

        // The first tap on the registration row may start nothing yet, so the tap repeats inside
        // await until an intent appears. The one-element array lets the lambda hand that intent
        // out.
        final Intent[] rules = new Intent[1];
        await(() -> {
            about.findViewById(R.id.ll_regist_rule).performClick();
            return (rules[0] = nextStarted()) != null;
        });
        assertEquals("注册协议", text(rules[0]));
        assertEquals("关于我们", text(open(about, R.id.ll_about_us)));
        assertEquals("分享给好友", text(open(about, R.id.ll_share_us)));
        // The change-account row shows its label and an arrow. Tapping it opens LoginActivity
        // labelled 切换账号 and finishes the settings screen.
        assertEquals("切换账号|>|", texts(about.findViewById(R.id.ll_change)));
        Intent change = open(about, R.id.ll_change);
        assertEquals(LoginActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("切换账号", text(change));
        assertTrue(about.isFinishing());
    }

    @Test
    public void developerMenuAfterThreeQuickTapsChoosesServerAndResetsToFirstStart() {
        // Two taps, a 600 ms pause and one tap must not open the menu, so the count restarts after
        // such a pause. That lone tap plus the next two then make three quick taps, which open the
        // menu.
        tapLogo(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tapLogo(1);
        assertNull(ShadowDialog.getLatestDialog());
        tapLogo(2);
        choose(0);
        Intent list = nextStarted();
        assertEquals(ServiceListActivity.class.getName(), list.getComponent().getClassName());
        ServiceListActivity servers = Robolectric.buildActivity(ServiceListActivity.class, list).setup().get();
        ListView rows = servers.findViewById(R.id.lv_service);
        assertTrue(rows.getAdapter().getItem(0).toString().endsWith(server.host()));
        shadowOf(rows).performItemClick(2);
        assertEquals("http://127.0.0.1:8080", BratalinApplication.appInfo.getHost());
        assertEquals("http://127.0.0.1:8080", SharedPreferencesTool.getHost(app));
        assertRestarted();

        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Item 1 asks for confirmation. Confirming restores MHttp.DEFAULT_HOST, empties the stored
        // token and removes the cached app.pt.getHome action.
        tapLogo(3);
        choose(1);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(MHttp.DEFAULT_HOST, BratalinApplication.appInfo.getHost());
        assertEquals("", SharedPreferencesTool.getToken(app));
        assertNull(action("app.pt.getHome"));
        assertRestarted();
    }

    private void tapLogo(int times) {
        for (int i = 0; i < times; i++) {
            // The looper is idled after every tap so the handler work of each tap runs before the
            // next one.
            about.findViewById(R.id.logo_threecilck).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void choose(int item) {
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("开发者选项", menu.getTitleView().getText().toString());
        // The looper runs for 100 ms before getChildAt so the menu's pending list layout can
        // finish first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        menu.getRecyclerView().getChildAt(item).performClick();
    }

    /**
     * Shared by both menu paths: the next start must be LogoActivity with
     * FLAG_ACTIVITY_CLEAR_TASK, and the settings screen must be finishing.
     */
    private void assertRestarted() {
        Intent restart = nextStarted();
        assertEquals(LogoActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(about.isFinishing());
    }

    /**
     * Returns the label of the ActionDomain that the opened page received under EXTRA_ACTION.
     */
    private static String text(Intent intent) {
        return ((ActionDomain) intent.getSerializableExtra(MBaseActivity.EXTRA_ACTION)).getText();
    }
}

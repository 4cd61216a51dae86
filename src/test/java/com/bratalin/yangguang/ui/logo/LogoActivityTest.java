/*
 * Covers LogoActivity's start sequence: unpacking the bundled H5 package on the first start,
 * fetching a token and the start-page actions, showing the advertisement, and then moving on. On a
 * first start it opens the welcome page, whose back button starts LogoActivity again, and that
 * second start goes to MainActivity. The other tests check that a failed unpack leaves the
 * first-start flag set so the next start tries again, and that a failed start-page request shows a
 * retry view.
 */
package com.bratalin.yangguang.ui.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bratalin.yangguang.AppCase;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.ui.main.MainActivity;
import com.bratalin.yangguang.ui.webview.ExtWebDetailActivity;
import com.lltx.lib.sdk.base.activity.MBaseActivity;
import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.tool.SharedPreferencesTool;
import com.lltx.lib.sdk.utils.PathUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

public class LogoActivityTest extends AppCase {

    @Test
    public void firstStartUnpacksH5GetsTokenShowsAdvertisementAndWelcomeThenMain() {
        ActivityController<LogoActivity> first = Robolectric.buildActivity(LogoActivity.class).setup();
        final LogoActivity logo = first.get();
        // Unpacking has already happened by the end of setup, before any wait.
        assertTrue(new File(PathUtil.CACHE_H5, "index.html").exists());
        assertEquals("1.0.0.148", BratalinApplication.appInfo.getH5version());
        assertFalse(SharedPreferencesTool.isFirst(app));

        await(() -> logo.findViewById(R.id.rl_logo_adv).getVisibility() == View.VISIBLE);
        assertNotNull(BratalinApplication.appInfo.getToken());
        assertNotNull(action("app.pt.getHome"));
        // Exactly one app-start statistics record reaches the server.
        assertEquals(1, server.statisticsCount("启动app"));

        // 3600 ms of main-looper time lets the advertisement run out; on a first start the next
        // page is the welcome page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        Intent welcome = nextStarted();
        assertEquals(server.host() + "/h5/welcome.html", ((ActionDomain) welcome.getSerializableExtra(MBaseActivity.EXTRA_ACTION)).getHref());
        assertTrue(logo.isFinishing());
        // The first activity is destroyed before the welcome page is built, as a real finish would
        // do.
        first.pause().stop().destroy();
        ExtWebDetailActivity page = Robolectric.buildActivity(ExtWebDetailActivity.class, welcome).setup().get();
        // Leaving the welcome page through its toolbar back button starts LogoActivity again.
        page.getToolBar().getIvLeft().performClick();

        // This is no longer a first start, so after the advertisement the next activity is
        // MainActivity.
        final LogoActivity again = Robolectric.buildActivity(LogoActivity.class, nextStarted()).setup().get();
        await(() -> again.findViewById(R.id.rl_logo_adv).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void failedUnpackIsTriedAgainAtTheNextStart() throws Exception {
        String cache = PathUtil.cacheMainPath;
        // An ordinary file is placed where the cache root will point, so no directory can be made
        // below it and unpacking fails.
        File blocked = new File(app.getCacheDir(), "blocked");
        blocked.createNewFile();
        PathUtil.cacheMainPath = blocked.getPath() + "/";
        // CACHE_H5 is a separate field and must be set along with cacheMainPath.
        PathUtil.CACHE_H5 = PathUtil.cacheMainPath + "h5";
        Robolectric.buildActivity(LogoActivity.class).setup();
        // The flag stays set after the failure, so the next start unpacks again.
        assertTrue(SharedPreferencesTool.isFirst(app));

        // Both paths are restored before the second start so unpacking can succeed.
        PathUtil.cacheMainPath = cache;
        PathUtil.CACHE_H5 = cache + "h5";
        Robolectric.buildActivity(LogoActivity.class).setup();
        assertTrue(new File(PathUtil.CACHE_H5, "index.html").exists());
        assertFalse(SharedPreferencesTool.isFirst(app));
    }

    @Test
    public void failedStartPageShowsErrorAndRetryGoesOn() {
        // The start-page request cannot reach this host, so it fails and the retry view appears.
        BratalinApplication.updateHost("http://127.0.0.1:1");
        final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        final View retry = logo.findViewById(R.id.tv_retry);
        await(() -> retry.isShown());

        BratalinApplication.updateHost(server.host());
        // With the test server back in place, retry repeats the start and the retry view hides.
        retry.performClick();
        await(() -> logo.findViewById(R.id.rl_logo_adv).getVisibility() == View.VISIBLE);
        assertFalse(retry.isShown());
    }
}

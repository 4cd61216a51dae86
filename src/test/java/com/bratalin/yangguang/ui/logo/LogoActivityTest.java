package com.bratalin.yangguang.ui.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bratalin.yangguang.AppCase;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.ui.main.MainActivity;
import com.lltx.lib.sdk.tool.SharedPreferencesTool;
import com.lltx.lib.sdk.utils.PathUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;

public class LogoActivityTest extends AppCase {

    @Test
    public void firstStartUnpacksH5GetsTokenShowsAdvertisementThenMain() {
        final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertTrue(new File(PathUtil.CACHE_H5, "index.html").exists());
        assertEquals("1.0.0.148", BratalinApplication.appInfo.getH5version());
        assertFalse(SharedPreferencesTool.isFirst(app));

        await(() -> logo.findViewById(R.id.rl_logo_adv).getVisibility() == View.VISIBLE);
        assertNotNull(BratalinApplication.appInfo.getToken());
        assertNotNull(action("app.pt.getHome"));
        assertEquals(1, server.statisticsCount("启动app"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(logo.isFinishing());
    }

    @Test
    public void failedStartPageShowsErrorAndRetryGoesOn() {
        BratalinApplication.updateHost("http://127.0.0.1:1");
        final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        final View retry = logo.findViewById(R.id.tv_retry);
        await(() -> retry.isShown());

        BratalinApplication.updateHost(server.host());
        retry.performClick();
        await(() -> logo.findViewById(R.id.rl_logo_adv).getVisibility() == View.VISIBLE);
        assertFalse(retry.isShown());
    }
}

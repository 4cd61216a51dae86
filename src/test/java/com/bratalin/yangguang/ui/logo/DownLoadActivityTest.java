/*
 * Tests the H5 package update that LogoActivity hands to DownLoadActivity. The first test stores
 * an older version so the start page requests an update for a result. It then runs
 * DownLoadActivity with that request, checks the unpacked index.html, and feeds the result back so
 * the start continues to a token and the advertisement. The second test checks that a missing
 * package finishes at once, and that a failed download offers a retry that succeeds once the host
 * is reachable. downloaded() waits for RESULT_OK and checks the version in app info and in
 * preferences.
 */
package com.bratalin.yangguang.ui.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bratalin.yangguang.AppCase;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.domain.logo.UpdateDomain;
import com.lltx.lib.sdk.tool.SharedPreferencesTool;
import com.lltx.lib.sdk.utils.PathUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class DownLoadActivityTest extends AppCase {

    private static void downloaded(DownLoadActivity download) {
        await(() -> shadowOf(download).getResultCode() == Activity.RESULT_OK && download.isFinishing());
        assertEquals("1.0.0.148", BratalinApplication.appInfo.getH5version());
        assertEquals("1.0.0.148", SharedPreferencesTool.getH5VersionCode(download));
    }

    @Test
    public void newerH5PackageIsDownloadedUnpackedAndTheStartGoesOn() throws Exception {
        SharedPreferencesTool.setIsFirst(app, false);
        BratalinApplication.updateH5Version("1.0.0.100");
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // Waits until the start-page actions are stored, then advances the looper 500 ms so the
        // update request is made.
        await(() -> action("app.pt.getHome") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ShadowActivity.IntentForResult request = shadowOf(logo).getNextStartedActivityForResult();
        assertEquals(LogoActivity.HANDLE_HTTP_H5_UPDATE, request.requestCode);
        // There is no token yet, because the start does not go on until the update returns.
        assertEquals("", BratalinApplication.appInfo.getToken());

        downloaded(Robolectric.buildActivity(DownLoadActivity.class, request.intent).setup().get());
        String index = new String(Files.readAllBytes(new File(PathUtil.CACHE_H5, "index.html").toPath()), "UTF-8");
        assertTrue(index, index.contains("H5 1.0.0.148"));

        // Returning RESULT_OK to LogoActivity lets it continue: a token arrives and the
        // advertisement shows.
        shadowOf(logo).receiveResult(request.intent, Activity.RESULT_OK, null);
        await(() -> !BratalinApplication.appInfo.getToken().isEmpty());
        await(() -> logo.findViewById(R.id.rl_logo_adv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void missingPackageFinishesFailedDownloadShowsErrorAndRetryLoads() {
        // Without a "download" extra, the activity finishes at once.
        assertTrue(Robolectric.buildActivity(DownLoadActivity.class).setup().get().isFinishing());

        UpdateDomain update = new UpdateDomain();
        update.setHref("/files/WebApp-1.0.0.148.zip");
        update.setVersion("1.0.0.148");
        // The download cannot reach this host, so it fails and shows the retry view without
        // finishing or changing the version.
        BratalinApplication.updateHost("http://127.0.0.1:1");
        DownLoadActivity download = Robolectric.buildActivity(DownLoadActivity.class,
                new Intent(app, DownLoadActivity.class).putExtra("download", update)).setup().get();
        View retry = download.findViewById(R.id.tv_retry);
        await(() -> retry.isShown());
        assertFalse(download.isFinishing());
        assertEquals("", BratalinApplication.appInfo.getH5version());

        // Pointing back at the test server before the retry lets the same activity complete the
        // download.
        BratalinApplication.updateHost(server.host());
        retry.performClick();
        downloaded(download);
    }
}

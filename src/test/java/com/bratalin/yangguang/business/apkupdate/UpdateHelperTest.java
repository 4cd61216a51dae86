/*
 * Drives the app-update flow from the start screen and from the about screen against the local
 * backend server. Helpers accept the offer dialog, then either follow the download to the
 * installer intent or make the server miss the file and check the failure handling. The backend's
 * "app" entry is changed in place and always restored in finally, because the server and its data
 * are shared by later tests. The dialog helpers rely on the newest MaterialDialog being the one on
 * screen.
 */
package com.bratalin.yangguang.business.apkupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.bratalin.yangguang.AppCase;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.ui.logo.LogoActivity;
import com.bratalin.yangguang.ui.profile.AboutActivity;
import com.lltx.lib.sdk.tool.SharedPreferencesTool;
import com.lltx.lib.sdk.utils.PathUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.BackendServer;

public class UpdateHelperTest extends AppCase {

    /**
     * Null when the newest dialog is not a MaterialDialog or no dialog has been shown.
     */
    private static MaterialDialog offer() {
        return ShadowDialog.getLatestDialog() instanceof MaterialDialog ? (MaterialDialog) ShadowDialog.getLatestDialog() : null;
    }

    /** Accepts the update dialog and returns the installer the download opened. */
    private Intent installer() {
        await(() -> offer() != null && offer().isShowing() && "新版本已准备好".equals(offer().getTitleView().getText().toString()));
        assertTrue(offer().getContentView().getText().toString().contains("修复已知问题"));
        // The file name follows the offered version. It is deleted first so a non-empty file
        // proves this download wrote it.
        File apk = new File(PathUtil.cacheMainPath, "10302.apk");
        apk.delete();
        offer().getActionButton(DialogAction.POSITIVE).performClick();
        // After accepting, the newest dialog is the progress dialog that replaced the offer.
        MaterialDialog progress = offer();
        Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the intent, because nextStarted removes it from
        // the queue.
        await(() -> (started[0] = nextStarted()) != null);
        // The download must reach 100 and close its dialog before the installer opens.
        assertEquals(100, progress.getCurrentProgress());
        assertFalse(progress.isShowing());
        assertTrue(apk.length() > 0);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        return started[0];
    }

    /** Accepts the offer while the server has lost the file; the progress closes and the user is told. */
    private void failedDownload() throws Exception {
        JSONObject apk = backendData().getJSONObject("app");
        String file = apk.getString("file");
        // Pointing the entry at a name the server lacks makes the download fail.
        apk.put("file", "gone.apk");
        try {
            offer().getActionButton(DialogAction.POSITIVE).performClick();
            MaterialDialog progress = offer();
            // The failure is checked by the progress dialog closing, then by the toast.
            await(() -> !progress.isShowing());
            assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        } finally {
            apk.put("file", file);
        }
    }

    @Test
    public void failedDownloadClosesTheProgressSaysSoAndAtStartOffersAgain() throws Exception {
        JSONObject apk = backendData().getJSONObject("app");
        String version = apk.getString("version");
        // Raising the server's version makes the app see a newer package.
        apk.put("version", "10302");
        try {
            SharedPreferencesTool.setIsFirst(app, false);
            // Matches the H5 version that started() sends, so the start screen runs with the same
            // values the server knows.
            BratalinApplication.updateH5Version("1.0.0.148");
            Robolectric.buildActivity(LogoActivity.class).setup();
            await(() -> offer() != null && offer().isShowing() && "新版本已准备好".equals(offer().getTitleView().getText().toString()));
            MaterialDialog offered = offer();
            failedDownload();
            // The original offer stays open after the failure, so the user can try again.
            assertTrue(offered.isShowing());

            Robolectric.buildActivity(AboutActivity.class).setup().get().findViewById(R.id.ll_update).performClick();
            // The about screen's check must open a new offer, distinct from the one still open
            // from the start screen.
            await(() -> offer() != offered && offer().isShowing() && "新版本已准备好".equals(offer().getTitleView().getText().toString()));
            failedDownload();
        } finally {
            apk.put("version", version);
        }
    }

    @Test
    public void newerApkAtStartAndFromSettingsIsDownloadedAndInstalledNoneSaysLatest() throws Exception {
        // A second server reads a copied data file whose app version is raised. Setting the
        // property before start and clearing it after means only this server uses the copy.
        File data = File.createTempFile("newer", ".json");
        data.deleteOnExit();
        String text = new String(Files.readAllBytes(new File("stubs/server/server/data.json").toPath()), StandardCharsets.UTF_8);
        // The replace matches this exact text only. If the file's layout differs, nothing changes,
        // and no newer version is offered.
        Files.write(data.toPath(), text.replace("{\"version\": \"10301\"", "{\"version\": \"10302\"").getBytes(StandardCharsets.UTF_8));
        System.setProperty("server.data", data.getPath());
        BackendServer newer = BackendServer.start(0);
        System.clearProperty("server.data");
        AboutActivity about;
        try {
            BratalinApplication.updateHost(newer.host());
            SharedPreferencesTool.setIsFirst(app, false);
            BratalinApplication.updateH5Version("1.0.0.148");
            Robolectric.buildActivity(LogoActivity.class).setup();
            installer();

            about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            about.findViewById(R.id.ll_update).performClick();
            // The same install must also succeed when started from the about screen's update row.
            installer();
        } finally {
            // Stopped in finally, so a failure does not leave this server running.
            newer.stop();
        }
        // Back on the shared server, whose version is not newer, so the same row now reports that
        // the app is up to date.
        BratalinApplication.updateHost(server.host());
        about.findViewById(R.id.ll_update).performClick();
        await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}

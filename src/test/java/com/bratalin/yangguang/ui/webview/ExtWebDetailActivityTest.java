/*
 * Drives ExtWebDetailActivity and its BridgeWebView by feeding JSON bridge messages the way the
 * page's JavaScript would. It then reads what follows: the JavaScript evaluated in reply, the URL
 * loaded, or the activity, dialog, toast, event or notification produced. open() builds the
 * activity for a rel and href and fires onPageFinished by hand, since the shadow web view loads
 * nothing. page() sends one message and idles the main looper so posted replies run. The tests
 * cover navigation and closing, UI calls, data calls, fingerprint checks through the myjs
 * interface, and sharing.
 */
package com.bratalin.yangguang.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.bratalin.yangguang.AppCase;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.event.CloseLoginActivityEvent;
import com.bratalin.yangguang.event.RefreshMainEvent;
import com.bratalin.yangguang.ui.login.LoginActivity;
import com.bratalin.yangguang.ui.logo.LogoActivity;
import com.bratalin.yangguang.ui.main.MainActivity;
import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.ui.PictureActivity;
import com.lltx.lib.sdk.utils.PathUtil;
import com.lltx.lib.sdk.widgets.extwebview.BridgeWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExtWebDetailActivityTest extends AppCase {

    private ExtWebDetailActivity web;
    private BridgeWebView view;
    /**
     * Records what on() receives: a RefreshMainEvent adds its data value, and any other event adds
     * its class.
     */
    private final List<Object> events = new ArrayList<>();

    private ExtWebDetailActivity open(String rel, String href) {
        // rel decides how href is loaded, and 详情 is the title the toolbar shows at first.
        Intent intent = new Intent(app, ExtWebDetailActivity.class).putExtra("action", new ActionDomain(rel, href, "详情", "GET"));
        web = Robolectric.buildActivity(ExtWebDetailActivity.class, intent).setup().get();
        view = web.findViewById(R.id.webview_content);
        // onPageFinished is called by hand so that work the activity ties to page load has run
        // before any message is sent.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        return web;
    }

    private String page(String rel, String data) {
        JSONObject message = new JSONObject();
        message.put("rel", rel);
        message.put("data", data);
        // cb1 is the callback id of the message. Replies come back as evaluated JavaScript, read
        // after the looper idles.
        view.handlerMessageFromJs(message.toJSONString(), "cb1");
        idle();
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the class name of the next started activity, or null when none started, so the
     * leaving table can expect null for plain closes.
     */
    private String next() {
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Builds the test server URL of an H5 page; for example, remote("news") gives host +
     * "/h5/news.html".
     */
    private String remote(String page) {
        return server.host() + "/h5/" + page + ".html";
    }

    @Subscribe
    public void on(Object event) {
        events.add(event instanceof RefreshMainEvent ? ((RefreshMainEvent) event).getData() : event.getClass());
    }

    @Test
    public void pagesLoadAndPageCallsNavigate() {
        // Without an action extra, the activity finishes at once and starts LogoActivity.
        assertTrue(Robolectric.buildActivity(ExtWebDetailActivity.class).setup().get().isFinishing());
        assertEquals(LogoActivity.class.getName(), next());
        // native_html5 loads the href as a file URL under PathUtil.CACHE_H5. html5 loads the
        // remote URL as given, and js.refresh reloads the same view with a new URL.
        ExtWebDetailActivity offline = open("app.pt.native_html5", "index.html");
        assertEquals("file://" + PathUtil.CACHE_H5 + "/index.html", shadowOf(view).getLastLoadedUrl());
        assertTrue(texts(web).contains("详情"));
        open("app.pt.html5", remote("news"));
        assertEquals(remote("news"), shadowOf(view).getLastLoadedUrl());
        page("js.refresh", remote("activity"));
        assertEquals(remote("activity"), shadowOf(view).getLastLoadedUrl());
        // A page-sent app.pt.html5 carries a JSON action with href and text. It starts a new page
        // activity instead of loading in place.
        page("app.pt.html5", "{\"href\":\"" + remote("category") + "\",\"text\":\"频道\"}");
        assertEquals(remote("category"), ((ActionDomain) nextStarted().getSerializableExtra("action")).href);
        EventBus.getDefault().register(this);
        page("event.refreshhome", "");
        page("event.refreshuser", "");
        // event.refreshhome posts RefreshMainEvent with -1. event.refreshuser posts one with 4 and
        // then CloseLoginActivityEvent, giving exactly this order.
        assertEquals(Arrays.asList(-1, 4, CloseLoginActivityEvent.class), events);

        // Each row pairs a closing call with the activity it should start, or null for none, and
        // every call must finish the page. Only the last row, js.close_ok, is checked afterwards
        // for RESULT_OK.
        String[][] leaving = {{"js.close", null}, {"app.pt.login", LoginActivity.class.getName()}, {"app.pt.main", MainActivity.class.getName()},
                {"js.close_ok", null}};
        for (String[] row : leaving) {
            open("app.pt.html5", remote("news"));
            page(row[0], "13800000001");
            assertTrue(web.isFinishing());
            assertEquals(row[1], next());
        }
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        // app.pt.close.all finishes every open page, including the offline one built at the start.
        open("app.pt.html5", remote("news"));
        page("app.pt.close.all", "");
        assertTrue(offline.isFinishing() && web.isFinishing());
    }

    @Test
    public void uiCallsOfThePage() {
        started();
        open("app.pt.html5", remote("news"));
        // js.settitle replaces the toolbar title and js.toast shows its data unchanged.
        page("js.settitle", "积分规则");
        page("js.toast", "已复制");
        assertTrue(texts(web).contains("积分规则"));
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        page("js.showloading", "加载中");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(texts(loading.getWindow().getDecorView()).contains("加载中"));
        page("js.hideloading", "");
        assertFalse(loading.isShowing());

        // The data lists the dialog buttons. Pressing the negative one answers the page with that
        // button's JSON (id 2), whose quotes are escaped inside the reply string.
        page("js.dialog", "[{\"title\":\"确定\",\"id\":1},{\"title\":\"取消\",\"id\":2}]");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("\\\"id\\\":2"));

        // js.call shows the number in a confirmation dialog; the tel: intent starts only after the
        // positive button.
        page("js.call", "{\"mobile\":\"400-800-1234\"}");
        MaterialDialog call = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(call.getView()).contains("400-800-1234"));
        call.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("tel:400-800-1234", nextStarted().getDataString());

        page("js.datapicker", "");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the reply date reads 2012-05-20.
        picker.updateDate(2012, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("\"responseData\":\"2012-05-20\""));

        // js.scanimage opens PictureActivity with the URL. js.statustics reports its text to the
        // server, and await polls until exactly one such record exists.
        page("js.scanimage", server.host() + "/img/a_300x300.png");
        assertEquals(server.host() + "/img/a_300x300.png", nextStarted().getStringExtra(PictureActivity.EXTRA_URL));
        page("js.statustics", "查看详情");
        await(() -> server.statisticsCount("查看详情") == 1);
    }

    @Test
    public void dataCallsAnswerThePage() throws Exception {
        started();
        open("app.pt.html5", remote("news"));
        // The header reply carries the login token while the page is on the test server. After
        // js.refresh to another host, it does not.
        assertTrue(page("js.getheaders", "").contains(BratalinApplication.appInfo.getToken()));
        page("js.refresh", "https://shop.example/p?id=9");
        assertFalse(page("js.getheaders", "").contains(BratalinApplication.appInfo.getToken()));

        // Both iterations expect latitude 31.25, so setting a second last-known fix at 22.5 must
        // not change the reply.
        for (double latitude : new double[]{31.25, 22.5}) {
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(latitude);
            here.setLongitude(121.5);
            shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
            assertTrue(page("js.getlocation", "").contains("\\\"latitude\\\":\\\"31.25\\\""));
        }

        // Each row puts a PNG into the public folder tied to that call. The reply must name the
        // file and the web.photo callback.
        for (String[] row : new String[][]{{"js.photo", Environment.DIRECTORY_PICTURES}, {"js.camera", Environment.DIRECTORY_DCIM}}) {
            File dir = Environment.getExternalStoragePublicDirectory(row[1]);
            dir.mkdirs();
            Files.write(new File(dir, row[0] + ".png").toPath(), new byte[]{1, 2, 3});
            page(row[0], "");
            await(() -> shadowOf(view).getLastEvaluatedJavascript().contains(row[0] + ".png"));
            assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("web.photo"));
        }
    }

    @Test
    public void fingerprintFromThePage() {
        started();
        loggedIn("13800000001", "123456");
        open("app.pt.html5", remote("fingerprint"));
        // myjs is the JavaScript interface object the page would call; the test calls its method
        // directly.
        JObject myjs = (JObject) shadowOf(view).getJavascriptInterface("myjs");
        // The device has fingerprint hardware and a secure keyguard but no enrolled fingerprints
        // yet, which must give the set-up toast.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        myjs.openFingerprintVerification(1);
        assertEquals("请到设置中设置指纹", ShadowToast.getTextOfLatestToast());

        // Once a fingerprint is enrolled, mode 1 answers by loading openFingerprintVerification(0)
        // into the view.
        sensor.setDefaultFingerprints(1);
        myjs.openFingerprintVerification(1);
        await(() -> "javascript:openFingerprintVerification(0)".equals(shadowOf(view).getLastLoadedUrl()));
        // Mode 2 starts authentication: a failure shows a toast, and a success loads the result
        // callback with code 0.
        myjs.openFingerprintVerification(2);
        sensor.authenticationFails();
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        sensor.authenticationSucceeds();
        await(() -> "javascript:VerifFingerprintsResult({\"code\":\"0\",\"msg\":\"\"})".equals(shadowOf(view).getLastLoadedUrl()));
        // Cancelling the dialog of a new mode 2 loads the result callback with code 1.
        myjs.openFingerprintVerification(2);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("javascript:VerifFingerprintsResult({\"code\":\"1\",\"msg\":\"\"})", shadowOf(view).getLastLoadedUrl());
        // Mode 3 answers openFingerprintVerification(2). After it, a successful mode 2 shows a
        // toast that fingerprint verification is not enabled instead of replying code 0.
        myjs.openFingerprintVerification(3);
        await(() -> "javascript:openFingerprintVerification(2)".equals(shadowOf(view).getLastLoadedUrl()));
        myjs.openFingerprintVerification(2);
        sensor.authenticationSucceeds();
        await(() -> "尚未开通指纹验证".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareFromThePage() {
        open("app.pt.html5", remote("activity"));
        String data = "{\"title\":\"春季焕新\",\"url\":\"" + remote("activity") + "\",\"desc\":\"全场九折\"}";
        // js.share opens a share board, dismissed here. js.menu stores the same data behind a
        // toolbar button, and the title is set so the toolbar is complete.
        page("js.share", data);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        page("js.menu", data);
        page("js.settitle", "春季焕新");
        ((ViewGroup) web.getToolBar()).getChildAt(2).performClick();
        // Child 2 of the toolbar is the button that js.menu added, and its board must list 6
        // targets.
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(6, board.getListView().getCount());
        // The third target posts notification 963 with the title text and a sharing label, and
        // shows a progress dialog. After the looper idles, both are gone and the chosen platform
        // is logged under the tag plat.
        shadowOf(board).clickOnItem(2);
        NotificationManager notes = app.getSystemService(NotificationManager.class);
        assertEquals("春季焕新", shadowOf(notes).getNotification(963).extras.getString("android.text"));
        assertEquals("正在分享到微信", shadowOf(notes).getNotification(963).extras.getString("android.title"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在分享"));
        idle();
        assertEquals(0, shadowOf(notes).size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("platformWEIXIN", ShadowLog.getLogsForTag("plat").get(0).msg);
    }
}

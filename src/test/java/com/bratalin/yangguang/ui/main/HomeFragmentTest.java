/*
 * Tests HomeFragment inside MainActivity through the shared MainCase helpers. It checks that the
 * home reply fills the banners, grids, notice line, list and store title, that each tap opens its
 * H5 page under the server host, that the function menu toggles, and that a pull to refresh
 * reloads the store. Other tests edit the server's home data to drop the notice and add goods,
 * follow the camera permission through to scanning, and map each scanned-code form to its page URL
 * with the token appended.
 */
package com.bratalin.yangguang.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.domain.home.SrcGoodsDomain;
import com.lltx.lib.sdk.net.Params;
import com.lltx.lib.sdk.widgets.adViewPager.SwipeViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class HomeFragmentTest extends MainCase {

    /**
     * Child 0 of a SwipeViewPager is read as the ViewPager and child 1 as the row of dots, so both
     * helpers depend on that layout order.
     */
    private static PagerAdapter pages(SwipeViewPager pager) {
        return ((ViewPager) pager.getChildAt(0)).getAdapter();
    }

    private static int dots(SwipeViewPager pager) {
        return ((ViewGroup) pager.getChildAt(1)).getChildCount();
    }

    @Test
    public void homeReplyShownUnreadMarkerQuickFunctionsTapsOpenPagesPullRefreshes() throws Exception {
        started();
        loggedIn("13800000001", "123456");
        final HomeFragment home = home();
        // With a logged-in user, the unread marker shows and the read marker is hidden.
        await(() -> home.iv_left_not_message.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.iv_left_message.getVisibility());
        assertEquals(3, pages(home.rollViewPager).getCount());
        assertEquals(3, dots(home.rollViewPager));
        assertEquals("超市|生鲜|家电|服饰|美食|停车|优惠券|签到|送货|全部|", texts(home.gridLayout));
        assertEquals("每日签到|签到领积分|领券中心|好券天天领|积分抽奖|百分百中奖|停车缴费|会员免费停车|", texts(home.gridlayout_menus));
        assertEquals("会员日：本周六全场九折|", texts(home.mTextView));
        assertEquals(2, home.listview.getAdapter().getCount());
        assertEquals("北京朝阳店|", store(home));

        String h5 = server.host() + "/h5/";
        View[] taps = {home.gridLayout.getChildAt(2), home.gridlayout_menus.getChildAt(1), home.banner_1, home.banner_3_4,
                home.mTextView, home.iv_left_not_message};
        String[] hrefs = {"category.html?id=3", "activity.html?id=9", "goods.html?id=1", "goods.html?id=5", "news.html?id=1",
                "messages.html"};
        // Taps and hrefs pair by index; for example, gridLayout child 2 must open
        // category.html?id=3 under the server's h5 base.
        for (int i = 0; i < taps.length; i++) {
            taps[i].performClick();
            assertEquals(h5 + hrefs[i], opened());
        }
        // Once the message page has opened, the marker switches from unread to read.
        assertEquals(View.VISIBLE, home.iv_left_message.getVisibility());
        // List position 1 opens activity id 7.
        home.listview.performItemClick(null, 1, 1);
        assertEquals(h5 + "activity.html?id=7", opened());

        home.iv_right_fuction.performClick();
        await(() -> texts(home.lv_home_fuction).equals("扫一扫|会员码|我的兑换|门店服务|"));
        // A second click hides the menu; a third shows it again, and picking an item hides it too.
        home.iv_right_fuction.performClick();
        assertEquals(View.GONE, home.lv_home_fuction.getVisibility());
        home.iv_right_fuction.performClick();
        home.lv_home_fuction.performItemClick(null, 1, 1);
        assertEquals(h5 + "member.html", opened());
        assertEquals(View.GONE, home.lv_home_fuction.getVisibility());

        Params params = new Params();
        params.put("storeId", "1002");
        // The store is changed on the server directly, so only a refresh can bring in the new
        // name.
        call("app.pt.bindstore", params);
        final SwipeRefreshLayout pull = (SwipeRefreshLayout) home.home_sv.getParent();
        // setRefreshing(true) does not call the listener, so the private mListener field is read
        // by reflection and invoked to simulate a pull.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(pull)).onRefresh();
        // The fragment stops refreshing once the reply is in, which ends the wait.
        await(() -> !pull.isRefreshing());
        assertEquals("北京海淀店|", store(home));
    }

    @Test
    public void secondBannerPassesEverySliderTwiceWithHalfAsManyDots() {
        started();
        HomeFragment home = home();
        PagerAdapter adapter = pages(home.rollViewPager_2);
        // There are four pages but two dots: each of the two sliders appears twice, so page i
        // opens activity id 4 + i % 2, for example page 3 opens id 5.
        assertEquals(4, adapter.getCount());
        assertEquals(2, dots(home.rollViewPager_2));
        String h5 = server.host() + "/h5/activity.html?id=";
        for (int i = 0; i < 4; i++) {
            ((View) adapter.instantiateItem(new FrameLayout(main), i)).performClick();
            assertEquals(h5 + (4 + i % 2), opened());
        }
    }

    @Test
    public void replyWithoutScrollBarAndWithNineChosenGoods() throws Exception {
        started();
        // The server's home data is changed in place for the next home reply, and the finally
        // block undoes the changes.
        JSONObject data = backendData().getJSONObject("home");
        Object scrollBar = data.remove("scrollBar");
        JSONArray goods = data.getJSONObject("newGoods2").getJSONArray("goods");
        int size = goods.size();
        // Pads the goods to nine by repeating from the start; with 3 items, indices 3 to 8 copy
        // items 0, 1, 2, 0, 1, 2.
        for (int i = size; i < 9; i++) {
            goods.add(goods.get(i % size));
        }
        try {
            HomeFragment home = home();
            // Drains intents started while the home loaded, so the later null check only sees a
            // start caused by the click.
            while (nextStarted() != null) {
            }
            home.mTextView.performClick();
            // Without scrollBar in the reply, tapping the notice line opens nothing.
            assertNull(nextStarted());
            // Nine chosen goods give three rows in listview and two items in listview2, showing
            // images pick 4 and pick 5.
            assertEquals(3, home.listview.getAdapter().getCount());
            ListAdapter second = home.listview2.getAdapter();
            assertEquals(2, second.getCount());
            assertTrue(((SrcGoodsDomain) second.getItem(0)).getSrc().endsWith("/img/pick_4_370x200.png"));
            assertTrue(((SrcGoodsDomain) second.getItem(1)).getSrc().endsWith("/img/pick_5_370x200.png"));
        } finally {
            // Restores the removed key and trims the padding so later tests get the original
            // reply.
            data.put("scrollBar", scrollBar);
            goods.subList(size, goods.size()).clear();
        }
    }

    @Test
    public void scanAsksForCameraOpensScannerThenThePageOfTheCode() {
        started();
        HomeFragment home = home();
        // With the camera denied, choosing scan requests the permission, which shows up both as a
        // recorded request and as a REQUEST_PERMISSIONS start.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        home.iv_right_fuction.performClick();
        home.lv_home_fuction.performItemClick(null, 0, 0);
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, ask.requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Granting the permission and delivering the result to main makes the fragment start the
        // scanner.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scan = nextStarted();
        assertEquals(SimpleCodeScanActivity.class.getName(), scan.getComponent().getClassName());
        Bundle failed = new Bundle();
        // A result_type of 2 counts as a failed decode: it shows a toast and opens no page,
        // whereas type 1 below carries the code in result_string.
        failed.putInt("result_type", 2);
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtras(failed));
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        home.lv_home_fuction.performItemClick(null, 0, 0);
        scan = nextStarted();
        Bundle read = new Bundle();
        read.putInt("result_type", 1);
        read.putString("result_string", "6901234567892");
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtras(read));
        // A plain numeric code opens scan.html with type=code and the token.
        assertEquals(server.host() + "/h5/scan.html?type=code&code=6901234567892&token=" + BratalinApplication.appInfo.getToken(),
                opened());
    }

    @Test
    public void scanCodesBuildTheirPagesTokenAddedOnTheBaseHost() {
        started();
        HomeFragment home = home();
        String token = "&token=" + BratalinApplication.appInfo.getToken();
        String h5 = server.host() + "/h5/", m = "https://m.app.example/z";
        // Each pair is a scanned string and the page it must open. The prefixes 01 to 04 before #
        // pick their targets, and in 01 codes the # becomes @. The sixth string is sent as
        // type=link, plain text goes as type=code, and every URL ends with the token.
        String[][] cases = {
                {"01#88", h5 + "member.html?code=01@88" + token},
                {"01#", h5 + "member.html?code=01@" + token},
                {"02#E1", m + "cddyz/Page_Base/Express/ExpressComfirm.aspx?code=E1" + token},
                {"03#I2", m + "cddyz/Page_Base/Invoice/InvoiceCheck.aspx?code=I2" + token},
                {"04#S3", m + "zgw/zzgwyz/Page_Base/SMG/SMGOrder.aspx?jlbh=S3" + token},
                {"shop.example/p?id=9", h5 + "scan.html?type=link&code=shop.example/p?id=9" + token},
                {"ABC", h5 + "scan.html?type=code&code=ABC" + token}};
        for (String[] c : cases) {
            // Results are passed straight to onActivityResult with REQUEST_CODE, so no scanner is
            // started.
            home.onActivityResult(HomeFragment.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("result_string", c[0]));
            assertEquals(c[1], opened());
        }
    }
}

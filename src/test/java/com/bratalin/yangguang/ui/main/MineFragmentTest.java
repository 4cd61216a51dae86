/*
 * Checks the Mine tab in three states. Logged out, it must recover from a failed first load and
 * offer login and settings. Logged in, it shows the member's name, card level, number, points,
 * level progress and message badge, with entries to messages, QR code and card view. It must also
 * show the member when the reply lacks levels or a recommendation. Accounts are switched with
 * loggedIn followed by refresh(), and edits to the shared backend data sit in try/finally so other
 * tests see the reply unchanged.
 */
package com.bratalin.yangguang.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.event.LogOutEvent;
import com.bratalin.yangguang.ui.login.LoginActivity;
import com.bratalin.yangguang.ui.profile.AboutActivity;
import com.bratalin.yangguang.ui.profile.QrActivity;
import com.bratalin.yangguang.ui.webview.ExtWebDetailActivity;
import com.lltx.lib.sdk.base.activity.MBaseActivity;
import com.lltx.lib.sdk.domain.ActionDomain;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class MineFragmentTest extends MainCase {

    /**
     * Drains earlier starts first so that the assertion sees only the activity this tap opens. It
     * fails unless that activity has the given class, then returns its intent for further checks.
     */
    private Intent tap(View page, int id, Class<?> opened) {
        while (nextStarted() != null) {
        }
        page.findViewById(id).performClick();
        Intent intent = nextStarted();
        assertEquals(opened.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Returns the progress of the first ProgressBar inside the view as a fraction of its max; for
     * example, 3400 of 6000 gives about 0.567.
     */
    private static float share(View page, int id) {
        ProgressBar bar = TabsTest.find(page.findViewById(id), ProgressBar.class);
        return bar.getProgress() / (float) bar.getMax();
    }

    @Test
    public void loggedOutOffersLoginAndSettings() throws Exception {
        started();
        // Nothing is expected to listen on port 1 of localhost, so the first load fails and the
        // retry view appears. The host is then pointed back at the test server before retry is
        // tapped.
        BratalinApplication.updateHost("http://127.0.0.1:1");
        final View page = tab(MainActivity.TO_MINE, MineFragment.class).getView();
        await(() -> page.findViewById(R.id.tv_retry).isShown());
        BratalinApplication.updateHost(server.host());
        page.findViewById(R.id.tv_retry).performClick();
        await(() -> texts(page).contains("查看更多"));
        // Logged out, the empty-user prompt shows while member info, grades, QR entry and both
        // grade layouts stay hidden.
        assertTrue(page.findViewById(R.id.tv_user_empty).isShown());
        for (int id : new int[]{R.id.ll_info, R.id.rl_grades, R.id.linearlayout_mine_erweima, R.id.gradeslayout, R.id.gradeslayout2}) {
            assertFalse(page.findViewById(id).isShown());
        }
        // While logged out, both the empty-user prompt and the message entry lead to
        // LoginActivity, and settings opens AboutActivity.
        tap(page, R.id.tv_user_empty, LoginActivity.class);
        tap(page, R.id.mine_message, LoginActivity.class);
        tap(page, R.id.mine_setting, AboutActivity.class);
    }

    @Test
    public void replyWithoutLevelsOrRecommendationStillShowsTheMember() throws Exception {
        started();
        loggedIn("13800000001", "123456");
        // The reply's data is edited in place so the server answers without levels or a
        // recommendation image. put and remove return the previous values, which finally puts
        // back.
        JSONObject data = backendData(), mine = data.getJSONObject("mine"), recommand = mine.getJSONObject("recommand");
        Object levels = data.put("levels", new JSONArray()), image = recommand.remove("image");
        try {
            MineFragment fragment = tab(MainActivity.TO_MINE, MineFragment.class);
            final View page = fragment.getView();
            await(() -> texts(page).contains("张三"));
            while (nextStarted() != null) {
            }
            // With the recommendation image removed, tapping the banner must start nothing.
            page.findViewById(R.id.iv_mine_banner).performClick();
            assertNull(nextStarted());
            // Dropping the whole recommendation and switching to the second account checks that
            // refresh() still renders a member.
            mine.remove("recommand");
            loggedIn("13800000002", "abc888");
            fragment.refresh();
            await(() -> texts(page).contains("李四"));
        } finally {
            // Restores all three keys even if the test failed midway. recommand is re-added
            // whether or not it was removed.
            data.put("levels", levels);
            recommand.put("image", image);
            mine.put("recommand", recommand);
        }
    }

    @Test
    public void loggedInShowsCardScoreLevelBadgeQrAndCardBadgeGoneAtLogout() {
        started();
        loggedIn("13800000001", "123456");
        final MineFragment mine = tab(MainActivity.TO_MINE, MineFragment.class);
        final View page = mine.getView();
        await(() -> texts(page).contains("张三"));
        // texts() separates view texts with "|", so this checks that name, level, card number and
        // points appear in this order.
        assertTrue(texts(page), texts(page).contains("张三|金卡会员|6200 0000 0001|积分|1234|我的二维码|"));
        assertTrue(page.findViewById(R.id.gradeslayout).isShown());
        // Level progress is expected at 3400 of 6000, a share of about 0.567 within 0.001.
        assertEquals(3400f / 6000, share(page, R.id.gradeslayout), 0.001f);
        TextView badge = page.findViewById(R.id.red_dot);
        assertTrue(badge.isShown());
        assertEquals("2", badge.getText().toString());
        assertEquals(server.host() + "/h5/messages.html", ((ActionDomain) tap(page, R.id.mine_message, ExtWebDetailActivity.class)
                .getSerializableExtra(MBaseActivity.EXTRA_ACTION)).getHref());
        Intent qr = tap(page, R.id.linearlayout_mine_erweima, QrActivity.class);
        assertEquals("app.pt.qrcode", ((ActionDomain) qr.getSerializableExtra(MBaseActivity.EXTRA_ACTION)).getRel());
        // The card intent carries the front URL, back URL and number joined by "@", the format
        // HuiYuanKaActivityTest feeds to the card screen.
        String img = server.host() + "/img/card_gold_";
        assertEquals(img + "front_640x400.png@" + img + "back_640x400.png@6200 0000 0001",
                tap(page, R.id.imageview_huiyuanka, HuiYuanKaActivity.class).getStringExtra("msg"));

        // The logged-out flag is set before LogOutEvent is posted; after that the message badge
        // must be hidden.
        BratalinApplication.setLoginStatus(false);
        EventBus.getDefault().post(new LogOutEvent());
        assertFalse(badge.isShown());
        loggedIn("13800000002", "abc888");
        mine.refresh();
        await(() -> texts(page).contains("李四"));
        // The second account uses gradeslayout2, whose bar must be full (share 1), and its badge
        // stays hidden after refresh.
        assertTrue(texts(page).contains("李四|钻石会员|6200 0000 0002|积分|98765|"));
        assertTrue(page.findViewById(R.id.gradeslayout2).isShown());
        assertEquals(1f, share(page, R.id.gradeslayout2), 0.001f);
        assertFalse(badge.isShown());
    }
}

/*
 * Checks the Market, Discover and Serve tabs against the test server's content. Each page must
 * show its texts in order, and tapping its parts must open ExtWebDetailActivity at the expected
 * href. opens() drains earlier starts and passes through await once before each tap, then compares
 * the href read by MainCase.opened(). find() is package-visible because MineFragmentTest uses it
 * to reach a ProgressBar.
 */
package com.bratalin.yangguang.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;

import org.junit.Test;

public class TabsTest extends MainCase {

    /** The tap opens the web page of the action whose href ends so. */
    void opens(Runnable tap, String href) {
        // Starts left over from earlier taps are drained so that opened() reads the one this tap
        // produces.
        while (nextStarted() != null) {
        }
        await(() -> true);
        tap.run();
        assertEquals(server.host() + href, opened());
    }

    @Test
    public void marketShowsItsPageAndTapsOpenPages() {
        started();
        final View page = tab(MainActivity.TO_MARKET, MarketFragment.class).getView();
        await(() -> texts(page).contains("热门活动"));
        // Texts are "|"-joined in view order; the start and end of the page are checked
        // separately, leaving the middle of the gift list free.
        assertTrue(texts(page).startsWith("礼品商城|我的积分：|0|我的兑换|分类|排行|我的|积分兑好礼|全部礼品|保温杯 500ml|800积分|"));
        assertTrue(texts(page).endsWith("|蓝牙音箱|4200积分|为你推荐|更多|热门活动|"));
        opens(() -> page.findViewById(R.id.ll_list).performClick(), "/h5/category.html?id=21");
        opens(() -> page.findViewById(R.id.iv_recommand_right).performClick(), "/h5/goods.html?id=4");
        opens(() -> page.findViewById(R.id.bt_exchange).performClick(), "/h5/exchange.html");
        final ListView hot = page.findViewById(R.id.listview);
        // performItemClick at position 1 opens the second hot activity, whose href ends in id=14.
        opens(() -> hot.performItemClick(hot.getChildAt(1), 1, 1), "/h5/activity.html?id=14");
        opens(() -> page.findViewById(R.id.view_3).performClick(), "/h5/goods.html?id=3");
    }

    @Test
    public void discoverShowsItsGridAndItemsOpenPages() {
        started();
        final View page = tab(MainActivity.TO_DISCOVER, DiscoverFragment.class).getView();
        await(() -> texts(page).contains("会员故事"));
        assertTrue(texts(page).contains("发现|新店开业|美食周末|亲子课堂|会员故事|"));
        final RecyclerView grid = find(page, RecyclerView.class);
        opens(() -> grid.getChildAt(2).performClick(), "/h5/news.html?id=6");
    }

    @Test
    public void serveRetriesAfterAnErrorThenShowsItsPageAndTapsOpenPages() {
        started();
        // Nothing is expected to listen on port 1, so the first load fails and shows retry. Retry
        // succeeds once the host points at the test server again, and the retry view hides.
        BratalinApplication.updateHost("http://127.0.0.1:1");
        final View page = tab(MainActivity.TO_SERVE, ServeFragment.class).getView();
        final View retry = page.findViewById(R.id.tv_retry);
        await(retry::isShown);
        BratalinApplication.updateHost(server.host());
        retry.performClick();
        await(() -> texts(page).contains("家电送货"));
        assertFalse(retry.isShown());
        final ListView list = page.findViewById(R.id.lv_serve);
        // Six service rows are expected. The banner maps to service id 0, while the row at
        // position 2 maps to id 3, so row positions and ids are not the same numbers.
        assertEquals(6, list.getCount());
        opens(() -> page.findViewById(R.id.iv_serve_banner).performClick(), "/h5/service.html?id=0");
        opens(() -> list.performItemClick(list.getChildAt(2), 2, 2), "/h5/service.html?id=3");
    }

    /**
     * Depth-first search that returns the view itself or its first matching descendant in child
     * order, or null when none matches. For a non-ViewGroup, the instanceof test stops the loop
     * before any cast.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

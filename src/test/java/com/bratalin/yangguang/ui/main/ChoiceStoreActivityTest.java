/*
 * Checks choosing a store from the home page. Tapping the store title opens ChoiceStoreActivity
 * with the store page passed as "storeInfo". Before building the activity, the test adds a store
 * the server does not know to the second province. It then checks the province and store lists and
 * confirms the unknown store is refused with a toast. Finally it picks a real store, which binds
 * it on the server for the token and updates the home title.
 */
package com.bratalin.yangguang.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.domain.store.StoreDomain;
import com.bratalin.yangguang.domain.store.StorePageDomain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChoiceStoreActivityTest extends MainCase {

    @Test
    public void provincesAndStoresListedChoiceBoundOnServerAndHomeTitleShowsIt() {
        started();
        HomeFragment home = home();
        home.tv_left11.performClick();
        Intent open = nextStarted();
        assertEquals(ChoiceStoreActivity.class.getName(), open.getComponent().getClassName());
        StorePageDomain info = (StorePageDomain) open.getSerializableExtra("storeInfo");
        StoreDomain closed = new StoreDomain();
        closed.setStoreId("2999");
        closed.setStoreName("已关闭门店");
        // The extra is put back with the changed list, so the activity shows a store whose id the
        // server rejects.
        info.getStoreInfoList().get(1).getStores().add(closed);
        final ChoiceStoreActivity choice = Robolectric.buildActivity(ChoiceStoreActivity.class,
                open.putExtra("storeInfo", info)).setup().get();
        RecyclerView provinces = choice.findViewById(R.id.lv_left);
        RecyclerView stores = choice.findViewById(R.id.lv_right);
        assertEquals("北京|山东|江苏|", texts(provinces));
        assertEquals("北京朝阳店|北京海淀店|", texts(stores));

        // A province click refreshes the store list through the main looper, hence the idle.
        provinces.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("济南泉城店|青岛市南店|烟台芝罘店|已关闭门店|", texts(stores));
        // Choosing the added store fails on the server, so the activity stays open and a toast
        // appears.
        stores.getChildAt(3).performClick();
        await(() -> "门店不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(choice.isFinishing());

        // Row 1 of the second province is the store the server then records for this token.
        stores.getChildAt(1).performClick();
        await(choice::isFinishing);
        assertEquals("2002", server.storeIdOf(BratalinApplication.appInfo.getToken()));
        assertEquals("青岛市南店|", store(home));
    }
}

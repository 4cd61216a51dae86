/*
 * Screen for switching the current store: a left list of provinces and a right list of the stores
 * in the selected province, both filled from a StorePageDomain passed in the intent. Tapping a
 * province moves the selection and swaps the right list. Tapping a store sends its id to the
 * request action carried by that same domain object, and on success broadcasts the store name over
 * EventBus and closes the screen.
 */
package com.bratalin.yangguang.ui.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.bratalin.yangguang.R;
import com.bratalin.yangguang.domain.store.ProvinceStoreDomain;
import com.bratalin.yangguang.domain.store.StoreDomain;
import com.bratalin.yangguang.domain.store.StorePageDomain;
import com.bratalin.yangguang.event.StoreChangeEvent;
import com.bratalin.yangguang.net.MHttp;
import com.bratalin.yangguang.ui.adapter.StoreCityAdapter;
import com.bratalin.yangguang.ui.adapter.StoreProvinceAdapter;
import com.bratalin.yangguang.ui.base.BaseActivity;
import com.lltx.lib.sdk.net.Params;
import com.lltx.lib.sdk.net.callback.StringCallback;
import com.lltx.lib.sdk.net.exception.ShowInfoException;
import com.lltx.lib.sdk.tool.MLog;
import com.lltx.lib.sdk.widgets.recycleView.BasicRecyViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 切换门店
 *
 */

public class ChoiceStoreActivity extends BaseActivity {


    @InjectView(R.id.lv_left)
    RecyclerView lvLeft;
    @InjectView(R.id.lv_right)
    RecyclerView lvRight;

    private StoreProvinceAdapter leftAdapter;
    private StoreCityAdapter rightAdapter;


    /**
     * Set once in onCreate from the "storeInfo" extra; supplies both lists and the request action
     * used by doBind.
     */
    private StorePageDomain pageDomain;

    private List<ProvinceStoreDomain> leftList;

    /**
     * Stores of the currently selected province; doBind reads the tapped store from this list, so
     * it has to stay in step with what rightAdapter shows.
     */
    private List<StoreDomain> rightList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_store);
        getToolBar().setTitle("切换门店");
        getToolBar().setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pageDomain = (StorePageDomain) getIntent().getSerializableExtra("storeInfo");

        lvLeft.setHasFixedSize(true);
        lvLeft.setLayoutManager(new LinearLayoutManager(this));
        lvRight.setHasFixedSize(true);
        lvRight.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new StoreProvinceAdapter(R.layout.item_provice);
        rightAdapter = new StoreCityAdapter(R.layout.item_store);
        lvLeft.setAdapter(leftAdapter);
        lvRight.setAdapter(rightAdapter);
        leftList = pageDomain.getStoreInfoList();
        // The screen opens on the first province, so the province list must hold at least one
        // entry; get(0) throws on an empty list.
        rightList = pageDomain.getStoreInfoList().get(0).getStores();

        leftAdapter.refreshDatas(leftList);
        rightAdapter.refreshDatas(rightList);
        leftList.get(0).setSelected(true);
        leftAdapter.setItemClickListener(new BasicRecyViewHolder.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int adapterPosition) {
                // Clears every flag before setting the tapped one, so exactly one province is
                // marked; both adapters are then refreshed so the highlight and the store list
                // change together.
                for (ProvinceStoreDomain item : leftList)
                    item.setSelected(false);
                leftList.get(adapterPosition).setSelected(true);
                rightList = pageDomain.getStoreInfoList().get(adapterPosition).getStores();
                rightAdapter.refreshDatas(rightList);
                leftAdapter.refreshDatas(leftList);
            }
        });
        rightAdapter.setItemClickListener(new BasicRecyViewHolder.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, final int position) {
                doBind(position);
            }
        });

    }


    /**
     * 绑定门店
     *
     * @param position
     */
    private void doBind(final int position) {
        showProgerssDialog("正在切换,请稍等");
        Params params = new Params();
        // position is an index into rightList, so the id comes from the province that was selected
        // when the store was tapped.
        params.put("storeId", String.valueOf(rightList.get(position).getStoreId()));
        MHttp.doNewHttp(TAG, params, pageDomain.getAction(), new StringCallback() {
            @Override
            public void onError(Exception e) {
                MLog.e(TAG, e.getMessage());
                // Only ShowInfoException messages are shown to the user; other errors are just
                // logged.
                if (e instanceof ShowInfoException)
                    showTost(e.getMessage());
            }

            @Override
            public void onSuccess(String jsonData) {
                showTost("门店选择成功");
                // Listeners for StoreChangeEvent receive the new store name before this screen
                // closes.
                EventBus.getDefault().post(new StoreChangeEvent(rightList.get(position).getStoreName()));
                finish();
            }

            @Override
            public void onFinish() {
                // Closes the progress dialog opened at the start of doBind.
                dismissDialog();
            }
        });
    }
}

/*
 * Shows the discover page as a two-column grid of found items loaded over the network, and opens
 * an item's action when it is tapped. initRecycleView reads the request action from the local
 * database into actionDomain, sets up the grid and adapter, shows the loading view and starts the
 * first load. refresh sends that action through MHttp and switches between the error, content and
 * list views depending on the callback. Pull-to-refresh and the retry button both call refresh
 * again.
 */
package com.bratalin.yangguang.ui.main;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.bratalin.yangguang.R;
import com.bratalin.yangguang.common.util.RelUtil;
import com.bratalin.yangguang.database.dao.DBAction;
import com.bratalin.yangguang.domain.discover.FoundItemDomain;
import com.bratalin.yangguang.domain.discover.FoundPageDomain;
import com.bratalin.yangguang.net.MHttp;
import com.bratalin.yangguang.ui.adapter.FoundAdapter;
import com.bratalin.yangguang.ui.base.BaseRecyleFragment;
import com.bratalin.yangguang.ui.widgets.home.PulldownView;
import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.net.callback.ObjectCallback;
import com.lltx.lib.sdk.net.exception.ShowInfoException;
import com.lltx.lib.sdk.widgets.recycleView.BasicRecyViewHolder;
import com.lltx.lib.sdk.widgets.recycleView.HFGridVerDecoration;

/**
 * 发现——Fragment
 */
public class DiscoverFragment extends BaseRecyleFragment {

    /**
     * Request action for this page, read from the database by its rel key; refresh sends it, so it
     * must be loaded before the first refresh call.
     */
    private ActionDomain actionDomain;

    @Override
    public void initTitle() {
        getToolBar().hideBack();
        getToolBar().setTitle("发现");
        getToolBar().setOnCityClickListener(new PulldownView.onClickListen() {
            @Override
            public void open() {
                Toast.makeText(getActivity(), "open", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void close() {
                Toast.makeText(getActivity(), "close", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initRecycleView() {
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        // The database is opened only for this lookup and closed straight after it, before any
        // request is made.
        DBAction dbAction=DBAction.getInstance(getActivity());
        dbAction.open();
        actionDomain=dbAction.getActionByRel("app.pt.found");
        dbAction.close();

        // The 5 matches the spacing passed to the grid decoration, so the outer padding lines up
        // with the gaps between items on the sides and top.
        setPadding(5,5,5,0);
        recyclerView.addItemDecoration(new HFGridVerDecoration(5));
        setAdapter(new FoundAdapter(R.layout.item_fragment_found));
        // Auto load-more is turned off because the page has no further pages, which is why
        // onLoadMore is empty.
        setAutoLoadMoreEnable(false);
        adapter.setItemClickListener(new BasicRecyViewHolder.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int adapterPosition) {

                // adapterPosition indexes straight into the adapter's data, so each item is taken
                // as a FoundItemDomain and its own action picks the screen to open.
                FoundItemDomain itemDomain= (FoundItemDomain) adapter.getDatas().get(adapterPosition);
                RelUtil.goActivityByAction(getActivity(),itemDomain.getAction());
            }
        });

        // The loading view shows before the first request so the page is not blank while it waits.
        showLoadingView();

        // The retry listener shows the loading view again before reloading, so a tap on retry
        // leaves the error screen at once.
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                refresh();
            }
        });
        refresh();
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void refresh() {
        // The page's data comes back as a single FoundPageDomain, and its list is what fills the
        // grid.
        MHttp.doNewHttp(TAG, null, actionDomain, new ObjectCallback<FoundPageDomain>(FoundPageDomain.class) {
            @Override
            public void onError(Exception error) {
                // The error view shows only when the adapter has no data yet, so a failed refresh
                // keeps a list that is already on screen.
                if(adapter.getDatas()==null){
                    showErrorView();
                }
                // Only a ShowInfoException has a message meant for the user, so only that kind is
                // shown as a toast.
                if(error instanceof ShowInfoException){
                    showTost(error.getMessage());
                }
            }

            @Override
            public void onSuccess(FoundPageDomain foundPageDomain) {
                showContentView();
                refreshList(foundPageDomain.getList());
            }

            @Override
            public void onFinish() {
                // onFinish ends the refresh state, so the pull-down indicator stops whether the
                // request worked or failed.
                refreshComplete();
            }
        });
    }


    @Override
    protected void onLoadMore() {

    }

    @Override
    protected void onRefresh() {
        refresh();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns, vertical, not reversed; this grid matches the decoration and padding set in
        // initRecycleView.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2, LinearLayoutManager.VERTICAL,false);
        return gridLayoutManager;
    }
}

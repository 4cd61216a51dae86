/*
 * Builds in code a SwipeRefreshLayout holding one RecyclerView, and maps a pull-down to
 * onRefresh() and reaching the bottom to onLoadMore(). The scroll listener shares the loadingMore
 * flag with refreshList() and refreshComplete(). That flag keeps load-more from firing again until
 * the subclass reports that data arrived or the request ended. Subclasses must call setAdapter()
 * in initRecycleView() before refreshList() is used, because refreshList() goes through the stored
 * adapter.
 */
package com.bratalin.yangguang.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratalin.yangguang.R;
import com.lltx.lib.sdk.widgets.recycleView.BaseRecyAdapter;

import java.util.List;

/**
 * A RecyclerView page with pull to refresh and optional load-more at the end of the list.
 * The view is built in code; bindViews() sets the layout manager, then calls initRecycleView().
 */
public abstract class BaseRecyleFragment extends BaseFragment {

    protected RecyclerView recyclerView;
    protected BaseRecyAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * On by default; a subclass turns it off for a list without paging.
     */
    private boolean autoLoadMore = true;
    /**
     * Set when onLoadMore() is called, and cleared only by refreshList() or refreshComplete().
     */
    private boolean loadingMore;

    protected abstract void initRecycleView();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract void onLoadMore();

    protected abstract void onRefresh();

    /**
     * No layout resource: createContentView builds the list.
     */
    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        refreshLayout = new SwipeRefreshLayout(getActivity());
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        recyclerView = new RecyclerView(getActivity());
        recyclerView.setClipToPadding(false);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseRecyleFragment.this.onRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy > 0 limits the trigger to a downward scroll, so neither the first layout nor
                // an upward scroll at the end starts a load. canScrollVertically(1) being false
                // means the list cannot move further down.
                if (autoLoadMore && !loadingMore && dy > 0 && !view.canScrollVertically(1)) {
                    loadingMore = true;
                    onLoadMore();
                }
            }
        });
        return refreshLayout;
    }

    @Override
    public void bindViews() {
        // The layout manager is set before initRecycleView, so the adapter attached there can be
        // laid out at once.
        recyclerView.setLayoutManager(getLayoutManager());
        initRecycleView();
    }

    public void setAdapter(BaseRecyAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    /**
     * Pads the list (px); items scroll through the padding.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        recyclerView.setPadding(left, top, right, bottom);
    }

    /**
     * When on, scrolling to the end calls onLoadMore() once until refreshComplete()/refreshList().
     */
    public void setAutoLoadMoreEnable(boolean enable) {
        autoLoadMore = enable;
    }

    @SuppressWarnings("unchecked")
    public void refreshList(List list) {
        // Cleared before the new data is applied, so the next scroll to the end can request the
        // following page.
        loadingMore = false;
        adapter.refreshDatas(list);
    }

    public void refreshComplete() {
        loadingMore = false;
        // refreshLayout is null until createContentView runs; calling this earlier only clears the
        // flag.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}

/*
 * Lets a subclass supply an ordinary layout and get pull-to-refresh around it. createContentView
 * inflates getRefreshLayout() into a new SwipeRefreshLayout and forwards each pull to onRefresh().
 * The pullEnabled flag may change before or after the view exists: it is stored, applied when the
 * layout is created and applied again on every change. The subclass stops the spinner through
 * refreshComplete().
 */
package com.bratalin.yangguang.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratalin.yangguang.R;

/**
 * Wraps the layout of getRefreshLayout() in a SwipeRefreshLayout whose pull calls onRefresh().
 */
public abstract class BaseRefreshFragment extends BaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private boolean pullEnabled = true;

    protected abstract int getRefreshLayout();

    protected abstract void onRefresh();

    @Override
    public int getLayout() {
        return getRefreshLayout();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        refreshLayout = new SwipeRefreshLayout(getActivity());
        // Inflating against the refresh layout without attaching gives the root proper layout
        // params; it is then added with match_parent in both directions.
        View content = inflater.inflate(getRefreshLayout(), refreshLayout, false);
        refreshLayout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Applies an enable or disable call made before the view was built.
        refreshLayout.setEnabled(pullEnabled);
        // The pull starts only when nothing inside (e.g. a ScrollView below the root) can scroll up.
        refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return canScrollUp(child);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseRefreshFragment.this.onRefresh();
            }
        });
        return refreshLayout;
    }

    /**
     * Walks the view tree depth first. A view that is not visible never counts, a view that can
     * itself scroll up answers at once, and otherwise any child that can scroll up is enough.
     * Example: a LinearLayout root holding a ScrollView scrolled down 200px cannot scroll itself,
     * but its child can, so the pull is held back.
     */
    private static boolean canScrollUp(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stops the refresh spinner.
     */
    public void refreshComplete() {
        // Before the view is built there is no spinner to stop.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    public boolean isPullRefreshEnable() {
        return pullEnabled;
    }

    public void setPullRefreshDisable() {
        setPullEnabled(false);
    }

    public void setPullRefresEnable() {
        setPullEnabled(true);
    }

    /**
     * The flag is stored even while there is no layout, so createContentView picks it up later.
     */
    private void setPullEnabled(boolean enabled) {
        pullEnabled = enabled;
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }
}

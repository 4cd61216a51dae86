/*
 * Shows the serve page. bindViews reads the action for "app.pt.serve" from the local database
 * once; refresh() then requests that action and fills a banner image and a list whose rows open
 * their own actions through RelUtil. Views are looked up in createContentView, so bindViews and
 * refresh depend on it having run first. The last successful page is kept in result, which decides
 * whether an error replaces the screen and supplies the banner's action on a tap.
 */
package com.bratalin.yangguang.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratalin.yangguang.R;
import com.bratalin.yangguang.common.util.RelUtil;
import com.bratalin.yangguang.database.dao.DBAction;
import com.bratalin.yangguang.domain.serve.ServeItemDomain;
import com.bratalin.yangguang.domain.serve.ServePageDomain;
import com.bratalin.yangguang.net.MHttp;
import com.bratalin.yangguang.ui.base.BaseFragment;
import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.domain.BaseImageDomain;
import com.lltx.lib.sdk.net.callback.ObjectCallback;
import com.lltx.lib.sdk.net.exception.ShowInfoException;

/**
 * 服务——Fragment: a banner and a list of services from the action "app.pt.serve".
 */
public class ServeFragment extends BaseFragment {

    private ImageView ivBanner;
    private ListView lvServe;
    private ServeAdapter adapter;
    private ActionDomain actionDomain;
    /**
     * Null until the first successful load; later failures keep showing this data.
     */
    private ServePageDomain result;

    @Override
    public int getLayout() {
        return R.layout.screen_serve;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // The superclass inflates the layout from getLayout(); the two views are looked up here
        // before bindViews uses them.
        View view = super.createContentView(inflater, parent);
        ivBanner = (ImageView) view.findViewById(R.id.iv_serve_banner);
        lvServe = (ListView) view.findViewById(R.id.lv_serve);
        return view;
    }

    @Override
    public void initTitle() {
        getToolBar().hideBack();
        getToolBar().setTitle(getString(R.string.serve_title));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void bindViews() {
        DBAction dbAction = DBAction.getInstance(getActivity());
        // The database is opened only for this lookup and closed right after it.
        dbAction.open();
        actionDomain = dbAction.getActionByRel("app.pt.serve");
        dbAction.close();

        adapter = new ServeAdapter();
        lvServe.setAdapter(adapter);
        lvServe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row opens the action attached to its own item.
                RelUtil.goActivityByAction(getActivity(), adapter.getItem(position).getAction());
            }
        });
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap uses the banner of the latest loaded page, so it follows whatever the
                // last refresh returned.
                RelUtil.goActivityByAction(getActivity(), result.getBanner().getAction());
            }
        });
        // The loading view covers the screen until the first response; retry shows it again before
        // requesting.
        showLoadingView();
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
    public void refresh() {
        // refresh() may be called before bindViews has set up the adapter and action, and does
        // nothing in that case.
        if (adapter == null) {
            return;
        }
        MHttp.doNewHttp(TAG, null, actionDomain, new ObjectCallback<ServePageDomain>(ServePageDomain.class) {
            @Override
            public void onError(Exception error) {
                // An error after a successful load keeps the old content on screen instead of
                // switching to the error view.
                if (result == null) {
                    showErrorView();
                }
                // Only ShowInfoException messages are toasted; other errors show at most the error
                // view.
                if (error instanceof ShowInfoException) {
                    showTost(error.getMessage());
                }
            }

            @Override
            public void onSuccess(ServePageDomain domain) {
                showContentView();
                result = domain;
                BaseImageDomain banner = domain.getBanner();
                // With no banner in the response, the image is removed from the layout entirely
                // rather than left blank.
                ivBanner.setVisibility(banner == null ? View.GONE : View.VISIBLE);
                if (banner != null) {
                    finalBitmap.display(ivBanner, banner.getSrc());
                }
                // The list is replaced, not appended to; a null list from the server leaves it
                // empty.
                adapter.clear();
                if (domain.getList() != null) {
                    adapter.addAll(domain.getList());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * ArrayAdapter over ServeItemDomain that reuses a recycled row when given one, otherwise
     * inflates screen_serve_item, and binds the title and image on every call.
     */
    private class ServeAdapter extends ArrayAdapter<ServeItemDomain> {

        ServeAdapter() {
            super(getActivity(), R.layout.screen_serve_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.screen_serve_item, parent, false);
            ServeItemDomain item = getItem(position);
            ((TextView) row.findViewById(R.id.tv_serve_item)).setText(item.getTitle());
            // Each bind reloads the icon for the current item, so a recycled row shows the right
            // image.
            finalBitmap.display((ImageView) row.findViewById(R.id.iv_serve_item), item.getSrc());
            return row;
        }
    }
}

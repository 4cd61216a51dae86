/*
 * Builds, in code, a vertical LinearLayout holding an optional title bar and, below it, a weighted
 * FrameLayout. The screen's content, a loading view and an error view are stacked in that
 * FrameLayout. showLoading, showContent and showError each make exactly one of the three visible.
 * Callers must construct the frame and then call setContent once before any show call, because
 * show reads the content view. The retry listener can be set or replaced at any time, since taps
 * are forwarded to whatever listener is current.
 */
package com.lltx.lib.sdk.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bratalin.yangguang.R;

/**
 * The screen frame shared by MBaseActivity and MBaseFragment: a vertical layout with an optional title
 * bar on top and, below it, the content with a loading view and an error view (retry button tv_retry)
 * stacked over it.
 */
public class ScreenFrame {

    public final LinearLayout root;
    public final FrameLayout container;
    private View contentView;
    private final View loadingView;
    private final View errorView;
    private View.OnClickListener retryListener;

    public ScreenFrame(Context context, View toolBar, boolean hideToolBar) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (toolBar != null) {
            ViewGroup.LayoutParams lp = toolBar.getLayoutParams();
            // Keeps an explicit height the title bar already declares; otherwise the bar wraps its
            // content.
            int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            root.addView(toolBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // A hidden title bar is still added, as GONE, so it can be shown or hidden later
            // without rebuilding.
            toolBar.setVisibility(hideToolBar ? View.GONE : View.VISIBLE);
        }
        container = new FrameLayout(context);
        // Height 0 with weight 1 gives the container all the height below the title bar.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with the container as parent only to resolve layout params; setContent adds the
        // views.
        loadingView = inflater.inflate(R.layout.lib_loading_view, container, false);
        errorView = inflater.inflate(R.layout.lib_error_view, container, false);
        // One forwarding listener reads retryListener at tap time, so a later
        // setOnRetryClickListener needs no rebinding.
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        };
        errorView.setOnClickListener(retry);
        errorView.findViewById(R.id.tv_retry).setOnClickListener(retry);
    }

    /** Puts the content below the loading and error views; call once. */
    public void setContent(View content) {
        contentView = content;
        // Added last, the loading and error views draw over the content.
        container.addView(content);
        container.addView(loadingView);
        container.addView(errorView);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showContent() {
        show(contentView);
    }

    public void showError() {
        show(errorView);
    }

    private void show(View shown) {
        // The content becomes INVISIBLE, not GONE, so it keeps its size and position under the
        // overlays; the overlays themselves use GONE.
        contentView.setVisibility(shown == contentView ? View.VISIBLE : View.INVISIBLE);
        loadingView.setVisibility(shown == loadingView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(shown == errorView ? View.VISIBLE : View.GONE);
    }
}

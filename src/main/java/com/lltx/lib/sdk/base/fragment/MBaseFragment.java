/*
 * Builds each fragment's view in onCreateView as a ScreenFrame. The title bar comes from
 * onCreateToolBar and the content from createContentView, by default the getLayout() resource.
 * ButterKnife injection and the subclass hooks then run in a set order. Loading, content and error
 * switching and the retry listener work as in MBaseActivity and do nothing until the view exists.
 * The progress dialog is dismissed in onDestroy.
 */
package com.lltx.lib.sdk.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lltx.lib.sdk.base.ScreenFrame;
import com.lltx.lib.sdk.tool.BitmapHelp;

import butterknife.ButterKnife;

/**
 * Fragment base: the same screen frame as MBaseActivity around getLayout(), ButterKnife injection, then
 * initTitle(), initData(Bundle) and bindViews() once per created view.
 */
public abstract class MBaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();
    protected BitmapHelp finalBitmap;
    protected View mToolBar;
    protected MaterialDialog mProgressDialog;

    private boolean noToolBar;
    private ScreenFrame frame;
    private View.OnClickListener retryListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once per fragment instance for subclasses to load images with.
        finalBitmap = BitmapHelp.getBitmapUtils();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mToolBar = onCreateToolBar();
        // A new frame per created view; a noToolBar set earlier hides the bar, and the stored
        // retryListener is attached again.
        frame = new ScreenFrame(inflater.getContext(), mToolBar, noToolBar);
        frame.setContent(createContentView(inflater, frame.container));
        frame.setOnRetryClickListener(retryListener);
        View view = frame.root;
        // Injection must come before the hooks so their bound views are set.
        ButterKnife.inject(this, view);
        // Order: initTitle, then initData with the saved state, then bindViews; each runs again
        // whenever the view is recreated.
        initTitle();
        initData(savedInstanceState);
        bindViews();
        return view;
    }

    @Override
    public void onDestroy() {
        dissMissDialog();
        super.onDestroy();
    }

    /** The view placed at the top of the frame; null for none. */
    protected View onCreateToolBar() {
        return null;
    }

    /**
     * Override to build content in code; the parent is passed only for layout params, and the
     * frame attaches the view.
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(getLayout(), parent, false);
    }

    public abstract int getLayout();

    public abstract void initTitle();

    public abstract void initData(Bundle savedInstanceState);

    public void bindViews() {
    }

    public abstract void refresh();

    public void showTost(String msg) {
        // Needs an attached activity; while detached, or for null or empty text, nothing is shown.
        if (getActivity() != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public MaterialDialog showProgerssDialog(String msg) {
        dissMissDialog();
        // Builder.show() builds and shows at once; a previous dialog is dismissed first.
        mProgressDialog = new MaterialDialog.Builder(getActivity())
                .content(msg == null ? "" : msg)
                .progress(true, 0)
                .show();
        return mProgressDialog;
    }

    public void dissMissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showLoadingView() {
        if (frame != null) {
            frame.showLoading();
        }
    }

    public void showContentView() {
        if (frame != null) {
            frame.showContent();
        }
    }

    public void showErrorView() {
        if (frame != null) {
            frame.showError();
        }
    }

    /** Runs when the error view (or its retry button tv_retry) is tapped. */
    public void setOnRetryClickListener(View.OnClickListener listener) {
        // Also stored, so a view created later gets it too.
        retryListener = listener;
        if (frame != null) {
            frame.setOnRetryClickListener(listener);
        }
    }

    public void setNoToolBar() {
        noToolBar = true;
        if (mToolBar != null) {
            mToolBar.setVisibility(View.GONE);
        }
    }

    /** Finishes the host activity. */
    public void finish() {
        Activity activity = getActivity();
        // Does nothing while detached.
        if (activity != null) {
            activity.finish();
        }
    }
}

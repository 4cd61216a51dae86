/*
 * Gives every activity a shared base. It tracks live activities in a static list and reads the
 * ActionDomain passed under EXTRA_ACTION. It also wraps the layout given to setContentView(int) in
 * a ScreenFrame, so subclasses can switch between content, loading and error views. noToolBar and
 * the retry listener may be set before or after setContentView: values set before are applied when
 * the frame is built, and later ones go straight to the existing views. onDestroy undoes what
 * onCreate and the dialog helpers set up.
 */
package com.lltx.lib.sdk.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lltx.lib.sdk.base.ScreenFrame;
import com.lltx.lib.sdk.domain.ActionDomain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import cn.finalteam.galleryfinal.permission.EasyPermissions;

/**
 * Activity base: screen frame (title bar, content, loading and error views), progress dialog, toast,
 * the ActionDomain the screen was opened with, and runtime-permission forwarding.
 */
public class MBaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /** Intent extra holding the ActionDomain a screen is opened with. */
    public static final String EXTRA_ACTION = "action";

    /** Live activities, oldest first. */
    public static final List<Activity> ACTIVITIES = new ArrayList<>();

    protected String TAG = getClass().getSimpleName();
    protected Context context = this;
    /**
     * Main-looper handler for subclass posts; onDestroy clears all its callbacks and messages.
     */
    protected Handler baseHandler = new Handler(Looper.getMainLooper());
    protected MaterialDialog mProgressDialog;
    protected ActionDomain actionDomain;
    protected ActionDomain baseAction;

    protected View mToolBar;
    protected boolean noToolBar;
    protected boolean fullScreen;
    protected boolean webToolBar;

    private ScreenFrame frame;
    private View.OnClickListener retryListener;

    public static int getActivityCount() {
        return ACTIVITIES.size();
    }

    /**
     * Iterates over a copy so changes to ACTIVITIES during the loop cannot break the iteration;
     * activities already finishing are skipped.
     */
    public static void finishAll() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; actionDomain and baseAction then hold the same object, and
        // both stay null when the intent or extra is missing or of another type.
        Serializable extra = getIntent() == null ? null : getIntent().getSerializableExtra(EXTRA_ACTION);
        if (extra instanceof ActionDomain) {
            actionDomain = (ActionDomain) extra;
            baseAction = actionDomain;
        }
        ACTIVITIES.add(this);
        super.onCreate(savedInstanceState);
        // Applies fullScreen only when it was set before onCreate, as from a subclass constructor;
        // setFullScream covers later calls.
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onDestroy() {
        // Removal keeps ACTIVITIES to live screens; the dialog is dismissed and pending posts are
        // dropped so none outlive the activity.
        ACTIVITIES.remove(this);
        dismissDialog();
        baseHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** The view placed at the top of the frame; null for none. */
    protected View onCreateToolBar() {
        return null;
    }

    @Override
    public void setContentView(int layoutResID) {
        mToolBar = onCreateToolBar();
        // Each call builds a fresh frame; a noToolBar set earlier hides the title bar, and a
        // retryListener set earlier is carried over.
        ScreenFrame newFrame = new ScreenFrame(this, mToolBar, noToolBar);
        // Inflated against the container for its layout params but not attached; setContent adds
        // it.
        newFrame.setContent(LayoutInflater.from(this).inflate(layoutResID, newFrame.container, false));
        newFrame.setOnRetryClickListener(retryListener);
        frame = newFrame;
        // Only this overload builds the frame; until it runs, the show*View methods do nothing.
        super.setContentView(frame.root);
        // Injection runs after the frame is set as content, so annotated views can be found in it.
        ButterKnife.inject(this);
    }

    public void refresh() {
    }

    public MaterialDialog showProgerssDialog(String msg) {
        // Any dialog already up is dismissed first, so only one progress dialog shows at a time.
        dismissDialog();
        mProgressDialog = getProgressDialog(msg);
        // While finishing, the dialog is built and returned but not shown.
        if (!isFinishing()) {
            mProgressDialog.show();
        }
        return mProgressDialog;
    }

    public MaterialDialog getProgressDialog(String content) {
        // progress(true, 0) makes an indeterminate spinner; null text becomes empty.
        return new MaterialDialog.Builder(this)
                .content(content == null ? "" : content)
                .progress(true, 0)
                .build();
    }

    public MaterialDialog getProgressDialog(String title, String content) {
        return new MaterialDialog.Builder(this)
                .title(title == null ? "" : title)
                .content(content == null ? "" : content)
                .progress(true, 0)
                .build();
    }

    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showTost(String msg) {
        // null or empty messages show nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (imm != null) {
            // Uses the focused view's window token, or the decor view's when nothing has focus.
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : getWindow().getDecorView().getWindowToken(), 0);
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
        // Also stored, so a frame built by a later setContentView gets it too.
        retryListener = listener;
        if (frame != null) {
            frame.setOnRetryClickListener(listener);
        }
    }

    public void setNoToolBar() {
        // Before setContentView this hides the bar when the frame is built; after it, the current
        // bar is hidden directly.
        noToolBar = true;
        if (mToolBar != null) {
            mToolBar.setVisibility(View.GONE);
        }
    }

    public void setFullScream() {
        fullScreen = true;
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setWebToolBar() {
        // Only records the flag; nothing in this class reads it.
        webToolBar = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions is given this object as callbacks and reports back through
        // onPermissionsGranted and onPermissionsDenied, which are empty here for subclasses to
        // override.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(List<String> perms) {
    }
}

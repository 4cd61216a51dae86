/*
 * Bridges JavaScript calls from a WebView page to native screens: each @JavascriptInterface method
 * hops onto the host activity's UI thread and starts the matching feature. Nothing is returned
 * here; results reach the page by other routes, such as the CodeScanSuccessEvent the scanner
 * posts.
 */
package com.bratalin.yangguang.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.ui.main.ContactActivity;
import com.bratalin.yangguang.ui.main.SimpleCodeScanActivity;

/**
 * The page's "myjs" object: starts the native features whose results come back to the page
 * (openFingerprintVerification / VerifFingerprintsResult, openScanCode_Complete, openContacts_Complete).
 */
public class JObject {
    private final Activity activity;

    public JObject(Activity activity) {
        this.activity = activity;
    }

    /** type 1 enables, 2 verifies, 3 disables fingerprint unlocking. */
    @JavascriptInterface
    public void openFingerprintVerification(final int type) {
        // WebView calls these methods on its own background thread, so all UI work is posted to
        // the activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The mode is stored in the shared static before the click handler is invoked, so
                // it is already in place when that handler runs.
                BratalinApplication.zhiwenNum = type;
                new JieSuoActivity(activity).onFingerprintClick();
            }
        });
    }

    @JavascriptInterface
    public void openScanCode() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, SimpleCodeScanActivity.class);
                // With this flag the scanner posts its result as an event instead of calling
                // setResult, which this plain startActivity would never receive.
                intent.putExtra(SimpleCodeScanActivity.EXTRA_FOR_PAGE, true);
                activity.startActivity(intent);
            }
        });
    }

    /** num: how many contacts the user may pick. */
    @JavascriptInterface
    public void openContacts(final int num) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, ContactActivity.class);
                intent.putExtra("num", String.valueOf(num));
                activity.startActivity(intent);
            }
        });
    }
}

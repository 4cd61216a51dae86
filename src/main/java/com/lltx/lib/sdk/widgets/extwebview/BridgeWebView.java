/*
 * The JS interface receives page messages on a WebView thread and reposts them to the main thread.
 * handlerMessageFromJs then passes them to the default handler with an answering closure. Outgoing
 * messages are wrapped as JSON. Until the glue script has been evaluated in the current page, they
 * are queued in startupMessages; injectGlue flushes the queue in order. BridgeWebViewClient drives
 * this: onPageStarted clears glueLoaded, and onPageFinished injects the glue. dispatch always
 * evaluates script on the main thread.
 */
package com.lltx.lib.sdk.widgets.extwebview;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lltx.lib.sdk.tool.MLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * WebView with a JS bridge. The page calls {@code WebViewJavascriptBridge.send(data, callback)}; the glue passes it
 * to the Java object {@value #JS_INTERFACE} ({@code send(data, callbackId)}), which hands it to
 * {@link #handlerMessageFromJs(String, String)} on the main thread. The app answers through the CallBackFunction and
 * sends its own messages with {@link #send(String)}; both reach the page via
 * {@code WebViewJavascriptBridge._handleMessageFromNative(message)}.
 */
public class BridgeWebView extends WebView {

    public static final String JS_INTERFACE = "AndroidBridge";
    public static final String GLUE_ASSET = "WebViewJavascriptBridge.js";
    private static final String TAG = "BridgeWebView";
    /**
     * Static, so the asset is read once and shared by every bridge view in the process.
     */
    private static String glue;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Messages sent before the glue is in the page. They are replayed in send order by injectGlue.
     */
    private final List<String> startupMessages = new ArrayList<>();
    private BridgeHandler defaultHandler;
    private boolean glueLoaded;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout editor has no working WebView, so the bridge setup is skipped there.
        if (isInEditMode()) {
            return;
        }
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), JS_INTERFACE);
        // This client is what calls onPageStarted and injectGlue. Replacing it with one that does
        // not call super leaves glueLoaded false, and sends queue forever.
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** The handler of every message the page sends. */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Sends {@code data} to the page's bridge handler; kept until the glue is in the page. */
    public void send(String data) {
        JSONObject message = new JSONObject();
        message.put("data", data);
        String json = toJson(message);
        if (glueLoaded) {
            dispatch(json);
        } else {
            // Queued because the page's bridge object does not exist yet to receive the call.
            startupMessages.add(json);
        }
    }

    /** A message from the page: hands it to the default handler with a function that answers {@code callbackId}. */
    public void handlerMessageFromJs(String data, final String callbackId) {
        CallBackFunction function = new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                // A page message sent without a callback cannot be answered, so the answer is
                // dropped.
                if (TextUtils.isEmpty(callbackId)) {
                    return;
                }
                JSONObject message = new JSONObject();
                message.put("responseId", callbackId);
                message.put("responseData", answer);
                // The answer may be given on any thread; dispatch moves it to the main thread.
                dispatch(toJson(message));
            }
        };
        if (defaultHandler != null) {
            defaultHandler.handler(data, function);
        } else {
            MLog.d(TAG, "no handler for " + data);
        }
    }

    void onPageStarted() {
        // The new page lacks the glue, so later sends queue again until it finishes loading.
        glueLoaded = false;
    }

    void injectGlue() {
        String script = loadGlue();
        if (script == null) {
            // Without the asset, glueLoaded stays false and messages keep queuing.
            return;
        }
        evaluate(script);
        glueLoaded = true;
        // Queued messages go out in order right after the glue is defined, then the queue is
        // emptied.
        for (String message : startupMessages) {
            dispatch(message);
        }
        startupMessages.clear();
    }

    private void dispatch(final String json) {
        // WebView methods must be called on the main thread, so calls from other threads are
        // reposted there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(json);
                }
            });
            return;
        }
        // The JSON is inlined as a JavaScript object literal, so the page receives an object
        // rather than a string.
        evaluate("WebViewJavascriptBridge._handleMessageFromNative(" + json + ");");
    }

    private void evaluate(String script) {
        // evaluateJavascript exists from API 19. Older versions use a javascript: URL, where the
        // URL is percent-decoded, so each % is escaped as %25 to survive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, null);
        } else {
            loadUrl("javascript:" + script.replace("%", "%25"));
        }
    }

    private static String toJson(JSONObject message) {
        // U+2028 and U+2029 are allowed inside JSON strings but end lines in older JavaScript
        // string literals, so they are escaped to keep the inlined script parseable.
        return JSON.toJSONString(message).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    private String loadGlue() {
        // After a failed read the cache stays null, so the next page load tries the asset again.
        if (glue == null) {
            try {
                InputStream in = getContext().getAssets().open(GLUE_ASSET);
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    // The bytes are decoded as UTF-8 only after the whole stream is read, so a
                    // character split across buffer reads stays intact.
                    glue = out.toString("UTF-8");
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                MLog.e(TAG, "missing asset " + GLUE_ASSET + ": " + e);
            }
        }
        return glue;
    }

    private class JsInterface {
        @JavascriptInterface
        public void send(final String data, final String callbackId) {
            // Methods marked @JavascriptInterface run on a WebView background thread, so the
            // message is posted to the main thread before the handler sees it.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handlerMessageFromJs(data, callbackId);
                }
            });
        }
    }
}

/*
 * Hooks the page lifecycle into the owning BridgeWebView, so every page load resets and then
 * re-injects the bridge glue.
 */
package com.lltx.lib.sdk.widgets.extwebview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Injects the bridge glue (asset {@value BridgeWebView#GLUE_ASSET}) into every loaded page.
 * Subclasses that override onPageStarted/onPageFinished must call super.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Runs at the start of each load, including reloads and redirects, so sends made while
        // loading wait in the queue.
        webView.onPageStarted();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The glue is evaluated only after the page finished. This also flushes messages queued
        // during the load.
        webView.injectGlue();
    }
}

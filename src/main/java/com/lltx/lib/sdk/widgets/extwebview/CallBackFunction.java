/*
 * Contract for the answer side of the bridge. BridgeWebView supplies one per page message, tied to
 * that message's callback id.
 */
package com.lltx.lib.sdk.widgets.extwebview;

/**
 * Answers one message of the page.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}

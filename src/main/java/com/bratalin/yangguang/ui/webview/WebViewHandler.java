/*
 * Logs each bridge message, then passes it with its reply function to iWebViewCallback; with no
 * callback assigned the message is only logged and callBack is never invoked.
 */
package com.bratalin.yangguang.ui.webview;

import com.lltx.lib.sdk.tool.MLog;
import com.lltx.lib.sdk.widgets.extwebview.BridgeHandler;
import com.lltx.lib.sdk.widgets.extwebview.CallBackFunction;

public class WebViewHandler implements BridgeHandler {
    IWebViewCallback iWebViewCallback;

    @Override
    public void handler(String data, CallBackFunction callBack) {
        MLog.i("WebViewHandler", data);
        if (iWebViewCallback != null) {
            iWebViewCallback.getData(data, callBack);
        }
    }
}

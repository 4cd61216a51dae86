/*
 * Contract for receiving web bridge data together with its reply function.
 */
package com.bratalin.yangguang.ui.webview;

import com.lltx.lib.sdk.widgets.extwebview.CallBackFunction;

public interface IWebViewCallback {
    void getData(String data, CallBackFunction callBack);
}

/*
 * Contract for the app side of the bridge. Each page message arrives with a function that sends
 * the answer back.
 */
package com.lltx.lib.sdk.widgets.extwebview;

/**
 * Receives a message the page sent; {@code function} answers the page.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}

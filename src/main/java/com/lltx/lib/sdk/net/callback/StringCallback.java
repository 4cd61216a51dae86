/*
 * Passes ReplyCallback's data text to onSuccess unparsed; a null data arrives as an empty string.
 */
package com.lltx.lib.sdk.net.callback;

/**
 * Request callback giving the reply's data as text; onFinish() always comes last, once.
 */
public abstract class StringCallback extends ReplyCallback {

    public abstract void onSuccess(String response);

    @Override
    final void onData(String data) {
        onSuccess(data);
    }
}

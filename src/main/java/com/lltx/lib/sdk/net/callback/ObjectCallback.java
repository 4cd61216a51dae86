/*
 * Parses the data text that ReplyCallback extracts into the class given at construction and passes
 * it to onSuccess; a parse failure goes to onError instead.
 */
package com.lltx.lib.sdk.net.callback;

import com.alibaba.fastjson.JSON;

/**
 * Request callback giving the reply's data parsed into {@code T} with fastjson; onFinish() always comes last, once.
 */
public abstract class ObjectCallback<T> extends ReplyCallback {

    private final Class<T> clazz;

    public ObjectCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public abstract void onSuccess(T response);

    @Override
    final void onData(String data) {
        T result;
        try {
            result = JSON.parseObject(data, clazz);
        } catch (Exception e) {
            onError(e);
            // Returning keeps onSuccess from running without a result.
            return;
        }
        onSuccess(result);
    }
}

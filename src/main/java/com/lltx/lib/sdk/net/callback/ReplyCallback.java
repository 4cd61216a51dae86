/*
 * Adapts the okhttp Callback to the app's reply envelope; its okhttp hooks are final, so
 * subclasses only see onData, onError and onFinish. Transport errors, bad JSON and non-200 codes
 * all end in onError(Exception), and onAfter is forwarded to onFinish.
 */
package com.lltx.lib.sdk.net.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.lltx.lib.sdk.event.TokenOutEvent;
import com.lltx.lib.sdk.net.exception.ShowInfoException;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp.callback.Callback;
import okhttp3.Call;
import okhttp3.Response;

/**
 * Reads the reply envelope {"code":200,"msg":"","data":...}: code 200 hands the data text to
 * {@link #onData(String)}, 401 posts {@link TokenOutEvent}, any other code becomes a {@link ShowInfoException}.
 */
abstract class ReplyCallback extends Callback<String> {

    static final int CODE_OK = 200;
    static final int CODE_TOKEN_OUT = 401;

    public abstract void onError(Exception e);

    public abstract void onFinish();

    /** Gets the payload as text (JSON object/array text, a string as-is, null as ""). */
    abstract void onData(String data);

    @Override
    public final String parseNetworkResponse(Response response, int id) throws Exception {
        if (response.body() == null) {
            throw new IOException("empty response body");
        }
        return response.body().string();
    }

    @Override
    public final void onResponse(String response, int id) {
        String data;
        try {
            // OrderedField keeps the data object's keys in server order when the object is
            // serialised again below.
            JSONObject reply = JSON.parseObject(response, Feature.OrderedField);
            // A missing code counts as a failure, not as success.
            if (reply == null || reply.getInteger("code") == null) {
                throw new IOException("not a reply envelope: " + response);
            }
            int code = reply.getIntValue("code");
            if (code != CODE_OK) {
                if (code == CODE_TOKEN_OUT) {
                    // A 401 posts the event and still reports the message through onError.
                    EventBus.getDefault().post(new TokenOutEvent());
                }
                onError(new ShowInfoException(reply.getString("msg")));
                return;
            }
            // Example: an object {"a":1} is passed on as the text {"a":1}, the string "abc" as
            // abc, and the number 5 as 5.
            Object payload = reply.get("data");
            if (payload == null) {
                data = "";
            } else if (payload instanceof String) {
                data = (String) payload;
            } else {
                data = JSON.toJSONString(payload);
            }
        } catch (Exception e) {
            onError(e);
            return;
        }
        // This call is outside the try, so an exception thrown inside onData is not turned into
        // onError.
        onData(data);
    }

    @Override
    public final void onError(Call call, Exception e, int id) {
        onError(e);
    }

    @Override
    public final void onAfter(int id) {
        onFinish();
    }
}

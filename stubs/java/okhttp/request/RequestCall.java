// Stands in for OkHttpUtils' RequestCall: runs a built request on OkHttp and posts every callback to the main thread.
package okhttp.request;

import android.os.Handler;

import java.io.IOException;

import okhttp.OkHttpUtils;
import okhttp.callback.Callback;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final Exception buildError;
    private final int id;

    public RequestCall(Request request, Exception buildError, int id) {
        this.request = request;
        this.buildError = buildError;
        this.id = id;
    }

    /** onBefore, then onResponse or onError, then onAfter; all on the main thread. */
    public void execute(Callback<?> callback) {
        // A null callback is used as given; OkHttpUtils substitutes an empty default callback.
        run(callback);
    }

    private <T> void run(final Callback<T> callback) {
        OkHttpUtils utils = OkHttpUtils.getInstance();
        final Handler main = utils.getDelivery();
        if (request == null) {
            fail(main, callback, null, buildError);
            return;
        }
        // onBefore is posted to the main thread; OkHttpUtils calls it directly on the thread that
        // called execute.
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, id);
            }
        });
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(main, callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        throw new IOException("Canceled");
                    }
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    fail(main, callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(Handler main, final Callback<?> callback, final Call call, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }
}

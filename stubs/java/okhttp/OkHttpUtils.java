// Stands in for the OkHttpUtils request helper (repackaged as okhttp.*), running on OkHttp 3.
package okhttp;

import android.os.Handler;
import android.os.Looper;

import okhttp.builder.GetBuilder;
import okhttp.builder.PostFormBuilder;
import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static volatile OkHttpUtils instance;

    private final OkHttpClient client;
    private final Handler delivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        this.client = client;
    }

    /** Makes {@code client} the one every request runs on. */
    public static synchronized OkHttpUtils initClient(OkHttpClient client) {
        // A different client replaces the instance here; OkHttpUtils keeps the first instance it
        // made and ignores later clients.
        if (instance == null || instance.client != client) {
            instance = new OkHttpUtils(client != null ? client : new OkHttpClient());
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(new OkHttpClient());
                }
            }
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Main-thread handler every callback is posted to. */
    public Handler getDelivery() {
        return delivery;
    }

    /** Cancels the queued and running calls whose tag equals {@code tag}. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        Dispatcher dispatcher = client.dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}

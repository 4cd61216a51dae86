// Stands in for OkHttpUtils' OkHttpRequestBuilder: collects url, tag, headers, params and id of a request.
package okhttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp.request.RequestCall;
import okhttp3.Headers;
import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers = new LinkedHashMap<>();
    protected Map<String, String> params = new LinkedHashMap<>();
    protected int id;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(headers);
        return self();
    }

    public T params(Map<String, String> params) {
        this.params = params == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(params);
        return self();
    }

    /** A bad url or body does not throw here: the call reports it through onError. */
    public RequestCall build() {
        // A missing url makes OkHttpUtils' build() throw; here it reaches the callback's onError
        // instead.
        try {
            return new RequestCall(createRequest(), null, id);
        } catch (RuntimeException e) {
            return new RequestCall(null, e, id);
        }
    }

    protected abstract Request createRequest();

    /** Url, tag and headers; non-ASCII header values are sent as UTF-8 rather than rejected. */
    protected Request.Builder newRequest(String requestUrl) {
        Headers.Builder hb = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                hb.addUnsafeNonAscii(e.getKey(), e.getValue());
            }
        }
        return new Request.Builder().url(requestUrl).tag(tag).headers(hb.build());
    }

    protected static String value(String v) {
        return v == null ? "" : v;
    }
}

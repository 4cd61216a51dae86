/*
 * Builds every request the app sends through the okhttp helper. Each method resolves its address
 * with url(), attaches the headers from getDefaultHeader(), tags the call and hands the result to
 * the caller's callback. Both url() and the headers read BratalinApplication.appInfo at call time,
 * so a changed host or token applies to the next request. doNewHttp sends an ActionDomain that
 * describes the request, and doStatistics looks its action up in the local database first.
 */
package com.bratalin.yangguang.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.database.dao.DBAction;
import com.bratalin.yangguang.domain.AppDomain;
import com.bratalin.yangguang.domain.logo.HttpResultStartPageDomain;
import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.net.Params;
import com.lltx.lib.sdk.net.callback.ObjectCallback;
import com.lltx.lib.sdk.net.exception.ShowInfoException;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp.OkHttpUtils;
import okhttp.builder.OkHttpRequestBuilder;
import okhttp.callback.BitmapCallback;
import okhttp.callback.Callback;
import okhttp.callback.FileCallBack;
import okhttp3.Call;
import okhttp3.Response;

/**
 * The app's requests: every server call goes through the okhttp helper with the default headers,
 * addressed by an {@link ActionDomain} (href absolute or relative to the host setting).
 */
public class MHttp {

    public static final String DEFAULT_HOST = "http://api.app.example";

    /**
     * The rel doStatistics looks up in the local action table, and also the rel of its fallback
     * action.
     */
    private static final String REL_STATISTICS = "app.pt.statistics";

    public static void getStart(String tag, String h5Version, String appVersion, String channel, boolean isFirst,
                                ObjectCallback<HttpResultStartPageDomain> callback) {
        // Null arguments become empty values, isFirst is sent as "true" or "false", and the map
        // keeps insertion order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("h5version", h5Version == null ? "" : h5Version);
        params.put("appVersion", appVersion == null ? "" : appVersion);
        params.put("channel", channel == null ? "" : channel);
        params.put("isFirst", String.valueOf(isFirst));
        OkHttpUtils.get().url(url("/app/start")).tag(tag).headers(getDefaultHeader()).params(params)
                .build().execute(callback);
    }

    /**
     * Sends {@code action} (its href and method, POST unless "GET") with {@code params} as form fields.
     * A missing action ends in onError(ShowInfoException) and onAfter on the main thread.
     */
    public static void doNewHttp(String tag, Params params, ActionDomain action, final Callback<?> callback) {
        if (action == null || TextUtils.isEmpty(action.getHref())) {
            // The error is posted to the main looper rather than called here. So the callback
            // always hears it after doNewHttp returns, on the main thread, with id 0.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, new ShowInfoException("暂不支持该功能，请稍后重试"), 0);
                    callback.onAfter(0);
                }
            });
            return;
        }
        // The method match ignores case: "get" sends GET, while null or any other value, "PUT"
        // included, sends POST.
        OkHttpRequestBuilder<?> builder = "GET".equalsIgnoreCase(action.getMethod())
                ? OkHttpUtils.get() : OkHttpUtils.post();
        builder.url(url(action.getHref())).tag(tag).headers(getDefaultHeader())
                .params(params == null ? null : params.getParams())
                .build().execute(callback);
    }

    /** "Token" and "DeviceInfo" (the app info as JSON) for every request. */
    public static Map<String, String> getDefaultHeader() {
        // A null appInfo gives an empty map, so the request goes out with neither a Token nor a
        // DeviceInfo header.
        Map<String, String> headers = new LinkedHashMap<>();
        AppDomain info = BratalinApplication.appInfo;
        if (info != null) {
            headers.put("Token", info.getToken() == null ? "" : info.getToken());
            // DeviceInfo carries the whole AppDomain, token included.
            headers.put("DeviceInfo", JSON.toJSONString(info));
        }
        return headers;
    }

    public static void downLoadImage(String tag, String url, BitmapCallback callback) {
        // The address goes through url(), so a relative path loads from the host setting too.
        OkHttpUtils.get().url(url(url)).tag(tag).headers(getDefaultHeader()).build().execute(callback);
    }

    public static void downLoadFile(String tag, String url, FileCallBack callback) {
        OkHttpUtils.get().url(url(url)).tag(tag).headers(getDefaultHeader()).build().execute(callback);
    }

    /** Reports a usage event to the statistics action; the answer is ignored. */
    public static void doStatistics(String event) {
        // The lookup is best-effort: any database exception is swallowed and the built-in action
        // below is used instead.
        ActionDomain action = null;
        try {
            DBAction dbAction = DBAction.getInstance(BratalinApplication.context);
            dbAction.open();
            action = dbAction.getActionByRel(REL_STATISTICS);
            dbAction.close();
        } catch (Exception ignored) {
        }
        if (action == null) {
            action = new ActionDomain(REL_STATISTICS, "/app/statistics", "统计", "POST");
        }
        Params params = new Params();
        params.put("event", event);
        // The callback parses nothing and ignores both outcomes, so a failed report stays silent.
        doNewHttp("statistics", params, action, new Callback<Object>() {
            @Override
            public Object parseNetworkResponse(Response response, int id) {
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Object response, int id) {
            }
        });
    }

    /** An absolute http(s) url as is, anything else relative to the host setting. */
    private static String url(String href) {
        // null is treated as empty and yields the host followed by a single '/'.
        if (href == null) {
            href = "";
        }
        String lower = href.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return href;
        }
        AppDomain info = BratalinApplication.appInfo;
        String host = info == null || TextUtils.isEmpty(info.getHost()) ? DEFAULT_HOST : info.getHost();
        // Example: a host ending in '//' with href 'app/start' loses both slashes and gains
        // '/app/start', so exactly one slash joins them.
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host + (href.startsWith("/") ? href : "/" + href);
    }
}

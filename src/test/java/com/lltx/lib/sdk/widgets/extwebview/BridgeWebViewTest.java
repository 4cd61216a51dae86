/*
 * Drives ExtWebDetailActivity under Robolectric to check both directions of its JavaScript bridge.
 * A message from the app waits until the page finishes loading, then is evaluated as a
 * _handleMessageFromNative call with its JSON nested as a string. Messages the page sends through
 * the registered interface reach the app, which answers by callback id or acts on the activity.
 * Every assertion reads what the shadow WebView recorded.
 */
package com.lltx.lib.sdk.widgets.extwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bratalin.yangguang.AppCase;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.ui.webview.ExtWebDetailActivity;
import com.lltx.lib.sdk.domain.ActionDomain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

public class BridgeWebViewTest extends AppCase {

    @Test
    public void pageMessagesReachTheHandlerAndAnswersAndAppMessagesReachThePage() throws Exception {
        BratalinApplication.updateToken("tok-42");
        String href = server.host() + "/h5/news.html?id=1";
        Intent intent = new Intent(app, ExtWebDetailActivity.class).putExtra("action", new ActionDomain("app.pt.html5", href, "会员日", "GET"));
        ExtWebDetailActivity page = Robolectric.buildActivity(ExtWebDetailActivity.class, intent).setup().get();
        BridgeWebView web = page.findViewById(R.id.webview_content);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(href, shadow.getLastLoadedUrl());

        page.sendDataToWeb("{\"rel\":\"js.hello\"}");
        // Nothing has been evaluated yet because the page has not finished, so the message must be
        // held until onPageFinished.
        assertNull(shadow.getLastEvaluatedJavascript());
        shadow.getWebViewClient().onPageFinished(web, href);
        assertEquals("WebViewJavascriptBridge._handleMessageFromNative({\"data\":\"{\\\"rel\\\":\\\"js.hello\\\"}\"});",
                shadow.getLastEvaluatedJavascript());

        Object js = shadow.getJavascriptInterface(BridgeWebView.JS_INTERFACE);
        Method send = js.getClass().getMethod("send", String.class, String.class);
        send.setAccessible(true);
        send.invoke(js, "{\"rel\":\"js.getheaders\"}", "cb_1");
        // The answer comes asynchronously, so the test waits for a script naming cb_1 before
        // checking that the token set above returns as responseData.
        await(() -> shadow.getLastEvaluatedJavascript().contains("cb_1"));
        assertTrue(shadow.getLastEvaluatedJavascript().contains("\"responseData\":\"{\\\"Token\\\":\\\"tok-42\\\"}\""));

        // With an empty callback id the effect is checked in the activity's views rather than in
        // an evaluated script.
        send.invoke(js, "{\"rel\":\"js.settitle\",\"data\":\"积分商城\"}", "");
        await(() -> texts(page).contains("积分商城"));
    }
}

/*
 * Drives MHttp.doNewHttp against the test server and checks how each reply reaches an
 * ObjectCallback. reply() records every callback in a list and waits for onFinish, insisting that
 * exactly one result or error came before it. message() checks that the error is a
 * ShowInfoException and unwraps its text. The test goes through a good reply, a server message, an
 * expired token that posts TokenOutEvent, and a null action, while onTokenOut counts those events.
 */
package com.bratalin.yangguang.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratalin.yangguang.AppCase;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.domain.home.HttpResultHomePageDomain;
import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.event.TokenOutEvent;
import com.lltx.lib.sdk.net.Params;
import com.lltx.lib.sdk.net.callback.ObjectCallback;
import com.lltx.lib.sdk.net.exception.ShowInfoException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MHttpTest extends AppCase {

    /**
     * Counts TokenOutEvent posts; only the expired-token request should raise one.
     */
    private int tokenOuts;

    @Subscribe
    public void onTokenOut(TokenOutEvent event) {
        tokenOuts++;
    }

    /** Sends the action and returns what came before onFinish, which must come last and once. */
    private <T> Object reply(ActionDomain action, Params params, Class<T> type) {
        final List<Object> log = new ArrayList<>();
        MHttp.doNewHttp("test", params, action, new ObjectCallback<T>(type) {
            public void onSuccess(T result) {
                log.add(result);
            }

            public void onError(Exception e) {
                log.add(e);
            }

            public void onFinish() {
                log.add("finish");
            }
        });
        // The reply arrives off the calling thread, so this polls until onFinish has logged.
        await(() -> log.contains("finish"));
        // There must be exactly two entries, one onSuccess or onError followed by onFinish; an
        // extra or absent callback fails here.
        assertEquals(2, log.size());
        assertEquals("finish", log.get(1));
        return log.get(0);
    }

    private static String message(Object error) {
        assertTrue(String.valueOf(error), error instanceof ShowInfoException);
        return ((Exception) error).getMessage();
    }

    @Test
    public void replyEnvelopePayloadServerMessageExpiredTokenAndMissingAction() {
        started();
        // Registering after started() means only events raised by the calls below are counted.
        EventBus.getDefault().register(this);
        HttpResultHomePageDomain home = (HttpResultHomePageDomain) reply(action("app.pt.getHome"), null, HttpResultHomePageDomain.class);
        assertEquals("北京朝阳店", home.getStoreInfo().getChoosedStore().getStoreName());
        assertTrue(home.getHotGoods().getGoods().size() > 1);

        Params login = new Params();
        login.put("loginInfo", "{\"userName\":\"13800000001\",\"userPwd\":\"654321\"}");
        // A wrong password comes back as the server's message inside a ShowInfoException, and it
        // must not count as a token expiry.
        assertEquals("密码错误，请重新输入", message(reply(action("app.pt.login"), login, Object.class)));
        assertEquals(0, tokenOuts);

        // A token the server never issued makes the user-centre call fail as expired, which raises
        // the count to 1.
        BratalinApplication.updateToken("never-issued");
        assertEquals("登录已过期，请重新打开应用", message(reply(action("app.pt.getuser_center"), null, Object.class)));
        assertEquals(1, tokenOuts);

        // A null action still ends in onError with a ShowInfoException followed by onFinish, and
        // it raises no token event.
        message(reply(null, null, Object.class));
        assertEquals(1, tokenOuts);
    }
}

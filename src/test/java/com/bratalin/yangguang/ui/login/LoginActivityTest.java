/*
 * Exercises LoginActivity's account login, its links to the register, forget-password and
 * fingerprint pages, and third-party login. Before each test, openLogin starts the app, registers
 * for LoginSuccessEvent and builds the activity. submit() fills both fields, clicks login, and
 * returns the toast text, or null if the activity finished instead. open() clicks a view and
 * returns the next started intent, and page() checks that the intent targets ExtWebDetailActivity
 * and returns its action text.
 */
package com.bratalin.yangguang.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.bratalin.yangguang.AppCase;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.event.LoginSuccessEvent;
import com.bratalin.yangguang.ui.main.MineFragment;
import com.bratalin.yangguang.ui.webview.ExtWebDetailActivity;
import com.lltx.lib.sdk.base.activity.MBaseActivity;
import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.tool.SharedPreferencesTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppCase {

    private LoginSuccessEvent success;
    private LoginActivity login;

    @Subscribe
    public void onLogin(LoginSuccessEvent event) {
        success = event;
    }

    @Before
    public void openLogin() {
        started();
        EventBus.getDefault().register(this);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void accountLoginRefusesEmptyAndWrongThenLogsInAndMineShowsUser() {
        // A MineFragment hosted in a plain activity shows whether the logged-in user reaches the
        // profile view.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();

        // An empty account, an empty password, a wrong password and an unknown account each stop
        // with a toast and keep the activity open. Only the last pair logs in, so submit returns
        // null.
        assertEquals("请输入账号", submit("", "123456"));
        assertEquals("请输入密码", submit("13800000001", ""));
        assertEquals("密码错误，请重新输入", submit("13800000001", "654321"));
        assertEquals("账号不存在", submit("13900000000", "123456"));
        assertNull(submit("13800000002", "abc888"));

        assertTrue(login.isFinishing());
        assertTrue(BratalinApplication.appInfo.isLogin());
        assertEquals("13800000002", SharedPreferencesTool.getAccount(app));
        assertEquals("李四", success.getData().getUser().getUserName());
        assertEquals("13800000002", server.userOf(BratalinApplication.appInfo.getToken()));
        // The profile view fills in asynchronously, so this polls the fragment's texts for the
        // user name.
        await(() -> texts(mine.getView()).contains("李四|"));
        assertTrue(texts(mine.getView()).contains("6200 0000 0002|"));
    }

    @Test
    public void registerAfterPrivacyForgetAndFingerprintOpenTheirPages() {
        login.findViewById(R.id.tv_regist).performClick();
        // Register first shows a privacy dialog, and nothing starts until its agree view is
        // clicked.
        assertNull(nextStarted());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        assertEquals("注册", page(nextStarted()));
        assertEquals("忘记密码", page(open(login, R.id.tv_forget)));
        assertEquals("指纹设置", page(open(login, R.id.tv_zhiwen)));
        // A second click on register goes straight to the page, so the earlier agreement is kept.
        assertEquals("注册", page(open(login, R.id.tv_regist)));
    }

    @Test
    public void thirdPartyLoginCompletesProfileWithoutCardAndLogsInLinkedAccount() {
        // The first two third-party logins reach a profile-completion page and bind the session
        // token to their linked ids on the server, without posting LoginSuccessEvent.
        assertEquals("完善资料", page(open(login, R.id.cv_sina)));
        assertEquals("sina:1000000001", server.userOf(BratalinApplication.appInfo.getToken()));
        assertEquals("完善资料", page(open(login, R.id.cv_wechat)));
        assertEquals("weixin:weixin-unionid-0001", server.userOf(BratalinApplication.appInfo.getToken()));
        assertNull(success);

        // The third provider's id is linked to an existing account, so the login finishes the
        // activity and posts success for that account.
        login.findViewById(R.id.cv_qq).performClick();
        await(() -> login.isFinishing());
        assertEquals("13800000002", success.getData().getUser().getMobile());
        assertEquals("qq:qq-openid-0001", server.userOf(BratalinApplication.appInfo.getToken()));
        // The last dialog shown must be closed once the login completes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private String submit(String user, String password) {
        // Clearing toasts first lets the wait tell a new toast apart from one left by an earlier
        // submit.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_passwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // The wait ends on whichever comes first: a refusal toast, or the activity finishing after
        // a good login.
        await(() -> ShadowToast.getLatestToast() != null || login.isFinishing());
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the view and returns the intent of the activity the app then starts. */
    public static Intent open(Activity activity, int id) {
        final Intent[] next = new Intent[1];
        // Running queued main-looper work first lets earlier posted work settle before the click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        // Polls the application's queue of started activities and keeps the intent in next[0] once
        // one appears.
        await(() -> (next[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static String page(Intent intent) {
        assertEquals(ExtWebDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The page name is the text of the ActionDomain stored under MBaseActivity.EXTRA_ACTION.
        return ((ActionDomain) intent.getSerializableExtra(MBaseActivity.EXTRA_ACTION)).getText();
    }
}

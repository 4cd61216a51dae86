/*
 * Checks that JpushIdService binds the push registration id to the logged-in user and that logging
 * out from AboutActivity unbinds it. After login, a JpushIdEvent posted on the EventBus leads the
 * server to hold the id for the account. Clicking logout and confirming the dialog posts
 * LogOutEvent, which onLogOut captures. After that the id, the login state, the old token and the
 * stored account are all cleared.
 */
package com.bratalin.yangguang.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bratalin.yangguang.AppCase;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.event.JpushIdEvent;
import com.bratalin.yangguang.event.LogOutEvent;
import com.bratalin.yangguang.ui.profile.AboutActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class JpushIdServiceTest extends AppCase {

    private LogOutEvent logOut;

    @Subscribe
    public void onLogOut(LogOutEvent event) {
        logOut = event;
    }

    @Test
    public void registrationIdBoundOnceUserKnownAndUnboundAtLogout() {
        started();
        loggedIn("13800000001", "123456");
        String token = BratalinApplication.appInfo.getToken();
        String id = JPushInterface.getRegistrationID(app);
        // An empty id would make the later server-side comparison meaningless.
        assertFalse(id.isEmpty());
        // The service is created before the event is posted, so it exists when JpushIdEvent
        // arrives.
        Robolectric.buildService(JpushIdService.class).create();
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new JpushIdEvent());
        await(() -> id.equals(server.pushIdOf("13800000001")));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.btn_logout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> logOut != null);
        assertNull(server.pushIdOf("13800000001"));
        assertFalse(BratalinApplication.appInfo.isLogin());
        // Logout replaces the token instead of clearing it, and the server knows no user for the
        // new one.
        assertNotEquals(token, BratalinApplication.appInfo.getToken());
        assertNotNull(BratalinApplication.appInfo.getToken());
        assertNull(server.userOf(BratalinApplication.appInfo.getToken()));
        assertEquals("", BratalinApplication.appInfo.getAccount());
        assertTrue(about.isFinishing());
    }
}

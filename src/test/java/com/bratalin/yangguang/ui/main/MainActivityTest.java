/*
 * Exercises MainActivity through the MainCase helpers, each test calling started() first. It
 * covers the privacy dialog on launch and the answer remembered in the "APPFIST" preferences, and
 * a permission request answered with empty arrays. It also covers tab switching by radio buttons
 * and by EventBus events, the two-press back exit that kills the process, and the expired-token
 * dialog that clears login and restarts at LogoActivity. home() and tab() store consent before
 * building the activity and leave it in the shared main field, so later steps in a test can use
 * main directly.
 */
package com.bratalin.yangguang.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.event.ChangeMainTabEvent;
import com.bratalin.yangguang.event.CloseEvent;
import com.bratalin.yangguang.event.RefreshMainEvent;
import com.bratalin.yangguang.ui.logo.LogoActivity;
import com.lltx.lib.sdk.event.TokenOutEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends MainCase {

    @Test
    public void privacyDialogAgreeIsRememberedCancelCloses() {
        started();
        // The dialog built on this launch must mention the privacy policy (隐私权政策) before it is
        // answered.
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("隐私权政策"));
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing stores isLogin=1, so the next launch opens no dialog; assertSame confirms this
        // by finding the same latest dialog as before.
        assertEquals(1, consent().getInt("isLogin", 0));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // Clearing the preferences puts isLogin back to its default 0, so a third launch shows the
        // dialog again. Cancel then finishes the activity and leaves the value at 0.
        consent().edit().clear().commit();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(again.isFinishing());
        assertEquals(0, consent().getInt("isLogin", 0));
    }

    @Test
    public void interruptedPermissionRequestChangesNothing() {
        started();
        // With READ_PHONE_STATE denied, building the Home tab is expected to request it. Answering
        // with empty arrays, as an interrupted request does, must not finish the activity.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        home();
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(ask.requestCode, new String[0], new int[0]);
        assertFalse(main.isFinishing());
    }

    @Test
    public void tabsByTapAndEventsBackTwiceLeaves() {
        started();
        final HomeFragment home = home();
        // Tapping the buttons in this order moves the pager to (i + 1) % 5: rb_msg goes to 1,
        // rb_knowledge to 2, rb_coupon to 3, rb_profile to 4, and the last, rb_home, wraps to 0.
        int[] tabs = {R.id.rb_msg, R.id.rb_knowledge, R.id.rb_coupon, R.id.rb_profile, R.id.rb_home};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals((i + 1) % 5, main.viewPager.getCurrentItem());
        }
        // ChangeMainTabEvent selects the page index directly and also checks the matching radio
        // button; index 3 belongs to rb_coupon.
        EventBus.getDefault().post(new ChangeMainTabEvent(3));
        assertEquals(3, main.viewPager.getCurrentItem());
        assertTrue(main.rb_coupon.isChecked());
        // From page 3, CloseEvent(5) moves the pager to 4. CloseEvent(9) afterwards leaves it at
        // 4.
        EventBus.getDefault().post(new CloseEvent(5));
        assertEquals(4, main.viewPager.getCurrentItem());
        EventBus.getDefault().post(new CloseEvent(9));
        assertEquals(4, main.viewPager.getCurrentItem());

        // After login, a RefreshMainEvent makes Home reload, and await polls until the QR icon in
        // its header turns visible.
        loggedIn("13800000001", "123456");
        EventBus.getDefault().post(new RefreshMainEvent(0));
        await(() -> home.iv_left_right_erweima.getVisibility() == View.VISIBLE);

        // The first press only shows the exit toast. The second is built with repeat count 1 and
        // must not finish the activity. The third, a fresh press within the toast's window,
        // finishes the activity and kills the process.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void expiredTokenShowsOneDialogClearsLoginAndRestartsAtStart() {
        started();
        loggedIn("13800000001", "123456");
        home();
        // With the token replaced by "expired", the refresh that follows is expected to end in the
        // login-expired MaterialDialog.
        BratalinApplication.updateToken("expired");
        EventBus.getDefault().post(new RefreshMainEvent(0));
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A TokenOutEvent while that dialog is up must not stack a second one: the latest dialog
        // is still the same instance. Login state and token are already cleared by then.
        EventBus.getDefault().post(new TokenOutEvent());
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(texts(dialog.getView()).startsWith("登录失效|请重新登陆|"));
        assertFalse(BratalinApplication.appInfo.isLogin());
        assertEquals("", BratalinApplication.appInfo.getToken());

        // Confirming starts LogoActivity with FLAG_ACTIVITY_CLEAR_TASK and finishes main, so the
        // app restarts with no old activities left behind.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent start = nextStarted();
        assertEquals(LogoActivity.class.getName(), start.getComponent().getClassName());
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.isFinishing());
    }
}

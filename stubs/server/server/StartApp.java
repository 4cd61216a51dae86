package server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.ui.logo.LogoActivity;
import com.bratalin.yangguang.ui.webview.ExtWebDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (not a test; run by `mvn -B -Pstart test`): starts the backend stand-in on 127.0.0.1, points the
 * app's host setting at it and launches LogoActivity under Robolectric as the phone's launcher would, answering the
 * permission prompt as a user would and leaving a first start's welcome page by its back button, until MainActivity
 * shows. Each screen reached is written as a PNG under
 * target/screens/ and its visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private int shots;

    @Test
    public void launch() throws Exception {
        BackendServer server = BackendServer.start(0);
        BratalinApplication.updateHost(server.host());
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LogoActivity.class.getName());
        while (LogoActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = leaveStart(next);
            if (ExtWebDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
                // the welcome page of a first start, left with its title bar's back button as a user would
                ExtWebDetailActivity welcome = Robolectric.buildActivity(ExtWebDetailActivity.class, next).setup().get();
                settle(500);
                shot(welcome, "welcome");
                welcome.getToolBar().getIvLeft().performClick();
                next = shadowOf(welcome).getNextStartedActivity();
            }
        }
        Class<? extends Activity> main = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, next).setup().get();
        settle(3000);
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            shot(privacy.getWindow().getDecorView(), "privacy");
            privacy.findViewById(R.id.tv_agree).performClick();
            settle(500);
        }
        shot(activity, "main");
        server.stop();
    }

    /** Runs the start screen until it opens the next screen, answering the permission prompt; returns that screen's intent. */
    private Intent leaveStart(Intent launch) throws Exception {
        ActivityController<LogoActivity> controller = Robolectric.buildActivity(LogoActivity.class, launch).setup();
        Activity logo = controller.get();
        shot(logo, "splash");
        ShadowActivity shadow = shadowOf(logo);
        Intent next = null;
        boolean adShown = false;
        ShadowActivity.PermissionsRequest answered = null;
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                logo.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            if (!adShown && logo.findViewById(R.id.rl_logo_adv).getVisibility() == View.VISIBLE) {
                adShown = true;
                shot(logo, "advertisement");
            }
            next = shadow.getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                next = null; // the system's permission prompt
            }
        }
        if (next == null) {
            throw new AssertionError("the app did not leave the start screen");
        }
        controller.pause().stop().destroy();
        return next;
    }

    private static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private void shot(Activity activity, String name) throws Exception {
        shot(activity.getWindow().getDecorView(), name + "-" + activity.getClass().getSimpleName());
    }

    private void shot(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        System.out.println("SCREEN " + file + "\n  " + texts);
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText().toString().replace('\n', ' ')).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

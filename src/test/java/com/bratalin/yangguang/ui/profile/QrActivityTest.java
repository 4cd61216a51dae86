/*
 * Opens QrActivity with the app.pt.qrcode action before any login and expects the retry view. It
 * then logs in as the second account, retries, and decodes the drawn bitmap with CodeUtils. The
 * decoded text must equal the code the server returns for the same action and contain that
 * account's number. The window's screen brightness must be forced to 1.0.
 */
package com.bratalin.yangguang.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bratalin.yangguang.AppCase;
import com.bratalin.yangguang.R;
import com.lltx.lib.sdk.base.activity.MBaseActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class QrActivityTest extends AppCase {

    @Test
    public void errorShowsRetryThenQrEncodesTheServersCode() {
        started();
        Intent intent = new Intent(app, QrActivity.class).putExtra(MBaseActivity.EXTRA_ACTION, action("app.pt.qrcode"));
        QrActivity qr = Robolectric.buildActivity(QrActivity.class, intent).setup().get();
        final View retry = qr.findViewById(R.id.tv_retry);
        await(retry::isShown);

        loggedIn("13800000002", "abc888");
        retry.performClick();
        final ImageView image = qr.findViewById(R.id.iv_qr);
        await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertFalse(retry.isShown());
        // call() queries the test server directly, so the expected code comes from the same source
        // the activity loaded.
        String code = call("app.pt.qrcode", null).getString("qrCode");
        assertTrue(code.contains("|620000000002|"));
        assertEquals(code, CodeUtils.parseCode(((BitmapDrawable) image.getDrawable()).getBitmap()));
        assertEquals(1f, qr.getWindow().getAttributes().screenBrightness, 0f);
    }
}

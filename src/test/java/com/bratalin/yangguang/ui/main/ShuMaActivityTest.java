/*
 * Follows manual barcode entry from the scanner screen. Tapping the entry control starts
 * ShuMaActivity for a result, and an empty submit shows a toast and keeps the screen open. A typed
 * code finishes the screen, and the scanner passes that code on as its own result with type 1.
 */
package com.bratalin.yangguang.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bratalin.yangguang.AppCase;
import com.bratalin.yangguang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ShuMaActivityTest extends AppCase {

    @Test
    public void typedCodeGoesBackToTheScanner() {
        SimpleCodeScanActivity scanner = Robolectric.buildActivity(SimpleCodeScanActivity.class).setup().get();
        scanner.findViewById(R.id.tv_scan_shuma).performClick();
        // The captured request supplies the intent that builds ShuMaActivity and later routes its
        // result back to the scanner.
        ShadowActivity.IntentForResult entry = shadowOf(scanner).getNextStartedActivityForResult();
        ShuMaActivity shuMa = Robolectric.buildActivity(ShuMaActivity.class, entry.intent).setup().get();
        shuMa.findViewById(R.id.textview_sure).performClick();
        assertEquals("请输入条码", ShadowToast.getTextOfLatestToast());
        assertFalse(shuMa.isFinishing());

        ((EditText) shuMa.findViewById(R.id.edittext)).setText("6901234567892");
        shuMa.findViewById(R.id.textview_sure).performClick();
        assertTrue(shuMa.isFinishing());
        // The two activities are built separately, so the child's result code and intent are
        // handed to the scanner by hand.
        shadowOf(scanner).receiveResult(entry.intent, shadowOf(shuMa).getResultCode(), shadowOf(shuMa).getResultIntent());
        Intent result = shadowOf(scanner).getResultIntent();
        assertTrue(scanner.isFinishing());
        // Both extras are read into one string. 0 is the fallback for a missing result_type, so "1
        // 6901234567892" proves the type was set as well as the code.
        assertEquals("1 6901234567892", result.getIntExtra("result_type", 0) + " " + result.getStringExtra("result_string"));
    }
}

/*
 * Follows the contact picker opened from a web page. A content provider registered under the
 * contacts authority returns four phone rows, one of them without a number. The page's "myjs"
 * JavaScript interface asks for at most two contacts, which starts ContactActivity. Three rows are
 * tapped, the third is refused with a limit toast, and confirming sends the chosen names and
 * numbers back to the page as a javascript: URL.
 */
package com.bratalin.yangguang.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.webkit.WebView;
import android.widget.ListView;

import com.bratalin.yangguang.AppCase;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.ui.webview.ExtWebDetailActivity;
import com.bratalin.yangguang.ui.webview.JObject;
import com.lltx.lib.sdk.domain.ActionDomain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

public class ContactActivityTest extends AppCase {

    @Test
    public void pickedContactsGoBackToThePageUpToTheLimit() {
        // Every query returns the same four rows whatever its selection or order, and the other
        // provider methods do nothing.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor rows = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.SORT_KEY_PRIMARY, Phone.NUMBER});
                rows.addRow(new Object[]{"李四", "li si", "138 0000 0002"});
                rows.addRow(new Object[]{"王五", "wang wu", "13800000003"});
                rows.addRow(new Object[]{"张三", "zhang san", "13800000001"});
                rows.addRow(new Object[]{"客服", "", null});
                return rows;
            }

            public boolean onCreate() {
                return true;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        Intent intent = new Intent(app, ExtWebDetailActivity.class)
                .putExtra("action", new ActionDomain("app.pt.html5", server.host() + "/h5/service.html", "服务", "GET"));
        WebView page = Robolectric.buildActivity(ExtWebDetailActivity.class, intent).setup().get().findViewById(R.id.webview_content);
        ((JObject) shadowOf(page).getJavascriptInterface("myjs")).openContacts(2);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, nextStarted()).setup().get();
        ListView list = contacts.findViewById(R.id.contacts_list_view);
        // The list rows exist only after pending main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle();
        // The third tap goes past the limit of 2 and only raises a toast, so two contacts stay
        // chosen.
        for (int row : new int[]{2, 0, 1}) {
            list.getChildAt(row).findViewById(R.id.name_layout).performClick();
        }
        assertEquals("当前最多可选 2 个", ShadowToast.getTextOfLatestToast());
        contacts.findViewById(R.id.text_conact_choose).performClick();
        // Numbers are passed on as stored, spaces included, with code "1" and one entry for each
        // chosen contact.
        assertEquals("javascript:openContacts_Complete({\"code\":\"1\",\"data\":[{\"name\":\"张三\",\"mphone\":\"13800000001\"},"
                + "{\"name\":\"李四\",\"mphone\":\"138 0000 0002\"}]})", shadowOf(page).getLastLoadedUrl());
    }
}

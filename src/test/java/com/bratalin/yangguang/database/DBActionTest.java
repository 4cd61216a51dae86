/*
 * Checks that DBAction stores start-page actions and finds them by rel and by text. The one test
 * gets the shared instance, inserts a list and then a null, looks rows up, and then resets.
 * closeDb runs after each test and closes whatever instance the test assigned to db.
 */
package com.bratalin.yangguang.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bratalin.yangguang.database.dao.DBAction;
import com.lltx.lib.sdk.domain.ActionDomain;

import com.bratalin.yangguang.AppCase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class DBActionTest extends AppCase {

    private DBAction db;

    @After
    public void closeDb() {
        db.close();
    }

    @Test
    public void keepsTheStartPageActions() {
        db = DBAction.getInstance(RuntimeEnvironment.getApplication());
        // Before open() is called, the lookup returns null rather than throwing, and the assertion
        // relies on that.
        assertNull("not opened yet", db.getActionByRel("app.pt.getHome"));
        db.open();
        db.insert(Arrays.asList(new ActionDomain("app.pt.getHome", "/app/home", "首页", "GET"),
                new ActionDomain("app.pt.login", "/app/login", "登录", "POST")));
        // A null action must be accepted without throwing and without adding a row.
        db.insert((ActionDomain) null);

        ActionDomain home = db.getActionByRel("app.pt.getHome");
        assertEquals("/app/home", home.getHref());
        assertEquals("GET", home.getMethod());
        assertEquals("app.pt.login", db.getActionByText("登录").getRel());
        assertNull(db.getActionByRel("app.pt.unknown"));

        // reset() empties the table, so the row that was found a moment earlier is gone.
        db.reset();
        assertNull(db.getActionByText("登录"));
    }
}

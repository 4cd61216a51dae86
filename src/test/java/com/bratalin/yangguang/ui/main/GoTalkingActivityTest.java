/*
 * GoTalkingActivity opens the customer-service chat and finishes at once; the test reads back the
 * title and ConsultSource that Unicorn recorded.
 */
package com.bratalin.yangguang.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratalin.yangguang.AppCase;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GoTalkingActivityTest extends AppCase {

    @Test
    public void opensTheServiceChatAndCloses() {
        Unicorn.openServiceActivity(app, null, null);
        // The activity finishes during setup, right after it opens the chat.
        assertTrue(Robolectric.buildActivity(GoTalkingActivity.class).setup().get().isFinishing());
        ConsultSource source = Unicorn.getOpenedSource();
        assertEquals("商友客服|sourceUrl|sourceTitle|推送进入的智能客服",
                Unicorn.getOpenedTitle() + "|" + source.uri + "|" + source.title + "|" + source.custom);
    }
}

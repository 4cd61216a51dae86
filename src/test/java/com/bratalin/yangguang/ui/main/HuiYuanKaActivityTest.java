/*
 * Drives HuiYuanKaActivity under Robolectric with one "@"-separated extra and checks the card's
 * face state. It expects the card number under an "NO." prefix, and a tap on the front image to
 * swap to the back image and hide the number. A tap on the back restores the front, and the left
 * header button finishes the activity.
 */
package com.bratalin.yangguang.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bratalin.yangguang.AppCase;
import com.bratalin.yangguang.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HuiYuanKaActivityTest extends AppCase {

    @Test
    public void cardShowsNumberAndFlipsFrontAndBack() {
        // The extra holds front image, back image and card number joined by "@"; only the third
        // part reaches the text view, giving "NO.6200 0000 0001".
        Intent intent = new Intent(app, HuiYuanKaActivity.class).putExtra("msg", "f.png@b.png@6200 0000 0001");
        HuiYuanKaActivity card = Robolectric.buildActivity(HuiYuanKaActivity.class, intent).setup().get();
        View front = card.findViewById(R.id.imageview_vipcard_zheng);
        View back = card.findViewById(R.id.imageview_vipcard_fan);
        TextView number = card.findViewById(R.id.textview_vipcard_number);
        assertEquals("NO.6200 0000 0001", number.getText().toString());
        assertTrue(front.isShown() && number.isShown() && !back.isShown());

        card.click(front);
        assertTrue(back.isShown() && !front.isShown() && !number.isShown());
        // The front view is hidden at this point, yet it is clicked again; the back must stay
        // shown, so clicking the hidden face does not flip the card back.
        card.click(front);
        assertTrue(back.isShown());
        card.click(back);
        assertTrue(front.isShown() && number.isShown() && !back.isShown());
        card.click(card.findViewById(R.id.iv_left));
        assertTrue(card.isFinishing());
    }
}

/*
 * A single-line TextView that styles itself as a small white-on-red pill in its constructor. It
 * then shows or hides itself through setBadgeCount, so callers only pass counts.
 */
package com.lltx.lib.sdk.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.bratalin.yangguang.R;

/**
 * Red round badge showing an unread count; hidden when the count is 0.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // A background given in XML attributes is kept. The red pill is only built when none was
        // set.
        if (getBackground() == null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(ContextCompat.getColor(context, R.color.lib_badge_red));
            // A 100dp radius exceeds half of any badge height, so the ends are always fully
            // rounded.
            bg.setCornerRadius(100 * density);
            setBackground(bg);
        }
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // With 16dp as both minimum width and height, a one-digit count renders as a circle and
        // longer text stretches into a pill.
        int minSize = (int) (16 * density);
        setMinWidth(minSize);
        setMinHeight(minSize);
        int pad = (int) (4 * density);
        setPadding(pad, 0, pad, 0);
        // A new badge starts hidden until a positive count arrives.
        setBadgeCount(0);
    }

    public void setBadgeCount(int count) {
        if (count <= 0) {
            setText("");
            setVisibility(GONE);
        } else {
            // Counts are capped for display. For example, 5 shows "5" and 150 shows "99+".
            setText(count > 99 ? "99+" : String.valueOf(count));
            setVisibility(VISIBLE);
        }
    }
}

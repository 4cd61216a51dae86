/*
 * Runs a main-thread loop that swaps this TextSwitcher's line to the next list entry every
 * stillTime ms, with a slide-up animation between entries. The loop is one Runnable reposted on a
 * main-looper Handler. startAutoScroll arms it, detaching from the window cancels it, and
 * attaching arms it again while scrolling is set. The list and the index current are shared by the
 * loop, the click listener and setTextList, which resets the index and shows entry 0 without
 * animation.
 */
package com.bratalin.yangguang.ui.widgets.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * One line of text that scrolls vertically through a list: each entry stays for the still time,
 * then the next slides in from below. A tap reports the index of the entry on screen.
 */
public class VTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Bound to the main looper, so the loop touches the views on the UI thread whichever thread
     * starts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<String> textList = new ArrayList<>();
    private long stillTime = 3000;
    private float textSize = 14;
    private int padding;
    private int textColor = Color.BLACK;
    /**
     * Index of the entry on screen; setTextList resets it to 0 and only the next task advances it.
     */
    private int current;
    /**
     * Set by startAutoScroll and never cleared here, so attaching to a window again resumes the
     * loop.
     */
    private boolean scrolling;
    private OnItemClickListener listener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 entries nothing changes, but the task still reposts itself, so a list
            // refilled later starts scrolling without another start call. Example: with 3 entries
            // and current 2, (2+1)%3 = 0 wraps to the first entry.
            if (textList.size() > 1) {
                current = (current + 1) % textList.size();
                // TextSwitcher.setText plays the in and out animations, unlike the setCurrentText
                // call used by setTextList.
                setText(textList.get(current));
            }
            handler.postDelayed(this, stillTime);
        }
    };

    public VTextview(Context context) {
        this(context, null);
    }

    public VTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFactory calls makeView for the switcher's two children at once, so they get the
        // default style; setText(float, int, int) restyles them later.
        setFactory(this);
        setAnimTime(300);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check covers an empty list, and a caller-shrunk list where current may
                // point past the end until the next tick.
                if (listener != null && current < textList.size()) {
                    listener.onItemClick(current);
                }
            }
        });
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        applyStyle(tv);
        return tv;
    }

    private void applyStyle(TextView tv) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setTextColor(textColor);
        tv.setPadding(padding, padding, padding, padding);
    }

    /**
     * Text size (sp), padding (px) and colour of the line.
     */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
        // Restyles the children that already exist; children made later pick up the new values
        // through makeView.
        for (int i = 0; i < getChildCount(); i++) {
            applyStyle((TextView) getChildAt(i));
        }
    }

    /**
     * Shows the list's first entry at once; the list is kept, so refill it and call again.
     */
    public void setTextList(ArrayList<String> list) {
        // null becomes an empty list; otherwise the caller's own list object is kept, so later
        // changes to it show on the next tick.
        textList = list == null ? new ArrayList<String>() : list;
        current = 0;
        setCurrentText(textList.isEmpty() ? "" : textList.get(0));
        // Restarting the timer gives the new first entry a full stillTime before it moves on.
        if (scrolling) {
            handler.removeCallbacks(next);
            handler.postDelayed(next, stillTime);
        }
    }

    public void setTextStillTime(long time) {
        // Takes effect at the next repost; a delay already queued keeps its old length.
        stillTime = time;
    }

    public void setAnimTime(long time) {
        // The in animation starts one own height below (Y from 1 to 0), and the out animation
        // moves from 0 to one height above (-1), so lines slide up.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(time);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        out.setDuration(time);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void startAutoScroll() {
        scrolling = true;
        // Removing first keeps a single chain of posts even if start is called twice.
        handler.removeCallbacks(next);
        handler.postDelayed(next, stillTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            handler.removeCallbacks(next);
            handler.postDelayed(next, stillTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so no posts run while detached; scrolling stays true for
        // onAttachedToWindow.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}

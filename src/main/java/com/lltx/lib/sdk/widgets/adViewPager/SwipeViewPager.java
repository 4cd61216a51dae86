/*
 * Wraps an inner ViewPager and an indicator row in a FrameLayout. A self-reposting Runnable on the
 * main-thread Handler advances one page per interval. The scrolling flag records whether
 * auto-scroll was requested, so touch-up and reattach can restart the timer, while finger-down and
 * detach only pause it. The page-change listener keeps the dots in step with every page change,
 * whether from a swipe or from the timer. The dot count is set separately from the adapter through
 * updateIndicatorView.
 */
package com.lltx.lib.sdk.widgets.adViewPager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratalin.yangguang.R;

/**
 * Banner pager: a ViewPager with a row of indicator dots, scrolling by itself every 3 s between
 * startScorll() and endScorll(). Touching it pauses the scrolling and reports focus to the listener.
 */
public class SwipeViewPager extends FrameLayout {

    private static final long INTERVAL = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Tied to the main looper, so the Runnable always runs on the UI thread, where the ViewPager
     * may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int dotRes = R.drawable.lib_dot_default;
    private int dotCount;
    /**
     * Stays true across touches and detaching; only endScorll clears it.
     */
    private boolean scrolling;
    private View.OnFocusChangeListener focusListener;

    /**
     * Moves to the next page and wraps to the first without animation. For example, with 3 pages
     * at item 2, item becomes 3, which is at least 3, so it jumps to 0 with smoothScroll false. It
     * reposts itself even when there are 0 or 1 pages, so the loop keeps running until it is
     * removed.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int item = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(item >= adapter.getCount() ? 0 : item, item < adapter.getCount());
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public SwipeViewPager(Context context) {
        this(context, null);
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A view needs an id for its state to be saved and restored, so the code-created pager is
        // given a unique one.
        viewPager.setId(ViewCompat.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(8);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Every page change, from the user or from the timer, updates the dot selection.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    /** Drawable of the indicator dots; its selected state marks the current page. */
    public void setRedDot(int res) {
        dotRes = res;
        // Rebuilds the dots so the new drawable takes effect at once.
        updateIndicatorView(dotCount);
    }

    public void updateIndicatorView(int count) {
        // A negative count is clamped to 0. The count need not equal the adapter's page count.
        dotCount = Math.max(count, 0);
        indicator.removeAllViews();
        int size = dp(7);
        for (int i = 0; i < dotCount; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageDrawable(ContextCompat.getDrawable(getContext(), dotRes));
            // A drawable with no intrinsic size, such as a shape without a size, would collapse,
            // so such dots get a fixed 7dp box.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    dot.getDrawable().getIntrinsicWidth() > 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : size,
                    dot.getDrawable().getIntrinsicHeight() > 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : size);
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        // A single dot is hidden, since there is nothing to switch between.
        indicator.setVisibility(dotCount > 1 ? VISIBLE : GONE);
        // Marks the current page's dot right away, before any page change fires.
        selectDot(viewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        if (dotCount == 0) {
            return;
        }
        // The modulo maps larger page positions onto the dots. For example, position 7 with 3 dots
        // selects dot 1.
        int selected = position % dotCount;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setSelected(i == selected);
        }
    }

    public void startScorll() {
        scrolling = true;
        // Removing any pending post first stops repeated calls from stacking Runnables, which
        // would make pages advance several times per interval.
        handler.removeCallbacks(next);
        handler.postDelayed(next, INTERVAL);
    }

    public void endScorll() {
        scrolling = false;
        handler.removeCallbacks(next);
    }

    /** Told hasFocus=true when a finger goes down on the pager and false when it is lifted. */
    public void setOnFocusRequestListener(View.OnFocusChangeListener listener) {
        focusListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Pauses the timer so the page does not move under the finger; the scrolling flag
                // is left set.
                handler.removeCallbacks(next);
                if (focusListener != null) {
                    focusListener.onFocusChange(this, true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    // Restarts a full 3 s wait after the finger leaves, but only when auto-scroll
                    // had been requested.
                    startScorll();
                }
                if (focusListener != null) {
                    focusListener.onFocusChange(this, false);
                }
                break;
            default:
                break;
        }
        // The event is still passed on, so the inner pager can swipe normally.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            // Resumes auto-scroll after the view returns to a window, because detaching only
            // removed the post.
            startScorll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer while the view is off screen. The flag stays set so reattaching restarts
        // it.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Adding 0.5 rounds to the nearest pixel. For example, 7dp at density 1.5 gives 10.5 +
        // 0.5, which is 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

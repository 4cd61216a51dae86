/*
 * Builds a vertical block of four rows in code: a badge label with a right-aligned now/max text, a
 * horizontal ProgressBar, a row of level names, and a hint line. The setters for levels, max and
 * now each store their value and call update(). update() recomputes the bar, the value text and
 * the name row from all three, so the setters can be called in any order and unset values count as
 * 0 or null. The label text and the badge and bar colour come from the protected constructor,
 * which subclasses use to reskin the same bar.
 */
package com.bratalin.yangguang.ui.widgets.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratalin.yangguang.domain.mine.LevelsDomain;
import com.bratalin.yangguang.ui.widgets.Dimens;

import java.util.List;

/**
 * Member level bar ("vip达人"): a label with "now/max", a horizontal bar filled to now/max
 * (clamped to 0..1; 0 while max <= 0; the ProgressBar's max is 1000), the level names placed
 * along the bar at their exp, and a hint line.
 */
public class MyGradesLayout extends LinearLayout {

    /**
     * Progress resolution: the share in [0, 1] is scaled to this, so one step is 0.1%.
     */
    static final int BAR_MAX = 1000;

    private final TextView tvValue;
    private final ProgressBar bar;
    private final LinearLayout markers;
    private final TextView tvHint;
    private List<LevelsDomain> levels;
    private int maxGrades;
    private int nowGrades;

    public MyGradesLayout(Context context) {
        this(context, null);
    }

    public MyGradesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, "vip达人", Color.parseColor("#FF9800"));
    }

    /**
     * Shared by both public constructors and by subclasses; label sets the badge text and color
     * fills both the badge and the bar.
     */
    protected MyGradesLayout(Context context, AttributeSet attrs, String label, int color) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = Dimens.dp(context, 10);
        setPadding(pad, pad / 2, pad, pad / 2);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvLabel = text(context, 12, Color.WHITE);
        tvLabel.setText(label);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(color);
        badge.setCornerRadius(Dimens.dp(context, 8));
        tvLabel.setBackground(badge);
        tvLabel.setPadding(pad / 2, 0, pad / 2, 0);
        top.addView(tvLabel);
        tvValue = text(context, 12, Color.parseColor("#666666"));
        tvValue.setGravity(Gravity.END);
        // Width 0 with weight 1 lets the value text take all the space right of the badge and sit
        // at its end edge.
        top.addView(tvValue, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(top);

        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setIndeterminate(false);
        bar.setProgressDrawable(barDrawable(context, color));
        bar.setMax(BAR_MAX);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, Dimens.dp(context, 6));
        barParams.topMargin = pad / 2;
        addView(bar, barParams);

        markers = new LinearLayout(context);
        addView(markers, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tvHint = text(context, 12, Color.parseColor("#999999"));
        addView(tvHint);
    }

    private static TextView text(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setSingleLine(true);
        return tv;
    }

    private static Drawable barDrawable(Context context, int color) {
        float radius = Dimens.dp(context, 3);
        GradientDrawable track = new GradientDrawable();
        track.setColor(Color.parseColor("#E0E0E0"));
        track.setCornerRadius(radius);
        GradientDrawable fill = new GradientDrawable();
        fill.setColor(color);
        fill.setCornerRadius(radius);
        // The ClipDrawable shows the fill from the start edge only as far as the progress level,
        // over the grey track.
        LayerDrawable layers = new LayerDrawable(new Drawable[]{track, new ClipDrawable(fill, Gravity.START, ClipDrawable.HORIZONTAL)});
        // ProgressBar finds its layers by these ids: background for the track and progress for the
        // clipped fill.
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        return layers;
    }

    /**
     * Share of max reached by now, clamped to [0, 1]; 0 when max <= 0.
     */
    static float share(int now, int max) {
        // Guards against division by zero and against a negative max.
        if (max <= 0) {
            return 0f;
        }
        // Example: now 250 and max 1000 give 0.25; now 1500 is clamped to 1; now -5 is clamped to
        // 0.
        return Math.max(0f, Math.min(1f, (float) now / max));
    }

    public void setVipList(List<LevelsDomain> levels) {
        this.levels = levels;
        update();
    }

    public void setMaxGrades(int maxGrades) {
        this.maxGrades = maxGrades;
        update();
    }

    public void setNowGrades(int nowGrades) {
        this.nowGrades = nowGrades;
        update();
    }

    public void setHint(String hint) {
        tvHint.setText(hint);
    }

    private void update() {
        // Example: now 250 and max 1000 give round(0.25 * 1000) = 250 of BAR_MAX.
        bar.setProgress(Math.round(share(nowGrades, maxGrades) * BAR_MAX));
        tvValue.setText(nowGrades + "/" + maxGrades);
        // The name row is rebuilt from scratch on every update, even when only now changed.
        markers.removeAllViews();
        // Without levels, only the bar and the value text are refreshed.
        if (levels == null) {
            return;
        }
        // Level i ends at its exp: its name sits right-aligned in a cell as wide as (exp - previous exp).
        int previous = 0;
        for (LevelsDomain level : levels) {
            TextView name = text(getContext(), 10, Color.parseColor("#666666"));
            name.setText(level.getName());
            name.setGravity(Gravity.END);
            // Example: exps 100, 300 and 600 with max 1000 give weights 100, 200 and 300 plus a
            // spacer of 400, so each name ends at its exp's place on the bar.
            int weight = level.getExp() - previous;
            // A zero or negative weight, from an exp not above the previous one, falls back to a
            // plain wrap-content cell.
            markers.addView(name, weight > 0 ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Taking the max keeps previous from dropping when exps come out of order.
            previous = Math.max(previous, level.getExp());
        }
        // The spacer fills the rest of the bar past the last level; when max is at or below the
        // last exp, the named cells share the whole width.
        if (maxGrades > previous) {
            markers.addView(new TextView(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, maxGrades - previous));
        }
    }
}

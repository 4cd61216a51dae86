/*
 * Clips the ImageView's normal drawing to a centred circle whose diameter is the shorter side of
 * the view.
 */
package com.lltx.lib.sdk.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn clipped to the largest circle that fits its bounds.
 */
public class CircleImageView extends ImageView {

    private final Path clip = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The path is rebuilt on every draw because the view's size may have changed since the
        // last frame.
        clip.reset();
        // For example, a 200x100 view gets a circle of radius 50 centred at (100, 50), so the
        // sides are cut off.
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // Saving and restoring around super.onDraw stops the clip from affecting anything drawn
        // later on the same canvas.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

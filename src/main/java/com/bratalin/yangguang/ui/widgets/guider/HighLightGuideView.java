/*
 * Builds a coach-mark overlay through chained calls. builder() records the activity, and each
 * addHighLightGuidView() adds a guide image paired with its target and an empty hole rectangle at
 * the same index. show() attaches the overlay to the decor view. Before every frame, a pre-draw
 * listener recomputes the holes from the targets' window positions and, when one has moved,
 * cancels that frame so that layout places the images again and onDraw cuts the new holes out of
 * the dim layer.
 */
package com.bratalin.yangguang.ui.widgets.guider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bratalin.yangguang.ui.widgets.Dimens;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen guide overlay on the activity's decor view: the screen is dimmed except over each
 * highlighted view (outlined), with its guide image below the view (or above it when the view
 * sits in the lower half). One tap removes the overlay and calls the dismiss listener.
 * Highlight style 0 is a rounded rectangle, any other value an oval.
 */
public class HighLightGuideView extends FrameLayout {

    public interface OnDismissListener {
        void onDismiss();
    }

    private final List<View> targets = new ArrayList<>();
    private final List<ImageView> guides = new ArrayList<>();
    private final List<RectF> holes = new ArrayList<>();
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int[] location = new int[2];
    private Activity activity;
    private int style;
    private OnDismissListener dismissListener;
    /**
     * Set on the first dismiss(), so further taps neither remove the overlay again nor call the
     * listener again.
     */
    private boolean dismissed;

    private final ViewTreeObserver.OnPreDrawListener tracker = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (updateHoles()) {
                requestLayout();
                invalidate();
                // Returning false cancels the current draw; the requested layout and redraw then
                // run with the new holes, so no frame shows stale cut-outs.
                return false;
            }
            return true;
        }
    };

    public HighLightGuideView(Context context) {
        this(context, null);
    }

    public HighLightGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; this turns drawing on so the dim layer is painted.
        setWillNotDraw(false);
        // Because it is clickable, the overlay takes every tap, and the views under it cannot be
        // used until it is dismissed.
        setClickable(true);
        dimPaint.setColor(Color.argb(0xB3, 0, 0, 0));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStrokeWidth(Dimens.dp(context, 1.5f));
        float dash = Dimens.dp(context, 4);
        outlinePaint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static HighLightGuideView builder(Activity activity) {
        HighLightGuideView view = new HighLightGuideView(activity);
        // Only builder() sets the activity; an overlay made through a constructor has none, so
        // show() does nothing.
        view.activity = activity;
        return view;
    }

    /**
     * Highlights target (may be null: then only the image shows, centred) with the guide image
     * drawableRes.
     */
    public HighLightGuideView addHighLightGuidView(View target, int drawableRes) {
        ImageView guide = new ImageView(getContext());
        guide.setImageResource(drawableRes);
        guide.setAdjustViewBounds(true);
        addView(guide, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        targets.add(target);
        guides.add(guide);
        holes.add(new RectF());
        return this;
    }

    public HighLightGuideView setHighLightStyle(int style) {
        this.style = style;
        return this;
    }

    public HighLightGuideView setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public void show() {
        // Nothing is attached for a missing or finishing activity, and the dismiss listener is
        // then never called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        getViewTreeObserver().addOnPreDrawListener(tracker);
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        getViewTreeObserver().removeOnPreDrawListener(tracker);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Recomputes each target's bounds in this view's coordinates; true when any changed.
     */
    private boolean updateHoles() {
        // The overlay's own window position is saved in ox and oy before location is reused for
        // each target, which makes the holes relative to this view.
        getLocationInWindow(location);
        int ox = location[0];
        int oy = location[1];
        int pad = Dimens.dp(getContext(), 4);
        boolean changed = false;
        for (int i = 0; i < targets.size(); i++) {
            View target = targets.get(i);
            RectF hole = holes.get(i);
            float l = 0, t = 0, r = 0, b = 0;
            // A null, hidden or not yet laid-out target gets the empty rectangle 0,0,0,0, which
            // onLayout and onDraw treat as no hole. Holes otherwise extend 4 dp beyond the target
            // on every side.
            if (target != null && target.isShown() && target.getWidth() > 0) {
                target.getLocationInWindow(location);
                l = location[0] - ox - pad;
                t = location[1] - oy - pad;
                r = location[0] - ox + target.getWidth() + pad;
                b = location[1] - oy + target.getHeight() + pad;
            }
            // Only a real change reports true, so the pre-draw listener lets unchanged frames
            // through instead of forcing layout on every frame.
            if (hole.left != l || hole.top != t || hole.right != r || hole.bottom != b) {
                hole.set(l, t, r, b);
                changed = true;
            }
        }
        return changed;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        updateHoles();
        int width = right - left;
        int height = bottom - top;
        int gap = Dimens.dp(getContext(), 8);
        for (int i = 0; i < guides.size(); i++) {
            ImageView guide = guides.get(i);
            RectF hole = holes.get(i);
            int w = Math.min(guide.getMeasuredWidth(), width);
            int h = guide.getMeasuredHeight();
            int x;
            int y;
            if (hole.isEmpty()) {
                x = (width - w) / 2;
                y = (height - h) / 2;
            } else {
                // Centred on the hole horizontally, then clamped so the image stays inside the
                // overlay.
                x = (int) (hole.centerX() - w / 2f);
                x = Math.max(0, Math.min(width - w, x));
                // Targets in the upper half get their image 8 dp below them, the others get it
                // above. At density 3 (gap 24 px) on a 1920 px overlay, a hole from 1500 to 1600
                // with a 300 px image puts the image at y = 1500 - 24 - 300 = 1176.
                y = hole.centerY() < height / 2f ? (int) hole.bottom + gap : (int) hole.top - gap - h;
            }
            guide.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // EVEN_ODD leaves the holes unfilled: a point inside a hole lies inside two shapes, the
        // full rectangle and the hole, so it is skipped.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        float radius = Dimens.dp(getContext(), 6);
        for (RectF hole : holes) {
            if (hole.isEmpty()) {
                continue;
            }
            if (style == 0) {
                path.addRoundRect(hole, radius, radius, Path.Direction.CW);
            } else {
                path.addOval(hole, Path.Direction.CW);
            }
        }
        canvas.drawPath(path, dimPaint);
        // The outlines are drawn after the dim layer so they sit on top of it, using the same
        // shape choice.
        for (RectF hole : holes) {
            if (hole.isEmpty()) {
                continue;
            }
            if (style == 0) {
                canvas.drawRoundRect(hole, radius, radius, outlinePaint);
            } else {
                canvas.drawOval(hole, outlinePaint);
            }
        }
    }
}

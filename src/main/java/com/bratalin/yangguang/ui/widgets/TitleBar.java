/*
 * Builds a 48 dp title bar entirely in code from three layered FrameLayout children: a left group
 * with the white-tinted back icon and the city text, a centred title, and a right-hand text
 * button. Owners attach behaviour through setters: back and right click listeners, hideBack(), and
 * a PulldownView.onClickListen that the city text drives through the cityOpen flag.
 */
package com.bratalin.yangguang.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratalin.yangguang.R;
import com.bratalin.yangguang.ui.widgets.home.PulldownView;

/**
 * The app's title bar: back icon and a left text (hidden) on the left, the title in the
 * centre, and a "分享" button on the right that appears once a right click listener is set.
 * Tapping the left text alternately calls open() and close() on the city listener.
 */
public class TitleBar extends FrameLayout {

    private final ImageView ivLeft;
    private final TextView tvLeft;
    private final TextView tvTitle;
    private final TextView tvRight;
    private PulldownView.onClickListen cityListener;
    /**
     * Whether the last city tap called open(); it flips on every handled tap and is reset to false
     * by setOnCityClickListener().
     */
    private boolean cityOpen;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = Dimens.dp(context, 48);
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));

        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        ivLeft = new ImageView(context);
        ivLeft.setScaleType(ImageView.ScaleType.CENTER);
        Drawable back = AppCompatResources.getDrawable(context, R.drawable.abc_ic_ab_back_material);
        if (back != null) {
            // mutate() gives this view its own drawable state, so the white filter does not tint
            // other users of the same resource.
            back = back.mutate();
            back.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            ivLeft.setImageDrawable(back);
        }
        // The back icon fills a square as tall as the bar, giving a 48 dp touch area.
        left.addView(ivLeft, new LinearLayout.LayoutParams(height, height));
        tvLeft = newText(context, 14);
        tvLeft.setMaxWidth(Dimens.dp(context, 90));
        tvLeft.setPadding(Dimens.dp(context, 12), 0, Dimens.dp(context, 4), 0);
        tvLeft.setVisibility(GONE);
        tvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a city listener the tap is ignored and the flag is left unchanged.
                if (cityListener == null) {
                    return;
                }
                cityOpen = !cityOpen;
                if (cityOpen) {
                    cityListener.open();
                } else {
                    cityListener.close();
                }
            }
        });
        left.addView(tvLeft, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL));

        tvTitle = newText(context, 18);
        // Equal 100 dp margins on both sides keep the title centred in the bar, and longer titles
        // are ellipsized within the space between them.
        int side = Dimens.dp(context, 100);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.CENTER);
        titleParams.leftMargin = side;
        titleParams.rightMargin = side;
        tvTitle.setGravity(Gravity.CENTER);
        addView(tvTitle, titleParams);

        tvRight = newText(context, 15);
        tvRight.setText("分享");
        tvRight.setPadding(Dimens.dp(context, 14), 0, Dimens.dp(context, 14), 0);
        // Stays hidden until setRightClickListener() is called, which also makes it visible.
        tvRight.setVisibility(GONE);
        addView(tvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private static TextView newText(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setSingleLine(true);
        // Every text is single-line and ends in an ellipsis when too long, so it never wraps
        // inside the bar's set height.
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void hideBack() {
        ivLeft.setVisibility(GONE);
    }

    public ImageView getIvLeft() {
        return ivLeft;
    }

    public void setOnBackClickListener(OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
        tvRight.setVisibility(VISIBLE);
    }

    public void setOnCityClickListener(PulldownView.onClickListen listener) {
        cityListener = listener;
        // A newly set listener starts closed, so its first tap calls open().
        cityOpen = false;
    }
}

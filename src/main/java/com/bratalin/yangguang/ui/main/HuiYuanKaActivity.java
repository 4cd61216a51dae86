/*
 * Shows a membership card's front image, back image and number, all passed in one "msg" intent
 * extra. It fills the five setup steps of MineActivity: the layout, the views, parsing the extra,
 * then filling the number and both images. click swaps which face is shown, and the number shows
 * only with the front.
 */
package com.bratalin.yangguang.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratalin.yangguang.R;
import com.lltx.lib.sdk.tool.BitmapHelp;

public class HuiYuanKaActivity extends MineActivity {

    private ImageView mImageViewZheng;
    private ImageView mImageViewFan;
    private TextView mTextView;
    private String cardImage1;
    private String cardImage2;
    private String cardNum;

    @Override
    protected void init() {
        setContentView(R.layout.activity_hui_yuan_ka);
    }

    @Override
    protected void initView() {
        mImageViewZheng = (ImageView) findViewById(R.id.imageview_vipcard_zheng);
        mImageViewFan = (ImageView) findViewById(R.id.imageview_vipcard_fan);
        mTextView = (TextView) findViewById(R.id.textview_vipcard_number);
    }

    @Override
    protected void initData() {
        String[] strings = getIntent().getStringExtra("msg").split("@");
        cardImage1 = strings[0];
        cardImage2 = strings[1];
        cardNum = strings[2];
    }

    @Override
    protected void setData() {
        // With cardNum "123" the label reads "NO.123".
        mTextView.setText("NO." + cardNum);
        BitmapHelp.getBitmapUtils().display(mImageViewZheng, cardImage1);
        BitmapHelp.getBitmapUtils().display(mImageViewFan, cardImage2);
    }

    @Override
    protected void setListener() {

    }

    /**
     * Handles taps by view id; the left icon closes the screen and each card face flips to the
     * other.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.imageview_vipcard_zheng:
                // Tapping the visible front hides it and the number and shows the back.
                if (mImageViewZheng.getVisibility() == View.VISIBLE) {
                    mImageViewZheng.setVisibility(View.GONE);
                    mImageViewFan.setVisibility(View.VISIBLE);
                    mTextView.setVisibility(View.GONE);
                }
                break;
            case R.id.imageview_vipcard_fan:
                // Tapping the visible back restores the front and its number.
                if (mImageViewFan.getVisibility() == View.VISIBLE) {
                    mImageViewFan.setVisibility(View.GONE);
                    mImageViewZheng.setVisibility(View.VISIBLE);
                    mTextView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}

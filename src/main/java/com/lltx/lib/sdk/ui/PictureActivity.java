/*
 * Shows the image from the url extra through BitmapHelp, which leaves the view unchanged when the
 * extra is missing or empty.
 */
package com.lltx.lib.sdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratalin.yangguang.R;
import com.lltx.lib.sdk.base.activity.MBaseActivity;
import com.lltx.lib.sdk.tool.BitmapHelp;

/**
 * Full-screen viewer for the image at the "url" extra; a tap closes it.
 */
public class PictureActivity extends MBaseActivity {

    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScream();
        setNoToolBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_activity_picture);
        // The cast expects lib_iv_picture in the layout to be an ImageView; without that view,
        // setOnClickListener below throws.
        ImageView imageView = (ImageView) findViewById(R.id.lib_iv_picture);
        BitmapHelp.getBitmapUtils().display(imageView, getIntent().getStringExtra(EXTRA_URL));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

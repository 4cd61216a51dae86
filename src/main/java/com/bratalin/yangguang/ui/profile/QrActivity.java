/*
 * Shows the electronic membership card. It shows the loading view and requests the activity's
 * actionDomain. A successful reply holds a "qrCode" string, which is drawn as a 400 by 400 QR
 * image with the app mipmap in the middle, and the window brightness is raised to full so the code
 * is easy to scan. A failure shows the error view, from which retry reloads. onDestroy removes the
 * brightness override.
 */
package com.bratalin.yangguang.ui.profile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.net.MHttp;
import com.bratalin.yangguang.ui.base.BaseActivity;
import com.lltx.lib.sdk.net.callback.StringCallback;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class QrActivity extends BaseActivity {


    @InjectView(R.id.iv_qr)
    ImageView ivQr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);

        getToolBar().setTitle("电子会员卡");

        getToolBar().setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        showLoadingView();
        refresh();

        // This retry path shows the loading view again before it reloads.
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();

                refresh();
            }
        });

        MHttp.doStatistics("我的二维码");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the brightness override lets the window follow the system setting again.
        setWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    /**
     * Changes only this window's brightness through its layout parameters, not the system setting.
     */
    private void setWindowBrightness(float brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    @Override
    public void refresh() {
        MHttp.doNewHttp(TAG, null, actionDomain, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                // Brightness is raised only after a successful load, so the error view keeps
                // normal brightness.
                setWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL);

                showContentView();
                // The reply is parsed as JSON, and its "qrCode" string is encoded with the
                // yangguang mipmap as the centre logo.
                Bitmap bitmap = CodeUtils.createImage(JSON.parseObject(result).getString("qrCode"), 400, 400,
                        BitmapFactory.decodeResource(QrActivity.this.getResources(), R.mipmap.yangguang));
                ivQr.setImageBitmap(bitmap);
            }

            @Override
            public void onError(Exception e) {
                showErrorView();
            }

            @Override
            public void onFinish() {

            }
        });

    }

    @OnClick(R.id.tv_retry)
    public void onClick() {
        // Unlike the listener set in onCreate, this handler does not show the loading view before
        // reloading.
        refresh();
    }

}

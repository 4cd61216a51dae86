/*
 * Lets the user get a code two ways, photographing it through GalleryFinal's camera or typing it
 * in ShuMaActivity, and funnels both into deliver(). deliver() reads the EXTRA_FOR_PAGE flag from
 * the launching intent and either posts the code on the default EventBus or hands it back to the
 * caller through setResult, then finishes the screen.
 */
package com.bratalin.yangguang.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bratalin.yangguang.R;
import com.bratalin.yangguang.event.CodeScanSuccessEvent;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The code scanner: decodes the camera's picture (or a code typed in ShuMaActivity) and returns it as
 * extras result_type (1 ok, 2 failed) + result_string, or, opened for a page, posts CodeScanSuccessEvent.
 */
public class SimpleCodeScanActivity extends ScanActivity2 {

    /** boolean extra: opened by a web page (JObject), the code goes back as CodeScanSuccessEvent. */
    public static final String EXTRA_FOR_PAGE = "forPage";
    /**
     * Request codes given to the camera picker and to startActivityForResult; onActivityResult
     * acts only on REQUEST_SHUMA.
     */
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_SHUMA = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_scan);
        getToolBar().setTitle(getString(R.string.scan_title));
        findViewById(R.id.bt_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryFinal.openCamera(REQUEST_CAMERA, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        // Only the first photo is decoded, and parseCode's result goes straight to
                        // deliver(), which treats null or empty as a failed read.
                        deliver(CodeUtils.parseCode(resultList.get(0).getPhotoPath()));
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                        showTost(errorMsg);
                    }
                });
            }
        });
        findViewById(R.id.tv_scan_shuma).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SimpleCodeScanActivity.this, ShuMaActivity.class), REQUEST_SHUMA);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ShuMaActivity reports a typed code with result code 200, not RESULT_OK, and puts the
        // text in the "result" extra; any other outcome leaves this screen open.
        if (requestCode == REQUEST_SHUMA && resultCode == 200 && data != null) {
            deliver(data.getStringExtra("result"));
        }
    }

    /** text null or empty = nothing recognised. */
    private void deliver(String text) {
        boolean ok = !TextUtils.isEmpty(text);
        if (getIntent().getBooleanExtra(EXTRA_FOR_PAGE, false)) {
            // For a page, a failed read only shows a toast and returns before finish(), so the
            // scanner stays open for another try; a success posts the event and then closes.
            if (!ok) {
                showTost(getString(R.string.scan_failed));
                return;
            }
            EventBus.getDefault().post(new CodeScanSuccessEvent(text));
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", ok ? CodeUtils.RESULT_SUCCESS : CodeUtils.RESULT_FAILED);
            if (ok) {
                bundle.putString("result_string", text);
            }
            // RESULT_OK is sent for failures too, so callers must check result_type; result_string
            // is absent when it is RESULT_FAILED.
            setResult(RESULT_OK, new Intent().putExtras(bundle));
        }
        finish();
    }
}

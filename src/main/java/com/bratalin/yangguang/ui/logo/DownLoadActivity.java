/*
 * Requires a serialised UpdateDomain under "download" and closes at once without one. download()
 * shows the content view at 0% and fetches the href into the main cache path, in a file named
 * after the version plus ".zip", showing progress on the bar and in text. On success the archive
 * is unpacked, then deleted, and the new version is recorded before the activity finishes. A
 * download or unpack error shows the error view, whose retry runs download() again from zero.
 */
package com.bratalin.yangguang.ui.logo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.domain.logo.UpdateDomain;
import com.bratalin.yangguang.net.MHttp;
import com.bratalin.yangguang.ui.base.BaseActivity;
import com.lltx.lib.sdk.tool.ZIP;
import com.lltx.lib.sdk.utils.PathUtil;

import java.io.File;
import java.io.IOException;

import okhttp.callback.FileCallBack;

import okhttp3.Call;

/**
 * Downloads the H5 offline package of the "download" extra, unpacks it into PathUtil.CACHE_H5,
 * stores its version and returns RESULT_OK.
 */
public class DownLoadActivity extends BaseActivity {

    private UpdateDomain updateDomain;
    private ProgressBar pbDownload;
    private TextView tvPercent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_download);
        getToolBar().setTitle(getString(R.string.download_title));
        pbDownload = (ProgressBar) findViewById(R.id.pb_download);
        tvPercent = (TextView) findViewById(R.id.tv_download_percent);
        updateDomain = (UpdateDomain) getIntent().getSerializableExtra("download");
        if (updateDomain == null) {
            finish();
            return;
        }
        // The update's text replaces the layout's message only when it is non-empty.
        if (!TextUtils.isEmpty(updateDomain.getText())) {
            ((TextView) findViewById(R.id.tv_download_text)).setText(updateDomain.getText());
        }
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        download();
    }

    private void download() {
        showContentView();
        setPercent(0);
        MHttp.downLoadFile("", updateDomain.getHref(), new FileCallBack(PathUtil.cacheMainPath, updateDomain.getVersion() + ".zip") {
            @Override
            public void onError(Call call, Exception e, int id) {
                showErrorView();
            }

            @Override
            public void onResponse(File file, int id) {
                try {
                    ZIP.unZipFiles(file.getAbsolutePath(), PathUtil.CACHE_H5);
                } catch (IOException e) {
                    showTost(getString(R.string.download_unzip_failed));
                    showErrorView();
                    return;
                } finally {
                    // The zip is removed whether or not unpacking worked; only the unpacked files
                    // remain.
                    file.delete();
                }
                // The version is recorded only after a full unpack, so a failed attempt leaves the
                // previous version stored.
                BratalinApplication.updateH5Version(updateDomain.getVersion());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // A total that is not positive skips the update, so no bogus percentage appears.
                // The expression gives 50 when progress is half of total, for example 512 of 1024.
                if (total > 0) {
                    setPercent((int) (progress / total * 100));
                }
            }
        });
    }

    private void setPercent(int percent) {
        pbDownload.setProgress(percent);
        // download_percent is a format string that receives the whole-number percent.
        tvPercent.setText(getString(R.string.download_percent, percent));
    }
}

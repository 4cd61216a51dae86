// Stands in for OkHttpUtils' FileCallBack: writes the response body to destFileDir/destFileName, reporting progress.
package okhttp.callback;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp.OkHttpUtils;
import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** inProgress gets the bytes written so far and the body length (percent = progress / total * 100). */
    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long sum = 0;
        int lastPercent = -1;
        byte[] buf = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                sum += n;
                if (total > 0) {
                    int percent = (int) (sum * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        progress(sum, total, id);
                    }
                }
            }
        }
        if (total <= 0) {
            progress(sum, sum, id);
        }
        return file;
    }

    private void progress(final long done, final long total, final int id) {
        Handler main = OkHttpUtils.getInstance().getDelivery();
        main.post(new Runnable() {
            @Override
            public void run() {
                // OkHttpUtils passes the fraction done (0 to 1) as progress, on every chunk; this
                // stub passes the byte count, only when the percent changes.
                inProgress(done, total, id);
            }
        });
    }
}

// Stands in for GalleryFinal's picker: hands back the newest picture in the device's Pictures (gallery) or DCIM (camera) folder.
package cn.finalteam.galleryfinal;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static final String[] PICTURE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    /**
     * No picker screen is shown and the user chooses nothing, unlike GalleryFinal; the result
     * comes from the file scan below.
     */
    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        deliverNewest(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), requestCode, callback);
    }

    /**
     * No camera is launched, unlike GalleryFinal's openCamera; an existing picture under DCIM is
     * returned instead.
     */
    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        deliverNewest(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), requestCode, callback);
    }

    /** Looks through dir (recursively) off the main thread; the answer comes on the main thread. */
    private static void deliverNewest(final File dir, final int requestCode, final OnHanlderResultCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File newest = newestPicture(dir, null);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (newest == null) {
                            callback.onHanlderFailure(requestCode, "没有图片");
                            return;
                        }
                        PhotoInfo photo = new PhotoInfo();
                        photo.setPhotoPath(newest.getAbsolutePath());
                        List<PhotoInfo> list = new ArrayList<>();
                        list.add(photo);
                        callback.onHanlderSuccess(requestCode, list);
                    }
                });
            }
        }, "GalleryFinal").start();
    }

    private static File newestPicture(File dir, File best) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return best;
        }
        for (File f : files) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                best = newestPicture(f, best);
            } else if (isPicture(f) && (best == null || f.lastModified() > best.lastModified())) {
                best = f;
            }
        }
        return best;
    }

    private static boolean isPicture(File f) {
        String name = f.getName().toLowerCase(Locale.ROOT);
        for (String ext : PICTURE_EXTENSIONS) {
            if (name.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Wraps the process-wide Universal Image Loader singleton. init configures it once with memory and
 * disk caching and EXIF-aware decoding, display calls init before every load, and clearCache
 * empties both caches only when the loader was configured. The BitmapHelp instance itself holds no
 * state.
 */
package com.lltx.lib.sdk.tool;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads images from URLs into ImageViews with Universal Image Loader (memory and disk cache).
 */
public class BitmapHelp {

    /**
     * A single instance created eagerly; all the work goes through the static ImageLoader, so this
     * object only offers instance-style calls.
     */
    private static final BitmapHelp INSTANCE = new BitmapHelp();

    public static BitmapHelp getBitmapUtils() {
        return INSTANCE;
    }

    /** Sets up the image loader; later calls do nothing. */
    public static void init(Context context) {
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // The application context is used so the loader's configuration does not hold on to the
        // first caller's activity.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .defaultDisplayImageOptions(options)
                .build());
    }

    /** Shows the image at {@code url} in {@code view}; an empty url leaves the view unchanged. */
    public void display(ImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        init(view.getContext());
        ImageLoader.getInstance().displayImage(url, view);
    }

    public void clearCache() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
        }
    }
}

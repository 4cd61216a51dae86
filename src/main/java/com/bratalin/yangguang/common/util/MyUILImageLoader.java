/*
 * Adapts Universal Image Loader to the chat SDK's UnicornImageLoader interface. Both methods first
 * check that the shared ImageLoader is initialised, turn the requested width and height into an
 * ImageSize through size(), and then load. Every failure, including an uninitialised loader and a
 * cancelled load, reaches the listener as onLoadFailed with a Throwable.
 */
package com.bratalin.yangguang.common.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * The customer-service chat's image loader, on Universal Image Loader (initialised by BitmapHelp.init).
 */
public class MyUILImageLoader implements UnicornImageLoader {

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        // Without initialisation the SDK gets null instead of a bitmap; loadImageSync blocks the
        // calling thread until the image is decoded.
        if (!ImageLoader.getInstance().isInited()) {
            return null;
        }
        return ImageLoader.getInstance().loadImageSync(uri, size(width, height));
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        if (!ImageLoader.getInstance().isInited()) {
            if (listener != null) {
                listener.onLoadFailed(new IllegalStateException("ImageLoader not initialised"));
            }
            return;
        }
        ImageLoader.getInstance().loadImage(uri, size(width, height), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (listener != null) {
                    listener.onLoadComplete(loadedImage);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) {
                    // Prefers the library's own exception. When there is none, the failure type's
                    // name becomes the message, and a missing FailReason gives a fixed message.
                    Throwable cause = failReason == null ? null : failReason.getCause();
                    listener.onLoadFailed(cause != null ? cause
                            : new Exception(failReason == null ? "load failed" : String.valueOf(failReason.getType())));
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (listener != null) {
                    // A cancelled load is reported as a failure, so the listener always hears how
                    // the load ended.
                    listener.onLoadFailed(new Exception("load cancelled"));
                }
            }
        });
    }

    /**
     * null (the loader's maximum size) when either side is not positive.
     */
    private static ImageSize size(int width, int height) {
        // Example: size(0, 200) and size(300, -1) both give null, while size(300, 200) asks for
        // 300 by 200.
        return width > 0 && height > 0 ? new ImageSize(width, height) : null;
    }
}

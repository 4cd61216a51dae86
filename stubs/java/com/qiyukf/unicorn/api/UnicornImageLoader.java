// Stands in for the Qiyu SDK's image-loader interface, which the app implements.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {

    /** Lets implementors name the listener either way. */
    interface ImageLoaderListener extends com.qiyukf.unicorn.api.ImageLoaderListener {
    }

    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}

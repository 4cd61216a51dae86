// Stands in for the Qiyu SDK's image-load result listener (also reachable as UnicornImageLoader.ImageLoaderListener).
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {

    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable error);
}

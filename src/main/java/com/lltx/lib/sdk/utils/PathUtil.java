package com.lltx.lib.sdk.utils;

import android.os.Environment;

/**
 * The app's folders on the device's shared storage (covered by the FileProvider's external-path).
 */
public class PathUtil {

    /** Download folder (H5 package, APKs); ends with "/". */
    public static String cacheMainPath = Environment.getExternalStorageDirectory().getPath() + "/yangguang/";
    /** Root of the unzipped H5 package. */
    public static String CACHE_H5 = cacheMainPath + "h5";
}

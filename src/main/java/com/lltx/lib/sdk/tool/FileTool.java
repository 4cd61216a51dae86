/*
 * Static file helpers built on shared private copy, delete and close routines. getTempFile and
 * deleteTemp work as a pair around one folder under java.io.tmpdir, and the tree walks treat a
 * path that cannot be listed as a single file or as nothing.
 */
package com.lltx.lib.sdk.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: asset copy, folder statistics and temporary upload copies.
 */
public class FileTool {

    private static final String TAG = "FileTool";
    /** Longest side of an image prepared for upload. */
    private static final int MAX_IMAGE_SIDE = 1280;
    /**
     * Never reset, so copies of files with the same name get distinct names such as 0_a.jpg and
     * 1_a.jpg.
     */
    private static int tempCount;

    /** Copies the asset {@code assetName} to {@code destDir/assetName}, creating the folder. */
    public static void copyAssentsToSdcard(Context context, String assetName, String destDir) {
        File dir = new File(destDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            MLog.e(TAG, "cannot create " + destDir);
            return;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            // The target keeps the asset's name, so a name with a sub-path fails unless that
            // sub-folder already exists.
            copy(in, new File(dir, assetName));
        } catch (IOException e) {
            MLog.e(TAG, "copy asset " + assetName + " failed: " + e);
        } finally {
            close(in);
        }
    }

    /** Number of files under {@code folder}, sub-folders included. */
    public static int getFolderNum(File folder) {
        File[] children = folder.listFiles();
        // listFiles gives null for a plain file, a missing path or an unreadable folder; a file
        // then counts as 1 and the rest as 0.
        if (children == null) {
            return folder.isFile() ? 1 : 0;
        }
        int num = 0;
        for (File child : children) {
            num += child.isDirectory() ? getFolderNum(child) : 1;
        }
        return num;
    }

    /** Total size in bytes of the files under {@code path}. */
    public static long getFileFolderSize(String path) {
        return size(new File(path));
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            // Same rule as getFolderNum, but adds a file's length instead of 1.
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    /**
     * A temporary copy of {@code path} for upload: images larger than {@value #MAX_IMAGE_SIDE}px are scaled down
     * to a JPEG, other files are copied. Returns the original file when no copy can be made.
     */
    public static File getTempFile(String path) {
        File source = new File(path);
        File dir = getTempDir();
        if (!source.isFile() || (!dir.isDirectory() && !dir.mkdirs())) {
            return source;
        }
        File temp = new File(dir, (tempCount++) + "_" + source.getName());
        try {
            // Returns false for non-images, undecodable files and images within the limit; those
            // are copied byte for byte.
            if (!writeScaledImage(source, temp)) {
                InputStream in = new FileInputStream(source);
                try {
                    copy(in, temp);
                } finally {
                    close(in);
                }
            }
            return temp;
        } catch (IOException e) {
            MLog.e(TAG, "temp copy of " + path + " failed: " + e);
            return source;
        }
    }

    /** Deletes every file made by {@link #getTempFile(String)}. */
    public static void deleteTemp() {
        delete(getTempDir());
    }

    private static File getTempDir() {
        return new File(System.getProperty("java.io.tmpdir"), "lib_upload_temp");
    }

    private static boolean writeScaledImage(File source, File dest) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        // Only the bounds are read here; outWidth stays at or below 0 when the file cannot be
        // decoded as an image.
        int side = Math.max(options.outWidth, options.outHeight);
        if (options.outWidth <= 0 || side <= MAX_IMAGE_SIDE) {
            return false;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Finds the largest power-of-two sample that keeps the longer side at least 1280. Example:
        // for 5000px, 5000/2 = 2500 passes and 5000/4 = 1250 fails, so inSampleSize is 2 and about
        // 2500px is decoded.
        while (side / (options.inSampleSize * 2) >= MAX_IMAGE_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return false;
        }
        // The matrix does the rest of the scaling exactly: 1280/2500 = 0.512. min stops any
        // enlarging when decoding already landed at or below 1280.
        float scale = Math.min(1f, (float) MAX_IMAGE_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Rotating by the EXIF orientation writes it into the pixels, so the saved JPEG looks
        // upright without orientation metadata.
        matrix.postRotate(rotationOf(source));
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        OutputStream out = new FileOutputStream(dest);
        try {
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } finally {
            close(out);
            // createBitmap can return the same object when the matrix changes nothing, so in that
            // case the bitmap is recycled only once.
            if (scaled != bitmap) {
                scaled.recycle();
            }
            bitmap.recycle();
        }
        return true;
    }

    private static int rotationOf(File image) {
        try {
            int orientation = new ExifInterface(image.getPath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Flips, a missing tag and read errors all give 0 degrees.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static void copy(InputStream in, File dest) throws IOException {
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            close(out);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because File.delete fails on a non-empty folder; failures are ignored.
        file.delete();
    }

    private static void close(java.io.Closeable closeable) {
        // Close errors are swallowed so that a failing close in a finally block does not replace
        // the original exception.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}

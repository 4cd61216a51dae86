/*
 * Streams a zip archive entry by entry into a destination folder, creating folders as needed, and
 * stops with an IOException at the first entry that fails. Existing files are overwritten, and
 * entries already extracted stay in place when a later one fails.
 */
package com.lltx.lib.sdk.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zip extraction.
 */
public class ZIP {

    /** Extracts every entry of {@code zipPath} into {@code destDir}; entries leaving destDir are refused. */
    public static void unZipFiles(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir).getCanonicalFile();
        if (!dest.isDirectory() && !dest.mkdirs()) {
            throw new IOException("cannot create " + dest);
        }
        // The trailing separator stops a sibling such as /data/h5x from passing the prefix test
        // for /data/h5. An entry resolving to the destination folder itself also fails the test.
        String destPrefix = dest.getPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Canonicalising resolves .. and symbolic links, so an entry such as ../x ends up
                // outside the prefix and is refused before anything is written.
                File out = new File(dest, entry.getName()).getCanonicalFile();
                if (!out.getPath().startsWith(destPrefix)) {
                    throw new IOException("zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!out.isDirectory() && !out.mkdirs()) {
                        throw new IOException("cannot create " + out);
                    }
                    continue;
                }
                File parent = out.getParentFile();
                if (!parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = zip.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}

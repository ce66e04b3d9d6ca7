/*
 * Streams a zip archive entry by entry into a folder tree. Each entry's name is resolved against
 * the output folder, folders are created as they come, and file contents are copied through one
 * shared 8 KB buffer.
 */
package io.drew.record.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip files.
 */
public class ZipUtils {

    /**
     * Unpacks every entry of the zip at zipPath under outDir, keeping the folders of the archive.
     * Existing files are overwritten.
     */
    public static void UnZipFolder(String zipPath, String outDir) throws Exception {
        File root = new File(outDir);
        // The output folder is created with its parents if it is missing. If that fails, the
        // method stops before the archive is opened.
        if (!root.isDirectory() && !root.mkdirs()) {
            throw new IOException("cannot create " + outDir);
        }
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A file entry can come without a separate folder entry before it, so the file's
                // parent folders are created first.
                target.getParentFile().mkdirs();
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
                    int read;
                    // read returns -1 at the end of the current entry, not at the end of the
                    // archive, so each file gets only its own bytes.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}

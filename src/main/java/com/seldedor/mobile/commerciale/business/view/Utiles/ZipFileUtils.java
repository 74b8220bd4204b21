package com.seldedor.mobile.commerciale.business.view.Utiles;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zip archives of flat folders (database backups, CSV exports): entries carry the file names only.
 */
public class ZipFileUtils {

    /**
     * Writes the files (folders are skipped) into zipFile. Returns false when the archive could not
     * be written whole.
     */
    public static boolean compressfilesinZIPformat(File zipFile, File[] files) {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, zip);
                }
                zip.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Extracts the archive's files into dir, created when missing. Returns false when the archive
     * could not be read whole.
     */
    public static boolean decompressZIPfile(File dir, File zipFile) {
        dir.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    try (OutputStream out = new FileOutputStream(new File(dir, new File(entry.getName()).getName()))) {
                        copy(zip, out);
                    }
                }
                zip.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}

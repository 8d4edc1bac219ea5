/*
 * Writes the listed files into one zip archive at zipFile, each entry named by the file's last
 * path segment, so two paths that end alike give two entries with the same name. An IOException
 * ends the whole run and is only logged, and whatever was written before it stays in the archive.
 */
package com.welmerix.headsetmenu.backup;

import com.crashlytics.android.Crashlytics;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;

/**
 * Zips the given files, each under its bare name; a file that doesn't exist is left out.
 */
public class Compress {
    private final String[] files;
    private final String zipFile;

    public Compress(String[] files, String zipFile) {
        this.files = files;
        this.zipFile = zipFile;
    }

    public void zip() {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (String path : files) {
                File file = new File(path);
                // Missing paths are skipped, so a list of only missing files yields an empty
                // archive.
                if (!file.exists()) continue;
                out.putNextEntry(new ZipEntry(file.getName()));
                FileUtils.copyFile(file, out);
                out.closeEntry();
            }
        } catch (IOException e) {
            Crashlytics.logException(e);
            Logger.e(e, "Can't write " + zipFile);
        }
    }
}

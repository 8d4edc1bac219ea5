/*
 * Extracts every file entry of the zip at zipFile into one target directory, reading entries in
 * order and copying each until the stream reports that entry's end. No directory is created, so
 * the target must already exist; otherwise opening the first output file throws. An IOException
 * stops extraction and is only logged.
 */
package com.welmerix.headsetmenu.backup;

import com.crashlytics.android.Crashlytics;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;

/**
 * Unpacks a zip's files into one directory, each under its bare name.
 */
public class Decompress {
    private final String zipFile;

    public Decompress(String zipFile) {
        this.zipFile = zipFile;
    }

    public void unzip(String directory) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                if (entry.isDirectory()) continue;
                // Only the last segment of the entry name is kept, so "a/b.txt" lands as
                // directory/b.txt, and later entries with the same last name overwrite earlier
                // ones.
                try (OutputStream out = new FileOutputStream(new File(directory, new File(entry.getName()).getName()))) {
                    IOUtils.copy(in, out);
                }
            }
        } catch (IOException e) {
            Crashlytics.logException(e);
            Logger.e(e, "Can't read " + zipFile);
        }
    }
}

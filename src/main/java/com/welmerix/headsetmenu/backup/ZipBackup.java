/*
 * Creates and restores zip backups of the app's data in a HeadsetMenu folder on external storage.
 * create() packs the two Paper store files and the default preferences XML into a zip whose name
 * carries a timestamp. list() returns the names of the backup zips in that folder. restore()
 * unpacks one zip into the same folder, moves the Paper files back into the Paper directory and
 * replays the preferences XML through restoreUserPrefs(). The constructor works out all paths
 * once, and every operation uses them.
 */
package com.welmerix.headsetmenu.backup;

import android.content.SharedPreferences;
import android.os.Environment;

import com.crashlytics.android.Crashlytics;
import com.welmerix.headsetmenu.core.Application;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FileUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ZipBackup {
    private String paperPath;
    private String sharedPrefsPath;
    private SharedPreferences sharedPreferences;

    private final String appsDbFileName = "selectedApps.pt";
    private final String blacklistDbFileName = "blacklist.pt";
    private final String sharedPrefsFileName;

    private final String zipFilePattern = "headsetmenu_backup_%s.zip";

    private final String backupDir;

    @Inject
    public ZipBackup(Application application, SharedPreferences sharedPreferences) {

        this.sharedPreferences = sharedPreferences;
        paperPath = application.getFilesDir().getAbsolutePath() + "/io.paperdb/";
        // The parent of the files directory is the app's data directory, and shared_prefs sits
        // beside files inside it.
        sharedPrefsPath = application.getFilesDir().getParent() + "/shared_prefs/";
        sharedPrefsFileName = application.getPackageName() + "_preferences.xml";

        // The folder is created at construction time, so create() can write into it without
        // checking first.
        backupDir = Environment.getExternalStorageDirectory() + "/HeadsetMenu/";

        File folder = new File(backupDir);
        folder.mkdirs();
    }

    public List<CharSequence> list() {
        List<CharSequence> fileList = new ArrayList<>();

        File backupFolder = new File(backupDir);
        if ((!backupFolder.exists()) || (!backupFolder.isDirectory())) {
            return fileList;
        }

        FilenameFilter fileNameFilter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // The match ignores case, so a name such as "HeadsetMenu_backup_1.ZIP" is listed
                // as well; only bare names are returned, which is the form restore() expects.
                return name.toLowerCase().contains("headsetmenu") && name.toLowerCase().endsWith(".zip");
            }
        };
        File[] files = backupFolder.listFiles(fileNameFilter);

        for (File file : files) {
            fileList.add(file.getName());
        }

        return fileList;
    }

    public String create() {
        // The timestamp is always 14 digits from year down to second, so backup names sort by time
        // when sorted as strings, and two backups made in the same second get the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String filename = backupDir + String.format(zipFilePattern, timeStamp);

        String appsDbPath = paperPath + appsDbFileName;
        String blacklistDbPath = paperPath + blacklistDbFileName;
        String userPrefsPath = sharedPrefsPath + sharedPrefsFileName;

        Compress filesZip = new Compress(new String[]{appsDbPath, blacklistDbPath, userPrefsPath}, filename);
        filesZip.zip();

        return filename;
    }

    public boolean restore(String filename) {
        // The zip entries are unpacked straight into the backup folder, and the steps below look
        // for each file there by its plain name.
        Decompress decompressZip = new Decompress(backupDir + filename);
        decompressZip.unzip(backupDir);

        File paperDir = new File(paperPath);

        boolean result = true;

        File backupAppsDbFile = new File(backupDir + appsDbFileName);
        if (backupAppsDbFile.exists()) {
            try {
                // The old file is deleted first because moveFileToDirectory throws if the target
                // already exists; false means the Paper directory is not created if it is missing,
                // and the move fails instead.
                FileUtils.deleteQuietly(new File(paperPath + appsDbFileName));
                FileUtils.moveFileToDirectory(backupAppsDbFile, paperDir, false);
            } catch (IOException e) {
                Crashlytics.logException(e);
                Logger.e(e, "Can't delete app db file");
                result = false;
            }
        }

        File backupBlacklistDbFile = new File(backupDir + blacklistDbFileName);
        if (backupBlacklistDbFile.exists()) {
            try {
                FileUtils.deleteQuietly(new File(paperPath + blacklistDbFileName));
                FileUtils.moveFileToDirectory(backupBlacklistDbFile, paperDir, false);
            } catch (IOException e) {
                Crashlytics.logException(e);
                Logger.e(e, "Can't delete blacklist db file");
                result = false;
            }
        }

        File backupUserPrefsFile = new File(backupDir + sharedPrefsFileName);
        if (backupUserPrefsFile.exists()) {
            // The preferences are replayed only when both database moves succeeded, but the
            // unpacked XML is deleted in every case so that it does not stay in shared storage.
            if (result) {
                result = restoreUserPrefs(backupUserPrefsFile.getAbsolutePath());
            }
            FileUtils.deleteQuietly(backupUserPrefsFile);
        }

        return result;
    }

    /**
     * Goes through the direct children of the root element and copies only string, boolean and int
     * entries into SharedPreferences; other types are skipped. Keys that are not in the file keep
     * their current values because nothing is cleared. If anything throws, apply() is never
     * reached, no entry is written, and the method returns false.
     */
    public boolean restoreUserPrefs(String xmlFile) {
        try {

            SharedPreferences.Editor editor = sharedPreferences.edit();

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // The backup file comes from shared storage; do not expand entity references
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc;
            try (FileInputStream fis = new FileInputStream(xmlFile)) {
                doc = dBuilder.parse(fis);
            }
            Element root = doc.getDocumentElement();
            Node myNode = root.getFirstChild();
            while (myNode != null) {
                if (myNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element myElement = (Element) myNode;
                    String nodeType = myElement.getNodeName();
                    String nodeName = myElement.getAttribute("name");

                    if (nodeType.equals("string")) {
                        editor.putString(nodeName, myElement.getTextContent());
                    } else if (nodeType.equals("boolean")) {
                        // Only the exact text "true" gives true; a value of "TRUE" or a missing
                        // attribute gives false.
                        editor.putBoolean(nodeName, myElement.getAttribute("value").equals("true"));
                    } else if (nodeType.equals("int")) {
                        // A value that is not a number, such as "abc", throws
                        // NumberFormatException, which is caught below and fails the whole
                        // restore.
                        editor.putInt(nodeName, Integer.parseInt(myElement.getAttribute("value")));
                    }
                }
                myNode = myNode.getNextSibling();
            }

            // apply() writes to disk asynchronously, so the method returns before the file is
            // saved.
            editor.apply();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Logger.e(e, "Can't restore user prefs");
            return false;
        }

        return true;
    }
}

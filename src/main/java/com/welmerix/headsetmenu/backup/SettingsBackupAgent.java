/*
 * Tells the Android backup service what to save for this app when the agent is created. The Paper
 * store files for selected apps and for the blacklist are registered only if they already exist on
 * disk. The default shared preferences file is always registered. Each helper has its own key, and
 * restored data is handed back to the helper with the matching key.
 */
package com.welmerix.headsetmenu.backup;

import android.app.Application;
import android.app.backup.BackupAgentHelper;
import android.app.backup.FileBackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;

import java.io.File;

public class SettingsBackupAgent extends BackupAgentHelper {
    private Application application;

    @Override
    public void onCreate() {

        String selectedAppsFilename = getApplicationContext().getFilesDir().getAbsolutePath() + "/io.paperdb/selectedApps.pt";

        File selectedAppsFile = new File(selectedAppsFilename);
        if (selectedAppsFile.exists()) {
            // The helper takes names relative to the files directory
            FileBackupHelper appsListHelper = new FileBackupHelper(getApplicationContext(), "io.paperdb/selectedApps.pt");
            addHelper("paperSelectedApps", appsListHelper);
        }

        String blacklistFilename = getApplicationContext().getFilesDir().getAbsolutePath() + "/io.paperdb/blacklist.pt";

        File blacklistFile = new File(blacklistFilename);
        if (blacklistFile.exists()) {
            FileBackupHelper blacklistHelper = new FileBackupHelper(getApplicationContext(), "io.paperdb/blacklist.pt");
            addHelper("paperBlacklist", blacklistHelper);
        }

        // The package name plus "_preferences" is the name of the default shared preferences file
        // that PreferenceManager uses, so these are the user's settings.
        SharedPreferencesBackupHelper userPrefs = new SharedPreferencesBackupHelper(getApplicationContext(), getApplicationContext().getPackageName() + "_preferences");
        addHelper("defaultSharedPrefs", userPrefs);
    }
}

/*
 * Sets up SettingsBackupAgent after storing an empty selected-apps list, then reads the agent's
 * registered backup helpers through reflection on private fields of BackupAgentHelper and
 * FileBackupHelper. It checks the helper keys, and that the apps helper's first file name resolves
 * to an existing file under its files directory.
 */
package com.welmerix.headsetmenu.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.FileBackupHelper;

import com.welmerix.headsetmenu.AppTestBase;

import io.paperdb.Paper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SettingsBackupAgentTest extends AppTestBase {

    @Test
    public void addsHelpersForTheStoredListsAndPreferences() throws Exception {
        // Storing the list first creates its file for the agent to find; nothing is stored under
        // the blacklist key.
        Paper.put("selectedApps", new ArrayList<>());
        SettingsBackupAgent agent = Robolectric.setupBackupAgent(SettingsBackupAgent.class);

        // These are private framework field names, so the lookup fails with NoSuchFieldException
        // if the class in use names them differently.
        Field dispatcher = BackupAgentHelper.class.getDeclaredField("mDispatcher");
        dispatcher.setAccessible(true);
        Object helpers = dispatcher.get(agent);
        Field byKey = helpers.getClass().getDeclaredField("mHelpers");
        byKey.setAccessible(true);
        // no blacklist stored yet, so no helper for it
        assertEquals(new TreeSet<>(Arrays.asList("defaultSharedPrefs", "paperSelectedApps")),
                new TreeSet<>(((Map<?, ?>) byKey.get(helpers)).keySet()));

        // the helper reads its names under the files folder: the stored list must be found there
        Object appsHelper = ((Map<?, ?>) byKey.get(helpers)).get("paperSelectedApps");
        Field filesDir = FileBackupHelper.class.getDeclaredField("mFilesDir");
        Field names = FileBackupHelper.class.getDeclaredField("mFiles");
        filesDir.setAccessible(true);
        names.setAccessible(true);
        // Index 0 expects the stored list's file to be the first name the apps helper was given.
        assertTrue(new File((File) filesDir.get(appsHelper), ((String[]) names.get(appsHelper))[0]).exists());
    }
}

package com.welmerix.headsetmenu.backup;

import android.app.backup.BackupAgentHelper;

import com.welmerix.headsetmenu.AppTestBase;

import io.paperdb.Paper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class SettingsBackupAgentTest extends AppTestBase {

    @Test
    public void addsHelpersForTheStoredListsAndPreferences() throws Exception {
        Paper.put("selectedApps", new ArrayList<>());
        SettingsBackupAgent agent = Robolectric.setupBackupAgent(SettingsBackupAgent.class);

        Field dispatcher = BackupAgentHelper.class.getDeclaredField("mDispatcher");
        dispatcher.setAccessible(true);
        Object helpers = dispatcher.get(agent);
        Field byKey = helpers.getClass().getDeclaredField("mHelpers");
        byKey.setAccessible(true);
        // no blacklist stored yet, so no helper for it
        assertEquals(new TreeSet<>(Arrays.asList("defaultSharedPrefs", "paperSelectedApps")),
                new TreeSet<>(((Map<?, ?>) byKey.get(helpers)).keySet()));
    }
}

/*
 * Checks SettingsActivity's PrefsFragment: that each preference key the app reads exists with the
 * expected type, what the list entries hold, which listeners enable or disable other preferences,
 * the storage-permission flow for logging, the icon-pack choice that reloads apps, and saving and
 * restoring a backup zip. open builds the activity and keeps it in a field, which tests use to
 * read started activities. change and click call a preference's listeners directly rather than
 * going through the preference's own click or change path.
 */
package com.welmerix.headsetmenu.ui;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListView;

import com.welmerix.headsetmenu.AppTestBase;
import com.welmerix.headsetmenu.R;
import com.welmerix.headsetmenu.core.Event;
import com.welmerix.headsetmenu.domain.App;

import io.paperdb.Paper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends AppTestBase {

    private SettingsActivity activity;

    private SettingsActivity.PrefsFragment open() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The fragment is looked up in android.R.id.content, where the activity places it.
        return (SettingsActivity.PrefsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Returns the listener's verdict; a preference without a listener would throw a
     * NullPointerException here.
     */
    private static boolean change(Preference preference, Object value) {
        return preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
    }

    private static void click(Preference preference) {
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    @Test
    public void everyReadPreferenceCanBeSetAndListenersDoTheirWork() {
        installApp("org.beta", "Beta");
        installApp("org.alpha", "Alpha");
        SettingsActivity.PrefsFragment settings = open();
        for (String key : new String[]{"prefAlwaysShowNotification", "prefAlwaysShowWidget", "prefHideIcon",
                "prefUseTransparentIcon", "prefUseBgColor", "prefWake", "prefDoNotRelaunch", "prefSeparateVolumeForBt",
                "prefIgnoreBt", "prefEnableLog"})
            assertTrue(key, settings.findPreference(key) instanceof CheckBoxPreference);
        for (String key : new String[]{"prefUseLayout", "prefUseIconPack", "prefAutostartApp", "prefSetVolume", "prefSetVolumeBt"})
            assertTrue(key, settings.findPreference(key) instanceof ListPreference);
        assertNotNull(settings.findPreference("prefThrottle"));

        ListPreference volume = (ListPreference) settings.findPreference("prefSetVolume");
        // prefSetVolume defaults to "-1"; setValue writes the new value to the default
        // preferences, and prefThrottle is already stored as "500" without being touched.
        assertEquals("-1", volume.getValue());
        volume.setValue("0.5");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("0.5", preferences.getString("prefSetVolume", null));
        assertEquals("500", preferences.getString("prefThrottle", null));

        ListPreference autostart = (ListPreference) settings.findPreference("prefAutostartApp");
        // Autostart entries begin with None, then the installed apps sorted by name, Alpha before
        // Beta although Beta was installed first; each value is package/launchActivity.
        assertEquals(Arrays.asList("None", "Alpha", "Beta"), Arrays.asList(autostart.getEntries()).subList(0, 3));
        assertEquals("org.alpha/org.alpha.Main", autostart.getEntryValues()[1]);
        // Layout entry values are resource ids written as strings, the form prefUseLayout stores.
        assertEquals(String.valueOf(R.layout.notification_bar_spread),
                ((ListPreference) settings.findPreference("prefUseLayout")).getEntryValues()[1]);

        Preference blacklist = settings.findPreference("bl_button");
        // prefIgnoreBt disables the blacklist button; clicking still opens BlacklistActivity here
        // because the listener is called directly.
        assertTrue(blacklist.isEnabled());
        change(settings.findPreference("prefIgnoreBt"), true);
        assertFalse(blacklist.isEnabled());
        click(blacklist);
        assertEquals(BlacklistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The widget colour preference starts disabled and is enabled by prefUseBgColor.
        Preference colour = settings.findPreference("prefBgColorWidget");
        assertFalse(colour.isEnabled());
        change(settings.findPreference("prefUseBgColor"), true);
        assertTrue(colour.isEnabled());

        // Hiding the icon disables the transparent-icon option.
        change(settings.findPreference("prefHideIcon"), true);
        assertFalse(settings.findPreference("prefUseTransparentIcon").isEnabled());

        // The Bluetooth volume list is enabled only once prefSeparateVolumeForBt is on.
        assertFalse(settings.findPreference("prefSetVolumeBt").isEnabled());
        change(settings.findPreference("prefSeparateVolumeForBt"), true);
        assertTrue(settings.findPreference("prefSetVolumeBt").isEnabled());
    }

    @Test
    public void turningTheLogOnAsksForStorageAndADenialUnticksIt() {
        SettingsActivity.PrefsFragment settings = open();
        CheckBoxPreference log = (CheckBoxPreference) settings.findPreference("prefEnableLog");
        // The box is ticked first, as a real click does before the listener runs, so the denial
        // below has a ticked box to clear.
        log.setChecked(true);
        change(log, true);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] asked = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);

        // A denied result for RC_WRITE_PERMISSION unticks the box and stores false for
        // prefEnableLog.
        settings.onRequestPermissionsResult(LogViewActivity.RC_WRITE_PERMISSION, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(log.isChecked());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("prefEnableLog", true));
    }

    /**
     * Subscriber that records each AppListLoadRequestedEvent posted while it is registered, so the
     * icon-pack test can check the request's reload flag.
     */
    public static class LoadRequests {
        final List<Event.AppListLoadRequestedEvent> received = new ArrayList<>();

        @Subscribe
        public void onEvent(Event.AppListLoadRequestedEvent event) {
            received.add(event);
        }
    }

    @Test
    public void installedIconPacksAreListedAndChoosingOneReloadsTheApps() {
        ComponentName pack = new ComponentName("org.pack", "org.pack.Theme");
        // An activity answering org.adw.launcher.THEMES makes a package count as an icon pack; its
        // label becomes the entry and its package name the value, after the None entry whose value
        // is "".
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(pack).nonLocalizedLabel = "Round icons";
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(pack, new IntentFilter("org.adw.launcher.THEMES"));

        ListPreference iconPack = (ListPreference) open().findPreference("prefUseIconPack");
        assertEquals(Arrays.asList("None", "Round icons"), Arrays.asList(iconPack.getEntries()));
        assertEquals(Arrays.asList("", "org.pack"), Arrays.asList(iconPack.getEntryValues()));

        LoadRequests requests = new LoadRequests();
        EventBus.getDefault().register(requests);
        // Choosing a pack finishes the settings screen and posts a load request flagged as a
        // reload.
        change(iconPack, "org.pack");
        assertTrue(activity.isFinishing());
        assertTrue(requests.received.get(0).isReload());
    }

    @Test
    public void saveAndLoadABackupZip() throws Exception {
        App music = new App();
        music.setPackageName("org.music");
        music.setLaunchActivity("org.music.Main");
        music.setName("Music");
        List<App> selected = new ArrayList<>();
        selected.add(music);
        Paper.put("selectedApps", selected);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // These values are changed after saving, so matching them after the restore shows they
        // came from the backup.
        preferences.edit().putString("prefThrottle", "700").putBoolean("prefWake", true).commit();

        SettingsActivity.PrefsFragment settings = open();
        // With no backup saved yet, loading only shows a toast.
        click(settings.findPreference("load_zip_button"));
        assertEquals("No backup files found!", ShadowToast.getTextOfLatestToast());

        click(settings.findPreference("save_zip_button"));
        // Backups go into a HeadsetMenu folder in external storage, named with a 14-digit
        // timestamp, and the zip holds the Paper selectedApps file and the default preferences
        // XML.
        File[] backups = new File(Environment.getExternalStorageDirectory(), "HeadsetMenu").listFiles();
        assertEquals(1, backups.length);
        assertTrue(backups[0].getName().matches("headsetmenu_backup_\\d{14}\\.zip"));
        assertEquals("File saved to " + backups[0].getPath(), ShadowToast.getTextOfLatestToast());
        try (ZipFile zip = new ZipFile(backups[0])) {
            assertNotNull(zip.getEntry("selectedApps.pt"));
            assertNotNull(zip.getEntry(app.getPackageName() + "_preferences.xml"));
        }

        Paper.delete("selectedApps");
        preferences.edit().putString("prefThrottle", "100").putBoolean("prefWake", false).commit();
        click(settings.findPreference("load_zip_button"));
        // The load dialog lists the backups; item 0 is the single one saved above.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Successfully restored your settings", ShadowToast.getTextOfLatestToast());
        assertEquals(selected, Paper.get("selectedApps"));
        assertEquals("700", preferences.getString("prefThrottle", null));
        assertTrue(preferences.getBoolean("prefWake", false));
    }

    /**
     * A backup saved while MainActivity is open is restored over a later untick, and the open list
     * shows both apps ticked again without the activity being rebuilt.
     */
    @Test
    public void loadingABackupBringsItsAppsBackToTheMainScreen() {
        List<App> selected = new ArrayList<>();
        for (String name : new String[]{"Music", "Radio"}) {
            installApp("org." + name.toLowerCase(), name);
            App chosen = new App();
            chosen.setPackageName("org." + name.toLowerCase());
            chosen.setLaunchActivity("org." + name.toLowerCase() + ".Main");
            chosen.setName(name);
            chosen.setShownInMenu(true);
            selected.add(chosen);
        }
        Paper.put("selectedApps", selected);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        SettingsActivity.PrefsFragment settings = open();
        click(settings.findPreference("save_zip_button"));
        ListView list = main.findViewById(R.id.mainListView);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(1); // Radio unticked

        click(settings.findPreference("load_zip_button"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // idle runs before the rows are rebuilt, so the restored selection has reached the open
        // MainActivity.
        idle();
        shadowOf(list).populateItems();
        for (App chosen : selected)
            assertTrue(((CheckBox) list.findViewWithTag(chosen)).isChecked());
    }
}

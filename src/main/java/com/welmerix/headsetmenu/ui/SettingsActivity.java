/*
 * Hosts the preference screen and links its entries to the rest of the app. The activity only
 * swaps in a new PrefsFragment; in onCreate the fragment fills the choice lists for icon packs,
 * notification layouts and autostart apps, and ties checkboxes together so that dependent entries
 * are enabled only when they apply. Changes leave through EventBus: a reload request when the icon
 * pack changes or a backup is restored, and an app collection change tagged with SettingsActivity
 * when the layout changes or when any shared preference changes while the fragment is resumed.
 * Saving and restoring ZIP backups, and handling the storage permission for logging through
 * EasyPermissions, also happen here.
 */
package com.welmerix.headsetmenu.ui;

import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.welmerix.headsetmenu.R;
import com.welmerix.headsetmenu.backup.ZipBackup;
import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.core.Event;
import com.welmerix.headsetmenu.data.AppRepository;
import com.welmerix.headsetmenu.domain.App;
import com.welmerix.headsetmenu.managers.FileLogManager;
import com.welmerix.headsetmenu.managers.IconPackManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        loadFragment();
    }

    /**
     * Replaces whatever fragment fills the content area, so calling this again after a restore
     * rebuilds the screen from the restored preference values.
     */
    public void loadFragment() {
        getFragmentManager().beginTransaction().replace(android.R.id.content, new PrefsFragment()).commit();
    }

    @SuppressWarnings("ConstantConditions")
    public static class PrefsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, EasyPermissions.PermissionCallbacks {

        /**
         * Fields are filled by the component at the start of onCreate, before any preference is
         * set up.
         */
        @Inject
        AppRepository repository;

        @Inject
        ZipBackup zipBackup;

        @Inject
        IconPackManager iconPackManager;

        @Inject
        FileLogManager fileLogManager;

        @Inject
        Application application;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Application.component().inject(this);
            addPreferencesFromResource(R.xml.settings);

            // Index 0 of both lists is the "None" entry with an empty package value, which keeps
            // labels and values matched one-to-one with the packs that follow.
            HashMap<String, IconPackManager.IconPack> iconPacks = iconPackManager.getAvailableIconPacks(true);

            List<CharSequence> packLabels = new ArrayList<>();
            packLabels.add("None");
            List<CharSequence> packPackages = new ArrayList<>();
            packPackages.add("");
            // HashMap gives no fixed iteration order, so packs are listed in whatever order the
            // map returns.
            for (String source : iconPacks.keySet()) {
                IconPackManager.IconPack pack = iconPacks.get(source);
                packLabels.add(pack.name);
                packPackages.add(pack.packageName);
            }
            ListPreference iconPackPref = (ListPreference) findPreference("prefUseIconPack");
            iconPackPref.setEntries(packLabels.toArray(new CharSequence[packLabels.size()]));
            iconPackPref.setEntryValues(packPackages.toArray(new CharSequence[packPackages.size()]));
            iconPackPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Closes the settings screen and posts a reload request; returning true lets
                    // the new value be stored.
                    getActivity().finish();
                    EventBus.getDefault().post(new Event.AppListLoadRequestedEvent(true));
                    return true;
                }
            });

            ListPreference layoutPref = (ListPreference) findPreference("prefUseLayout");
            layoutPref.setEntries(new CharSequence[]{"Left", "Spread evenly", "Right"});
            // Each stored value is the chosen layout's resource id written as decimal text.
            layoutPref.setEntryValues(new CharSequence[]{
                    String.valueOf(R.layout.notification_bar_left),
                    String.valueOf(R.layout.notification_bar_spread),
                    String.valueOf(R.layout.notification_bar_right)
            });

            layoutPref.setDefaultValue(String.valueOf(R.layout.notification_bar_left));

            layoutPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Tagged with SettingsActivity, so MainActivity, which ignores only its own
                    // events, rebuilds its list.
                    EventBus.getDefault().post(new Event.AppsCollectionChangedEvent(SettingsActivity.class, repository.getAllApps()));
                    return true;
                }
            });

            final Preference blacklistButton = findPreference("bl_button");
            blacklistButton.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(getActivity(), BlacklistActivity.class);
                    startActivity(intent);
                    return true;
                }
            });

            final CheckBoxPreference ignoreCb = (CheckBoxPreference) findPreference("prefIgnoreBt");
            ignoreCb.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The blacklist entry is enabled only while prefIgnoreBt is off; the line
                    // after this listener sets the starting state from the saved value, because
                    // the listener fires only when the value changes.
                    blacklistButton.setEnabled(newValue != Boolean.TRUE);
                    return true;
                }
            });
            blacklistButton.setEnabled(!ignoreCb.isChecked());

            final Preference notificationColorChooser = findPreference("prefBgColorNotification");
            final Preference widgetColorChooser = findPreference("prefBgColorWidget");

            CheckBoxPreference useBgColorPreference = (CheckBoxPreference) findPreference("prefUseBgColor");
            useBgColorPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Both color choosers follow prefUseBgColor: they are enabled when it is
                    // checked and disabled when it is not, here on change and just below from the
                    // saved value.
                    notificationColorChooser.setEnabled(newValue == Boolean.TRUE);
                    widgetColorChooser.setEnabled(newValue == Boolean.TRUE);
                    return true;
                }
            });
            notificationColorChooser.setEnabled(useBgColorPreference.isChecked());
            widgetColorChooser.setEnabled(useBgColorPreference.isChecked());

            final CheckBoxPreference prefUseTransparentIcon = (CheckBoxPreference) findPreference("prefUseTransparentIcon");
            CheckBoxPreference prefHideIcon = (CheckBoxPreference) findPreference("prefHideIcon");
            prefHideIcon.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The transparent-icon option is usable only while the icon is not hidden,
                    // both on change and at setup.
                    prefUseTransparentIcon.setEnabled(newValue != Boolean.TRUE);
                    return true;
                }
            });
            prefUseTransparentIcon.setEnabled(!prefHideIcon.isChecked());

            // Below Jelly Bean the hide-icon checkbox is always disabled, whatever value is saved.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                prefHideIcon.setEnabled(false);

            findPreference("save_zip_button").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The toast uses the application context and shows whatever name create
                    // returns.
                    String fname = zipBackup.create();
                    Toast.makeText(application, "File saved to " + fname, Toast.LENGTH_LONG).show();
                    return true;
                }
            });

            findPreference("load_zip_button").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Pick backup to restore");
                    final CharSequence[] fileList = zipBackup.list().toArray(new CharSequence[0]);
                    // With no backups, a toast appears and no dialog is shown.
                    if (fileList.length == 0) {
                        Toast.makeText(application, "No backup files found!", Toast.LENGTH_LONG).show();
                        return true;
                    }
                    builder.setItems(fileList, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // A successful restore reloads the fragment so the screen shows the
                            // restored values, and the restored apps are read again.
                            if (zipBackup.restore(fileList[which].toString())) {
                                Toast.makeText(application, "Successfully restored your settings", Toast.LENGTH_LONG).show();
                                EventBus.getDefault().post(new Event.AppListLoadRequestedEvent(true));
                                ((SettingsActivity) getActivity()).loadFragment();
                            } else
                                Toast.makeText(application, "Failed to restore your settings", Toast.LENGTH_LONG).show();
                        }
                    });

                    // The chosen index is mapped back to its file name through fileList in the
                    // click handler.
                    builder.show();
                    return true;
                }
            });

            CheckBoxPreference logPreference = (CheckBoxPreference) findPreference("prefEnableLog");
            logPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Turning logging off clears the log; turning it on asks for permission, and a
                    // refusal unchecks the box through onPermissionsDenied.
                    if (newValue == Boolean.FALSE)
                        fileLogManager.clear();
                    else
                        fileLogManager.requestPermission(application, PrefsFragment.this);

                    return true;
                }
            });

            List<App> allApps = repository.getAllApps();
            // The list returned by getAllApps is sorted in place by name.
            Collections.sort(allApps, new Comparator<App>() {
                @Override
                public int compare(App a1, App a2) {
                    return a1.getName().compareTo(a2.getName());
                }
            });

            // Both arrays are one longer than the app list to make room for "None" at index 0; for
            // example, three apps give four entries, and app i is stored at i + 1 with its
            // component name as the value.
            CharSequence[] apps = new CharSequence[allApps.size() + 1];
            CharSequence[] packages = new CharSequence[allApps.size() + 1];

            apps[0] = "None";
            packages[0] = "";
            for (int i = 0; i < allApps.size(); i++) {
                apps[i + 1] = allApps.get(i).getName();
                packages[i + 1] = allApps.get(i).getComponentName();
            }

            ListPreference listAutostartApp = (ListPreference) findPreference("prefAutostartApp");
            listAutostartApp.setEntries(apps);
            listAutostartApp.setEntryValues(packages);
            listAutostartApp.setDefaultValue("");

            CheckBoxPreference prefSeparateVolumeForBt = (CheckBoxPreference) findPreference("prefSeparateVolumeForBt");
            final ListPreference prefSetVolumeBt = (ListPreference) findPreference("prefSetVolumeBt");
            // Starts the volume list enabled only if the separate-volume checkbox is already
            // checked.
            prefSetVolumeBt.setEnabled(prefSeparateVolumeForBt.isChecked());
            prefSeparateVolumeForBt.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // A CheckBoxPreference passes its new value as a Boolean, so the cast unboxes
                    // the checked state.
                    prefSetVolumeBt.setEnabled((boolean) newValue);
                    return true;
                }
            });
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // EasyPermissions reads the result and calls onPermissionsGranted or
            // onPermissionsDenied on this fragment.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
            CheckBoxPreference prefLogging = (CheckBoxPreference) findPreference("prefEnableLog");
            // Unchecking also saves false, so logging stays off after the permission is refused.
            prefLogging.setChecked(false);
        }

        /**
         * Nothing to do on grant, since the checkbox is already checked.
         */
        @Override
        public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        }

        @Override
        public void onResume() {
            super.onResume();
            // The listener is registered only while resumed and is removed in onPause, so changes
            // made elsewhere while paused post no events from here.
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
            // Any key change posts the full app collection and tells the backup service that data
            // has changed, so the new settings are included in the next backup.
            EventBus.getDefault().post(new Event.AppsCollectionChangedEvent(SettingsActivity.class, repository.getAllApps()));
            new BackupManager(application).dataChanged();
        }
    }
}

/*
 * Decides whether the app should act on the current headset state. Each public check reads the
 * connection flags and Bluetooth device name from State, combines them with user preferences, and
 * sometimes with whether any apps are selected in the repository. btConditionsSatisfied applies
 * the ignore-Bluetooth setting and the Paper blacklist before Bluetooth counts as connected, so
 * Bluetooth rules are the same in every check.
 */
package com.welmerix.headsetmenu.core;

import android.app.ActivityManager;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;
import com.welmerix.headsetmenu.data.AppRepository;
import com.welmerix.headsetmenu.domain.BlacklistEntry;
import com.welmerix.headsetmenu.managers.FileLogManager;
import com.welmerix.headsetmenu.utils.helpers.ApplicationHelper;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RuleEngine {
    SharedPreferences sharedPreferences;
    State state;
    AppRepository repository;
    ActivityManager activityManager;
    FileLogManager fileLogManager;

    @Inject
    public RuleEngine(
            SharedPreferences sharedPreferences,
            State state,
            AppRepository repository,
            ActivityManager activityManager,
            FileLogManager fileLogManager
    ) {
        this.sharedPreferences = sharedPreferences;
        this.state = state;
        this.repository = repository;
        this.activityManager = activityManager;
        this.fileLogManager = fileLogManager;
    }

    /**
     * Also writes the values it used to the file log, so a decision can be traced later.
     */
    public boolean shouldDisplayNotification() {
        boolean appsPresent = repository.getSelectedApps().size() > 0;
        String btDeviceName = state.getBluetoothDeviceName();
        boolean wiredOn = state.isWiredHeadsetConnected();
        boolean btOn = state.isBluetoothHeadsetConnected();
        boolean always = sharedPreferences.getBoolean("prefAlwaysShowNotification", false);

        String logEntry = String.format("hasapps:%s wired:%s bt:%s always:%s", appsPresent, wiredOn, btOn, always);
        fileLogManager.write(logEntry);

        // For example, with a non-blacklisted Bluetooth headset connected and no wire, the result
        // is true only if at least one app is selected; with no apps selected, even the always
        // setting gives false.
        return (btConditionsSatisfied(btOn, btDeviceName) || wiredOn || always) && appsPresent;
    }

    public boolean shouldDisplayWidget() {
        boolean appsPresent = repository.getSelectedApps().size() > 0;
        String btDeviceName = state.getBluetoothDeviceName();
        boolean wiredOn = state.isWiredHeadsetConnected();
        boolean btOn = state.isBluetoothHeadsetConnected();
        boolean always = sharedPreferences.getBoolean("prefAlwaysShowWidget", false);
        return (btConditionsSatisfied(btOn, btDeviceName) || wiredOn || always) && appsPresent;
    }

    /**
     * Unlike the notification and widget checks, this one ignores the always settings and the list
     * of selected apps; it only requires a headset.
     */
    public boolean shouldWakeUpAndStartApps() {
        String btDeviceName = state.getBluetoothDeviceName();
        boolean wiredOn = state.isWiredHeadsetConnected();
        boolean btOn = state.isBluetoothHeadsetConnected();

        return btConditionsSatisfied(btOn, btDeviceName) || wiredOn;
    }

    public boolean shouldWake()
    {
        String btDeviceName = state.getBluetoothDeviceName();
        boolean wiredOn = state.isWiredHeadsetConnected();
        boolean btOn = state.isBluetoothHeadsetConnected();
        boolean enabled = sharedPreferences.getBoolean("prefWake", false);

        return enabled && (btConditionsSatisfied(btOn, btDeviceName) || wiredOn);
    }

    public boolean shouldStartApp()
    {
        String btDeviceName = state.getBluetoothDeviceName();
        boolean wiredOn = state.isWiredHeadsetConnected();
        boolean btOn = state.isBluetoothHeadsetConnected();
        // An empty string, the default, means no app was chosen to start on its own.
        boolean appSet = !"".equals(sharedPreferences.getString("prefAutostartApp", ""));

        return appSet && (btConditionsSatisfied(btOn, btDeviceName) || wiredOn);

    }

    public boolean shouldNotRelaunch() {
        return sharedPreferences.getBoolean("prefDoNotRelaunch", false);

    }

    /**
     * Turns the app name into a package name, then returns true as soon as any running process
     * lists that package.
     */
    private boolean isAppAlreadyStarted(String appName) {
        String packageName = ApplicationHelper.getPackageName(appName);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
            for(String s: processInfo.pkgList)
            {
                if (s.equals(packageName)) return true;
            }
        }

        return false;
    }

    public boolean shouldChangeVolume() {
        String btDeviceName = state.getBluetoothDeviceName();
        boolean wiredOn = state.isWiredHeadsetConnected();
        boolean btOn = state.isBluetoothHeadsetConnected();
        // "-1", the default, means no volume was set; any other stored string, such as "7", turns
        // the volume change on.
        boolean setSet = !sharedPreferences.getString("prefSetVolume", "-1").equals("-1");

        return (btConditionsSatisfied(btOn, btDeviceName) || wiredOn) && setSet;
    }

    /**
     * The ignore-Bluetooth setting makes Bluetooth count as disconnected everywhere. For example,
     * with btOn true and the device name found in the blacklist, the result is false. With a null
     * name, the blacklist is skipped and the result is btOn.
     */
    private boolean btConditionsSatisfied(boolean btOn, String btDeviceName) {

        boolean ignoreBtSet = sharedPreferences.getBoolean("prefIgnoreBt", false);
        if (ignoreBtSet) {
            return false;
        }

        if (btDeviceName != null) {
            try {
                // Entries are compared with a new BlacklistEntry built from the name, so the match
                // depends on how BlacklistEntry defines equality.
                ArrayList<BlacklistEntry> blacklist = Paper.get("blacklist", new ArrayList());
                if (blacklist.contains(new BlacklistEntry(btDeviceName)) && btOn) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed read of the blacklist is logged, and the device is then treated as not
                // blacklisted.
                Crashlytics.logException(e);
            }
        }

        return btOn;
    }
}

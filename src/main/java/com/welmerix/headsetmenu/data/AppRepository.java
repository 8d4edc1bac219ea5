/*
 * Keeps the user's chosen menu apps and builds the full list of launchable apps from the package
 * manager. The chosen apps are stored with Paper under the key "selectedApps" and cached in
 * memory. The cache is loaded on the first getSelectedApps call, or again when forced, and
 * SetAppIconsTask applies icons at that moment. getAllApps copies the shown flag from the cache
 * onto the installed list, and getOrphanedApps compares the two lists. markAsShown, markAsHidden
 * and updateSortOrder edit the cached list in place and write it back, so the cache must be loaded
 * before they run. Public methods lock on this instance, directly or through the synchronized
 * overload.
 */
package com.welmerix.headsetmenu.data;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.crashlytics.android.Crashlytics;
import com.welmerix.headsetmenu.R;
import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.core.Event;
import com.welmerix.headsetmenu.core.State;
import com.welmerix.headsetmenu.domain.App;
import com.welmerix.headsetmenu.managers.FileLogManager;
import com.welmerix.headsetmenu.managers.IconPackManager;
import com.welmerix.headsetmenu.tasks.SetAppIconsTask;
import com.orhanobut.logger.Logger;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

//Single point of access for the installed apps (can load all apps or from cache)
@Singleton
public class AppRepository {
    private final IconPackManager iconPackManager;
Application application;
State state;

/**
 * In-memory copy of the persisted selection. It is null until getSelectedApps first runs, and is
 * then replaced with the list returned by SetAppIconsTask.
 */
private List<App> selectedApps;
private final SharedPreferences sharedPreferences;
private FileLogManager fileLogManager;


@Inject
public AppRepository(Application application, State state, SharedPreferences sharedPreferences, IconPackManager iconPackManager, FileLogManager fileLogManager) {
    this.application = application;
    this.state = state;
    this.sharedPreferences = sharedPreferences;
    this.iconPackManager = iconPackManager;
    this.fileLogManager = fileLogManager;
}

/**
 * Any throwable is logged to Crashlytics and posted as an AppListErrorEvent, and callers get an
 * empty list instead of an exception. This includes a RuntimeException that refreshInstalledApps
 * rethrows.
 */
public synchronized List<App> getAllApps() {
    try {
        List<App> apps = refreshInstalledApps();
        // Reading the selection here can trigger its first load from Paper and the icon loading
        // that goes with it.
        copyShownStatus(getSelectedApps(), apps);
        return apps;
    } catch (Throwable throwable) {
        Crashlytics.logException(throwable);
        EventBus.getDefault().post(new Event.AppListErrorEvent(throwable));
        return new ArrayList<>();
    }

}

public List<App> getSelectedApps() {
    return getSelectedApps(false);
}

/**
 * Returns the live cached list, not a copy, so changes a caller makes to it change the repository
 * state. With force true, the list is reread from Paper and the icons are applied again even when
 * a cache exists.
 */
public synchronized List<App> getSelectedApps(boolean force) {
    if (selectedApps == null || force) {
        // When the key is absent, Paper returns the supplied empty list, so a first run yields an
        // empty selection.
        selectedApps = Paper.get("selectedApps", new ArrayList<>());
        //Add the icons
        loadSelectedAppsIcons(selectedApps);
    }
    return selectedApps;
}


/**
 * Returns selected apps that match no launchable app, using App equality. If getAllApps fails it
 * returns an empty list, so every selected app is then reported as orphaned. The nested
 * synchronized calls re-enter the same monitor.
 */
public List<App> getOrphanedApps() {
    synchronized (this) {
        List<App> allApps = getAllApps();
        List<App> orphanedApps = new ArrayList<>();

        List<App> selectedApps = getSelectedApps();

        for (App selectedApp : selectedApps) {
            if (!allApps.contains(selectedApp)) {
                orphanedApps.add(selectedApp);
            }
        }
        return orphanedApps;
    }
}

/**
 * Writes the selectedApps field, not just the argument. On success the field gets the task's
 * result. On failure it keeps the list assigned just before, without icons.
 */
private void loadSelectedAppsIcons(List<App> apps) {
    try {
        selectedApps = new SetAppIconsTask(application, apps, null, sharedPreferences, iconPackManager, state, fileLogManager).call();
    } catch (Exception e) {
        Crashlytics.logException(e);
        Logger.e(e, "Can't load selected app icons");
    }
}

/**
 * Creates one App per activity that answers MAIN with the LAUNCHER category, so an app with two
 * launcher activities appears twice. Every entry shares the same default launcher drawable as its
 * icon.
 */
private List<App> refreshInstalledApps() {
    synchronized (this) {
        PackageManager pm = application.getPackageManager();
        List<App> result = new ArrayList<>();

        Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);

        Drawable defaultIcon = application.getResources().getDrawable(R.drawable.ic_launcher);
        try {
            List<ResolveInfo> resolvedApps = pm.queryIntentActivities(main, 0);
            int appsCount = resolvedApps.size();
            for (int i = 0; i < appsCount; i++) {

                // Progress is posted on every tenth item with the count done so far, and near the
                // end with the total. With 25 apps, i=9 and i=19 post 10 and 20. From i=17, where
                // 25-i+1 drops below 10, each other item posts 25.
                try {
                    //Notify
                    if ((i + 1) % 10 == 0) {
                        EventBus.getDefault().post(new Event.InstalledAppLoadProgressEvent(Event.AppListEvent.Status.InstalledAppLoadProgress, i + 1, appsCount));
                    } else if (resolvedApps.size() - i + 1 < 10) {
                        EventBus.getDefault().post(new Event.InstalledAppLoadProgressEvent(Event.AppListEvent.Status.InstalledAppLoadProgress, resolvedApps.size(), appsCount));
                    }

                    //Load
                    ResolveInfo info = resolvedApps.get(i);
                    String name = info.loadLabel(pm).toString();
                    String packageName = info.activityInfo.packageName;
                    String launchActivity = info.activityInfo.name;
                    App app = new App();
                    app.setName(name);
                    app.setPackageName(packageName);
                    app.setLaunchActivity(launchActivity);

                    app.setIcon(defaultIcon);
                    result.add(app);
                } catch (Exception e) {
                    // A failure on one entry is logged and skipped, so the remaining apps still
                    // load.
                    Crashlytics.logException(e);
                    Logger.e(e, "Error loading app");
                }
            }
        } catch (RuntimeException e) {
            // If the package manager died during the query, the user gets a message event and the
            // list built so far is returned. Any other runtime error propagates to getAllApps.
            if (e.getMessage().contains("has died")) {
                EventBus.getDefault().post(new Event.MessageEvent(application.getString(R.string.packagemanagerhasdied)));
            } else {
                throw e;
            }
        }
        return result;
    }

}


/**
 * Only true flags are copied, because of the isShownInMenu check. Matching goes through App
 * equality via contains and indexOf, so the first equal entry receives the flag.
 */
private void copyShownStatus(List<App> selectedApps, List<App> allApps) {
    if (selectedApps == null || selectedApps.size() <= 0) {
        return;
    }
    for (App app : selectedApps) {
        if (app.isShownInMenu() && allApps.contains(app)) {
            allApps.get(allApps.indexOf(app)).setShownInMenu(app.isShownInMenu());
        }


    }
}


/**
 * Appends directly to the cache, so it needs selectedApps already loaded. The whole list is then
 * rewritten to Paper. Nothing checks for an entry that is already present.
 */
public synchronized void markAsShown(App app) {
    app.setShownInMenu(true);
    this.selectedApps.add(app);
    Paper.put("selectedApps", this.selectedApps);
}

/**
 * remove drops only the first entry equal to app, and the full list is then saved again.
 */
public synchronized void markAsHidden(App app) {
    app.setShownInMenu(false);
    this.selectedApps.remove(app);
    Paper.put("selectedApps", this.selectedApps);
}

/**
 * Moves app to index (int) sortOrder, so 2.7 becomes 2. The index counts positions after the
 * removal and must lie between 0 and the list size. Example: in [A,B,C], moving A to 2 gives [B,C]
 * and then [B,C,A].
 */
public synchronized App updateSortOrder(App app, double sortOrder) {
    selectedApps.remove(app);
    selectedApps.add((int) sortOrder, app);
    Paper.put("selectedApps", selectedApps);
    return app;
}

}

/*
 * Turns app-list events from EventBus into two non-cancelable progress dialogs on one activity: a
 * spinner for database load and save, and a horizontal bar for the installed-app scan. Scan
 * progress events update and show the bar; the other events are chosen by status, which either
 * shows the spinner or closes both dialogs.
 */
package com.welmerix.headsetmenu.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.welmerix.headsetmenu.core.Event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class ProgressDialogHandler {

    private Activity activity;

    /**
     * The spinner is indeterminate and reused for loading and saving, with only its message
     * changing.
     */
    private ProgressDialog dbProgress;

    /**
     * The bar is determinate and not cancelable, so the user cannot close it while a scan is
     * running.
     */
    private ProgressDialog scanProgress;

    public ProgressDialogHandler(Activity activity) {
        this.activity = activity;

        dbProgress = new ProgressDialog(activity);
        dbProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dbProgress.setCancelable(false);

        scanProgress = new ProgressDialog(activity);
        scanProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        scanProgress.setIndeterminate(false);
        scanProgress.setCancelable(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AppListEvent event) {
        // Scan progress is checked before the status switch and returns early, so the status of
        // these events is never read.
        if (event instanceof Event.InstalledAppLoadProgressEvent) {
            scanProgress.setMessage("Scanning installed apps...");
            // The maximum is set again on every event, so the bar follows a changing total; for
            // example, 30 of 120 fills a quarter of the bar.
            scanProgress.setMax(((Event.InstalledAppLoadProgressEvent) event).getTotalCount());
            scanProgress.setProgress(((Event.InstalledAppLoadProgressEvent) event).getLoadedCount());
            scanProgress.show();
            return;
        }

        switch (event.getStatus()) {
            // Both dialogs are closed because either one may be showing when loading finishes.
            case Completed:
                scanProgress.dismiss();
                dbProgress.dismiss();
                break;
            case DbLoadStarted:
                dbProgress.setIndeterminate(true);
                dbProgress.setMessage("Loading app list...");
                dbProgress.show();
                break;
            case DbSaveStarted:
                dbProgress.setIndeterminate(true);
                dbProgress.setMessage("Saving app list...");
                dbProgress.show();
                break;
            // On a load error both dialogs are closed before the toast, so the message is not
            // hidden behind a dialog that cannot be cancelled.
            case DbLoadError:
                scanProgress.dismiss();
                dbProgress.dismiss();
                Toast.makeText(activity, "Error loading app list, please refresh!", Toast.LENGTH_LONG).show();
                break;
        }
    }

}

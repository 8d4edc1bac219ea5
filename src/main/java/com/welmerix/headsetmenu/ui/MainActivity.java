/*
 * Shows every known app in a list where the user picks which ones appear in the headset menu, and
 * keeps that list in step with the rest of the app over EventBus. onCreate injects dependencies,
 * registers this activity and a ProgressDialogHandler with the default bus, and posts a load
 * request that this same activity handles by starting LoadAppsTask. The list only reaches the
 * screen through an AppsCollectionChangedEvent from another sender, which is stored in allApps;
 * setAdapterForListView then adds orphaned apps, sorts them and builds a new adapter. Toggling a
 * row updates the repository, the row's checkbox and the backup service, then broadcasts the new
 * selection tagged with this class so that this activity's own handler ignores it.
 */
package com.welmerix.headsetmenu.ui;

import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.welmerix.headsetmenu.R;
import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.core.Event;
import com.welmerix.headsetmenu.core.State;
import com.welmerix.headsetmenu.data.AppRepository;
import com.welmerix.headsetmenu.domain.App;
import com.welmerix.headsetmenu.managers.FileLogManager;
import com.welmerix.headsetmenu.managers.IconPackManager;
import com.welmerix.headsetmenu.tasks.LoadAppsTask;
import com.welmerix.headsetmenu.ui.listview.MainArrayAdapter;
import com.welmerix.headsetmenu.utils.helpers.ErrorHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {

    /**
     * A second bus subscriber that owns the progress dialogs; it is built for each activity
     * instance and unregistered in onDestroy.
     */
    private ProgressDialogHandler progressDialogHandler;
    /**
     * The adapter now attached to the list; toggleApp resolves a clicked position through it, so
     * it must be the one built by the latest setAdapterForListView call.
     */
    private ArrayAdapter<App> listAdapter;

    /**
     * Last collection received from another sender; it stays null until the first such event, and
     * while it is null setAdapterForListView does nothing.
     */
    private List<App> allApps;

    @BindView(R.id.mainListView)
    ListView mainListView;

    @Inject
    AppRepository repository;

    @Inject
    State state;

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    IconPackManager iconPackManager;

    @Inject
    FileLogManager fileLogManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ButterKnife.bind(this);
        // Injection has to finish before the load request posted at the end of this method,
        // because the handler for that request is delivered on the main thread and uses repository
        // and state.
        Application.component().inject(this);

        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        progressDialogHandler = new ProgressDialogHandler(this);
        EventBus.getDefault().register(progressDialogHandler);


        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleApp(position);
            }
        });

        // setup
        EventBus.getDefault().post(new Event.AppListLoadRequestedEvent(false));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The adapter is rebuilt on every resume so that orphaned apps are read from the
        // repository again; before the first list arrives this returns at once.
        setAdapterForListView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(progressDialogHandler);
        // Both subscribers are removed so that the bus keeps no reference to this activity or its
        // dialogs after it is destroyed.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AppsCollectionChangedEvent event) {
        // Events that toggleApp posts are skipped, because the row checkbox has already been
        // updated and a rebuild is not needed.
        if (event.getSource() == MainActivity.class)
            return;
        // check if apps have been modified (i.e. selected) by someone else
        allApps = event.getApps();
        setAdapterForListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AppListErrorEvent event) {
        ErrorHelper.sendEmail(this, "Error loading app list: " + state.getDebugInfo(), event.getError());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AppListLoadRequestedEvent event) {
        // A reload first calls getSelectedApps(true) and discards the returned list; a plain load
        // skips that call.
        if (event.isReload())
            repository.getSelectedApps(true);
        // A new task is made for each request, since an AsyncTask instance can be executed only
        // once.
        new LoadAppsTask(repository, state).execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.MessageEvent event) {
        Toast.makeText(MainActivity.this, event.getMessage(), Toast.LENGTH_LONG).show();
    }

    private void setAdapterForListView() {
        if (allApps == null)
            return;

        // The work is done on a local copy, which shadows the field, so that adding orphaned apps
        // never changes the stored allApps.
        List<App> allApps = new ArrayList<>();
        allApps.addAll(this.allApps);
        allApps.addAll(repository.getOrphanedApps());

        // Shown apps come before hidden ones and each group is ordered by name; for example,
        // hidden "Alpha", shown "Zulu" and shown "Maps" end up as Maps, Zulu, Alpha.
        Collections.sort(allApps, new Comparator<App>() {
            @Override
            public int compare(App a1, App a2) {
                if (!a1.isShownInMenu() && a2.isShownInMenu())
                    return 1;
                if (a1.isShownInMenu() && !a2.isShownInMenu())
                    return -1;
                return a1.getName().compareTo(a2.getName());
            }
        });

        // A new adapter is created each time rather than refreshing the old one, which replaces
        // listAdapter for later toggleApp lookups.
        listAdapter = new MainArrayAdapter(MainActivity.this, allApps, state, iconPackManager, sharedPreferences, fileLogManager);
        mainListView.setAdapter(listAdapter);
    }

    public void toggleApp(int position) {
        App app = listAdapter.getItem(position);
        if (!app.isShownInMenu()) {
            // At most six apps can be shown; when six are already selected the toast appears and
            // the app stays hidden.
            if (repository.getSelectedApps().size() < 6)
                repository.markAsShown(app);
            else {
                Toast.makeText(this, getString(R.string.no_more_apps), Toast.LENGTH_LONG).show();
            }
        } else
            repository.markAsHidden(app);
        // The checkbox is found by its tag, which is the App itself, so the visible row changes
        // without rebuilding the adapter.
        CheckBox checkBox = mainListView.findViewWithTag(app);
        checkBox.setChecked(app.isShownInMenu());

        // Tells Android's backup service that data has changed, so the new selection is included
        // in the next backup.
        new BackupManager(this).dataChanged();
        // The event is tagged with MainActivity.class so that the handler above ignores it and
        // only other subscribers react.
        EventBus.getDefault().post(new Event.AppsCollectionChangedEvent(MainActivity.class, repository.getSelectedApps()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        // The item at index 3 in menu order is visible only while the prefEnableLog preference is
        // true; it is hidden when that key is unset.
        menu.getItem(3).setVisible(sharedPreferences.getBoolean("prefEnableLog", false));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem i) {
        switch (i.getItemId()) {

            case R.id.logViewMenuItem:
                Intent logViewIntent = new Intent(this, LogViewActivity.class);
                startActivity(logViewIntent);
                return true;
            case R.id.sortMenuItem:
                // Ordering needs at least two selected apps; with zero or one, only a toast
                // appears.
                if (repository.getSelectedApps().size() > 1) {
                    Intent intent = new Intent(this, SortActivity.class);
                    startActivity(intent);
                }
                else
                    Toast.makeText(this, getString(R.string.must_have_two_apps_selected), Toast.LENGTH_LONG).show();
                return true;
            case R.id.refreshMenuItem:
                // Passing true makes the load handler call getSelectedApps(true) before it starts
                // the task.
                EventBus.getDefault().post(new Event.AppListLoadRequestedEvent(true));
                return true;
            case R.id.settingsMenuItem:
                Intent in = new Intent(this, SettingsActivity.class);
                startActivity(in);
                return true;
            case R.id.aboutMenuItem:
                String version;
                try {
                    // If the package cannot be found, the version falls back to "v?" and the
                    // exception is sent to Crashlytics instead of stopping the dialog.
                    PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
                    version = pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    version = "v?";
                    Crashlytics.logException(e);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // about_text receives the app name first and the version second, so its format
                // placeholders must take them in that order.
                builder.setMessage(String.format(getString(R.string.about_text), getString(R.string.app_name), version));
                builder.setPositiveButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                return true;
            case R.id.privacyPolicy:
                // Opens the privacy policy web page in whatever app handles ACTION_VIEW for that
                // address.
                Intent policyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/headsetmenu/privacy_policy.html"));
                startActivity(policyIntent);
                return true;
        }
        // Item ids not matched above are passed to the superclass.
        return super.onOptionsItemSelected(i);
    }
}

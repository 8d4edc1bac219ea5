/*
 * Loads the full app list off the UI thread and reports progress on the default EventBus. A
 * DbLoadStarted AppListEvent is posted before loading, then an AppsCollectionChangedEvent carrying
 * the list with this class as its source. A null result posts no list event and only logs a
 * warning.
 */
package com.welmerix.headsetmenu.tasks;

import android.os.AsyncTask;

import com.welmerix.headsetmenu.core.Event;
import com.welmerix.headsetmenu.core.State;
import com.welmerix.headsetmenu.data.AppRepository;
import com.welmerix.headsetmenu.domain.App;
import com.orhanobut.logger.Logger;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads all apps from the repository and posts them on the event bus
 */
public class LoadAppsTask extends AsyncTask<Void, Void, List<App>> {
    AppRepository repository;
    State state;

    /**
     * Built by LoadAppsTask_Factory for injection; an AsyncTask can be executed only once, so each
     * load needs a new instance.
     */
    @Inject
    public LoadAppsTask(AppRepository repository, State state) {
        this.repository = repository;
        this.state = state;
    }

    @Override
    protected void onPreExecute() {
        EventBus.getDefault().post(new Event.AppListEvent(Event.AppListEvent.Status.DbLoadStarted));
    }

    @Override
    protected List<App> doInBackground(Void... voids) {
        return repository.getAllApps();
    }

    @Override
    protected void onPostExecute(List<App> apps) {
        if (apps != null) {
            EventBus.getDefault().post(new Event.AppsCollectionChangedEvent(LoadAppsTask.class, apps));
        } else
            Logger.w("Null returned from LoadAppsTask");
    }
}

/*
 * Runs a foreground service that shows the notification menu for the apps selected in the
 * repository, and tracks in a static flag whether it is running. onStartCommand injects its
 * fields, logs the old flag, sets it and shows the notification. onDestroy logs, drops the
 * foreground notification and clears the flag.
 */
package com.welmerix.headsetmenu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.data.AppRepository;
import com.welmerix.headsetmenu.domain.App;
import com.welmerix.headsetmenu.managers.FileLogManager;
import com.welmerix.headsetmenu.managers.NotificationMenuManager;

import java.util.List;

import javax.inject.Inject;

public class DisplayService extends Service {

    @Inject
    NotificationMenuManager notificationMenuManager;

    @Inject
    AppRepository repository;


    @Inject
    FileLogManager fileLogManager;

    /**
     * Shared by all instances and read through isStarted; it is set in onStartCommand and cleared
     * in onDestroy.
     */
    static Boolean started = false;

    public static Boolean isStarted() {
        return started;
    }

    public static void setStarted(Boolean started) {
        DisplayService.started = started;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Injection happens here rather than in onCreate, so the fields stay null until a start
        // command arrives. onDestroy uses fileLogManager and so assumes one already ran.
        Application.component().inject(this);
        fileLogManager.write("started: " + started);
        started = true;
        showNotification();
        // The system recreates the service after killing it, which runs onStartCommand again and
        // so re-injects and re-shows the notification.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        fileLogManager.write("started: " + started);
        hideNotification();
        started = false;
        super.onDestroy();
    }

    private void hideNotification() {
        stopForeground(true);
    }

    private void showNotification() {
        List<App> apps = repository.getSelectedApps();
        // With no selected apps, startForeground is never called and no notification appears.
        if (apps.size() > 0)
            startForeground(1337,notificationMenuManager.createNotification(apps));
    }
}

/*
 * Reacts to state and app-list events on the default EventBus by starting or stopping
 * DisplayService as RuleEngine decides. It then sends a broadcast aimed at the AppListWidget
 * class. The constructor registers the object, with a guard so the same object is never registered
 * twice. createNotification turns a list of apps into the ongoing menu notification, reading the
 * icon preferences on each call and creating the notification channel first. A state change sends
 * a start request only when the service is not running, while an app collection change always
 * sends one.
 */
package com.welmerix.headsetmenu.managers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.welmerix.headsetmenu.R;
import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.core.Event;
import com.welmerix.headsetmenu.core.RuleEngine;
import com.welmerix.headsetmenu.data.AppRepository;
import com.welmerix.headsetmenu.domain.App;
import com.welmerix.headsetmenu.service.DisplayService;
import com.welmerix.headsetmenu.ui.AppListViewsFactory;
import com.welmerix.headsetmenu.ui.widget.AppListWidget;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//Receives state, updates DisplayService
@Singleton
public class NotificationMenuManager {
Application application;
NotificationManager notificationManager;
AppRepository repository;
AppListViewsFactory appListViewsFactory;
SharedPreferences sharedPreferences;
RuleEngine ruleEngine;
FileLogManager fileLogManager;


@Inject
public NotificationMenuManager(final Application application, final NotificationManager notificationManager, final AppRepository repository, final AppListViewsFactory appListViewsFactory,
                               final SharedPreferences sharedPreferences, final RuleEngine ruleEngine, final FileLogManager fileLogManager) {
    this.application = application;
    this.notificationManager = notificationManager;
    this.repository = repository;
    this.appListViewsFactory = appListViewsFactory;
    this.sharedPreferences = sharedPreferences;
    this.ruleEngine = ruleEngine;
    this.fileLogManager = fileLogManager;
    if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
    }
}

/**
 * Each state change writes its headset type to the file log, then re-evaluates the menu without
 * forcing.
 */
@Subscribe
public void onEvent(final Event.StateChangedEvent event) {
    fileLogManager.write(event.getHeadsetType().toString());
    update(false);
}

/**
 * Forces a start request, so DisplayService gets one even while it is already running.
 */
@Subscribe
public void onEvent(final Event.AppsCollectionChangedEvent event) {
    update(true);
}

/**
 * The service decision runs first. The widget broadcast follows on every event, whether or not the
 * service changed.
 */
private void update(final boolean appsUpdated) {
    showHideHeadsetMenu(appsUpdated);

    // This explicit intent names the widget class and carries no action.
    Intent serviceIntent = new Intent(application, AppListWidget.class);
    application.sendBroadcast(serviceIntent);

}

private void showHideHeadsetMenu(final boolean forceUpdate) {
    fileLogManager.write("showHideHeadsetMenu()");
    // The service is started when it is not running, or again after the apps or settings changed
    // (forceUpdate), and the rules say to show. It is stopped only when it is running and the rules
    // say to hide. Repeated state events in the same state do nothing.
    if ((forceUpdate || !DisplayService.isStarted()) && ruleEngine.shouldDisplayNotification()) {
        fileLogManager.write("showNotification()");
        Intent serviceIntent = new Intent(application, DisplayService.class);

        application.startService(serviceIntent);
    } else if (DisplayService.isStarted() && !ruleEngine.shouldDisplayNotification()) {
        fileLogManager.write("cancelNotification()");
        Intent serviceIntent = new Intent(application, DisplayService.class);

        application.stopService(serviceIntent);
    }


}

public Notification createNotification(List<App> apps) {
    // The channel id "HeadsetMenu" must match the id given to the builders. Below API 26 no channel
    // is created.
    initChannels(application);
    // An empty list yields a minimal "Running" notification with the default icon, and no
    // preferences are read.
    if (apps.size() == 0) return new NotificationCompat.Builder(application, "HeadsetMenu").setContentText("Running")
        .setSmallIcon(R.drawable.notification_icon).build();

    //Check global setting
    boolean hideIconForAllApps = sharedPreferences.getBoolean("prefHideIcon", false);
    boolean hasTransparentIcon = sharedPreferences.getBoolean("prefUseTransparentIcon", false);
    // Hiding wins over transparency. With both prefHideIcon and prefUseTransparentIcon true, the
    // notification gets the normal icon, a when of Long.MIN_VALUE + 1 and PRIORITY_MIN.
    if (hideIconForAllApps) hasTransparentIcon = false;

    //Build notification
    RemoteViews rv = appListViewsFactory.createNotificationView(apps);
    // The transparent-icon setting picks both the small icon (placeholder or notification_icon)
    // and the when timestamp (Long.MAX_VALUE or Long.MIN_VALUE + 1). The notification is marked
    // ongoing.
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(application, "HeadsetMenu")
        .setWhen(hasTransparentIcon ? Long.MAX_VALUE : Long.MIN_VALUE + 1)
        //Disable time when using transparent icon

        .setSmallIcon(hasTransparentIcon ? R.drawable.ic_placeholder : R.drawable.notification_icon)
        .setContent(rv)
        .setOngoing(true);
    // Priority follows only the hide setting: MIN when the icon is hidden, MAX otherwise.
    if (hideIconForAllApps) {
        notificationBuilder = notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
    } else {
        notificationBuilder = notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
    }

    return notificationBuilder.build();
}

/**
 * Posts under id 1, so each call replaces the earlier notification with that id.
 */
private void showNotification(List<App> apps) {

    Notification notification = createNotification(apps);
    notificationManager.notify(1, notification);
}


/**
 * Below API 26 channels do not exist, so the method returns early. Creating a channel whose id
 * already exists does not add a second one, so calling this before every notification adds no
 * channels.
 */
private void initChannels(Context context) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return;
    }
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    NotificationChannel channel = new NotificationChannel("HeadsetMenu",
        "Headset menu",
        NotificationManager.IMPORTANCE_DEFAULT);
    channel.setDescription("Headset Menu");
    notificationManager.createNotificationChannel(channel);


}

/**
 * cancelAll removes every notification this app has posted, not only id 1.
 */
private void cancelNotification() {
    notificationManager.cancelAll();
}
}

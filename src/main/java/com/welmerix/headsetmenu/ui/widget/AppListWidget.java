package com.welmerix.headsetmenu.ui.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.data.AppRepository;
import com.welmerix.headsetmenu.ui.AppListViewsFactory;

import javax.inject.Inject;

/**
 * Home-screen widget with a button per selected app. NotificationMenuManager sends it a broadcast
 * with no action after every menu update, which refreshes it as the system's update does.
 */
public class AppListWidget extends AppWidgetProvider {

    @Inject
    AppListViewsFactory appListViewsFactory;

    @Inject
    Application application;

    @Inject
    AppRepository appRepository;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(new ComponentName(context, AppListWidget.class)));
        } else
            super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Application.component().inject(this);
        appWidgetManager.updateAppWidget(appWidgetIds, appListViewsFactory.createWidgetView(appRepository.getSelectedApps()));
    }
}

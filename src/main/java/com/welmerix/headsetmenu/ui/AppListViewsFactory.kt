/*
 * Builds RemoteViews for the home-screen widget and the notification, each a row of app launch
 * buttons. Both builders pick a layout, ask RuleEngine whether apps may be shown, fill or hide the
 * button slots through addAppsToViews, and then apply an optional background colour from
 * preferences. The widget's layout follows the app count, while the notification's layout comes
 * from a stored preference and always has six slots.
 */
package com.welmerix.headsetmenu.ui

import android.content.SharedPreferences
import android.view.View
import android.widget.RemoteViews

import com.crashlytics.android.Crashlytics
import com.welmerix.headsetmenu.R
import com.welmerix.headsetmenu.core.Application
import com.welmerix.headsetmenu.core.RuleEngine
import com.welmerix.headsetmenu.core.State
import com.welmerix.headsetmenu.domain.App
import com.welmerix.headsetmenu.utils.helpers.IntentHelper

import javax.inject.Inject

class AppListViewsFactory @Inject constructor(internal var application: Application,
                                              internal var state: State,
                                              internal var sharedPreferences: SharedPreferences,
                                              internal var ruleEngine: RuleEngine) {


    fun createWidgetView(apps: List<App>): RemoteViews {
        // first is the layout resource, second the number of button slots it holds.
        val pair: Pair<Int, Int> = getLayoutAndAppSlots(apps)
        val views = RemoteViews(application.packageName, pair.first)

        val showApps = ruleEngine.shouldDisplayWidget()
        addAppsToViews(views, apps, pair.first, showApps, pair.second)

        if (sharedPreferences.getBoolean("prefUseBgColor", false)) {
            val color = sharedPreferences.getInt("prefBgColorWidget", 0)
            // A stored 0 means no colour was chosen, so nothing is set then.
            if (color != 0) views.setInt(R.id.notificationlayoutouter, "setBackgroundColor", color)
        }
        return views
    }

    private fun getLayoutAndAppSlots(apps: List<App>): Pair<Int, Int> {
        return when {
            // Five or six apps get a matching layout; any other count, such as 3 or 8, gets the
            // four-slot layout, so 8 apps show only the first four.
            apps.size == 5 -> Pair(R.layout.widget_bar_5_apps, 5)
            apps.size == 6 -> Pair(R.layout.widget_bar_6_apps, 6)
            else -> Pair(R.layout.widget_bar_4_apps, 4)
        }
    }

    fun createNotificationView(apps: List<App>): RemoteViews {
        val layout = try {
            // The preference holds a layout resource id as a string; a value that fails to parse
            // lands in the catch and falls back to the left layout.
            val storedLayout = sharedPreferences.getString("prefUseLayout", R.layout.notification_bar_left.toString()).toInt()
            // Only the three notification layouts are accepted, so a stale or foreign id also
            // falls back to the left layout.
            if (storedLayout != R.layout.notification_bar_left &&
                    storedLayout != R.layout.notification_bar_right &&
                    storedLayout != R.layout.notification_bar_spread) R.layout.notification_bar_left
            else storedLayout

        } catch (e: Exception) {
            Crashlytics.logException(e)
            R.layout.notification_bar_left
        }

        val views = RemoteViews(application.packageName, layout)

        val showApps = ruleEngine.shouldDisplayNotification()
        // Six slots is the button count of every notification layout here.
        addAppsToViews(views, apps, layout, showApps, 6)

        if (sharedPreferences.getBoolean("prefUseBgColor", false)) {
            val color = sharedPreferences.getInt("prefBgColorNotification", 0)
            if (color != 0) {
                views.setInt(R.id.notificationlayoutouter, "setBackgroundColor", color)
                // The notification sets both the outer and the inner container, while the widget
                // sets only the outer one.
                views.setInt(R.id.notificationlayoutinner, "setBackgroundColor", color)
            }
        }
        return views

    }

    private fun addAppsToViews(views: RemoteViews, apps: List<App>, layout: Int, showApps: Boolean, maxApps: Int) {
        // When RuleEngine hides apps, no slot is filled and every button is hidden. For example, 3
        // apps with maxApps 6 fill slots 0 to 2.
        val appSlots = if (showApps) Math.min(apps.size, maxApps) else 0

        for (i in 0 until appSlots) {
            val app = apps[i]
            // Request code depends on both slot and layout so each pending intent stays distinct
            val intentLaunch = IntentHelper.createExternalAppStartIntent(application, R.id.notificationbutton1 + i + layout, app)
            // Slot i is addressed as notificationbutton1 + i, so the layouts' button ids must be
            // consecutive.
            views.setImageViewBitmap(R.id.notificationbutton1 + i, app.iconAsBitmap)
            views.setOnClickPendingIntent(R.id.notificationbutton1 + i, intentLaunch)
            views.setViewVisibility(R.id.notificationbutton1 + i, View.VISIBLE)
        }

        // Unused slots are hidden with GONE, so the filled buttons take up the row. In the 3-of-6
        // example, slots 3 to 5 are hidden.
        for (i in appSlots until maxApps) {
            views.setViewVisibility(R.id.notificationbutton1 + i, View.GONE)
        }
    }

}

/*
 * Drives AppListWidget through a headset plug and unplug and checks how many of its buttons are
 * visible after each step. Five apps are stored under the Paper key "selectedApps", the widget is
 * created through Robolectric's AppWidgetManager shadow, and NotificationMenuService is created
 * before the headset broadcasts are sent. The test then checks that an unplug hides the buttons
 * again, and that with prefAlwaysShowWidget set an update broadcast shows them with no headset
 * connected.
 */
package com.welmerix.headsetmenu.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.welmerix.headsetmenu.AppTestBase;
import com.welmerix.headsetmenu.R;
import com.welmerix.headsetmenu.domain.App;
import com.welmerix.headsetmenu.service.NotificationMenuService;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AppListWidgetTest extends AppTestBase {

    /**
     * Counts only VISIBLE children, so GONE and INVISIBLE buttons are both left out.
     */
    private static int visibleButtons(ViewGroup widget) {
        int visible = 0;
        for (int i = 0; i < widget.getChildCount(); i++)
            if (widget.getChildAt(i).getVisibility() == View.VISIBLE) visible++;
        return visible;
    }

    @Test
    public void showsAButtonPerChosenAppWhileAHeadsetIsConnected() {
        List<App> selected = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            App app = new App();
            app.setPackageName("org.app" + i);
            app.setLaunchActivity("org.app" + i + ".Main");
            app.setName("App " + i);
            app.setShownInMenu(true);
            selected.add(app);
        }
        Paper.put("selectedApps", selected);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefThrottle", "0").commit();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(AppListWidget.class, R.layout.widget_bar_4_apps);
        // Before any headset event, none of the widget's buttons are visible.
        assertEquals(0, visibleButtons((ViewGroup) widgets.getViewFor(id)));

        Robolectric.buildService(NotificationMenuService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle();
        ViewGroup widget = (ViewGroup) widgets.getViewFor(id);
        // After the plug, the widget holds one child per chosen app: five apps give five children,
        // and all five are visible.
        assertEquals(5, widget.getChildCount());
        assertEquals(5, visibleButtons(widget));

        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle();
        assertEquals(0, visibleButtons((ViewGroup) widgets.getViewFor(id)));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefAlwaysShowWidget", true).commit();
        // Sent straight to the widget class while the headset is unplugged, so only the preference
        // can make the buttons show.
        app.sendBroadcast(new Intent(app, AppListWidget.class));
        idle();
        assertEquals(5, visibleButtons((ViewGroup) widgets.getViewFor(id)));
    }
}

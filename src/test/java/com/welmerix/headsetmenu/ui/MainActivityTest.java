/*
 * Drives MainActivity's app list under Robolectric: which launcher apps are listed and in what
 * order, how tapping an item toggles it in the Paper selectedApps list, the six-app limit, the
 * refresh item, the options menu, and the error-report email. start runs the activity through
 * setup and then idle before any list is read. list asks the shadow ListView to build its item
 * views, which findViewWithTag and getChildAt need.
 */
package com.welmerix.headsetmenu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.welmerix.headsetmenu.AppTestBase;
import com.welmerix.headsetmenu.R;
import com.welmerix.headsetmenu.core.Event;
import com.welmerix.headsetmenu.domain.App;
import com.welmerix.headsetmenu.service.DisplayService;
import com.welmerix.headsetmenu.service.NotificationMenuService;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Builds an App as the tests store it, shown in the menu with its launch activity named
     * package plus ".Main"; the contains checks below compare these against the list's own App
     * objects.
     */
    private static App app(String packageName, String name) {
        App app = new App();
        app.setPackageName(packageName);
        app.setLaunchActivity(packageName + ".Main");
        app.setName(name);
        app.setShownInMenu(true);
        return app;
    }

    private static ListView list(MainActivity activity) {
        ListView listView = activity.findViewById(R.id.mainListView);
        shadowOf(listView).populateItems();
        return listView;
    }

    @Test
    public void listsLauncherAppsSelectedFirstAndTapTogglesOne() {
        installApp("org.alpha", "Alpha");
        installApp("org.gamma", "Gamma");
        List<App> selected = new ArrayList<>();
        selected.add(app("org.gamma", "Gamma"));
        Paper.put("selectedApps", selected);

        MainActivity activity = start();
        ListView listView = list(activity);
        // Gamma is selected and Alpha is not, so Gamma comes first even though Alpha sorts earlier
        // by name.
        App first = (App) listView.getItemAtPosition(0);
        assertEquals("Gamma", first.getName());
        // Each row's CheckBox is tagged with its App, so a row's box is found from the item
        // itself.
        assertTrue(((CheckBox) listView.findViewWithTag(first)).isChecked());
        assertNotNull(((ImageView) listView.getChildAt(0).findViewById(R.id.icon)).getDrawable());
        // No dialog may still be showing once start has returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(dialog.isShowing());

        App alpha = (App) listView.getItemAtPosition(1);
        assertEquals("Alpha", alpha.getName());
        // Tapping the unselected Alpha row ticks it and adds it to the stored list; tapping the
        // selected Gamma row afterwards removes Gamma.
        shadowOf(listView).performItemClick(1);
        assertTrue(((CheckBox) listView.findViewWithTag(alpha)).isChecked());
        List<App> stored = Paper.get("selectedApps");
        assertTrue(stored.contains(alpha));

        shadowOf(listView).performItemClick(0);
        stored = Paper.get("selectedApps");
        assertFalse(stored.contains(first));
    }

    @Test
    public void seventhAppIsRefused() {
        List<App> selected = new ArrayList<>();
        // Six apps are selected before start; the unselected seventh comes last, and tapping it
        // shows the no_more_apps toast while the stored list stays at six.
        for (int i = 0; i < 6; i++) {
            installApp("org.app" + i, "App " + i);
            selected.add(app("org.app" + i, "App " + i));
        }
        installApp("org.seventh", "Seventh");
        Paper.put("selectedApps", selected);

        ListView listView = list(start());
        int seventh = listView.getCount() - 1;
        assertEquals("Seventh", ((App) listView.getItemAtPosition(seventh)).getName());
        shadowOf(listView).performItemClick(seventh);

        assertEquals(app.getString(R.string.no_more_apps), ShadowToast.getTextOfLatestToast());
        assertEquals(6, Paper.<List<App>>get("selectedApps").size());
    }

    @Test
    public void refreshReloadsTheList() {
        MainActivity activity = start();
        // Refresh picks up an app installed after start, so the count grows by exactly one.
        int before = list(activity).getCount();
        installApp("org.fresh", "Fresh");

        shadowOf(activity).clickMenuItem(R.id.refreshMenuItem);
        idle();
        assertEquals(before + 1, list(activity).getCount());
    }

    @Test
    public void refreshAfterAnIconPackChangePutsThePacksIconOnTheMenu() throws Exception {
        installApp("org.music", "Music");
        List<App> selected = new ArrayList<>();
        selected.add(app("org.music", "Music"));
        Paper.put("selectedApps", selected);
        // The service is created before the refresh; with prefAlwaysShowNotification on, no
        // headset is needed for the refresh to end in DisplayService starting.
        Robolectric.buildService(NotificationMenuService.class).create();
        MainActivity activity = start();
        installIconPack();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefUseIconPack", "org.pack")
                .putBoolean("prefAlwaysShowNotification", true).commit();
        // Drops the starts from setup so the next started service is the one caused by the
        // refresh.
        shadowOf(app).clearStartedServices();

        shadowOf(activity).clickMenuItem(R.id.refreshMenuItem);
        idle();
        assertEquals(DisplayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        DisplayService display = Robolectric.buildService(DisplayService.class).create().startCommand(0, 1).get();
        ImageView button = shadowOf(display).getLastForegroundNotification().contentView.apply(app, null).findViewById(R.id.notificationbutton1);
        // The first menu button's bitmap is sampled at its centre pixel.
        Bitmap icon = ((BitmapDrawable) button.getDrawable()).getBitmap();
        assertEquals(0xff9e9e9e, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2)); // the pack's grey
    }

    @Test
    public void optionsMenu() {
        MainActivity activity = start();
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Item 3 is the log viewer, hidden until prefEnableLog is true; the package name plus
        // "_preferences" is the file the default SharedPreferences use, so this write reaches the
        // activity's preference reads.
        assertFalse(menu.getItem(3).isVisible());
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("prefEnableLog", true).commit();
        menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(R.id.logViewMenuItem, menu.getItem(3).getItemId());
        assertTrue(menu.getItem(3).isVisible());

        shadowOf(activity).clickMenuItem(R.id.sortMenuItem);
        // Sorting needs at least two selected apps; none are selected here, so only a toast
        // appears.
        assertEquals(app.getString(R.string.must_have_two_apps_selected), ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(R.id.settingsMenuItem);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.aboutMenuItem);
        assertEquals("Headset Menu, version 1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        shadowOf(activity).clickMenuItem(R.id.privacyPolicy);
        // The privacy policy item starts an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void loadErrorOffersAnEmail() {
        MainActivity activity = start();
        // An AppListErrorEvent makes the activity start a chooser wrapping an ACTION_SEND email,
        // whose body begins with a fixed prefix and carries the exception's class and message.
        EventBus.getDefault().post(new Event.AppListErrorEvent(new IllegalStateException("boom")));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Error loading app list: "));
        assertTrue(text.contains("IllegalStateException: boom"));
    }
}

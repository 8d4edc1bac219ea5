package com.welmerix.headsetmenu;

import android.widget.ListView;

import com.welmerix.headsetmenu.domain.App;
import com.welmerix.headsetmenu.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command, not part of the test run: the manifest's Application starts, a few
 * launcher apps stand for the device's, MainActivity is launched as the launcher would, and what
 * its list shows is printed. It asserts nothing.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        installApp("org.example.music", "Music");
        installApp("org.example.podcasts", "Podcasts");
        installApp("org.example.radio", "Radio");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        ListView list = activity.findViewById(R.id.mainListView);
        System.out.println("Main screen of " + activity.getString(R.string.app_name) + ":");
        for (int i = 0; i < list.getCount(); i++) {
            App app = (App) list.getItemAtPosition(i);
            System.out.println((app.isShownInMenu() ? "[x] " : "[ ] ") + app.getName() + "  (" + app.getComponentName() + ")");
        }
    }
}

/*
 * Tests that a finished drag in SortActivity's DragSortListView reorders both the apps stored
 * under the Paper key "selectedApps" and the rows the list shows. The drop is fired by calling the
 * list's own drop listener, so no touch events are simulated.
 */
package com.welmerix.headsetmenu.ui;

import com.mobeta.android.dslv.DragSortListView;
import com.welmerix.headsetmenu.AppTestBase;
import com.welmerix.headsetmenu.domain.App;

import io.paperdb.Paper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class SortActivityTest extends AppTestBase {

    /**
     * Turns apps into their names so that a stored order can be compared as a plain list.
     */
    private static List<String> names(List<App> apps) {
        List<String> names = new ArrayList<>();
        for (App app : apps) names.add(app.getName());
        return names;
    }

    @Test
    public void aDropReordersTheChosenAppsAndStoresTheOrder() throws Exception {
        List<App> selected = new ArrayList<>();
        for (String name : new String[]{"A", "B", "C"}) {
            App app = new App();
            app.setPackageName("org." + name);
            app.setLaunchActivity("org." + name + ".Main");
            app.setName(name);
            app.setShownInMenu(true);
            selected.add(app);
        }
        Paper.put("selectedApps", selected);

        SortActivity activity = Robolectric.buildActivity(SortActivity.class).setup().get();
        // At first the list shows the stored order, so position 1 holds B.
        assertEquals("B", ((App) activity.getListView().getItemAtPosition(1)).getName());

        // the listener that SortActivity gave its DragSortListView, as a finished drag calls it
        Field listener = DragSortListView.class.getDeclaredField("mDropListener");
        // mDropListener is private to DragSortListView, so it can only be read through reflection.
        listener.setAccessible(true);
        ((DragSortListView.DropListener) listener.get(activity.getListView())).drop(0, 2);

        // drop(0, 2) moves the item at position 0 to position 2, so A, B, C becomes B, C, A.
        assertEquals(Arrays.asList("B", "C", "A"), names(Paper.<List<App>>get("selectedApps")));
        assertEquals("A", ((App) activity.getListView().getItemAtPosition(2)).getName());
    }
}

/*
 * Exercises BlacklistActivity by adding names through its add dialog and removing one through the
 * list's context menu, checking both the ListView and the blacklist stored in Paper. The add
 * helper opens the dialog, types a name if one is given and presses the positive button.
 */
package com.welmerix.headsetmenu.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.welmerix.headsetmenu.AppTestBase;
import com.welmerix.headsetmenu.R;
import com.welmerix.headsetmenu.core.Event;
import com.welmerix.headsetmenu.domain.BlacklistEntry;

import io.paperdb.Paper;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BlacklistActivityTest extends AppTestBase {

    private static void add(BlacklistActivity activity, String name) {
        activity.findViewById(R.id.addToBlacklistButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        // With a null name, the field keeps whatever text the dialog filled in, here the name of
        // the Bluetooth device last announced on the event bus.
        if (name != null) input.setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static List<BlacklistEntry> stored() {
        return Paper.get("blacklist");
    }

    @Test
    public void addsIgnoresEmptyOrRepeatedAndRemovesByLongPress() {
        BlacklistActivity activity = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        // Announcing a connected headset named Car before the first add makes that name the
        // dialog's default text.
        EventBus.getDefault().post(new Event.BluetoothHeadsetEvent(true, "Car"));
        add(activity, null); // prefilled with the connected device

        // An empty name and a repeat of Car are both ignored, so only two entries are stored, in
        // the order they were added.
        add(activity, "");
        add(activity, "Car");
        add(activity, "Phones");
        assertEquals(Arrays.asList(new BlacklistEntry("Car"), new BlacklistEntry("Phones")), stored());
        ListView list = activity.findViewById(R.id.blacklistListView);
        assertEquals(2, list.getCount());
        assertEquals("Car", list.getItemAtPosition(0).toString());

        // The menu item's info points at list position 0, so the context action removes Car from
        // both Paper and the list.
        activity.onContextItemSelected(new RoboMenuItem(0) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
            }
        });
        assertEquals(Arrays.asList(new BlacklistEntry("Phones")), stored());
        assertEquals(1, list.getCount());
    }
}

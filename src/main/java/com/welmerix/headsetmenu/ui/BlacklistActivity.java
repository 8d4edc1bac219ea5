/*
 * Lets the user view, add and remove device names on a blacklist stored with Paper under the
 * "blacklist" key. The add button opens a dialog prefilled with the current Bluetooth device name
 * from State. A non-empty name not already listed is appended, written back to Paper, and the
 * backup service is told the data changed. A long-press context menu removes an entry by position.
 * Both paths rewrite the whole list and then reload it from Paper, so the view mirrors storage.
 */
package com.welmerix.headsetmenu.ui;

import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.welmerix.headsetmenu.R;
import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.core.State;
import com.welmerix.headsetmenu.domain.BlacklistEntry;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BlacklistActivity extends AppCompatActivity {
    @BindView(R.id.blacklistListView)
    ListView blackListView;
    @BindView(R.id.addToBlacklistButton)
    Button addToBlacklistButton;
    /**
     * Replaced with the stored list on each refreshListView. The handlers change it and write it
     * back, so onCreate's refresh must run before either handler is used.
     */
    private List<BlacklistEntry> blacklistEntries;
    @Inject
    State state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the click listener reads state.
        Application.component().inject(this);

        setContentView(R.layout.blacklist);
        ButterKnife.bind(this);

        addToBlacklistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final EditText input = new EditText(BlacklistActivity.this);
                input.setSingleLine(true);
                // When State has a device name it becomes the default text; otherwise the field
                // starts empty.
                if (state.getBluetoothDeviceName() != null)
                    input.append(state.getBluetoothDeviceName());
                new AlertDialog.Builder(BlacklistActivity.this)
                        .setTitle(getString(R.string.bl_blacklist_device))
                        .setMessage(getString(R.string.bl_blacklist_device_msg))
                        .setView(input)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Editable value = input.getText();
                                BlacklistEntry blacklistEntry = new BlacklistEntry(value.toString());
                                // contains uses BlacklistEntry.equals. Empty input or a duplicate
                                // closes the dialog with no change and no toast.
                                if (value.length() != 0 && !blacklistEntries.contains((blacklistEntry))) {
                                    blacklistEntries.add(blacklistEntry);
                                    // The whole list is stored again, not just the new entry.
                                    Paper.put("blacklist", blacklistEntries);

                                    refreshListView();
                                    Toast.makeText(BlacklistActivity.this, getString(R.string.bl_added_toast), Toast.LENGTH_LONG).show();
                                    // Tells Android's backup service that app data changed so a
                                    // backup can be scheduled.
                                    new BackupManager(BlacklistActivity.this).dataChanged();
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
            }
        });

        // Long-pressing a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(blackListView);
        refreshListView();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (v.getId() == R.id.blacklistListView) {
            // Item id 0 is the only item added here; onContextItemSelected matches on it.
            menu.add(Menu.NONE, 0, 0, getString(R.string.bl_remove));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {

            try {
                AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                BlacklistEntry entry = (BlacklistEntry) blackListView.getItemAtPosition(menuInfo.position);
                // The menu position indexes blacklistEntries directly, which matches because the
                // adapter shows this same list in order. A bad index is caught below.
                blacklistEntries.remove(menuInfo.position);
                Paper.put("blacklist", blacklistEntries);

                refreshListView();
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }

        return super.onContextItemSelected(item);
    }

    private void refreshListView() {
        // Falls back to an empty list when nothing is stored yet, so the first add works.
        blacklistEntries = Paper.get("blacklist", new ArrayList<BlacklistEntry>());
        ArrayAdapter<BlacklistEntry> arrayAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_list_item_1,
                android.R.id.text1, blacklistEntries);

        blackListView.setAdapter(arrayAdapter);
    }
}

/*
 * Shows the selected apps in a drag-sortable list and saves the new order whenever a row is
 * dropped. On a drop the item is moved inside the adapter, every row's index is written to the
 * repository as its sort order, and an event carrying all apps is posted.
 */
package com.welmerix.headsetmenu.ui;

import android.app.ListActivity;
import android.os.Bundle;

import com.welmerix.headsetmenu.R;
import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.core.Event;
import com.welmerix.headsetmenu.data.AppRepository;
import com.welmerix.headsetmenu.domain.App;
import com.welmerix.headsetmenu.ui.listview.SortArrayAdapter;
import com.mobeta.android.dslv.DragSortListView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SortActivity extends ListActivity {

    @Inject
    AppRepository repository;

    private SortArrayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come before the adapter is built, since the repository is read a few
        // lines below.
        Application.component().inject(this);
        setContentView(R.layout.sortview);

        DragSortListView lv = (DragSortListView) getListView();
        lv.setDropListener(onDrop);

        adapter = new SortArrayAdapter(this, repository.getSelectedApps());
        setListAdapter(adapter);
    }

    /**
     * A field initializer runs when the activity is constructed, so onDrop is already set by the
     * time onCreate registers it.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {

            App item = adapter.getItem(from);
            adapter.remove(item);
            adapter.insert(item, to);

            // Every row is renumbered, not just the moved one. For example, dropping row 3 at 0
            // shifts old rows 0 to 2 to indices 1 to 3.
            for (int i = 0; i < adapter.getCount(); i++) {
                repository.updateSortOrder(adapter.getItem(i), i);
            }

            EventBus.getDefault().post(new Event.AppsCollectionChangedEvent(SortActivity.class, repository.getAllApps()));
        }
    };

}

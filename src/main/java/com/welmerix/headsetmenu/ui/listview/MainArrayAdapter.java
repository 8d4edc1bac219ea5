package com.welmerix.headsetmenu.ui.listview;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.welmerix.headsetmenu.R;
import com.welmerix.headsetmenu.core.State;
import com.welmerix.headsetmenu.domain.App;
import com.welmerix.headsetmenu.managers.FileLogManager;
import com.welmerix.headsetmenu.managers.IconPackManager;
import com.welmerix.headsetmenu.tasks.SetAppIconsTask;

import java.util.List;

/**
 * Rows of the main list: name, icon and a checkbox tagged with its App. Building the adapter starts
 * a SetAppIconsTask that sets the real icons and then refreshes this adapter.
 */
public class MainArrayAdapter extends ArrayAdapter<App> {

    public MainArrayAdapter(Context context, List<App> apps, State state, IconPackManager iconPackManager,
                            SharedPreferences sharedPreferences, FileLogManager fileLogManager) {
        super(context, R.layout.main_row, R.id.rowTextView, apps);
        new SetAppIconsTask(context, apps, this, sharedPreferences, iconPackManager, state, fileLogManager).execute();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        if (row.getTag() == null) //new view, cache it
            row.setTag(new MainRowViewHolder(row.findViewById(R.id.rowTextView),
                    row.findViewById(R.id.checkBox), row.findViewById(R.id.icon)));

        MainRowViewHolder viewHolder = (MainRowViewHolder) row.getTag();
        App app = getItem(position);

        viewHolder.getTextView().setText(app.getName());
        viewHolder.getIcon().setImageBitmap(app.getIconAsBitmap());
        // MainActivity.toggleApp finds the checkbox by its App.
        viewHolder.getCheckBox().setTag(app);
        viewHolder.getCheckBox().setChecked(app.isShownInMenu());

        return row;
    }
}
